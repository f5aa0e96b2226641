/*
 * Event holding one account string for the withdrawal page; the no-argument constructor leaves it
 * null.
 */
package com.melbenex.eventtype;

// 提现刷新支付宝id
public class RefreshEncashPageAliPayIDBean {
    private String aliPayAccount; // 提现支付宝账号

    public RefreshEncashPageAliPayIDBean() {
    }

    public RefreshEncashPageAliPayIDBean(String aliPayAccount) {
        this.aliPayAccount = aliPayAccount;
    }

    public String getAliPayAccount() {
        return aliPayAccount;
    }
}
