package com.game.sdk.adapter.model;

import java.util.List;

/**
 * One page of the user's history orders, as getOrderResume returns it under "result". Read by Gson
 * with LOWER_CASE_WITH_UNDERSCORES: purchase_histories, has_next_page and page_token.
 */
public class OrderResumeResultModel<T> {

    private List<T> purchaseHistories;
    private boolean hasNextPage;
    private String pageToken;

    public List<T> getPurchaseHistories() {
        return purchaseHistories;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public String getPageToken() {
        return pageToken;
    }
}
