/*
 * Flattens an order plus the game's app id and key into a single Bundle for a payment request. It
 * writes the same fifteen order keys as OrderInfo.toBundle, so OrderInfo.fromBundle can read the
 * order back from it and ignore the two credential keys.
 */
package com.meizu.gamesdk.model;

import android.os.Bundle;

public class OrderPayload {

    private String appId;           //游戏ID
    private String appKey;          //游戏AppKey

    private OrderInfo order;

    public OrderPayload(OrderInfo order, String appId, String appKey) {
        this.order = order;
        this.appId = appId;
        this.appKey = appKey;
    }

    /**
     * order must be non-null. It is read only here, so changes made to it after construction still
     * appear in the bundle.
     */
    public Bundle toBundle() {
        Bundle data = new Bundle();
        //订单信息
        data.putString("orderId", order.getOrderId());
        data.putString("cpInfo", order.getCpInfo());
        data.putString("amount", order.getAmount());
        data.putLong("createTime", order.getCreateTime());
        data.putString("productId", order.getProductId());
        data.putString("productSubject", order.getProductSubject());
        data.putString("productBody", order.getProductBody());
        data.putString("productUnit", order.getProductUnit());
        data.putInt("buyCount", order.getBuyCount());
        data.putString("perPrice", order.getPerPrice());

        data.putString("signType", order.getSignType());
        data.putString("sign", order.getSign());
        data.putString("orderAppid", order.getOrderAppid());
        data.putString("orderUid", order.getOrderUid());
        data.putInt("payType", order.getPayType());

        //游戏信息
        data.putString("appid", appId);
        // The credential keys are all lowercase, unlike the appId key that RoleParams writes.
        data.putString("appkey", appKey);
        return data;
    }
}
