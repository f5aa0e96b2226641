/*
 * Shows one kind of money record per adapter instance, chosen by the from value fixed at
 * construction. Each bind reads a row from the inherited mDataList and fills the title, amount and
 * state according to from. It then sets the time text through
 * EarningsAndExpenseAdapter.formatDate, so both record kinds share one date format.
 */
package com.melbenex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melbenex.R;
import com.melbenex.base.ListBaseAdapter;
import com.melbenex.beans.RechargeRecordBean;

/**
 * Rows of RechargeAndWithdrawActivity. With from == 0 (提现记录) a row is a withdrawal to Alipay:
 * the amount and its state (0 审核中, 1 已到账, anything else 提现失败); with any other from
 * (充值明细) it is a coin purchase: the coins bought and the amount paid. Both show the date.
 */
public class RechargeAndWithdrawAdapter extends ListBaseAdapter<RechargeRecordBean.DataBean.ListBean> {

    private final LayoutInflater mLayoutInflater;
    /**
     * Fixed for the adapter's life, so a screen that switches between the two lists needs a new
     * adapter.
     */
    private final int from;

    public RechargeAndWithdrawAdapter(Context context, int from) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        this.from = from;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_recharge_withdraw, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        RechargeRecordBean.DataBean.ListBean bean = mDataList.get(position);
        if (from == 0) {
            viewHolder.title.setText("提现到支付宝");
            viewHolder.money.setText("-¥" + bean.getMoney());
            // Shown again here because purchase rows hide the state on the same holder layout; the
            // amount gets a minus sign, so money "20" reads "-¥20".
            viewHolder.state.setVisibility(View.VISIBLE);
            switch (bean.getStatus()) {
                case 0:
                    viewHolder.state.setText("审核中");
                    break;
                case 1:
                    viewHolder.state.setText("已到账");
                    break;
                // Any status other than 0 or 1, for example 2 or -1, reads as failed.
                default:
                    viewHolder.state.setText("提现失败");
                    break;
            }
        } else {
            viewHolder.title.setText("充值" + bean.getFzb() + "分钟币");
            viewHolder.money.setText("¥" + bean.getMoney());
            // Purchase rows hide the state line entirely, even when the record carries a status.
            viewHolder.state.setVisibility(View.GONE);
        }
        viewHolder.time.setText(EarningsAndExpenseAdapter.formatDate(bean.getCreatetime()));
    }

    private static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView money;
        final TextView state;
        final TextView time;

        ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            money = (TextView) itemView.findViewById(R.id.money_text);
            state = (TextView) itemView.findViewById(R.id.tv_content);
            time = (TextView) itemView.findViewById(R.id.text_time);
        }
    }
}
