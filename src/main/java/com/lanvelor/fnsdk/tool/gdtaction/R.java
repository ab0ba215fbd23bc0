package com.lanvelor.fnsdk.tool.gdtaction;

public final class R
{

    public static final class attr
    {

    }

    public static final class id
    {

        public static final int edt_pay_price           = 0x7f07007a;
        public static final int fn_btn_show_banner_ad   = 0x7f07007b;
        public static final int fn_btn_show_splash_ad   = 0x7f070079;
        public static final int fn_btn_test				= 0x7f07007c;
        public static final int fn_tv_show_name         = 0x7f07007d;
    }

    public static final class layout
    {

        public static final int fnsdk_demo_activity_main = 0x7f030000;
    }

    public static final class drawable
    {

        public static final int base_login_loading_circle   = 0x7f020002;
        public static final int base_login_loading_text     = 0x7f020003;
        public static final int fnsdk_demo_app_icon         = 0x7f020004;
        public static final int pay_real_name_notice        = 0x7f020023;
        public static final int pay_real_name_reset         = 0x7f020024;
        public static final int pay_real_name_shengfen      = 0x7f020025;
        public static final int pay_real_name_tips          = 0x7f020026;
        public static final int pay_real_name_username      = 0x7f020027;
    }

}
