package com.game.sdk;

public final class R {
    /**
     *  string resources.
     */
    public static final class string {
        public static final int appid=0x7f0e001c;
        public static final int channelid=0x7f0e00a8;
        public static final int merchantid=0x7f0e01d7;
        public static final int one_appkey=0x7f0e01d9;
        public static final int one_global_area_id=0x7f0e01da;
        public static final int one_global_brand_id=0x7f0e01db;
        public static final int one_global_channel_id=0x7f0e01dc;
        public static final int one_global_channel_name=0x7f0e01dd;
        public static final int one_global_game_id=0x7f0e01de;
        public static final int one_is_parent_package=0x7f0e01df;
        public static final int one_sdk_version=0x7f0e01e0;
        public static final int serverid=0x7f0e01f4;
        public static final int servername=0x7f0e01f5;

        private string() {}
    }
    
    private R() {}
}
