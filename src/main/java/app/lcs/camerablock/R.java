package app.lcs.camerablock;

public final class R {
	public static final class xml {
		public static final int device_admin=0x7f040000;
		public static final int svcwidget_info=0x7f040001;
		public static final int svcwidgetm_info=0x7f040002;
	}
	public static final class string {
		public static final int admin_description=0x7f050000;
	}
	public static final class layout {
		public static final int svcwidget_layout=0x7f030000;
		public static final int svcwidgetm_layout=0x7f030001;
	}
	public static final class id {
		public static final int svcwidget_imageview1=0x7f060001;
		public static final int svcwidget_imageview2=0x7f060002;
		public static final int svcwidget_panel1=0x7f060000;
		public static final int svcwidgetm_imageview1=0x7f060004;
		public static final int svcwidgetm_imageview2=0x7f060005;
		public static final int svcwidgetm_panel1=0x7f060003;
	}
	public static final class drawable {
		public static final int cnotif=0x7f020000;
		public static final int icon=0x7f020001;
		public static final int prev1=0x7f020002;
		public static final int prev2=0x7f020003;
	}
	public static final class attr {
	}
}
