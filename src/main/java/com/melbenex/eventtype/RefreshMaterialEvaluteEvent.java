/*
 * Event type with a single string field, read through getMsg.
 */
package com.melbenex.eventtype;

//添加评价之后，刷新口罩订单评价页面
public class RefreshMaterialEvaluteEvent {

    private String mMsg;

    public String getMsg() {
        return mMsg;
    }

}
