/*
 * Binds a list of user entries into a RecyclerView in one of two layouts, chosen by the from mode.
 * Modes 0 and 1 show a description row that opens the user's details page. Mode 2 shows a voting
 * row with an account line, a vote count and a vote icon. Tapping the vote icon checks the
 * adapter-wide voteflag; when it is "0", a confirmation dialog leads to postActivityLike, which
 * posts the vote with the stored activityid and the device id. A success reply sets voteflag to
 * "1", and every parsed server reply posts a VotEvent on the default EventBus.
 */
package com.melbenex.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.melbenex.R;
import com.melbenex.base.ListBaseAdapter;
import com.melbenex.beans.AllUserAttentionBean;
import com.melbenex.beans.VoteBean;
import com.melbenex.eventtype.VotEvent;
import com.melbenex.setting.AdressApi;
import com.melbenex.utils.CommonTools;
import com.melbenex.utils.MobUtils;
import com.melbenex.widget.CircleImageView;
import com.orhanobut.logger.Logger;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import okhttp3.Call;

public class PtGuanZhuAdapter extends ListBaseAdapter<AllUserAttentionBean.DataBean.ListBean> {
    private LayoutInflater mLayoutInflater;
    /**
     * Layout mode fixed at construction: 2 selects the voting layout and binding path, and 0 or 1
     * the plain list. The holder also reads it to decide whether to look up vote_count.
     */
    private int from = 0;
    /**
     * Shared by all rows rather than stored per item. It stays empty until a bound item supplies
     * it; "0" lets the confirmation dialog open, and a successful vote changes it to "1".
     */
    private String voteflag = "";
    private String activityid;

