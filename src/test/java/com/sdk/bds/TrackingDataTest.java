/*
 * Robolectric tests of the tracking SDK's report pipeline, from init through config, event
 * numbering, storage, timed and threshold uploads, and upload to a local TrackCollector.
 * TrackingDataInitHelper.init fetches a config from the collector. Unless that config turns
 * tracking off, it starts a message looper and a 30-second report timer. The API then numbers each
 * event, uploads real-time ones at once and stores the rest in a Room table until the timer or the
 * cache threshold sends them. setUp clears the SDK's static singletons and counters and points the
 * collector address at a fresh server. Without this, state would carry from one test into the
 * next.
 */
package com.sdk.bds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.TestSupport.await;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.HandlerThread;

import androidx.room.RoomDatabase;

import com.sdk.bds.config.ConfigHelper;
import com.sdk.bds.devices.DynamicParamsBuilder;
import com.sdk.bds.dispatcher.EventMessagePool;
import com.sdk.bds.dispatcher.report.ReportTimer;
import com.sdk.bds.dispatcher.storage.db.BaseBean;
import com.sdk.bds.dispatcher.storage.db.DataBaseUtils;
import com.sdk.bds.dispatcher.storage.db.TrackDataBase;
import com.sdk.bds.dispatcher.storage.sp.SharedPreferencesProvider;
import com.sdk.bds.http.HttpConfig;
import com.sdk.bds.modle.GZLibPlayerInfo;
import com.sdk.bds.mq.EventMessageLooper;
import com.sdk.bds.mq.EventMessageQueue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import server.TrackCollector;

@RunWith(RobolectricTestRunner.class)
public class TrackingDataTest {
    /**
     * One player used by every report. The tests check the fields in positions 1, 4, 5, 6, 8 and 9
     * in the uploads: role_name Ann, level 7, role r1, account a1, zone z1 and sdk uid u1.
     */
    private static final GZLibPlayerInfo PLAYER = new GZLibPlayerInfo("Ann", "mage", "f", "7", "r1", "a1", "0", "z1", "u1");
    private final Context context = RuntimeEnvironment.getApplication();
    private TrackCollector collector;

    @Before
    public void setUp() throws Exception {
        // The SDK's singletons live as long as the process: start each test as a fresh process.
        for (Class<?> c : new Class<?>[]{TrackingDataInstaller.class, ConfigHelper.class, SharedPreferencesProvider.class,
                DataBaseUtils.class, TrackDataBase.class, EventMessageLooper.class, ReportTimer.class, EventMessageQueue.class,
                EventMessagePool.class, Class.forName("com.sdk.bds.mq.EventMessageHandler")}) {
            // Only fields typed as their own class are cleared. Live HandlerThreads are quit and
            // Room databases closed first, so old loopers and open files do not outlive the reset.
            for (Field f : c.getDeclaredFields()) {
                if (f.getType() == c) {
                    f.setAccessible(true);
                    Object old = f.get(null);
                    if (old instanceof HandlerThread) ((HandlerThread) old).quit();
                    if (old instanceof RoomDatabase) ((RoomDatabase) old).close();
                    f.set(null, null);
                }
            }
        }
        set(DynamicParamsBuilder.class, "dynamicParams", new HashMap<>());
        set(TrackingDataAPI.class, "ONCE", true);
        TrackingDataAPI.SN_REAL_TIME = TrackingDataAPI.SN_FIXED_ITEM = 0;
        // Free space is set because the SDK checks storage before keeping events.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100_000, 100_000, 100_000); // 400 MB free
        collector = new TrackCollector();
        // The SDK reads the collector address from this system property, both for the config fetch
        // and for uploads.
        System.setProperty(HttpConfig.COLLECTOR_PROPERTY, collector.url());
    }

    @After
    public void tearDown() {
        collector.stop();
        System.clearProperty(HttpConfig.COLLECTOR_PROPERTY);
    }

