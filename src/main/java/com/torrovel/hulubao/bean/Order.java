/*
 * Holds one order as strings: order number, id, state, product name and picture, ticket, count,
 * price, raw price and a points flag. It is Serializable with no declared serialVersionUID, so
 * field changes alter the derived version id and older serialized copies stop reading back.
 * Accessors store and return values unchanged.
 */
package com.torrovel.hulubao.bean;

import java.io.Serializable;

/**
 * Order object class.
 */
public class Order implements Serializable {
    /**
     * orderNo and id are separate fields with their own accessors; setting one leaves the other
     * unchanged.
     */
    private String orderNo;
    /**
     * Kept as a String. No numeric parsing happens in this class.
     */
    private String state;
    /**
     * price and rawPrice are independent strings; no arithmetic or formatting is done between
     * them.
     */
    private String price;
    private String count;
    private String imageUrl;
    private String ticket;
    private String productName;
    private String id;
    /**
     * pointsFlag is kept as an uninterpreted string; callers decide what its values mean.
     */
    private String pointsFlag;
    private String rawPrice;

    public final String getPointsFlag() {
        return pointsFlag;
    }

    public final void setPointsFlag(String pointsFlag) {
        this.pointsFlag = pointsFlag;
    }

    public final String getRawPrice() {
        return rawPrice;
    }

    public final void setRawPrice(String rawPrice) {
        this.rawPrice = rawPrice;
    }

    public final String getId() {
        return id;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final String getPrice() {
        return price;
    }

    /**
     * count has a setter but no getter, so only package code can read it.
     */
    public final void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public final String getState() {
        return state;
    }

    public final void setPrice(String price) {
        this.price = price;
    }

    public final String getTicket() {
        return ticket;
    }

    public final void setCount(String count) {
        this.count = count;
    }

    public final String getImageUrl() {
        return imageUrl;
    }

    public final void setState(String state) {
        this.state = state;
    }

    public final String getProductName() {
        return productName;
    }

    public final void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public final void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public final void setProductName(String productName) {
        this.productName = productName;
    }

    public final String getOrderNo() {
        return orderNo;
    }
}
