package com.sdk.bds;

import com.sdk.bds.config.ConfigHelper;
import com.sdk.bds.dispatcher.storage.db.BaseBean;
import com.sdk.bds.modle.GZLibPlayerInfo;
import com.sdk.bds.mq.EventMessage;
import com.sdk.bds.mq.EventMessageQueue;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Static entry point for game events. Each method builds a new string map of base player fields
 * plus its own fields and passes it to report. Null arguments are stored as null values.
 */
public class TrackingDataAPI {

    public static String B_ENV;
    public static String GAME_ID;
    /**
     * Generated once per class load and attached as trace_id to every event, so all events from
     * one process share the same value.
     */
    private static String TRACK_ID = UUID.randomUUID().toString();
    /**
     * These counters are only incremented inside report, under its class lock. Being int, they
     * wrap to negative after Integer.MAX_VALUE events.
     */
    public static int SN_REAL_TIME = 0;
    public static int SN_FIXED_ITEM = 0;
    public static boolean IS_DISK_AVAILABLE = true;

    /**
     * Makes the local delete in deleteLocal run at most once per process. It is only read and
     * written under report's lock.
     */
    private static boolean ONCE = true;

    /**
     * The entries in data are added after the player fields and cp_param. A key such as "level" or
     * "cp_param" in data overwrites the base value. Null or empty data adds nothing. The caller's
     * map is copied with putAll and is never changed.
     */
    public static void reportCustomEvent(String eventName, GZLibPlayerInfo player, HashMap<String, String> data, HashMap<String, String> eventItem, boolean realTime) {
        HashMap<String, String> playerMap = getExtensionMap(player, eventItem);
        if (null != data && !data.isEmpty()) {
            playerMap.putAll(data);
        }
        // realTime picks both the queue message type and which counter is incremented.
        report(realTime, eventName, playerMap);
    }

    /**
     * Login carries only the base fields. It and every typed helper below always report as
     * real-time.
     */
    public static void playerLoginWithPlayerInfo(GZLibPlayerInfo player, HashMap<String, String> eventItem) {
        report(true,"player_login", getExtensionMap(player, eventItem));
    }

    public static void playerExpWithPlayerInfo(GZLibPlayerInfo player, String changeType, String beforeLevel, String levelTime, String reason, String subreason, HashMap<String, String> eventItem) {
        HashMap<String, String> tempDicM = getExtensionMap(player, eventItem);
        tempDicM.put("change_type", changeType);
        tempDicM.put("before_level", beforeLevel);
        tempDicM.put("level_time", levelTime);
        tempDicM.put("reason", reason);
        tempDicM.put("subreason", subreason);
        report(true,"player_exp", tempDicM);
    }

    /**
     * gold_type and gold_num are the same keys used by itemFlowWithPlayerInfo. Consumers reading
     * one key can rely on it in both events.
     */
    public static void goldFlowWithPlayerInfo(GZLibPlayerInfo player, String actType, String relatedEventName, String goldId, String goldName, String goldType, String goldNum, String beforeCount, String afterCount, String reason, String subreason, String relatedOrderId, HashMap<String, String> eventItem) {
        HashMap<String, String> tempDicM = getExtensionMap(player, eventItem);
        tempDicM.put("act_type", actType);
        tempDicM.put("related_eventname", relatedEventName);
        tempDicM.put("gold_id", goldId);
        tempDicM.put("gold_name", goldName);
        tempDicM.put("gold_type", goldType);
        tempDicM.put("gold_num", goldNum);
        tempDicM.put("before_count", beforeCount);
        tempDicM.put("after_count", afterCount);
        tempDicM.put("reason", reason);
        tempDicM.put("subreason", subreason);
        tempDicM.put("related_order_id", relatedOrderId);
        report(true,"gold_flow", tempDicM);
    }


