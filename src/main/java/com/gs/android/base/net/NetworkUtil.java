/*
 * Both execute forms send a form POST through post. post runs it on one shared OkHttp client and
 * reduces every outcome (a bad URL, an I/O failure, any HTTP answer) to a code, a message and a
 * JSON object, handed to an Answer. deliver passes that answer either inline or on the main
 * thread. The typed form parses the remaining fields into the callback's class and manages a
 * progress dialog and onFinish. The basic form passes the fields on as a map.
 */
package com.gs.android.base.net;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.gs.android.base.bussnessUtils.DialogUtils;
import com.gs.android.base.constant.ErrorCode;
import com.gs.android.base.net.model.BasicHttpCallback;
import com.gs.android.base.net.model.SimpleHttpCallback;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

/**
 * Posts form parameters to host + path. The server answers a JSON object whose "code" is 0 on
 * success; "message" tells what failed, and the other fields are the data.
 */
public class NetworkUtil {
    /**
     * One client serves every request, so OkHttp pools its connections and threads. Connecting
     * gives up after 10 s and reading after 15 s.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS).build();
    private static final Gson GSON = new GsonBuilder().create();
    /**
     * Gson reads JSON numbers into a Map<String, Object> as Double, so a field 3 reaches callers
     * as 3.0.
     */
    private static final Type MAP = new TypeToken<Map<String, Object>>() {
    }.getType();

    /**
     * The single shape post reduces every outcome to. Code 0 means success, and fields then holds
     * the answer without code and message.
     */
    private interface Answer {
        /** fields is null when the server did not answer. */
        void onAnswer(int code, String message, JsonObject fields);
    }

    public static <T> void execute(String host, String path, Map<String, String> params, final SimpleHttpCallback<T> callback) {
        final Context context = callback.getContext();
        // The dialog needs an Activity to show over. With an application context, or none, no
        // dialog appears even when one is asked for.
        final boolean progress = callback.isShowProgress() && context instanceof Activity;
        if (progress) {
            DialogUtils.getInstance().createProgress((Activity) context);
        }
        // mainThread depends only on whether a context exists: any context, even the
        // application's, moves results to the main thread.
        post(host, path, params, context != null, (code, message, fields) -> {
            try {
                T result = null;
                if (code == 0) {
                    try {
                        // Success is decided again after parsing. A parse failure turns the code
                        // into ErrorCodeNegative9999 with the exception's text, so the caller
                        // hears a failure instead of catching an exception.
                        result = GSON.fromJson(fields.toString(), callback.getType());
                    } catch (RuntimeException e) {
                        code = ErrorCode.ErrorCodeNegative9999;
                        message = String.valueOf(e.getMessage());
                    }
                }
                if (code == 0) {
                    callback.onRequestSuccess(result);
                } else {
                    // data is the answer's other fields as a map, or null when no JSON object came
                    // back. After a failed parse of a code-0 answer, data still holds those
                    // unparsed fields.
                    callback.onRequestFailed(code, message, fields == null ? null : GSON.<Map<String, Object>>fromJson(fields.toString(), MAP));
                }
            } finally {
                // Inside finally, so the dialog closes and onFinish runs once per request even
                // when a callback method throws.
                if (progress) {
                    DialogUtils.getInstance().dismissProgress();
                }
                callback.onFinish();
            }
        });
    }

    /**
     * @param mainThread whether the results arrive on the main thread rather than the network one
     */
    public static void execute(String host, String path, Map<String, String> params, boolean mainThread, final BasicHttpCallback callback) {
        // Unlike the typed form, this form shows no progress and has no onFinish. Success here is
        // only an explicit code 0 from the server.
        post(host, path, params, mainThread, (code, message, fields) -> {
            if (code == 0) {
                callback.onRequestSuccess(GSON.<Map<String, Object>>fromJson(fields.toString(), MAP));
            } else {
                callback.onRequestFailed(code, message);
            }
        });
    }

    private static void post(String host, String path, Map<String, String> params, final boolean mainThread, final Answer answer) {
        // The Handler is created only when results must reach the main thread. Null makes deliver
        // call back on OkHttp's thread, or on the caller's thread for a bad URL.
        final Handler main = mainThread ? new Handler(Looper.getMainLooper()) : null;
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            // Null values are skipped, so a parameter such as access_key with no user behind it is
            // simply not sent.
            if (param.getValue() != null) {
                form.add(param.getKey(), param.getValue());
            }
        }
        Request request;
        try {
            // OkHttp parses host + path here. An empty or malformed host throws
            // IllegalArgumentException, which is reported like a network failure.
            request = new Request.Builder().url(host + path).post(form.build()).build();
        } catch (IllegalArgumentException e) {
            // This early failure is still delivered, on the main thread if asked, so every request
            // gets exactly one answer.
            deliver(main, answer, ErrorCode.ErrorCodeNegative9999, String.valueOf(e.getMessage()), null);
            return;
        }
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(main, answer, ErrorCode.ErrorCodeNegative9999, String.valueOf(e.getMessage()), null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                int code;
                String message;
                JsonObject fields = null;
                try {
                    // The whole body must be a JSON object. An array, plain text or an empty body
                    // throws into the catch.
                    fields = JsonParser.parseString(response.body().string()).getAsJsonObject();
                    // code and message are removed so that fields keeps only the data. Without
                    // them the HTTP status and reason are used, so a 200 whose JSON has no code
                    // fails with code 200.
                    code = fields.has("code") ? fields.remove("code").getAsInt() : response.code();
                    message = fields.has("message") ? fields.remove("message").getAsString() : response.message();
                } catch (IOException | RuntimeException e) {
                    fields = null;
                    // When the body can't be read as an object, an HTTP error keeps its own status
                    // (for example 502), while a 2xx reply becomes ErrorCodeNegative9999.
                    code = response.isSuccessful() ? ErrorCode.ErrorCodeNegative9999 : response.code();
                    message = String.valueOf(e.getMessage());
                } finally {
                    // Closing in finally releases the connection whether or not the body parsed.
                    response.close();
                }
                deliver(main, answer, code, message, fields);
            }
        });
    }

    /**
     * Runs the answer inline when main is null; otherwise it queues the answer on the main
     * thread's looper.
     */
    private static void deliver(Handler main, Answer answer, int code, String message, JsonObject fields) {
        if (main == null) {
            answer.onAnswer(code, message, fields);
        } else {
            main.post(() -> answer.onAnswer(code, message, fields));
        }
    }
}
