[
{"type":"Label","name":"lbltitle","parent":"","left":0,"top":0,"width":320,"height":50,"text":"Pro version","color":"#FF37474F","textColor":"#FFFFFFFF","textSize":20,"gravity":"center"},
{"type":"Label","name":"lblback","parent":"","left":0,"top":0,"width":50,"height":50,"text":"<","textColor":"#FFFFFFFF","textSize":24,"gravity":"center"},
{"type":"ScrollView","name":"scv","parent":"","left":0,"top":50,"width":320,"height":430},
{"type":"Panel","name":"pnlmain","parent":"","left":0,"top":50,"width":320,"height":600},
{"type":"Label","name":"lblinfo","parent":"pnlmain","left":10,"top":10,"width":300,"height":130,"textColor":"#FF37474F","textSize":14,"gravity":"center"},
{"type":"Button","name":"btnpro1","parent":"pnlmain","left":60,"top":150,"width":200,"height":50,"text":"Pro 1"},
{"type":"Button","name":"btnpro2","parent":"pnlmain","left":60,"top":210,"width":200,"height":50,"text":"Pro 2"},
{"type":"Button","name":"btnpro3","parent":"pnlmain","left":60,"top":270,"width":200,"height":50,"text":"Pro 3"},
{"type":"Label","name":"lblrestore","parent":"pnlmain","left":7,"top":340,"width":201,"height":60,"text":"Already bought Pro? Restore it here.","textColor":"#FF37474F","gravity":"left"},
{"type":"Button","name":"btnrestore","parent":"pnlmain","left":208,"top":345,"width":108,"height":50,"text":"Restore"},
{"type":"Label","name":"label7","parent":"pnlmain","left":7,"top":410,"width":201,"height":60,"text":"Questions or problems? Write to me.","textColor":"#FF37474F","gravity":"left"},
{"type":"Button","name":"btnemail","parent":"pnlmain","left":208,"top":410,"width":108,"height":60,"text":"Email"},
{"type":"Label","name":"lblnotice","parent":"pnlmain","left":10,"top":480,"width":300,"height":100,"textColor":"#FF757575","textSize":12,"gravity":"left"}
]