    public static void itemFlowWithPlayerInfo(GZLibPlayerInfo player, String actType, String relatedEventName, String itemId, String itemName, String itemType, String itemNum, String beforeCount, String afterCount, String reason, String subreason, String relatedOrderId, String goldType, String goldNum, HashMap<String, String> eventItem) {
        HashMap<String, String> tempDicM = getExtensionMap(player, eventItem);
        tempDicM.put("act_type", actType);
        tempDicM.put("related_eventname", relatedEventName);
        tempDicM.put("item_id", itemId);
        tempDicM.put("item_name", itemName);
        tempDicM.put("item_type", itemType);
        tempDicM.put("item_num", itemNum);
        tempDicM.put("before_count", beforeCount);
        tempDicM.put("after_count", afterCount);
        tempDicM.put("reason", reason);
        tempDicM.put("subreason", subreason);
        tempDicM.put("related_order_id", relatedOrderId);
        tempDicM.put("gold_type", goldType);
        tempDicM.put("gold_num", goldNum);
        report(true,"item_flow", tempDicM);
    }


    public static void guideFlowWithPlayerInfo(GZLibPlayerInfo player, String guideId, String guideSubId, String guideName, String guideType, String guideTime, HashMap<String, String> eventItem) {
        HashMap<String, String> tempDicM = getExtensionMap(player, eventItem);
        tempDicM.put("guide_id", guideId);
        tempDicM.put("guide_subid", guideSubId);
        tempDicM.put("guide_name", guideName);
        tempDicM.put("guide_type", guideType);
        tempDicM.put("guide_time", guideTime);
        report(true,"guide_flow", tempDicM);
    }

    public static void stageFlowWithPlayerInfo(GZLibPlayerInfo player, String stageId, String stageType, String stageName, String stageResult, String stageScore, String award, String rank, String consume, String isFirst, String stageTime, String power, String teamDetail, HashMap<String, String> eventItem) {
        HashMap<String, String> tempDicM = getExtensionMap(player, eventItem);
        tempDicM.put("stage_id", stageId);
        tempDicM.put("stage_type", stageType);
        tempDicM.put("stage_name", stageName);
        tempDicM.put("stage_result", stageResult);
        tempDicM.put("stage_score", stageScore);
        tempDicM.put("award", award);
        tempDicM.put("rank", rank);
        tempDicM.put("consume", consume);
        tempDicM.put("is_first", isFirst);
        tempDicM.put("stage_time", stageTime);
        tempDicM.put("power", power);
        tempDicM.put("team_detail", teamDetail);
        report(true,"stage_flow", tempDicM);
    }

    public static void missionFlowWithPlayerInfo(GZLibPlayerInfo player, String missionId, String missionName, String missionType, String missionStatus, String exp, String power, HashMap<String, String> eventItem) {
        HashMap<String, String> tempDicM = getExtensionMap(player, eventItem);
        tempDicM.put("mission_id", missionId);
        tempDicM.put("mission_name", missionName);
        tempDicM.put("mission_type", missionType);
        tempDicM.put("mission_status", missionStatus);
        tempDicM.put("exp", exp);
        tempDicM.put("power", power);
        report(true,"mission_flow", tempDicM);
    }

    public static void chatFlowWithPlayerInfo(GZLibPlayerInfo player, String receiveId, String chatType, String chatContents, HashMap<String, String> eventItem) {
        HashMap<String, String> tempDicM = getExtensionMap(player, eventItem);
        tempDicM.put("receive_id", receiveId);
        tempDicM.put("chat_type", chatType);
        tempDicM.put("chat_contents", chatContents);
        report(true,"chat_flow", tempDicM);
    }

    public static void mailFlowWithPlayerInfo(GZLibPlayerInfo player, String vipLevel, String actType, String mailType, String fromId, String fromName, String mailId, String mailTitle, String mailContent,
                                              String mailCreateTime, String mailDelTime, String itemGot, String bindItemNum, HashMap<String, String> eventItem) {
        HashMap<String, String> tempDicM = getExtensionMap(player, eventItem);
        tempDicM.put("viplevel", vipLevel);
        tempDicM.put("act_type", actType);
        tempDicM.put("mail_type", mailType);
        tempDicM.put("from_id", fromId);
        tempDicM.put("from_name", fromName);
        tempDicM.put("mail_id", mailId);
        tempDicM.put("mail_title", mailTitle);
        tempDicM.put("mail_content", mailContent);
        tempDicM.put("mail_createtime", mailCreateTime);
        tempDicM.put("mail_deltime", mailDelTime);
        tempDicM.put("item_got", itemGot);
        tempDicM.put("bind_item_num", bindItemNum);
        report(true,"mail_flow", tempDicM);
    }

