package com.umeng;

public final class R {
    public static final class id {
        public static final int socialize_image_view = 2131297157;
        public static final int socialize_text_view = 2131297158;

        public static final int root = 2131297064;
        public static final int progress_bar_parent = 2131297030;

        public static final int umeng_back = 2131297459;

        public static final int umeng_del = 2131297460;
        public static final int umeng_image_edge = 2131297461;
        public static final int umeng_share_btn = 2131297462;
        public static final int umeng_share_icon = 2131297463;
        public static final int umeng_socialize_follow = 2131297464;
        public static final int umeng_socialize_follow_check = 2131297465;
        public static final int umeng_socialize_share_bottom_area = 2131297466;
        public static final int umeng_socialize_share_edittext = 2131297467;
        public static final int umeng_socialize_share_titlebar = 2131297468;
        public static final int umeng_socialize_share_word_num = 2131297469;
        public static final int umeng_socialize_titlebar = 2131297470;
        public static final int umeng_title = 2131297471;
        public static final int umeng_web_title = 2131297472;

        public static final int webView = 2131297511;
        private id() {
        }
    }

    public static final class drawable {
        public static final int umeng_socialize_back_icon = 2131231063;
        public static final int umeng_socialize_btn_bg = 2131231064;
        public static final int umeng_socialize_copy = 2131231065;
        public static final int umeng_socialize_copyurl = 2131231066;
        public static final int umeng_socialize_delete = 2131231067;
        public static final int umeng_socialize_edit_bg = 2131231068;
        public static final int umeng_socialize_menu_default = 2131231070;
        public static final int umeng_socialize_more = 2131231071;
        public static final int umeng_socialize_share_music = 2131231074;
        public static final int umeng_socialize_share_video = 2131231075;
        public static final int umeng_socialize_share_web = 2131231076;

        private drawable() {
        }
    }

    public static final class layout {
        public static final int socialize_share_menu_item = 2131493247;
        public static final int umeng_socialize_oauth_dialog = 2131493257;
        public static final int umeng_socialize_share = 2131493258;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2131755078;
        public static final int umeng_socialize_sharetodouban = 2131756018;
        public static final int umeng_socialize_sharetolinkin = 2131756019;
        public static final int umeng_socialize_sharetorenren = 2131756020;
        public static final int umeng_socialize_sharetosina = 2131756021;
        public static final int umeng_socialize_sharetotencent = 2131756022;
        public static final int umeng_socialize_sharetotwitter = 2131756023;

        private string() {
        }
    }

    public static final class style {
        public static final int Theme_UMDefault = 2131820926;

        public static final int umeng_socialize_popup_dialog = 2131821103;
        private style() {
        }
    }

    private R() {
    }
}
