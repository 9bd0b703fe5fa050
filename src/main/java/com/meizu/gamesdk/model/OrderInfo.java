/*
 * Carries the fields of a payment order and converts them to and from an Android Bundle under
 * fixed string keys. Setters return this so calls can be chained, and every field starts as an
 * empty string or zero until set. toBundle and fromBundle use the same fifteen keys, so a round
 * trip restores each field. OrderPayload writes the same fifteen keys plus the app credentials.
 */
package com.meizu.gamesdk.model;

import android.os.Bundle;

/**
 * 订单发起信息<br/>
 * */
public class OrderInfo {

    private String orderAppid = "";
    private String orderUid = "";
    private String orderId = "";
    /**
     * 订单金额
     * */
    private String amount = "";
    /**
     * Zero until setCreateTime is called; it is stored and bundled as a plain long with no unit
     * conversion.
     */
    private long createTime = 0;
    private String signType = "";
    private String sign = "";

    private String productId = "";
    private String productSubject = "";
    private String productBody = "";
    private String productUnit = "";

    private int buyCount = 0;

    private String perPrice = "";

    private int payType = 0;

    /**
     * 扩展信息
     * */
    private String cpInfo = "";

    /**
     * 开发者应用id
     */
    public OrderInfo setOrderAppid(String orderAppid) {
        this.orderAppid = orderAppid;
        return this;
    }


    /**
     * 订单uid
     * */
    public OrderInfo setOrderUid(String orderUid) {
        this.orderUid = orderUid;
        return this;
    }


    /**
     * 订单id
     */
    public OrderInfo setOrderId(String orderId) {
        this.orderId = orderId;
        return this;
    }


   
    /**
     * 扩展信息
     */
    public OrderInfo setCpInfo(String cpInfo) {
        this.cpInfo = cpInfo;
        return this;
    }

    

   

    /**
     * 支付类型
     */
    public OrderInfo setPayType(int payType) {
        this.payType = payType;
        return this;
    }


    /**
     * 订单金额
     */
    public OrderInfo setAmount(String amount) {
        this.amount = amount;
        return this;
    }


    /**
     * 订单创建时间
     */
    public OrderInfo setCreateTime(long createTime) {
        this.createTime = createTime;
        return this;
    }



    public String getOrderAppid() {
        return orderAppid;
    }

    public String getOrderUid() {
        return orderUid;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getCpInfo() {
        return cpInfo;
    }

    public String getAmount() {
        return amount;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getSignType() {
        return signType;
    }

    public String getSign() {
        return sign;
    }

    public int getPayType() {
        return payType;
    }

    public String getProductId() {
        return productId;
    }

    public OrderInfo setProductId(String productId) {
        this.productId = productId;
        return this;
    }

    public String getProductSubject() {
        return productSubject;
    }

    public OrderInfo setProductSubject(String productSubject) {
        this.productSubject = productSubject;
        return this;
    }

    public String getProductBody() {
        return productBody;
    }

    public OrderInfo setProductBody(String productBody) {
        this.productBody = productBody;
        return this;
    }

    public String getProductUnit() {
        return productUnit;
    }

    public OrderInfo setProductUnit(String productUnit) {
        this.productUnit = productUnit;
        return this;
    }

    public int getBuyCount() {
        return buyCount;
    }

    public OrderInfo setBuyCount(int buyCount) {
        this.buyCount = buyCount;
        return this;
    }

    public String getPerPrice() {
        return perPrice;
    }

    public OrderInfo setPerPrice(String perPrice) {
        this.perPrice = perPrice;
        return this;
    }


    public OrderInfo setSignType(String signType) {
        this.signType = signType;
        return this;
    }


    public OrderInfo setSign(String sign) {
        this.sign = sign;
        return this;
    }

    /**
     * Builds a fresh Bundle on each call, so later setter calls do not change a bundle already
     * returned. createTime is written as a long, buyCount and payType as ints, and every other
     * field as a string.
     */
    public Bundle toBundle() {
        Bundle data = new Bundle();
        data.putString("orderAppid", getOrderAppid());
        data.putString("orderUid", getOrderUid());
        data.putString("orderId", getOrderId());
        data.putString("amount", getAmount());
        data.putLong("createTime", getCreateTime());
        data.putString("signType", getSignType());
        data.putString("sign", getSign());
        data.putString("productId", getProductId());
        data.putString("productSubject", getProductSubject());
        data.putString("productBody", getProductBody());
        data.putString("productUnit", getProductUnit());
        data.putInt("buyCount", getBuyCount());
        data.putString("perPrice", getPerPrice());
        data.putString("cpInfo", getCpInfo());
        data.putInt("payType", getPayType());
        
        return data;
    }

    /**
     * Reads back the keys toBundle writes. A missing string key yields null from Bundle.getString,
     * replacing the empty-string default, while a missing long or int key yields zero. A null data
     * argument throws a NullPointerException at the first read.
     */
    public static OrderInfo fromBundle(Bundle data) {
        OrderInfo orderInfo = new OrderInfo();
        orderInfo.setOrderAppid(data.getString("orderAppid")).setOrderUid(data.getString("orderUid"))
        .setOrderId(data.getString("orderId")).setAmount(data.getString("amount"))
        .setCreateTime(data.getLong("createTime")).setSignType(data
            .getString("signType")).setSign(data.getString("sign"))
        .setProductId(data.getString("productId")).setProductSubject(data
            .getString("productSubject")).setProductBody(data.getString("productBody"))
        .setProductUnit(data.getString("productUnit")).setBuyCount(data
            .getInt("buyCount")).setPerPrice(data.getString("perPrice"))
        .setCpInfo(data.getString("cpInfo")).setPayType(data.getInt("payType"));
        return orderInfo;
    }
}
