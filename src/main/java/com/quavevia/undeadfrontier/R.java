package com.quavevia.undeadfrontier;

public final class R {
    public static final class attr {
	}
    public static final class color {
        public static final int transparent=0x7f040000;
    }
    public static final class drawable {
        public static final int close=0x7f020000;
        public static final int facebook_icon=0x7f020001;
        public static final int icon=0x7f020002;
    }
    public static final class id {
        public static final int AdLinearLayout=0x7f07000d;
        public static final int AwardPointsButton=0x7f07000b;
        public static final int DisplayAd=0x7f070008;
        public static final int GetFeaturedApp=0x7f070007;
        public static final int GetPointsButton=0x7f070009;
        public static final int LinearLayout01=0x7f070004;
        public static final int OffersButton=0x7f070006;
        public static final int PointsTextView=0x7f070005;
        public static final int RelativeLayout01=0x7f070003;
        public static final int SpendPointsButton=0x7f07000a;
        public static final int TapjoySDKVersionView=0x7f07000c;
        public static final int custom_toast_layout_id=0x7f070000;
        public static final int progressBar=0x7f070001;
        public static final int text=0x7f070002;
    }
    public static final class layout {
        public static final int custom_toast=0x7f030000;
        public static final int main=0x7f030001;
    }
    public static final class string {
        public static final int app_name=0x7f050001;
        public static final int hello=0x7f050000;
    }
    public static final class style {
		public static final int Theme_Transparent = 0x7f060000;
    }
}
