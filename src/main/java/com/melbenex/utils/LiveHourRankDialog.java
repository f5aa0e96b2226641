/*
 * Shows a bottom sheet with an hourly earnings rank for one live session, plus the current user's
 * own rank entry. builder binds the annotated views, sets up the list and creates the dialog, then
 * starts the network request. The list therefore fills asynchronously after builder returns,
 * possibly after show. If the response has status 1 and a non-empty list, every entry is appended
 * to the adapter and the user's row is filled in. A failed request is logged and shown as a toast,
 * and in both cases the dialog stays open.
 */
package com.melbenex.utils;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.melbenex.R;
import com.melbenex.beans.ZAZRankBean;
import com.melbenex.setting.HttpApi;
import com.melbenex.ui.live.adapter.HourRankValueAdapter;
import com.melbenex.widget.CircleImageView;
import com.orhanobut.logger.Logger;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class LiveHourRankDialog implements View.OnClickListener{
    private Context context;
    private Dialog dialog;
    private Display display;
    @BindView(R.id.user_rank)
    TextView userRank;
    @BindView(R.id.user_head)
    CircleImageView userHead;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.love_value)
    TextView loveValue;
    @BindView(R.id.rank_status)
    TextView rankStatus;
    @BindView(R.id.layout_bottom)
    AutoRelativeLayout layoutBottom;
    RecyclerView mRecyclerView;
    /**
     * Never changes in this class, so only the first page is ever requested, with a page size of
     * 10000 passed alongside it.
     */
    private int currentPage=1;
    private String liveid,anchorid;
    private HourRankValueAdapter mDataAdapter=null;
    public LiveHourRankDialog(Context context,String liveid,String anchorid) {
        this.context = context;
        this.anchorid=anchorid;
        this.liveid=liveid;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public LiveHourRankDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.live_hourrank_dialog, null);
        // Fills the annotated view fields from the inflated layout. setMyRankInfo writes into
        // those fields later, so binding must happen before loadData runs.
        ButterKnife.bind(this,view);
        // 设置Dialog最小宽度为屏幕宽度
        view.setMinimumWidth(display.getWidth());
        init(view);
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        // 调整dialog背景大小
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x =0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);
       // The request is started last, so the adapter set up in init already exists when the
       // callback delivers rows.
       loadData();
        return this;
    }

    private void init(View v){
        mRecyclerView = (RecyclerView) v.findViewById(R.id.listview);
        mDataAdapter=new HourRankValueAdapter(context);
        mRecyclerView.setAdapter(mDataAdapter);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(layoutManager);
    }
    public boolean isShow(){
        return dialog.isShowing();
    }
    public  void  dismiss(){
        dialog.dismiss();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_rank:
                break;
            default:
                break;
        }
    }

    public LiveHourRankDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public LiveHourRankDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }
   /**
    * Fills the user's own row with the rank number, nickname, circular avatar, and the love value
    * formatted by CommonTools.formatNum followed by its unit label.
    */
   private void setMyRankInfo(ZAZRankBean.DataBean.InfoBean info){
        userRank.setText(String.valueOf(info.getRownum()));
        userName.setText(info.getUsernick());
        ImageLoader.loadCircle(context,info.getUserpic(),userHead);
        loveValue.setText(CommonTools.formatNum(info.getZazsum())+" 钟爱值");
        rankStatus.setText(info.getRemark());
   }
    /**
     * Unlike dismiss and the cancel setters, this does nothing if builder has not run yet.
     */
    public void show() {
        if(dialog!=null) {
            dialog.show();
        }
    }
    private void loadData(){
        // Sends the user id from UserInfoUtils, the session id, the anchor id, page 1 and a page
        // size of 10000, so a single call is meant to return the whole ranking.
        HttpApi.getEarningsList(UserInfoUtils.getUid(context), liveid, anchorid, String.valueOf(currentPage), "10000", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Logger.e(e, "hour rank request failed");
                Toast.makeText(context, "加载失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                Logger.json(response);
                ZAZRankBean zazRankBean= JSON.parseObject(response,ZAZRankBean.class);
                // Only status 1 counts as success. Any other status leaves both the list and the
                // user row unchanged.
                if(zazRankBean.getStatus()==1){
                    if(zazRankBean.getData().getList().size()==0){
                    }else{
                        mDataAdapter.addAll(zazRankBean.getData().getList());
                        setMyRankInfo(zazRankBean.getData().getInfo());
                    }
                }
            }
        });
    }
}
