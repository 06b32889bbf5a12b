package com.torrovel.hulubao.bean;

import java.io.Serializable;

/**
 * Order object class.
 */
public class Order implements Serializable {
    private String orderNo;
    /**
     * Kept as a String. No numeric parsing or currency handling happens in this class.
     */
    private String state;
    private String price;
    private String createTime;
    private String payMethod;
    private String status;
    private String productName;
    private String note;
    private String receiverName;
    private String receiverPhone;

    public final String getReceiverName() {
        return receiverName;
    }

    public final void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public final String getReceiverPhone() {
        return receiverPhone;
    }

    public final void setReceiverPhone(String receiverPhone) {
        this.receiverPhone = receiverPhone;
    }

    public final String getNote() {
        return note;
    }

    public final void setNote(String note) {
        this.note = note;
    }

    public final String getPrice() {
        return price;
    }

    /**
     * createTime has a setter but no getter, so only package code can read it.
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

    public final String getStatus() {
        return status;
    }

    public final void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public final String getPayMethod() {
        return payMethod;
    }

    public final void setState(String state) {
        this.state = state;
    }

    public final String getProductName() {
        return productName;
    }

    public final void setStatus(String status) {
        this.status = status;
    }

    public final void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

    public final void setProductName(String productName) {
        this.productName = productName;
    }

    public final String getOrderNo() {
        return orderNo;
    }
}