    @Test
    public void reportedEventsReachTheCollectorSignedAndLeaveTheDatabase() throws Exception {
        start();
        HashMap<String, String> data = new HashMap<>();
        data.put("stage", "3");
        HashMap<String, String> cp = new HashMap<>();
        cp.put("cp", "x");
        TrackingDataAPI.reportCustomEvent("level_up", PLAYER, data, cp, true);
        TrackingDataAPI.playerLoginWithPlayerInfo(PLAYER, null);
        // Both events are real-time (the last flag for the custom event, and logins as
        // batchedEvents shows), so each goes out in its own upload and leaves no rows.
        await(() -> collector.uploads.size() == 2 && rows() == 0);

        // The two uploads are indexed by event name because their order is not fixed.
        HashMap<String, JSONObject> byName = new HashMap<>();
        for (int i = 0; i < 2; i++) {
            TrackCollector.Upload upload = collector.uploads.get(i);
            // The L-Sign header must be the lowercase hex SHA-256 of the exact body text.
            assertEquals(sha256(upload.body), upload.headers.getFirst("L-Sign"));
            assertEquals("g1", new JSONObject(upload.body).getString("appid"));
            JSONObject event = events(i).getJSONObject(0);
            byName.put(event.getString("b_eventname"), event);
        }
        JSONObject level = byName.get("level_up");
        JSONObject login = byName.get("player_login");
        for (String key : new String[]{"role_name:Ann", "level:7", "b_role_id:r1", "b_account_id:a1", "b_zone_id:z1",
                "b_sdk_uid:u1", "stage:3", "b_game_id:g1", "b_channel_id:ch1", "b_ENV:test", "b_platform:android"}) {
            String[] kv = key.split(":");
            assertEquals(key, kv[1], level.getString(kv[0]));
        }
        assertEquals("x", level.getJSONObject("cp_param").getString("cp"));
        // A null cp map still produces an empty cp_param object.
        assertEquals(0, login.getJSONObject("cp_param").length());
        assertFalse(level.getString("trace_id").isEmpty());
        // Events from one run share a trace_id, which is not empty.
        assertEquals(level.getString("trace_id"), login.getString("trace_id"));
    }

    /**
     * A config with logEnable "false" never starts the pipeline, nor does a whitelist on a device
     * without a radio: each report returns at once.
     */
    @Test
    public void disabledConfigDropsEveryEvent() throws Exception {
        collector.config.put("logEnable", "false");
        collector.config.put("whiteList", "baseband-1");
        TrackingDataInitHelper.init(context, "g1", "ch1", "test");
        // Waits for the config to arrive, so the not-initialized check below is not passed just by
        // racing ahead of the fetch.
        await(() -> ConfigHelper.getInstance().getReportConfig() != null);
        assertFalse(TrackingDataInstaller.getInstance().isInitialized());
        TrackingDataAPI.playerLoginWithPlayerInfo(PLAYER, null);
        // The counter staying 0 shows the report returned before any event was numbered.
        assertEquals(0, TrackingDataAPI.SN_REAL_TIME);
        assertTrue(collector.uploads.isEmpty());
    }

    /**
     * With the collector down the config fetch fails and the built-in default config (tracking on)
     * is used: events are stored, their upload fails, and they stay in the database until a later
     * timer tick sends them.
     */
    @Test
    public void collectorDownKeepsEventsForALaterTick() throws Exception {
        collector.stop();
        start();
        TrackingDataAPI.playerLoginWithPlayerInfo(PLAYER, null);
        // The only sign of the failed upload is the "report failed" log under tag "TAG", so the
        // test waits for it.
        await(() -> ShadowLog.getLogsForTag("TAG").stream().anyMatch(l -> l.msg.startsWith("report failed")));
        assertEquals(1, rows());

        // The new collector runs at a new address, so the property must be set again before the
        // tick.
        collector = new TrackCollector();
        System.setProperty(HttpConfig.COLLECTOR_PROPERTY, collector.url());
        tick();
        await(() -> collector.uploads.size() == 1 && rows() == 0);
        assertEquals("player_login", events(0).getJSONObject(0).getString("b_eventname"));
    }

    /**
     * Real-time events are sent alone at once; the others wait in the database for the timer, which
     * sends batchCount rows, or for the cache pool, which sends as soon as it holds threshold events.
     */
    @Test
    public void batchedEventsWaitForTheTimerOrTheCacheThreshold() throws Exception {
        // With batchCount 2 and threshold 4, a tick sends two stored rows, and the pool sends once
        // it holds four.
        collector.config.put("batchCount", "2");
        collector.config.put("threshold", "4");
        start();
        for (int i = 1; i <= 3; i++) TrackingDataAPI.reportCustomEvent("b" + i, PLAYER, null, null, false);
        TrackingDataAPI.playerLoginWithPlayerInfo(PLAYER, null);
        // Only the login goes out at once; b1 to b3 stay as three rows.
        await(() -> collector.uploads.size() == 1 && rows() == 3);
        // Real-time and stored events have separate sequence counters: one login, then three
        // batched events.
        assertEquals(1, TrackingDataAPI.SN_REAL_TIME);
        assertEquals(3, TrackingDataAPI.SN_FIXED_ITEM);
        assertEvents(0, "player_login:1:true");

        tick();
        // The tick sends the two oldest rows, b1 and b2 with sn 1 and 2, and leaves b3.
        await(() -> collector.uploads.size() == 2 && rows() == 1);
        assertEvents(1, "b1:1:false", "b2:2:false");

        for (int i = 4; i <= 6; i++) TrackingDataAPI.reportCustomEvent("b" + i, PLAYER, null, null, false);
        // b3 plus b4 to b6 make four events, which reaches the threshold and sends all four in one
        // upload without a tick.
        await(() -> collector.uploads.size() == 3 && rows() == 0);
        assertEquals(4, events(2).length());
    }

