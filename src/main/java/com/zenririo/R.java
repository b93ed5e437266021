package com.zenririo;

public final class R {
    public static final class color {
        public static final int black = 2131296257;
        public static final int calendar_top_bg = 2131296270;
        public static final int gray = 2131296272;
        public static final int hint_gray = 2131296273;
        public static final int light_dark = 2131296268;
        public static final int lightseagreen = 2131296256;
        public static final int login_bg_gray = 2131296259;
        public static final int login_bt = 2131296262;
        public static final int login_forget_font = 2131296261;
        public static final int login_sendMSM_gray = 2131296260;
        public static final int login_title_font = 2131296269;
        public static final int main = 2131296267;
        public static final int main_bg_bule = 2131296266;
        public static final int main_bg_hui = 2131296264;
        public static final int main_bg_hui_dark = 2131296265;
        public static final int navpage = 2131296258;
        public static final int orange = 2131296271;
        public static final int white = 2131296263;
    }

    public static final class drawable {
        public static final int bg_big = 2130837519;
        public static final int bg_small = 2130837520;
        public static final int edittext_bg_with_border = 2130837617;
        public static final int ic_launcher = 2130837626;
        public static final int rect2 = 2130837766;
        public static final int rect3 = 2130837767;
    }

    public static final class id {
        public static final int back = 2131689474;
        public static final int big_window_layout = 2131689582;
        public static final int cancle = 2131689485;
        public static final int close = 2131689583;
        public static final int commit = 2131689486;
        public static final int counter = 2131689891;
        public static final int editText_password = 2131689484;
        public static final int percent = 2131689585;
        public static final int service_listview = 2131689822;
        public static final int service_title = 2131689821;
        public static final int small_window_layout = 2131689584;
        public static final int text = 2131689823;
        public static final int textView1 = 2131689487;
    }

    public static final class layout {
        public static final int activity_disable_device_manager = 2130903043;
        public static final int float_window_big = 2130903067;
        public static final int float_window_small = 2130903068;
        public static final int service_log = 2130903133;
        public static final int service_log_text = 2130903134;
        public static final int widget = 2130903163;
    }

    public static final class string {
        public static final int app_name = 2131165184;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131230720;
        public static final int AppTheme = 2131230721;
    }
}
