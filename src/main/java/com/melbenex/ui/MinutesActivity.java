/*
 * Shows the user's minute-coin balance and earnings. initView sets up the title bar and then posts
 * a request for the user's uid. A successful response fills the month, total, converted value and
 * coin text views. Clicks on the recharge and supervise icons open other screens, and the other
 * bound clicks do nothing. MinutesActivity_ViewBinding fills the view fields and routes the clicks
 * here.
 */
package com.melbenex.ui;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.melbenex.R;
import com.melbenex.base.BaseActivity;
import com.melbenex.beans.VincomeBean;
import com.melbenex.setting.AdressApi;
import com.melbenex.utils.CommonTools;
import com.melbenex.utils.UserInfoUtils;
import com.melbenex.widget.MyAppTitle;
import com.orhanobut.logger.Logger;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 我的分钟币
 */

public class MinutesActivity extends BaseActivity {


    @BindView(R.id.title_minutes)
    MyAppTitle titleMinutes;
    @BindView(R.id.out_minutes)
    AutoLinearLayout outMinutes;
    @BindView(R.id.text_ben)
    TextView textBen;
    @BindView(R.id.text_grand)
    TextView textGrand;
    @BindView(R.id.out_minutes_earnings)
    AutoLinearLayout outMinutesEarnings;
    @BindView(R.id.image_minutes)
    ImageView imageMinutes;
    @BindView(R.id.out_minutes_earnings1)
    AutoRelativeLayout outMinutesEarnings1;
    @BindView(R.id.image_minutes_me)
    ImageView imageMinutesMe;
    @BindView(R.id.image_minutes_recharge)
    ImageView imageMinutesRecharge;
    @BindView(R.id.image_supervise)
    ImageView imageSupervise;
    @BindView(R.id.monthSY)
    TextView monthSY;
    @BindView(R.id.totalSY)
    TextView totalSY;
    @BindView(R.id.convert)
    TextView convert;
    @BindView(R.id.vincomes)
    TextView vincomes;
    @BindView(R.id.daySY)
    TextView daySy;

    /**
     * Holds the most recently parsed response; it is replaced on each load and may be null.
     */
    private VincomeBean bean;

    @Override
    public int bindLayout() {
        return R.layout.activity_minutes;
    }

    @Override
    public void initView(View view) {
        setMyAppTitle(view);
        // The title is set up before the load, so the back button works while the request is still
        // pending.
        loadData();
    }

    @OnClick({R.id.title_minutes, R.id.image_minutes, R.id.image_minutes_me, R.id.image_minutes_recharge, R.id.image_supervise})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // These cases are bound so their clicks are received, but they deliberately take no
            // action.
            case R.id.title_minutes:
                break;
            case R.id.image_minutes:
                break;
            case R.id.image_minutes_me:
                break;
            case R.id.image_minutes_recharge:
                startActivity(new Intent(this, RechargeActivity.class));
                break;
            case R.id.image_supervise:
                startActivity(new Intent(this, BenefitActivity.class));
                break;
        }
    }


    private void setMyAppTitle(View view) {
        titleMinutes.initViewsVisible(true, true, false, true, true, "#ffffff");
        titleMinutes.setAppTitle("我的分钟币");
        titleMinutes.setOnLeftButtonClickListener(new MyAppTitle.OnLeftButtonClickListener() {
            @Override
            public void onLeftButtonClick(View view) {
                // The left title button acts the same as the system back key.
                onBackPressed();
            }
        });
    }


    @Override
    public void widgetClick(View view) {

    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    public void loadData() {
        // The same URL, built from the current uid, is logged here and then posted to.
        Log.v("lxy", AdressApi.getVincome(UserInfoUtils.getUid(this)));
        OkHttpUtils.post()
                .url(AdressApi.getVincome(UserInfoUtils.getUid(this)))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("lxy", "loadData failed", e);
                        // On a network failure the text views keep whatever text the layout gave
                        // them; only a toast is shown.
                        CommonTools.showToast(MinutesActivity.this, "请检查您的网络设置");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.json(response);
                        // A response that cannot be parsed is logged and left out, so the views
                        // stay unchanged.
                        try {
                            bean = JSON.parseObject(response, VincomeBean.class);
                        } catch (Exception e) {
                            Log.e("lxy", "loadData parse failed", e);
                            return;
                        }
                        // The views are updated only for status 1 with non-null data, and other
                        // statuses are ignored without notice. For example, a month value of 120
                        // is shown as "120RMB" and a converted value of 5 as "¥5".
                        if (bean != null && bean.getStatus() == 1 && bean.getData() != null) {
                            monthSY.setText(bean.getData().getMonth()+"RMB");
                            totalSY.setText(bean.getData().getTotal()+"RMB");
                            convert.setText("¥"+bean.getData().getZhognaizhi());
                            vincomes.setText(bean.getData().getFenzhongbi());
                        }
                    }
                });
    }
}