    /** TrackingDataAPI's first report runs deleteLocal: rows above maxLocal go, oldest first. */
    @Test
    public void rowsAboveMaxLocalAreDeletedOldestFirst() throws Exception {
        collector.config.put("maxLocal", "2");
        start();
        // Rows are inserted directly, so deleteLocal alone must bring the four rows down to
        // maxLocal 2.
        for (int i = 1; i <= 4; i++) DataBaseUtils.getInstance().insert(new BaseBean("e" + i, false, new HashMap<>()));
        ConfigHelper.getInstance().deleteLocal();
        await(() -> rows() == 2);
        List<String> names = new ArrayList<>();
        for (BaseBean bean : DataBaseUtils.getInstance().queryCountBean(10)) names.add(bean.b_eventname);
        // The two newest rows remain, in insertion order.
        assertEquals(Arrays.asList("e3", "e4"), names);
    }

    @Test
    public void roomCreatesTheEventTableAndRejectsAnotherOne() {
        Cursor cursor = TrackDataBase.getInstance(context).getOpenHelper().getWritableDatabase().query("PRAGMA table_info(BaseBean_new)");
        List<String> columns = new ArrayList<>();
        while (cursor.moveToNext()) columns.add(cursor.getString(1) + " " + cursor.getString(2) + " " + cursor.getInt(3));
        cursor.close();
        assertEquals(Arrays.asList("_id INTEGER 1", "log_id TEXT 0", "timestamp INTEGER 1", "datetime TEXT 0", "event_name TEXT 0",
                "log_type TEXT 0", "is_focus INTEGER 1", "sn INTEGER 1", "common TEXT 0", "dynamic TEXT 0", "extensions TEXT 0"), columns);

        // The singleton is closed and cleared so the next getInstance opens the file anew.
        TrackDataBase.mInstance.close();
        TrackDataBase.mInstance = null;
        context.deleteDatabase("trackDatabase_new.db");
        SQLiteDatabase other = context.openOrCreateDatabase("trackDatabase_new.db", 0, null);
        // A table with the same name but different columns, saved at version 1, is what Room must
        // reject when it opens the file.
        other.execSQL("CREATE TABLE BaseBean_new (_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, log_id TEXT)");
        other.setVersion(1);
        other.close();
        IllegalStateException e = assertThrows(IllegalStateException.class,
                () -> TrackDataBase.getInstance(context).getOpenHelper().getWritableDatabase());
        // Room fails with IllegalStateException because the existing table does not match its
        // expected schema, and the message names the table.
        assertTrue(e.getMessage(), e.getMessage().contains("BaseBean_new"));
    }

    /** Inits the SDK and waits until the pipeline runs and the timer's first tick is handled. */
    private void start() throws Exception {
        TrackingDataInitHelper.init(context, "g1", "ch1", "test");
        await(() -> TrackingDataInstaller.getInstance().isInitialized());
        // Idling the timer's looper and then the event looper runs the timer's first tick and
        // whatever it queued.
        shadowOf(ReportTimer.getInstance().getLooper()).idle();
        shadowOf(EventMessageLooper.getInstance().getLooper()).idle();
    }

    /** Lets the report timer's interval (30 s) pass. */
    private void tick() {
        // Advancing the clock makes the timer's next delayed message due, and idling the looper
        // runs it.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(30));
        shadowOf(ReportTimer.getInstance().getLooper()).idle();
    }

    private static int rows() {
        // Counts stored rows not yet uploaded; rows leave the table once their upload succeeds.
        return DataBaseUtils.getInstance().queryUnUploadCount();
    }

    private JSONArray events(int upload) throws Exception {
        // An upload's events sit in the body's "data" array.
        return new JSONObject(collector.uploads.get(upload).body).getJSONArray("data");
    }

    /** Each expected event as name:sn:is_focus; every event is logged as event_track. */
    private void assertEvents(int upload, String... expected) throws Exception {
        JSONArray events = events(upload);
        List<String> got = new ArrayList<>();
        for (int i = 0; i < events.length(); i++) {
            JSONObject e = events.getJSONObject(i);
            assertEquals("event_track", e.getString("log_type"));
            got.add(e.getString("b_eventname") + ":" + e.getInt("sn") + ":" + e.getBoolean("is_focus"));
        }
        assertEquals(Arrays.asList(expected), got);
    }

    /**
     * Sets a static field by reflection, hence the null target.
     */
    private static void set(Class<?> c, String name, Object value) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    private static String sha256(String body) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(body.getBytes(StandardCharsets.UTF_8))) {
            // %02x writes each byte as two lowercase hex digits, matching the form of the L-Sign
            // header.
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
