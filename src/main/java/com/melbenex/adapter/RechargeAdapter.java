/*
 * Turns the server's coin packages into rows and starts the payment choice from them.
 * onCreateViewHolder inflates item_recharge, and onBindViewHolder fills the coin, bonus and price
 * texts from the inherited mDataList and attaches a tap handler. The tap opens an
 * ActionSheetDialog whose two entries call back into the RechargeActivity held since construction,
 * passing the package's three values unchanged.
 */
package com.melbenex.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melbenex.R;
import com.melbenex.base.ListBaseAdapter;
import com.melbenex.beans.RechargeBean;
import com.melbenex.ui.RechargeActivity;
import com.melbenex.utils.ActionSheetDialog;

/**
 * The coin packages of RechargeActivity: "N分钟币", the bonus coins when there are any, and the
 * price. Tapping a package asks how to pay and hands the package to the activity's WeChat or
 * Alipay order (buy coins, bonus coins, price in RMB, as the server listed them).
 */
public class RechargeAdapter extends ListBaseAdapter<RechargeBean.DataBean.ListBean> {

    private final RechargeActivity activity;
    private final LayoutInflater mLayoutInflater;

    public RechargeAdapter(RechargeActivity activity) {
        // Kept as RechargeActivity rather than Context because the sheet's entries call its
        // prepareWXOrder and prepareAliOrder.
        this.activity = activity;
        mContext = activity;
        mLayoutInflater = LayoutInflater.from(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_recharge, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final RechargeBean.DataBean.ListBean bean = mDataList.get(position);
        viewHolder.coins.setText(bean.getBuyfzb() + "分钟币");
        // An empty or "0" bonus hides the line: givefzb "0" gives GONE, while "50" gives
        // "赠送50分钟币".
        if (TextUtils.isEmpty(bean.getGivefzb()) || "0".equals(bean.getGivefzb())) {
            viewHolder.bonus.setVisibility(View.GONE);
        } else {
            // Visibility is set again on this branch because a recycled holder may have been
            // hidden by an earlier row without a bonus.
            viewHolder.bonus.setVisibility(View.VISIBLE);
            viewHolder.bonus.setText("赠送" + bean.getGivefzb() + "分钟币");
        }
        // The price is shown as given with a yuan sign, for example payrmb "6" shows "¥6".
        viewHolder.price.setText("¥" + bean.getPayrmb());
        // The listener is replaced on every bind so a recycled row pays for the package it now
        // shows; bean is final so the anonymous listeners can capture it.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ActionSheetDialog(activity).builder()
                        .setCancelable(true)
                        .setCanceledOnTouchOutside(true)
                        .addSheetItem("微信支付", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                activity.prepareWXOrder(bean.getBuyfzb(), bean.getGivefzb(), bean.getPayrmb());
                            }
                        })
                        .addSheetItem("支付宝支付", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                activity.prepareAliOrder(bean.getBuyfzb(), bean.getGivefzb(), bean.getPayrmb());
                            }
                        })
                        .show();
            }
        });
    }

    private static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView coins;
        final TextView bonus;
        final TextView price;

        ViewHolder(View itemView) {
            super(itemView);
            // The coin text uses tv_title, the bonus uses tv_content and the price uses money_text
            // of item_recharge.
            coins = (TextView) itemView.findViewById(R.id.tv_title);
            bonus = (TextView) itemView.findViewById(R.id.tv_content);
            price = (TextView) itemView.findViewById(R.id.money_text);
        }
    }
}
