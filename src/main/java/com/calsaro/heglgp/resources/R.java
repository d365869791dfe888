package com.calsaro.heglgp.resources;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int colorAccent = 2130968638;
        public static final int colorPrimary = 2130968639;
        public static final int colorPrimaryDark = 2130968640;
        public static final int gamesdk_main_bg = 2130968677;

        private color() {
        }
    }

    public static final class mipmap {
        public static final int girl = 2131427330;
        public static final int ic_launcher = 2131427331;
        public static final int ic_launcher_round = 2131427332;
        public static final int ic_launcher_self = 2131427333;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int aihelp_app_id = 2131492891;
        public static final int aihelp_app_key = 2131492892;
        public static final int aihelp_domain = 2131492899;
        public static final int app_name = 2131492940;
        public static final int apple_login_client_id = 2131492941;
        public static final int apple_login_redirect_url = 2131492942;
        public static final int appsflyer_dev_key = 2131492943;
        public static final int consumer_key = 2131492986;
        public static final int consumer_secret = 2131492987;
        public static final int facebook_app_authorities = 2131492989;
        public static final int facebook_app_id = 2131492990;
        public static final int facebook_app_scheme = 2131492991;
        public static final int game_sdk_account_revoke_enable = 2131492993;
        public static final int game_sdk_game_items_enable = 2131492994;
        public static final int game_sdk_user_agreement_enable = 2131492995;
        public static final int game_sdk_visitor_cache_enable = 2131492996;
        public static final int product_id = 2131493208;
        public static final int product_id_sub = 2131493209;
        public static final int server_client_id = 2131493212;

        private string() {
        }
    }

    public static final class style {
        public static final int gamesdk_demo_button_style = 2131558786;

        private style() {
        }
    }

    public static final class xml {
        public static final int network_security_config = 2131689473;

        private xml() {
        }
    }
}
