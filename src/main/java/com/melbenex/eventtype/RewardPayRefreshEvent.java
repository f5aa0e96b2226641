package com.melbenex.eventtype;

/**
 * 支付打赏， 用于通知RewordPop 刷新界面
 */
public class RewardPayRefreshEvent {

    /**
     * Carries no data; the class type alone is the signal.
     */
    public RewardPayRefreshEvent() {
    }
}
