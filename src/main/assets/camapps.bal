[
{"type":"Panel","name":"bg","parent":"","left":0,"top":0,"width":320,"height":480,"color":"#FFECEFF1"},
{"type":"ImageView","name":"img","parent":"","left":0,"top":0,"width":60,"height":60},
{"type":"Label","name":"lbltitle","parent":"","left":65,"top":0,"width":255,"height":60,"textColor":"#FF37474F","textSize":18,"gravity":"left"},
{"type":"Spinner","name":"spn","parent":"","left":0,"top":60,"width":210,"height":50},
{"type":"Button","name":"btnrefresh","parent":"","left":210,"top":60,"width":110,"height":50,"text":"Refresh"},
{"type":"UltimateListView","name":"ulv","parent":"","left":0,"top":110,"width":320,"height":370}
]
