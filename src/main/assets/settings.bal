[
{"type":"CheckBox","name":"chkshowcamnotif","parent":"","left":10,"top":60,"width":300,"height":40,"text":"Notification while the cameras are blocked"},
{"type":"CheckBox","name":"chkhidemicblock","parent":"","left":10,"top":105,"width":300,"height":40,"text":"Hide Microphone Block"},
{"type":"Label","name":"lblfrequency","parent":"","left":10,"top":150,"width":150,"height":40,"text":"Mute every","gravity":"left"},
{"type":"Spinner","name":"spnfrequency","parent":"","left":160,"top":150,"width":150,"height":40},
{"type":"CheckBox","name":"chkpartiallock","parent":"","left":10,"top":195,"width":300,"height":40,"text":"Keep the CPU awake while blocking"},
{"type":"CheckBox","name":"chkunblockoncall","parent":"","left":10,"top":240,"width":300,"height":40,"text":"Unblock the microphone during calls"}
]