    public static void operationalActivityWithPlayerInfo(GZLibPlayerInfo player, String activityId, String activitySecondId, String activityName, String activityType, String activityStatus, String b_api, HashMap<String, String> eventItem) {
        HashMap<String, String> tempDicM = getExtensionMap(player, eventItem);
        tempDicM.put("activity_id", activityId);
        tempDicM.put("activity_second_id", activitySecondId);
        tempDicM.put("activity_name", activityName);
        tempDicM.put("activity_type", activityType);
        tempDicM.put("activity_status", activityStatus);
        tempDicM.put("b_api", b_api);
        report(true,"operational_activity", tempDicM);
    }

    public static void guildFlowWithPlayerInfo(GZLibPlayerInfo player, String actType, String guildId, String guildLevel, String memberBefore, String memberAfter, String memberNum, HashMap<String, String> eventItem) {
        HashMap<String, String> tempDicM = getExtensionMap(player, eventItem);
        tempDicM.put("act_type", actType);
        tempDicM.put("guild_id", guildId);
        tempDicM.put("guild_level", guildLevel);
        tempDicM.put("member_before", memberBefore);
        tempDicM.put("member_after", memberAfter);
        tempDicM.put("member_num", memberNum);
        report(true,"guild_flow", tempDicM);
    }

    public static void snsFlowWithPlayerInfo(GZLibPlayerInfo player, String actType, String actId, String receiveId, String snsNum, String snsType, String snsSubType, HashMap<String, String> eventItem) {
        HashMap<String, String> tempDicM = getExtensionMap(player, eventItem);
        tempDicM.put("act_type", actType);
        tempDicM.put("act_id", actId);
        tempDicM.put("receive_id", receiveId);
        tempDicM.put("sns_num", snsNum);
        tempDicM.put("sns_type", snsType);
        tempDicM.put("sns_sub_type", snsSubType);
        report(true,"sns_flow", tempDicM);
    }

    public static void cardFlowWithPlayerInfo(GZLibPlayerInfo player, String actType, String reason, String subreason, String relatedEventName, String relatedEventLogId, String cardId, String cardName, String cardType, String cardLevel, String cardRank, String cardExp, String cardRarity, HashMap<String, String> eventItem) {
        HashMap<String, String> tempDicM = getExtensionMap(player, eventItem);
        tempDicM.put("act_type", actType);
        tempDicM.put("reason", reason);
        tempDicM.put("subreason", subreason);
        tempDicM.put("related_eventname", relatedEventName);
        tempDicM.put("related_event_logid", relatedEventLogId);
        tempDicM.put("card_id", cardId);
        tempDicM.put("card_name", cardName);
        tempDicM.put("card_type", cardType);
        tempDicM.put("card_level", cardLevel);
        tempDicM.put("card_rank", cardRank);
        tempDicM.put("card_exp", cardExp);
        tempDicM.put("card_rarity", cardRarity);
        report(true,"card_flow", tempDicM);
    }

    public static void cardOpFlowWithPlayerInfo(GZLibPlayerInfo player, String actType, String cardId, String cardName, String cardType, String cardBeforeLevel, String cardBeforeRank, String cardBeforeExp, String cardLevel, String cardRank, String cardExp, String cardRarity, HashMap<String, String> eventItem) {
        HashMap<String, String> tempDicM = getExtensionMap(player, eventItem);
        tempDicM.put("act_type", actType);
        tempDicM.put("card_before_level", cardBeforeLevel);
        tempDicM.put("card_before_rank", cardBeforeRank);
        tempDicM.put("card_before_exp", cardBeforeExp);
        tempDicM.put("card_id", cardId);
        tempDicM.put("card_name", cardName);
        tempDicM.put("card_type", cardType);
        tempDicM.put("card_level", cardLevel);
        tempDicM.put("card_rank", cardRank);
        tempDicM.put("card_exp", cardExp);
        tempDicM.put("card_rarity", cardRarity);
        report(true,"card_op_flow", tempDicM);
    }

