/*
 * Static entry points turn game events into flat string maps and queue them for storage and
 * upload. Each typed method starts from getExtensionMap, which copies the player's fields and
 * stores the caller's extra items as one JSON string, then adds its own event fields and passes
 * the map to report. report drops the event unless the installer has finished init and the config
 * is enabled. Otherwise it stamps the process-wide session id, bumps the matching sequence counter
 * and puts a BaseBean on the event queue. Only reportCustomEvent can pick non-real-time; every
 * typed method reports as real time.
 */
package com.sdk.bds;

import com.sdk.bds.config.ConfigHelper;
import com.sdk.bds.constants.Constants;
import com.sdk.bds.dispatcher.storage.db.BaseBean;
import com.sdk.bds.modle.GZLibPlayerInfo;
import com.sdk.bds.mq.EventMessage;
import com.sdk.bds.mq.EventMessageQueue;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class TrackingDataAPI {

    /**
     * Set by TrackingDataInitHelper.init; it becomes the empty string when the caller passed a
     * null or empty env.
     */
    public static String B_ENV;
    /**
     * Copied from the delegate in TrackingDataInstaller.init and stays null until then.
     */
    public static String GAME_ID;
    /**
     * Generated once when the class loads, so every event in one process carries the same session
     * id, which report writes into the data.
     */
    private static String TRACK_ID = UUID.randomUUID().toString();
    /**
     * Counts accepted real-time events; it is only incremented inside report's lock, after the
     * init and enable checks pass.
     */
    public static int SN_REAL_TIME = 0;
    /**
     * Same as SN_REAL_TIME, but for events reported with realTime false.
     */
    public static int SN_FIXED_ITEM = 0;
    /**
     * Set by TrackingDataInstaller.init from the free-space check and stays true until that runs.
     */
    public static boolean IS_DISK_AVAILABLE = true;

    /**
     * Lets deleteLocal clear the config's local data on the first accepted report only, once per
     * process.
     */
    private static boolean ONCE = true;

    /**
     * Player fields and the cp param go in first, so keys in data override them on a clash; for
     * example, a data entry under the role name key replaces the player's value. Null or empty
     * data adds nothing, and realTime picks both the counter and the queue message type.
     */
    public static void reportCustomEvent(String eventName, GZLibPlayerInfo player, HashMap<String, String> data, HashMap<String, String> eventItem, boolean realTime) {
        HashMap<String, String> playerMap = getExtensionMap(player, eventItem);
        if (null != data && !data.isEmpty()) {
            playerMap.putAll(data);
        }
        report(realTime, eventName, playerMap);
    }

    /**
     * Sends only the player fields and the cp param, always as real time.
     */
    public static void playerLoginWithPlayerInfo(GZLibPlayerInfo player, HashMap<String, String> eventItem) {
        report(true,Constants.EN_PLAYER_LOGIN, getExtensionMap(player, eventItem));
    }

    /**
     * Event fields are put after the player map, so they override any player key with the same
     * name. HashMap accepts null, so a null argument is queued as a null value rather than being
     * left out; the same holds for every typed method below.
     */
    public static void playerExpWithPlayerInfo(GZLibPlayerInfo player, String changeType, String beforeLevel, String levelTime, String reason, String subreason, HashMap<String, String> eventItem) {
        HashMap<String, String> params = getExtensionMap(player, eventItem);
        params.put("change_type", changeType);
        params.put("before_level", beforeLevel);
        params.put("level_time", levelTime);
        params.put("reason", reason);
        params.put("subreason", subreason);
        report(true,Constants.EN_PLAYER_EXP, params);
    }

    /**
     * All amounts stay strings exactly as the caller passed them; nothing checks that
     * before_count, gold_num and after_count agree.
     */
    public static void goldFlowWithPlayerInfo(GZLibPlayerInfo player, String actType, String relatedEventName, String goldId, String goldName, String goldType, String goldNum, String beforeCount, String afterCount, String reason, String subreason, String relatedOrderId, HashMap<String, String> eventItem) {
        HashMap<String, String> params = getExtensionMap(player, eventItem);
        params.put("act_type", actType);
        params.put("related_eventname", relatedEventName);
        params.put("gold_id", goldId);
        params.put("gold_name", goldName);
        params.put("gold_type", goldType);
        params.put("gold_num", goldNum);
        params.put("before_count", beforeCount);
        params.put("after_count", afterCount);
        params.put("reason", reason);
        params.put("subreason", subreason);
        params.put("related_order_id", relatedOrderId);
        report(true,Constants.EN_GOLD_FLOW, params);
    }


    /**
     * Same key layout as goldFlowWithPlayerInfo, with item_ keys in place of gold_ keys, plus
     * gold_type and gold_num.
     */
    public static void itemFlowWithPlayerInfo(GZLibPlayerInfo player, String actType, String relatedEventName, String itemId, String itemName, String itemType, String itemNum, String beforeCount, String afterCount, String reason, String subreason, String relatedOrderId, String goldType, String goldNum, HashMap<String, String> eventItem) {
        HashMap<String, String> params = getExtensionMap(player, eventItem);
        params.put("act_type", actType);
        params.put("related_eventname", relatedEventName);
        params.put("item_id", itemId);
        params.put("item_name", itemName);
        params.put("item_type", itemType);
        params.put("item_num", itemNum);
        params.put("before_count", beforeCount);
        params.put("after_count", afterCount);
        params.put("reason", reason);
        params.put("subreason", subreason);
        params.put("related_order_id", relatedOrderId);
        params.put("gold_type", goldType);
        params.put("gold_num", goldNum);
        report(true,Constants.EN_ITEM_FLOW, params);
    }


    public static void guideFlowWithPlayerInfo(GZLibPlayerInfo player, String guideId, String guideSubId, String guideName, String guideType, String guideTime, HashMap<String, String> eventItem) {
        HashMap<String, String> params = getExtensionMap(player, eventItem);
        params.put("guide_id", guideId);
        params.put("guide_subid", guideSubId);
        params.put("guide_name", guideName);
        params.put("guide_type", guideType);
        params.put("guide_time", guideTime);
        report(true,Constants.EN_GUIDE_FLOW, params);
    }

    /**
     * Carries twelve event fields; is_first and team_detail are free-form strings that the caller
     * chooses.
     */
    public static void stageFlowWithPlayerInfo(GZLibPlayerInfo player, String stageId, String stageType, String stageName, String stageResult, String stageScore, String award, String rank, String consume, String isFirst, String stageTime, String power, String teamDetail, HashMap<String, String> eventItem) {
        HashMap<String, String> params = getExtensionMap(player, eventItem);
        params.put("stage_id", stageId);
        params.put("stage_type", stageType);
        params.put("stage_name", stageName);
        params.put("stage_result", stageResult);
        params.put("stage_score", stageScore);
        params.put("award", award);
        params.put("rank", rank);
        params.put("consume", consume);
        params.put("is_first", isFirst);
        params.put("stage_time", stageTime);
        params.put("power", power);
        params.put("team_detail", teamDetail);
        report(true,Constants.EN_STAGE_FLOW, params);
    }

    public static void missionFlowWithPlayerInfo(GZLibPlayerInfo player, String missionId, String missionName, String missionType, String missionStatus, String exp, String power, HashMap<String, String> eventItem) {
        HashMap<String, String> params = getExtensionMap(player, eventItem);
        params.put("mission_id", missionId);
        params.put("mission_name", missionName);
        params.put("mission_type", missionType);
        params.put("mission_status", missionStatus);
        params.put("exp", exp);
        params.put("power", power);
        report(true,Constants.EN_MISSION_FLOW, params);
    }

    public static void chatFlowWithPlayerInfo(GZLibPlayerInfo player, String receiveId, String chatType, String chatContents, HashMap<String, String> eventItem) {
        HashMap<String, String> params = getExtensionMap(player, eventItem);
        params.put("receive_id", receiveId);
        params.put("chat_type", chatType);
        params.put("chat_contents", chatContents);
        report(true,Constants.EN_CHAT_FLOW, params);
    }

    /**
     * vipLevel is stored under the key viplevel, with no underscore, while most other keys here
     * are snake_case.
     */
    public static void mailFlowWithPlayerInfo(GZLibPlayerInfo player, String vipLevel, String actType, String mailType, String fromId, String fromName, String mailId, String mailTitle, String mailContent,
                                              String mailCreateTime, String mailDelTime, String itemGot, String bindItemNum, HashMap<String, String> eventItem) {
        HashMap<String, String> params = getExtensionMap(player, eventItem);
        params.put("viplevel", vipLevel);
        params.put("act_type", actType);
        params.put("mail_type", mailType);
        params.put("from_id", fromId);
        params.put("from_name", fromName);
        params.put("mail_id", mailId);
        params.put("mail_title", mailTitle);
        params.put("mail_content", mailContent);
        params.put("mail_createtime", mailCreateTime);
        params.put("mail_deltime", mailDelTime);
        params.put("item_got", itemGot);
        params.put("bind_item_num", bindItemNum);
        report(true,Constants.EN_MAIL_FLOW, params);
    }

    /**
     * b_api is stored under its own parameter name, unchanged.
     */
    public static void operationalActivityWithPlayerInfo(GZLibPlayerInfo player, String activityId, String activitySecondId, String activityName, String activityType, String activityStatus, String b_api, HashMap<String, String> eventItem) {
        HashMap<String, String> params = getExtensionMap(player, eventItem);
        params.put("activity_id", activityId);
        params.put("activity_second_id", activitySecondId);
        params.put("activity_name", activityName);
        params.put("activity_type", activityType);
        params.put("activity_status", activityStatus);
        params.put("b_api", b_api);
        report(true,Constants.EN_OPERATIONAL_ACTIVITY, params);
    }

    public static void guildFlowWithPlayerInfo(GZLibPlayerInfo player, String actType, String guildId, String guildLevel, String memberBefore, String memberAfter, String memberNum, HashMap<String, String> eventItem) {
        HashMap<String, String> params = getExtensionMap(player, eventItem);
        params.put("act_type", actType);
        params.put("guild_id", guildId);
        params.put("guild_level", guildLevel);
        params.put("member_before", memberBefore);
        params.put("member_after", memberAfter);
        params.put("member_num", memberNum);
        report(true,Constants.EN_GUILD_FLOW, params);
    }

    public static void snsFlowWithPlayerInfo(GZLibPlayerInfo player, String actType, String actId, String receiveId, String snsNum, String snsType, String snsSubType, HashMap<String, String> eventItem) {
        HashMap<String, String> params = getExtensionMap(player, eventItem);
        params.put("act_type", actType);
        params.put("act_id", actId);
        params.put("receive_id", receiveId);
        params.put("sns_num", snsNum);
        params.put("sns_type", snsType);
        params.put("sns_sub_type", snsSubType);
        report(true,Constants.EN_SNS_FLOW, params);
    }

    /**
     * Unlike cardOpFlowWithPlayerInfo, this carries reason, subreason and the related event name
     * and log id, but no before values.
     */
    public static void cardFlowWithPlayerInfo(GZLibPlayerInfo player, String actType, String reason, String subreason, String relatedEventName, String relatedEventLogId, String cardId, String cardName, String cardType, String cardLevel, String cardRank, String cardExp, String cardRarity, HashMap<String, String> eventItem) {
        HashMap<String, String> params = getExtensionMap(player, eventItem);
        params.put("act_type", actType);
        params.put("reason", reason);
        params.put("subreason", subreason);
        params.put("related_eventname", relatedEventName);
        params.put("related_event_logid", relatedEventLogId);
        params.put("card_id", cardId);
        params.put("card_name", cardName);
        params.put("card_type", cardType);
        params.put("card_level", cardLevel);
        params.put("card_rank", cardRank);
        params.put("card_exp", cardExp);
        params.put("card_rarity", cardRarity);
        report(true,Constants.EN_CARD_FLOW, params);
    }

    /**
     * Puts the before values for level, rank and exp next to the after values, so both states
     * travel in one event.
     */
    public static void cardOpFlowWithPlayerInfo(GZLibPlayerInfo player, String actType, String cardId, String cardName, String cardType, String cardBeforeLevel, String cardBeforeRank, String cardBeforeExp, String cardLevel, String cardRank, String cardExp, String cardRarity, HashMap<String, String> eventItem) {
        HashMap<String, String> params = getExtensionMap(player, eventItem);
        params.put("act_type", actType);
        params.put("card_before_level", cardBeforeLevel);
        params.put("card_before_rank", cardBeforeRank);
        params.put("card_before_exp", cardBeforeExp);
        params.put("card_id", cardId);
        params.put("card_name", cardName);
        params.put("card_type", cardType);
        params.put("card_level", cardLevel);
        params.put("card_rank", cardRank);
        params.put("card_exp", cardExp);
        params.put("card_rarity", cardRarity);
        report(true,Constants.EN_CARD_OP_FLOW, params);
    }

    public static void equipOpFlowWithPlayerInfo(GZLibPlayerInfo player, String cardId, String actType, String equipId, String cardPower, String cardPowerChange, HashMap<String, String> eventItem) {
        HashMap<String, String> params = getExtensionMap(player, eventItem);
        params.put("card_id", cardId);
        params.put("act_type", actType);
        params.put("equip_id", equipId);
        params.put("card_power", cardPower);
        params.put("card_power_change", cardPowerChange);
        report(true,Constants.EN_EQUIP_OP_FLOW, params);
    }

    public static void gachaWithPlayerInfo(GZLibPlayerInfo player, String gachaId, String gachaType, String gachaMode, String award, String cost, HashMap<String, String> eventItem) {
        HashMap<String, String> params = getExtensionMap(player, eventItem);
        params.put("gacha_id", gachaId);
        params.put("gacha_type", gachaType);
        params.put("gacha_mode", gachaMode);
        params.put("award", award);
        params.put("cost", cost);
        report(true,Constants.EN_GACHA, params);
    }

    /**
     * Builds a fresh map on each call, so the callers can add keys without touching the caller's
     * eventItem. A null player writes no player keys, but KEY_CP_PARAM is always present.
     */
    private static HashMap<String, String> getExtensionMap(GZLibPlayerInfo player, HashMap<String, String> eventItem) {
        HashMap<String, String> params = new HashMap<>();
        if (null != player) {
            params.put(Constants.KEY_ROLE_NAME, player.role_name);
            params.put(Constants.KEY_PROFESSION_TYPE, player.profession_type);
            params.put(Constants.KEY_GENDER, player.gender);
            params.put(Constants.KEY_LEVEL, player.level);
            params.put(Constants.KEY_ROLE_ID, player.b_role_id);
            params.put(Constants.KEY_ACCOUNT_ID, player.b_account_id);
            params.put(Constants.KEY_TOUR_INDICATOR, player.b_tour_indicator);
            params.put(Constants.KEY_ZONE_ID, player.b_zone_id);
            params.put(Constants.KEY_SDK_UID, player.b_sdk_uid);
        }
        HashMap<String, String> cpParam = (null == eventItem) ? new HashMap<String, String>() : eventItem;
        // A null eventItem is serialized as the empty map, so the value is "{}"; a map {a=1}
        // becomes {"a":"1"}.
        params.put(Constants.KEY_CP_PARAM, new Gson().toJson(cpParam));
        return params;
    }

    /**
     * Synchronized on the class, so the checks, the one-time delete, the counter bump and the
     * queue put happen as one step per event, and the counters rise in the same order that events
     * are queued. Events that arrive before TrackingDataInstaller.init finishes are dropped, not
     * buffered.
     */
    private static synchronized void report(boolean isRealTime, String eventName, Map<String, String> data) {
        if (!TrackingDataInstaller.getInstance().isInitialized() || !ConfigHelper.getInstance().isEnable()) {
            return;
        }
        // Written into the map passed in, which for every caller here is the fresh map from
        // getExtensionMap; it overwrites any session id key that a custom event's data supplied.
        data.put(Constants.KEY_SESSION_ID, TRACK_ID);
        // Runs only after the checks pass, so local config data is cleared on the first event that
        // is actually queued.
        deleteLocal();
        // Bumped before the bean is created; after the first real-time event, SN_REAL_TIME is 1.
        updateSN(isRealTime);
        BaseBean bean = new BaseBean(eventName, isRealTime, data);
        // message type: 3 for real-time events, 1 otherwise
        EventMessageQueue.getInstance().put(new EventMessage(isRealTime ? EventMessage.TYPE_WRITE_AND_REPORT : EventMessage.TYPE_ONLY_WRITE, bean));
    }

    /**
     * Has no lock of its own and relies on report's lock, since report is its only caller, so the
     * flag is read and cleared once.
     */
    private static void deleteLocal() {
        if (ONCE) {
            ONCE = false;
            ConfigHelper.getInstance().deleteLocal();
        }
    }

    /**
     * Both counters only grow; past Integer.MAX_VALUE they wrap to negative.
     */
    private static void updateSN(boolean isRealTime) {
        if (isRealTime) {
            SN_REAL_TIME++;
        } else {
            SN_FIXED_ITEM++;
        }
    }
}
