package com.melbenex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melbenex.R;
import com.melbenex.base.ListBaseAdapter;
import com.melbenex.beans.MyIncomeRecordBean;
import com.melbenex.utils.CommonTools;
import com.melbenex.widget.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Rows of EarningsAndExpenseActivity. With from == 0 (收益明细) a row is a tip received: the tipper,
 * "打赏了你的视频", the video and "+income"; with any other from (消费记录) it is a tip given: the
 * author tipped, "你打赏了TA的视频", the video and "-expend". The avatar opens that user's page and
 * the video picture opens the video.
 */
public class EarningsAndExpenseAdapter extends ListBaseAdapter<MyIncomeRecordBean.DataBean.ListBean> {

    private final LayoutInflater mLayoutInflater;
    private final int from;

    public EarningsAndExpenseAdapter(Context context, int from) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        this.from = from;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_earnings_expense, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final MyIncomeRecordBean.DataBean.ListBean bean = mDataList.get(position);
        // Income rows name the user who tipped (fromuserid); expense rows the user tipped (touserid).
        final int otherUserId = from == 0 ? bean.getFromuserid() : bean.getTouserid();
        Glide.with(mContext).load(bean.getUserpic()).dontAnimate().centerCrop()
                .placeholder(R.drawable.touxiang_moren).into(viewHolder.userIcon);
        Glide.with(mContext).load(bean.getVideopic()).centerCrop()
                .placeholder(R.drawable.default_imag2).into(viewHolder.videoImg);
        viewHolder.userName.setText(bean.getUsernick());
        if (from == 0) {
            viewHolder.content.setText("打赏了你的视频");
            viewHolder.money.setText("+" + formatMoney(bean.getIncome()));
        } else {
            viewHolder.content.setText("你打赏了TA的视频");
            viewHolder.money.setText("-" + formatMoney(bean.getExpend()));
        }
        viewHolder.time.setText(formatDate(bean.getCreatetime()));
        viewHolder.userIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonTools.openNorUserDetails(mContext, String.valueOf(otherUserId), "0");
            }
        });
        viewHolder.videoImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonTools.openVideoDetaisl(mContext, bean.getVideoid(), bean.getVideourl(), 0, bean.getVideotype(), -1);
            }
        });
    }

    /**
     * Whole amounts without decimals (5.0 → "5"), others as given (2.5 → "2.5").
     */
    private static String formatMoney(double value) {
        if (value == Math.rint(value)) {
            return String.valueOf((long) value);
        }
        return String.valueOf(value);
    }

    static String formatDate(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }

    /**
     * A time the server sent as text: milliseconds are shown as a date, any other text as it is.
     */
    static String formatDate(String time) {
        if (time == null) {
            return "";
        }
        try {
            return formatDate(Long.parseLong(time.trim()));
        } catch (NumberFormatException e) {
            return time;
        }
    }

    private static class ViewHolder extends RecyclerView.ViewHolder {
        final CircleImageView userIcon;
        final TextView userName;
        final TextView content;
        final TextView money;
        final TextView time;
        final ImageView videoImg;

        ViewHolder(View itemView) {
            super(itemView);
            userIcon = (CircleImageView) itemView.findViewById(R.id.user_icon);
            userName = (TextView) itemView.findViewById(R.id.user_name);
            content = (TextView) itemView.findViewById(R.id.content);
            money = (TextView) itemView.findViewById(R.id.money_text);
            time = (TextView) itemView.findViewById(R.id.text_time);
            videoImg = (ImageView) itemView.findViewById(R.id.video_img);
        }
    }
}
