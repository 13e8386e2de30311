package talravan.library;

public final class R {
	public static final class drawable {
		public static final int ic_launcher=0x7f02006d;
	}
	public static final class string {
		public static final int app_name=0x7f06002d;
	}
	public static final class style {
		/** Base application theme. **/
		public static final int AppBaseTheme=0x7f09000b;
		/** Application theme. **/
		public static final int AppTheme=0x7f09008e;
	}
}
