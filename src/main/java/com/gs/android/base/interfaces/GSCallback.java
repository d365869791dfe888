/*
 * The callbacks the game implements to hear the SDK's results. Most results come as a success and
 * failure pair, for login, pay, share, exchange products, SKU query, user info, history orders and
 * game terms.
 */
package com.gs.android.base.interfaces;

import android.os.Bundle;

import com.gs.android.base.model.SkuDetailsEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * What the SDK tells the game. The two calls with a default body are those a game may leave out.
 */
public interface GSCallback {
    void onLoginSuccess(Bundle bundle);

    void onLoginFailure(int statusCode, String msg);

    /**
     * outTradeNo is the game's own order id that was handed to pay.
     */
    void onPaySuccess(String outTradeNo, String bsTradeNo);

    void onPayFailure(int statusCode, String msg);

    void onLogout();

    void onUserUpgrade(Bundle bundle);

    void onAccountInvalid();

    default void onExit() {
    }

    void onSwitchAccount();

    /**
     * shareType is 0 for Facebook and 1 for Twitter, the two platforms ShareManagerImpl shares to.
     */
    void onShareSuccess(int shareType, String shareId);

    void onShareFailure(int shareType, int statusCode, String msg);

    void onQueryExchangeProductsSuccess(List<String> list);

    void onQueryExchangeProductsFailure(int statusCode, String msg);

    void onReceiveExchangeProductSuccess(String orderNo, String productSku, String message);

    void onReceiveExchangeProductFailure(int statusCode, String msg);

    default void onUserCenterClosed(boolean forLogin) {
    }

    void onBindInfoViewClosed();

    void queryProductSkuDetailsSuccess(ArrayList<SkuDetailsEntity> list);

    void queryProductSkuDetailsFail(int statusCode, String msg);

    void onGetUserInfoSuccess(Bundle bundle);

    void onGetUserInfoFailure(int statusCode, String msg);

    /**
     * orders arrives as one string; nextPageToken goes into the next queryHistoryOrders call to
     * fetch the following page.
     */
    void onQueryHistoryOrdersSuccess(String orders, String nextPageToken);

    void onQueryHistoryOrdersFailure(int statusCode, String msg);

    /**
     * Game terms end in exactly one of these three calls: success, refuse or ignore.
     */
    void onGameTermsSuccess(boolean enableNighttimePush);

    void onGameTermsRefuse(int statusCode, String message);

    void onGameTermsIgnore();
}
