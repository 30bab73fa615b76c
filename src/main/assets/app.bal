[
{"type":"ImageView","name":"icon","parent":"","left":5,"top":5,"width":50,"height":50},
{"type":"Label","name":"lbllabel","parent":"","left":65,"top":5,"width":250,"height":28,"textColor":"#FF212121","textSize":16,"gravity":"left"},
{"type":"Label","name":"lblpackage","parent":"","left":65,"top":33,"width":250,"height":22,"textColor":"#FF757575","textSize":12,"gravity":"left"}
]
