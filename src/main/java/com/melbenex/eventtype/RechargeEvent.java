/*
 * Carries one payment type string, set after construction through setPayType and null until then.
 */
package com.melbenex.eventtype;

//微信支付结束后 通知充值页查询订单; payType "0" 为微信
public class RechargeEvent {
    private String payType;

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }
}
