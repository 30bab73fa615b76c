[
{"type":"Panel","name":"bg","parent":"","left":0,"top":0,"width":320,"height":480,"color":"#FFECEFF1"},
{"type":"Label","name":"lbltitle","parent":"","left":0,"top":0,"width":320,"height":50,"text":"Settings","color":"#FF37474F","textColor":"#FFFFFFFF","textSize":20,"gravity":"center"},
{"type":"Label","name":"lblback","parent":"","left":0,"top":0,"width":50,"height":50,"text":"<","textColor":"#FFFFFFFF","textSize":20,"gravity":"center"}
]
