/*
 * Lets the user pick a start day and an end day, asks the GameSDK singleton for historical orders
 * in that range one page at a time, and shows the returned JSON pretty-printed. The date pickers
 * set startTime and endTime and reset nextPageToken. submit sends these with the page size. The
 * registered OrdersCallback receives the answer, stores the returned cursor in nextPageToken and
 * shows or hides the next-page button. These fields are shared state between the click handlers
 * and the SDK callback, so a following page can only be asked for once a success has stored a
 * cursor.
 */
package com.calsaro.heglgp;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.calsaro.utils.JsonUtils;
import com.gs.android.GameSDK;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class QueryOrderActivity extends Activity implements View.OnClickListener {

    private TextView tvStartTime;
    private TextView tvEndTime;
    private TextView tvResult;
    private Button btnNextPage;
    private EditText etPageSize;

    /**
     * Epoch milliseconds, 0 until a day is picked; startTime is local midnight of its day and
     * endTime the last millisecond of its day.
     */
    private long startTime;
    private long endTime;
    /**
     * Paging cursor sent with each query: empty asks for the first page, each success overwrites
     * it with its extra, and a new date pick empties it.
     */
    private String nextPageToken = "";
    private OrdersCallback ordersCallback = new OrdersCallback();
    /**
     * Starts at 10 and is replaced on each submit whenever the edit text is not empty.
     */
    int pageSize = 10;
    /**
     * Display only; an instant prints like "2020-01-05 00:00:00:000", with milliseconds after a
     * third colon.
     */
    DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aihelp_ada_evaluate_suggest);
        tvResult = findViewById(R.id.search_src_text);
        btnNextPage = findViewById(R.id.none);
        etPageSize = findViewById(R.id.normal);
        tvStartTime = findViewById(R.id.notification_background);
        tvStartTime.setOnClickListener(this);
        tvEndTime = findViewById(R.id.never);
        tvEndTime.setOnClickListener(this);

        // Hidden until a success returns a non-empty cursor.
        btnNextPage.setVisibility(View.GONE);

        GameSDK sdk = GameSDK.getInstance();
        // Registering an OrdersCallback is what routes query results into tvResult and
        // btnNextPage.
        sdk.addCallback(new OrdersCallback());
    }

    @Override
    protected void onDestroy() {
        // Results go back to Unity's callback alone, so none reaches this screen's views.
        GameSDK.getInstance().addCallback(new MyCallback());
        super.onDestroy();
    }

    /**
     * An empty box keeps the previous size; text that is not a whole number makes Integer.parseInt
     * throw NumberFormatException.
     */
    public void submit(View view) {
        if (etPageSize.getText().toString().length() != 0) {
            pageSize = Integer.parseInt(etPageSize.getText().toString());
        }
        // Returns nothing; the result arrives later through the registered callback.
        GameSDK.getInstance().queryHistoryOrders(startTime, endTime, pageSize, nextPageToken);
    }

    public void close(View view) {
        finish();
    }

    /**
     * Same range and size as before, but nextPageToken now holds the cursor from the last success,
     * so this fetches the following page.
     */
    public void nextPage(View view) {
        submit(view);
    }

    @Override
    public void onClick(View view) {
        // Only the two time labels are registered with this listener.
        if (view.equals(tvStartTime)) {
            showDatePickDlg(tvStartTime);
        } else if (view.equals(tvEndTime)) {
            showDatePickDlg(tvEndTime);
        }
    }

    /**
     * 选择日期对话框
     */
    protected void showDatePickDlg(final View view) {
        // The dialog opens on today's date.
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                Calendar calendar = Calendar.getInstance(Locale.getDefault());
                calendar.set(Calendar.YEAR, datePicker.getYear());
                calendar.set(Calendar.MONTH, datePicker.getMonth());
                calendar.set(Calendar.DAY_OF_MONTH, datePicker.getDayOfMonth());
                // Zeroing the time fields makes the value local midnight of the picked day, e.g.
                // "2020-01-05 00:00:00:000" in the default time zone; the end bound is the last
                // millisecond of its day, so that day's orders count.
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                String dateStr = format.format(calendar.getTimeInMillis());

                // One listener serves both fields. The view it was opened for decides which bound
                // is set. A new range is queried from its first page.
                nextPageToken = "";
                if (view.equals(tvStartTime)) {
                    startTime = calendar.getTimeInMillis();
                    tvStartTime.setText(dateStr);
                } else if (view.equals(tvEndTime)) {
                    // Worked example: picking Jan 5 gives midnight Jan 6 after the add, minus 1
                    // ms, which is 2020-01-05 23:59:59:999.
                    calendar.add(Calendar.DAY_OF_MONTH, 1);
                    endTime = calendar.getTimeInMillis() - 1;
                    tvEndTime.setText(format.format(endTime));
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    /**
     * Inner class so it can write the activity's fields and views; each handler calls super first,
     * so MyCallback's handling still runs.
     */
    private class OrdersCallback extends MyCallback {

        @Override
        public void onQueryHistoryOrdersSuccess(String msg, String extra) {
            super.onQueryHistoryOrdersSuccess(msg, extra);
            Toast.makeText(QueryOrderActivity.this, "查询成功", Toast.LENGTH_SHORT).show();
            // extra 作为分页游标
            nextPageToken = extra;
            // A null or empty cursor means there are no more pages.
            if (TextUtils.isEmpty(nextPageToken)) {
                btnNextPage.setVisibility(View.GONE);
            } else {
                btnNextPage.setVisibility(View.VISIBLE);
            }
            // msg is shown reformatted with tabs and line breaks by JsonUtils.stringToJSON.
            tvResult.setText(JsonUtils.stringToJSON(msg));
        }

        @Override
        public void onQueryHistoryOrdersFailure(int code, String msg) {
            super.onQueryHistoryOrdersFailure(code, msg);
            String errorMsg = String.format("查询失败:error_code=%s,error_message=%s", code, msg);
            Toast.makeText(QueryOrderActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            tvResult.setText("");
            // A later date pick sets the cursor back to empty.
            nextPageToken = null;
        }
    }
}
