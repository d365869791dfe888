/*
 * A test screen for analytics events. submit reads an event type and up to two name/value pairs
 * from text fields, builds a parameter map and sends the same event through the game SDK's Adjust,
 * AppsFlyer and Firebase tracking methods. clear empties every field, reportCrash throws on
 * purpose to produce a crash, and close finishes the activity.
 */
package com.calsaro.heglgp;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.gs.android.GameSDK;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 事件打点界面
 */
public class EventActivity extends Activity {
    private EditText etEventType;
    private EditText etEventParams1Name;
    private EditText etEventParams1Value;
    private EditText etEventParams2Name;
    private EditText etEventParams2Value;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aihelp_ada_billing_list);

        etEventType = findViewById(R.id.gs_id_apple_login_icon);
        etEventParams1Name = findViewById(R.id.gs_id_account_item_icon);
        etEventParams1Value = findViewById(R.id.gs_id_account_item_text);
        etEventParams2Name = findViewById(R.id.gs_id_account_login_icon);
        etEventParams2Value = findViewById(R.id.gs_id_agreement_title);
    }

    /**
     * Resets all five inputs so the next submit starts from an empty event.
     */
    public void clear(View view) {
        etEventType.setText("");
        etEventParams1Name.setText("");
        etEventParams1Value.setText("");
        etEventParams2Name.setText("");
        etEventParams2Value.setText("");
    }

    public void submit(View view) {
        String eventType = etEventType.getText().toString();

        // Without an event type nothing is sent. The toast is the only result.
        if (TextUtils.isEmpty(eventType)) {
            Toast.makeText(EventActivity.this, "请填写事件类型", Toast.LENGTH_SHORT).show();
            return;
        }

        // A pair is added only when its name field is non-empty, and its value may still be an
        // empty string. If both names are equal, the second put overwrites the first, so names
        // "level","level" with values "3","5" give {level=5}.
        Map<String, Object> params = new HashMap<String, Object>();
        if (!TextUtils.isEmpty(etEventParams1Name.getText())) {
            params.put(etEventParams1Name.getText().toString(), etEventParams1Value.getText().toString());
        }
        if (!TextUtils.isEmpty(etEventParams2Name.getText())) {
            params.put(etEventParams2Name.getText().toString(), etEventParams2Value.getText().toString());
        }

        // The same type and map go to all three trackers in this order, and the third Adjust
        // argument is passed as null.
        GameSDK.getInstance().adjustTrackEvent(eventType, params, null);
        GameSDK.getInstance().appsflyerTrackEvent(this, eventType, params);
        GameSDK.getInstance().firebaseTrackEvent(this, eventType, params);

        // The toast confirms only that the three calls returned. It does not confirm delivery.
        Toast.makeText(EventActivity.this, "已提交", Toast.LENGTH_SHORT).show();
    }

    public void reportCrash(View view) {
        // The message carries the current time to the millisecond, so each manual crash report can
        // be told apart.
        throw new RuntimeException("这是手动闪退,发生时间:" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS").format(new Date()));
    }

    public void close(View view) {
        finish();
    }
}
