/*
 * Shows the Apple authorization page in a web view and returns the code and id_token from the
 * redirect to the caller as an activity result. onCreate checks that the client id and redirect
 * URL string resources exist. initView then fills the URL template, adds the web view and installs
 * a WebViewClient, and initData loads the page. A URL starting with the redirect URL ends the
 * activity with the parsed values; any other URL loads in the same view.
 */
package com.gs.android.appleloginlib;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.base.commonlib.toast.ToastUtils;
import com.gs.android.base.BaseActivity;
import com.gs.android.base.utils.LogUtils;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.base.widget.CustomWebView;

public class AppleLoginWebActivity extends BaseActivity {

    private final String TAG = getClass().getSimpleName();

    private FrameLayout llWebView;
    private CustomWebView mWebView;

    private String appleLoginClientId, appleLoginRedirectUrl;
    /**
     * Two %s slots, filled in order with the client id and the redirect URI.
     */
    private String url = "https://appleid.apple.com/auth/authorize?client_id=%s&redirect_uri=%s&response_type=code id_token";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(ResourceUtil.getLayoutId(this, "gs_activity_web_full"));
        if (!checkData()) {
            finish();
            return;
        }
        initView();
        initData();
    }

    private boolean checkData() {
        // A zero id means the string resource is absent; either one missing ends the activity with
        // a toast.
        if (ResourceUtil.getStringId(this, "apple_login_client_id") == 0 || ResourceUtil.getStringId(this, "apple_login_redirect_url") == 0) {
            // 参数不存在
            ToastUtils.showToast(getString(ResourceUtil.getStringId(this, "gs_string_apple_login_params_null")));
            return false;
        }
        return true;
    }

    public void initView() {
        appleLoginClientId = getString(ResourceUtil.getStringId(this, "apple_login_client_id"));
        appleLoginRedirectUrl = getString(ResourceUtil.getStringId(this, "apple_login_redirect_url"));
        // The template is replaced by the result, so a second call would find no %s to fill;
        // initView must run only once.
        url = String.format(url, appleLoginClientId, appleLoginRedirectUrl);
        LogUtils.i(TAG, "apple_login_url:" + url);

        llWebView = (FrameLayout) findViewById(ResourceUtil.getId(this, "gs_layout_id_web_view"));
        mWebView = new CustomWebView(mContext);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        llWebView.addView(mWebView, layoutParams);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A prefix match, so a redirect carrying any query or fragment after the
                // configured URL is still caught.
                if (url != null && url.startsWith(appleLoginRedirectUrl)) {// 跳转url和回调地址相同时处理逻辑
                    LogUtils.i(TAG, "apple_callback_url received");
                    // 获取授权成功的参数
                    Uri uri = Uri.parse(url.replace("#code=", "?code="));
                    String id_token = uri.getQueryParameter("id_token");
                    String code = uri.getQueryParameter("code");
                    LogUtils.i(TAG, "id_token present:" + !TextUtils.isEmpty(id_token));
                    LogUtils.i(TAG, "code present:" + !TextUtils.isEmpty(code));
                    Intent intent = new Intent();
                    intent.putExtra("code", code);
                    intent.putExtra("id_token", id_token);
                    // Only when both values are empty is the result cancelled; the intent still
                    // carries both extras, possibly null.
                    if (TextUtils.isEmpty(id_token) && TextUtils.isEmpty(code)) {
                        setResult(RESULT_CANCELED, intent);
                    } else {
                        setResult(RESULT_OK, intent);
                    }
                    finish();
                    return true;
                } else {
                    // Loading in this view and returning true keeps every other page inside the
                    // web view.
                    view.loadUrl(url);
                    return true;
                }
            }
        });
    }

    public void initData() {
        mWebView.loadUrl(url);
    }

    public void webBack(View view) {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        }
    }

    public void webForward(View view) {
        if (mWebView.canGoForward()) {
            mWebView.goForward();
        }
    }

    public void webRefresh(View view) {
        mWebView.reload();
    }

    public void webClose(View view) {
        // Cancelled with no data, so the caller gets neither code nor id_token.
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mWebView stays null when checkData failed, because onCreate returned before initView;
        // teardown is then skipped.
        if (mWebView != null) {
            //1、先移除所依附的父类控件
            ((ViewGroup) llWebView.getParent()).removeAllViews();

            //2、移除自身拥有的子控件
            mWebView.removeAllViews();

            //3、最后调用destroy方法
            mWebView.destroy();
            // Cleared so the destroyed view cannot be torn down or used a second time.
            mWebView = null;
        }
    }

}
