/*
 * Loads the game's merchant, app, server and channel identifiers into shared static fields. It
 * first reads them from a Base64-encoded JSON asset, and if anything on that path throws, it reads
 * application metadata instead. The fields stay null until init runs, so init must be called
 * before they are read.
 */
package com.game.sdk.adapter;

import android.content.Context;
import android.util.Base64;
import android.util.Base64InputStream;

import com.gsc.base.utils.CommonTools;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

public class GameInfo {

    private static final String GAME_INFO_FILE = "ONE_SDK.txt";

    public static String merchantId;
    public static String appId;
    public static String appKey;
    public static String serverId;
    public static String serverName;
    public static String channelId;

    public static void init(Context context) throws IllegalArgumentException {
        try{
            // The asset goes through a Base64 decoding stream, so the file holds Base64 text that
            // decodes to UTF-8 JSON with an "android" object carrying all six keys.
            InputStream in = context.getAssets().open(GAME_INFO_FILE);
            Base64InputStream bs = new Base64InputStream(in, Base64.DEFAULT);
            BufferedReader br = new BufferedReader(new InputStreamReader(bs, StandardCharsets.UTF_8));
            String line;
            StringBuilder jsonText = new StringBuilder();
            while ((line = br.readLine()) != null) {
                // Lines are joined with no separator, because readLine strips the line breaks.
                jsonText.append(line);
            }
            // A missing file, bad JSON, a missing "android" object or a missing key all throw and
            // fall to the metadata path. Fields assigned before the failing key are overwritten
            // there.
            JSONObject jsonObject = new JSONObject(jsonText.toString()).getJSONObject("android");
            appId = jsonObject.getString("appId");
            appKey = jsonObject.getString("appKey");
            merchantId = jsonObject.getString("merchantId");
            serverId = jsonObject.getString("serverId");
            serverName = jsonObject.getString("serverName");
            channelId = jsonObject.getString("channelId");
        }catch (Exception e) {
            try {
                // String.valueOf turns a null result into the text "null" instead of throwing.
                merchantId = String.valueOf(CommonTools.readApplicationMeta(context,"ONE_MERCHANTID"));
                appId = String.valueOf(CommonTools.readApplicationMeta(context,"ONE_APPID"));
                appKey = String.valueOf(CommonTools.readApplicationMeta(context,"ONE_APPKEY"));
                serverId = String.valueOf(CommonTools.readApplicationMeta(context,"ONE_SERVERID"));
                serverName = String.valueOf(CommonTools.readApplicationMeta(context,"ONE_SERVERNAME"));
                channelId = String.valueOf(CommonTools.readApplicationMeta(context,"ONE_CHANNELID"));
            }catch (Exception ex) {
                // Only a failure while reading metadata reaches this point, and the caught
                // exception is not attached to the new one.
                throw new IllegalArgumentException("参数获取失败");
            }

        }
    }
}