    public PtGuanZhuAdapter(Context context, int from) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
        this.from = from;
    }

    /**
     * Used for the voting list; activityid is kept here because postActivityLike puts it into the
     * vote request URL.
     */
    public PtGuanZhuAdapter(Context context, int from, String activityid, String videoId) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
        this.from = from;
        this.activityid = activityid;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Mode 2 inflates item_vote; any other value, including 0 and 1, inflates
        // guanzhumore_adater_more.
        return (2 == from) ? new PtGuanZhuHolder(mLayoutInflater.inflate(R.layout.item_vote, parent, false)) : new PtGuanZhuHolder(mLayoutInflater.inflate(R.layout.guanzhumore_adater_more, parent, false));
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        final PtGuanZhuHolder ptGuanZhuHolder = (PtGuanZhuHolder) holder;
        final AllUserAttentionBean.DataBean.ListBean listBean = mDataList.get(position);
        if (listBean != null) {
            // Taken from an item only while still empty, so the first bound row that has a
            // non-empty flag fixes it. Later rows cannot overwrite it, nor can they undo the "1"
            // set by a successful vote.
            if ("".equals(voteflag)) {
                voteflag = listBean.getVoteflag();
            }
            Glide.with(mContext)
                    .load(listBean.getPicture())
                    .dontAnimate()
                    .centerCrop()
                    .placeholder(R.drawable.touxiang_moren)
                    .into(ptGuanZhuHolder.imgHeadMore);
            ptGuanZhuHolder.tvNameMore.setText(listBean.getName());

            // A from value other than 0, 1 or 2 matches no case, so only the picture and name are
            // set.
            switch (from) {
                case 0:
                case 1:
                    ptGuanZhuHolder.tvJianjieMore.setText(listBean.getDescribe());
                    ptGuanZhuHolder.vote_imge.setVisibility(View.GONE);
                    ptGuanZhuHolder.rl_item_more.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Both modes open the same user page with the item's attid; only the
                            // analytics event name differs, "b_myattention_fzh" for 0 and
                            // "b_myfans_fzh" for 1.
                            if (0 == from) {
                                MobUtils.onEvent(mContext, "b_myattention_fzh");
                            } else {
                                MobUtils.onEvent(mContext, "b_myfans_fzh");
                            }

                            CommonTools.openNorUserDetails(mContext, listBean.getAttid(), "0");
                        }
                    });
                    break;
                case 2:
                    ptGuanZhuHolder.vote_imge.setVisibility(View.VISIBLE);
                    // An empty video id hides both the icon and the count. Any other value,
                    // including null, shows both with the active vote icon, since "".equals(null)
                    // is false.
                    if ("".equals(listBean.getVideoid())) {
                        ptGuanZhuHolder.vote_imge.setVisibility(View.GONE);
                        ptGuanZhuHolder.vote_count.setVisibility(View.GONE);
                        ptGuanZhuHolder.vote_imge.setImageResource(R.drawable.vote_nor_icon);
                    } else {
                        ptGuanZhuHolder.vote_imge.setVisibility(View.VISIBLE);
                        ptGuanZhuHolder.vote_count.setVisibility(View.VISIBLE);
                        ptGuanZhuHolder.vote_imge.setImageResource(R.drawable.vote_icon);
                    }
                    ptGuanZhuHolder.tvJianjieMore.setText("分钟ID：" + listBean.getUseraccount());
                    ptGuanZhuHolder.vote_count.setText("投票：" + String.valueOf(listBean.getVotecount()));

                    ptGuanZhuHolder.rl_item_more.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MobUtils.onEvent(mContext, "b_myattention_fzh");
                            CommonTools.openNorUserDetails(mContext, listBean.getAttid(), "0");
                        }
                    });
                    break;
            }
        }
        // voteflag is read at tap time, not bind time. So once a vote succeeds, a tap on any row's
        // icon shows the already-voted toast instead of the dialog.
        ptGuanZhuHolder.vote_imge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("0".equals(voteflag)) {
                    showDialog(listBean.getVideoid());
                } else {
                    Toast.makeText(mContext,"您已投过票了",Toast.LENGTH_LONG).show();
                }
            }
        });
    }


    /**
     * Only the positive button sends the vote; the negative button's handler is empty, so that
     * button only closes the dialog.
     */
    public void showDialog(final String videoId) {

        AlertDialog.Builder voteConfirmDialog = new AlertDialog.Builder(mContext);
        voteConfirmDialog.setTitle("提示");
        voteConfirmDialog.setMessage("您确认将宝贵的一票投给该用户吗？\n\n该活动只能投票给一位参与用户！\n\n确认后您将无法继续投票！");
        voteConfirmDialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                postActivityLike(videoId);
            }
        });

        voteConfirmDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        voteConfirmDialog.show();
    }

    private void postActivityLike(String videoId) {
        // The video id, activity id and device id are all placed into the URL by
        // AdressApi.postActivityLike, and the POST runs asynchronously with the result delivered
        // to the StringCallback below.
        OkHttpUtils.post()
                .url(AdressApi.postActivityLike(videoId, activityid, CommonTools.getDeviceId(mContext)))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(mContext, "服务异常，请重试！", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.json(response);
                        VoteBean bean = JSONObject.parseObject(response, VoteBean.class);
                        // Only status 1 with data flag 1 counts as a new vote and flips voteflag
                        // to "1". Status 1 with any other flag shows the already-voted toast, and
                        // any other status shows no toast.
                        if (bean.getStatus() == 1) {
                            if (bean.getData().getFlag() == 1) {
                                voteflag = "1";
                                Toast.makeText(mContext, "投票成功！", Toast.LENGTH_LONG).show();
                            }else{
                                Toast.makeText(mContext,"您已投过票了",Toast.LENGTH_LONG).show();
                            }
                        }
                        // Posted after every parsed response, whether or not the vote was
                        // accepted; the onError path does not post it.
                        EventBus.getDefault().post(new VotEvent(""));
                    }
                });
    }

    /**
     * A non-static inner class, so its constructor can read the adapter's from field.
     */
    class PtGuanZhuHolder extends RecyclerView.ViewHolder {
        private CircleImageView imgHeadMore;
        private TextView tvNameMore;
        private TextView tvJianjieMore;
        private AutoRelativeLayout rl_item_more;
        private ImageView vote_imge;
        private TextView vote_count;


        public PtGuanZhuHolder(View view) {
            super(view);

            imgHeadMore = (CircleImageView) itemView.findViewById(R.id.img_head_more);
            tvNameMore = (TextView) itemView.findViewById(R.id.tv_name_more);
            tvJianjieMore = (TextView) itemView.findViewById(R.id.tv_jianjie_more);
            // vote_count is looked up only for the voting layout and stays null otherwise; only
            // the mode 2 binding branch touches it.
            if (2 == from) {
                vote_count = (TextView) itemView.findViewById(R.id.vote_count);
            }
            rl_item_more = (AutoRelativeLayout) itemView.findViewById(R.id.rl_item_more);
            vote_imge = (ImageView) itemView.findViewById(R.id.vote_imge);
        }
    }
}
