// Stand-in for the channel shell's API (com.onesdk.android), the host that loads the plug-ins and is not here: one history order.
package com.onesdk.android.main.shell.model;

public class HistoryOrderModel {
    private String orderNo;
    private String productId;
    private String purchaseDate;
    private int quantity;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getPurchaseDate() {
        return purchaseDate;
    }

    public void setPurchaseDate(String purchaseDate) {
        this.purchaseDate = purchaseDate;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