    public static void equipOpFlowWithPlayerInfo(GZLibPlayerInfo player, String cardId, String actType, String equipId, String cardPower, String cardPowerChange, HashMap<String, String> eventItem) {
        HashMap<String, String> tempDicM = getExtensionMap(player, eventItem);
        tempDicM.put("card_id", cardId);
        tempDicM.put("act_type", actType);
        tempDicM.put("equip_id", equipId);
        tempDicM.put("card_power", cardPower);
        tempDicM.put("card_power_change", cardPowerChange);
        report(true,"equip_op_flow", tempDicM);
    }

    public static void gachaWithPlayerInfo(GZLibPlayerInfo player, String gachaId, String gachaType, String gachaMode, String award, String cost, HashMap<String, String> eventItem) {
        HashMap<String, String> tempDicM = getExtensionMap(player, eventItem);
        tempDicM.put("gacha_id", gachaId);
        tempDicM.put("gacha_type", gachaType);
        tempDicM.put("gacha_mode", gachaMode);
        tempDicM.put("award", award);
        tempDicM.put("cost", cost);
        report(true,"gacha", tempDicM);
    }

    /**
     * Always returns a new mutable map. Callers add their own keys to it, and report adds
     * trace_id. A null player leaves out every player key.
     */
    private static HashMap<String, String> getExtensionMap(GZLibPlayerInfo player, HashMap<String, String> eventItem) {
        HashMap<String, String> tempDicM = new HashMap<>();
        if (null != player) {
            tempDicM.put("role_name", player.role_name);
            tempDicM.put("profession_type", player.profession_type);
            tempDicM.put("gender", player.gender);
            tempDicM.put("level", player.level);
            tempDicM.put("b_role_id", player.b_role_id);
            tempDicM.put("b_account_id", player.b_account_id);
            tempDicM.put("b_tour_indicator", player.b_tour_indicator);
            tempDicM.put("b_zone_id", player.b_zone_id);
            tempDicM.put("b_sdk_uid", player.b_sdk_uid);
        }
        // A null eventItem is serialized as an empty map. This means cp_param is present on every
        // event.
        HashMap<String, String> paramDic = (null == eventItem) ? new HashMap<String, String>() : eventItem;
        tempDicM.put("cp_param", new Gson().toJson(paramDic));
        return tempDicM;
    }

    /**
     * Events are silently dropped until the installer has finished init, and whenever config is
     * disabled. Dropped events do not touch the counters or the one-time delete.
     */
    private static synchronized void report(boolean isRealTime, String eventName, Map<String, String> data) {
        if (!TrackingDataInstaller.getInstance().isInitialized() || !ConfigHelper.getInstance().isEnable()) {
            return;
        }
        // This only changes maps built by getExtensionMap, never a map owned by the caller.
        data.put("trace_id", TRACK_ID);
        deleteLocal();
        updateSN(isRealTime);
        BaseBean bean = new BaseBean(eventName, isRealTime, data);
        // message type: 3 for real-time events, 1 otherwise
        EventMessageQueue.getInstance().put(new EventMessage(isRealTime ? 3 : 1, bean));
    }

    /**
     * This runs on the first event that passes the checks in report, not at init.
     */
    private static void deleteLocal() {
        if (ONCE) {
            ONCE = false;
            ConfigHelper.getInstance().deleteLocal();
        }
    }

    private static void updateSN(boolean isRealTime) {
        if (isRealTime) {
            SN_REAL_TIME++;
        } else {
            SN_FIXED_ITEM++;
        }
    }
}
