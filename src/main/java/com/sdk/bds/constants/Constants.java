/*
 * Shared constants for the SDK: its version and service endpoints, the key names for common and
 * payload event fields, the event-name values, role attribute keys, shared-preferences keys, and
 * the default reporting settings. The defaults are strings because ConfigInfo holds every setting
 * as a string. DefaultConfigBuilder copies them in, and ConfigHelper parses them back into numbers
 * or compares them with "true" when read.
 */
package com.sdk.bds.constants;

public class Constants {
    //版本号
    public static final String SDK_VERSION = "1.0.0";
    //上报地址
    public static final String REPORT_URL = "https://bds-collect-data.example/v1/sync_event";

    //配置地址
    public static final String TRACK_CONFIG_URL = "https://bds-collect-data.example/v1/get_config";

    //日志ID
    public static final String KEY_LOG_ID = "b_log_id";
    //游戏ID
    public static final String KEY_GAME_ID = "b_game_id";

    //环境
    public static final String KEY_ENV = "b_ENV";
    //SDK公共参数
    //市场渠道
    public static final String KEY_CHID = "b_channel_id";
    //buvid
    public static final String KEY_BUVID = "b_buvid";

    //SDK用户ID
    public static final String KEY_SDK_UID = "b_sdk_uid";

    /**
     * Account id key; like the other common fields it carries the b_ prefix.
     */
    public static final String KEY_ACCOUNT_ID = "b_account_id";
    //OAID
    public static final String KEY_OAID = "b_oaid";
    //udid
    public static final String KEY_UDID = "b_udid";
    //ANDROID-ID
    public static final String KEY_ANDROID_ID = "b_aid";
    //手机指纹
    public static final String KEY_FINGER_PRINT = "b_finger_print";
    //游客标识符
    public static final String KEY_TOUR_INDICATOR = "b_tour_indicator";
    //数字信度
    public static final String KEY_FTS = "b_fts";
    //角色ID
    public static final String KEY_ROLE_ID = "b_role_id";
    //区服ID
    public static final String KEY_ZONE_ID = "b_zone_id";
    //事件名
    public static final String KEY_EVENT_NAME = "b_eventname";
    //时间
    public static final String KEY_DATETIME = "b_datetime";
    //IMEI
    public static final String KEY_IMEI = "b_imei";
    //MAC地址
    public static final String KEY_MAC = "b_mac";
    //platform
    public static final String KEY_OS = "b_platform";
    //版本名
    public static final String KEY_APP_VER_NAME = "b_version";
    //版本号
    public static final String KEY_APP_VER_CODE = "b_version_code";
    //品牌
    public static final String KEY_BRAND = "b_brand";
    //型号
    public static final String KEY_MODEL = "b_model";
    //系统版本
    public static final String KEY_OS_VER = "b_os_version";
    //系统Api version
    public static final String KEY_OS_API = "b_os_api";
    //ABI
    public static final String KEY_ABI = "b_abi";
    //网络类型
    public static final String KEY_NET = "b_network";
    //本地IP地址
    public static final String KEY_LOCAL_IP = "b_local_ip";
    //时间戳
    public static final String KEY_TIMESTAMP = "b_utc_timestamp";


    //data
    public static final String KEY_DATA = "data";
    //SN
    public static final String KEY_SN = "sn";
    //会话id
    public static final String KEY_SESSION_ID = "trace_id";
    //CP参数
    public static final String KEY_CP_PARAM = "cp_param";


    //应用ID
    public static final String KEY_APP_ID = "appid";

    /**
     * 日志类型枚举
     */
    //登录事件:player_login
    public static final String EN_PLAYER_LOGIN = "player_login";
    //抽卡事件：gacha
    public static final String EN_GACHA = "gacha";
    //货币流水：gold_flow
    public static final String EN_GOLD_FLOW = "gold_flow";
    //物品流水：item_flow
    public static final String EN_ITEM_FLOW = "item_flow";
    //卡牌流水事件：card_flow
    public static final String EN_CARD_FLOW = "card_flow";
    //卡牌操作事件:card_op_flow
    public static final String EN_CARD_OP_FLOW = "card_op_flow";
    //装备操作事件:equip_op_flow
    public static final String EN_EQUIP_OP_FLOW = "equip_op_flow";
    //玩家经验：player_exp
    public static final String EN_PLAYER_EXP = "player_exp";
    //关卡流水：stage_flow
    public static final String EN_STAGE_FLOW = "stage_flow";
    //任务流水：mission_flow
    public static final String EN_MISSION_FLOW = "mission_flow";
    //新手引导：guide_flow
    public static final String EN_GUIDE_FLOW = "guide_flow";
    //聊天事件：chat_flow
    public static final String EN_CHAT_FLOW = "chat_flow";
    //关系事件：sns_flow
    public static final String EN_SNS_FLOW = "sns_flow";
    //邮件模块流水:mail_flow
    public static final String EN_MAIL_FLOW = "mail_flow";
    //运营活动类:operational_activity
    public static final String EN_OPERATIONAL_ACTIVITY = "operational_activity";
    //公会流水：guild_flow
    public static final String EN_GUILD_FLOW = "guild_flow";

    /**
     * 属性字段
     */
    public static final String KEY_ROLE_NAME = "role_name";
    /**
     * Role attribute keys such as this one use plain names without the b_ prefix of the common
     * fields.
     */
    public static final String KEY_PROFESSION_TYPE = "profession_type";
    public static final String KEY_LEVEL = "level";
    public static final String KEY_GENDER = "gender";
    public static final String KEY_IS_FOCUS = "is_focus";
    public static final String KEY_LOG_TYPE = "log_type";


    /**
     * SharedPreference Key
     */
    public static final String SP_UDID = "sp_udid";
    /**
     * Shared-preferences key names, in the same sp_ style as the sp_config key that ConfigHelper
     * saves the config under.
     */
    public static final String SP_BUVID = "sp_buvid";
    public static final String SP_IMEI = "sp_imei";
    public static final String SP_MAC = "sp_mac";

    /**
     * 配置默认值
     */

    public static final String LOG_ENABLE= "true";
    /**
     * Must stay exactly "true" or "false", because ConfigInfo.isTrack and ConfigHelper.isEnable
     * compare against the lowercase literal.
     */
    public static final String WIFI_ONLY= "false";
    /**
     * Default interval string parsed by ConfigHelper.getInterval, which also returns 30 when
     * parsing fails.
     */
    public static final String INTERVAL = "30";
    /**
     * Written without separators; getMaxInterval's fallback of 300 * 1000 gives the same 300000.
     */
    public static final String MAX_INTERVAL = "300000";
    /**
     * Default batch size; when the config is unreadable, getBatchCount returns its own fallback of
     * 10 instead.
     */
    public static final String BATCH_COUNT = "40";
    /**
     * Stored in ConfigInfo's threshold field; getCacheThreshold falls back to 20.
     */
    public static final String CACHE_THRESHOLD = "40";
    /**
     * Becomes maxLocal under the default config: deleteLocal removes unsent rows above this count,
     * so 30500 stored rows lose 500.
     */
    public static final String LOG_COUNT = "30000";
    /**
     * Ends up in ConfigInfo's maxNetErrorTimes field through
     * DefaultConfigBuilder.setMaxReportCount.
     */
    public static final String MAX_REPORT_COUNT = "1000";

    /**
     * 200*1024*1024 = 209715200 bytes, computed in int arithmetic and widened to long; it fits
     * because it is below 2147483647.
     */
    public static final long MIN_AVAILABLE_SPACE = 200*1024*1024;

}
