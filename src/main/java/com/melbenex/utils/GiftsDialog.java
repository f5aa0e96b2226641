/*
 * Bottom-sheet gift picker for a live-viewing screen. builder() inflates the layout, wires the
 * send and top-up buttons, loads the gift list and then creates and shows the dialog. The list
 * comes from ACache if present, otherwise from an HTTP POST whose successful reply is cached. Once
 * parsed, grid pages of pageSize gifts are built on the UI thread with one indicator dot per page.
 * Selection is state shared across the pages: gift_pos is the flat index of the chosen gift or -1,
 * mLastSelectedView the highlighted cell and curIndex the visible page. The host Activity must be
 * a WatchLiveActivity, since sending and the balance go through it.
 */
package com.melbenex.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.melbenex.R;
import com.melbenex.application.FZApplication;
import com.melbenex.beans.GiftListBean;
import com.melbenex.setting.AdressApi;
import com.melbenex.ui.RechargeActivity;
import com.melbenex.ui.live.ui.WatchLiveActivity;
import com.melbenex.view.GitfView.GridViewAdapter;
import com.melbenex.view.GitfView.ViewPagerAdapter;
import com.melbenex.widget.FastClickButton;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class GiftsDialog {
    private Activity mActivity;
    private Display display;
    private Dialog dialog;
    private List<View> mPagerList;
    private LayoutInflater inflater;
    private ViewPager mPager;
    /**
     * Gifts per grid page; also used to turn a cell position into an index into mDatas.
     */
    private int pageSize = 8;
    private AutoLinearLayout mLlDot;
    private List<GiftListBean.Data.Gift> mDatas;
    /**
     * Kept current by the page-change listener; cell clicks add curIndex * pageSize, so it must
     * match the page the click came from.
     */
    private int curIndex = 0;
    private int pageCount;
    /**
     * Flat index into mDatas of the selected gift, or -1 when nothing is selected; reset after a
     * combo send and on dismiss.
     */
    private int gift_pos = -1;
    private String mUserId;
    private ArrayList<GridViewAdapter> adapters;
    private View send_gift, add_money;
    private FastClickButton btn_fast_click;
    /**
     * The cell whose highlight is showing, so that the next click, a finished combo or a dismiss
     * can hide it.
     */
    private View mLastSelectedView;
    private TextView money_text;

    public GiftsDialog(Activity context, String userId) {
        this.mActivity = context;
        this.mUserId = userId;
        WindowManager windowManager = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();

    }

    public GiftsDialog builder() {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.gitfs_dialog, null);
        // Makes the content at least as wide as the default display.
        view.setMinimumWidth(display.getWidth());

        mPager = (ViewPager) view.findViewById(R.id.viewpager);
        add_money = view.findViewById(R.id.add_money);
        send_gift = view.findViewById(R.id.send_gitf);
        btn_fast_click = (FastClickButton) view.findViewById(R.id.btn_fast_click);
        mLlDot = (AutoLinearLayout) view.findViewById(R.id.ll_dot);
        money_text = (TextView) view.findViewById(R.id.money_text);
        // Runs after the views are found because loading ends in setMoney and initGridView, which
        // use money_text, mPager and mLlDot; when the list comes from the network this happens
        // later, after the dialog is shown.
        initDatas();
        send_gift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sending does nothing until a cell is selected.
                if (gift_pos != -1) {
                    final GiftListBean.Data.Gift gift = mDatas.get(gift_pos);
                    // 连击礼物：计数结束后按点击次数发送
                    if ("1".equals(mDatas.get(gift_pos).getIsdouble())) {
                        // For combo gifts the send button hides while FastClickButton counts taps;
                        // the callback uses the gift captured above, so picking another cell in
                        // the meantime does not change what is sent.
                        send_gift.setVisibility(View.INVISIBLE);
                        btn_fast_click.startCounting();
                        // A new completion listener is set on every combo send, replacing the
                        // previous one.
                        btn_fast_click.setOnTimeCountCompletionListener(new FastClickButton.OnTimeCountCompletionListener() {
                            @Override
                            public void onTimeCountCompleted(int clickCount) {
                                // On completion the selection and its highlight are cleared and
                                // the send button returns; zero taps send nothing, otherwise the
                                // tap count becomes the quantity, so 5 taps send "5".
                                gift_pos = -1;
                                send_gift.setVisibility(View.VISIBLE);
                                if (mLastSelectedView != null) {
                                    mLastSelectedView.findViewById(R.id.select_bg).setVisibility(View.GONE);
                                    mLastSelectedView = null;
                                }
                                if (clickCount > 0) {
                                    ((WatchLiveActivity) mActivity).sendGift(String.valueOf(gift.getGiftid()), gift.getGiftname(), "0",
                                            gift.getGiftpic(), String.valueOf(clickCount), gift.getGiftprice());
                                }
                                LogUtil.e("zhqw", "clickCount : " + clickCount);
                            }
                        });


                    } else {
                        // Single gifts send quantity "1": a non-empty giftgif is passed with flag
                        // "1", otherwise giftpic with flag "0".
                        if (!TextUtils.isEmpty(gift.getGiftgif())) {
                            ((WatchLiveActivity) mActivity).sendGift(String.valueOf(gift.getGiftid()), gift.getGiftname(), "1",
                                    gift.getGiftgif(), "1", gift.getGiftprice());

                        } else {
                            ((WatchLiveActivity) mActivity).sendGift(String.valueOf(gift.getGiftid()), gift.getGiftname(), "0",
                                    gift.getGiftpic(), "1", gift.getGiftprice());

                        }

                    }


                }

            }
        });
        add_money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens RechargeActivity without closing the dialog; show() later reads the
                // balance from the activity again.
                mActivity.startActivity(new Intent(mActivity, RechargeActivity.class));


            }
        });

        // 定义Dialog布局和参数
        dialog = new Dialog(mActivity, R.style.BeautyDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Dismissing clears the selection and its highlight, so reopening starts with nothing
        // selected.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                gift_pos = -1;
                if (mLastSelectedView != null) {
                    mLastSelectedView.findViewById(R.id.select_bg).setVisibility(View.GONE);
                }
                mLastSelectedView = null;
            }
        });
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.AnimBottom);
        dialog.show();
        // 调整dialog背景大小
        WindowManager m = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        // The full display width with wrapped height is applied after show().
        dialogWindow.setContentView(view, new LinearLayout.LayoutParams(m.getDefaultDisplay().getWidth(), LinearLayout.LayoutParams.WRAP_CONTENT));
        return this;

    }

    private void initGridView() {

        inflater = LayoutInflater.from(mActivity);
        // For example, 17 gifts with pageSize 8 give ceil(2.125) = 3 pages; an empty list gives 0
        // pages and no grids.
        pageCount = (int) Math.ceil(mDatas.size() * 1.0 / pageSize);
        mPagerList = new ArrayList<View>();
        adapters = new ArrayList<GridViewAdapter>();
        for (int i = 0; i < pageCount; i++) {
            GridView gridView = (GridView) inflater.inflate(R.layout.gridview, mPager,
                    false);
            // Each page's adapter is given the whole list along with its page index and pageSize.
            GridViewAdapter adapter = new GridViewAdapter(mActivity, mDatas, i, pageSize);
            gridView.setAdapter(adapter);
            mPagerList.add(gridView);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                    // Any earlier highlight is hidden before the new cell is handled.
                    if (mLastSelectedView != null) {
                        mLastSelectedView.findViewById(R.id.select_bg).setVisibility(View.GONE);
                    }
                    mLastSelectedView = view;
                    // Cell 3 on the second page (curIndex 1) gives 3 + 1 * 8 = 11.
                    int pos = i + curIndex * pageSize;
                    // Clicking the selected cell again clears gift_pos and leaves its highlight
                    // hidden, so cells toggle.
                    if (pos != gift_pos) {
                        gift_pos = pos;
                        view.findViewById(R.id.select_bg).setVisibility(View.VISIBLE);
                    } else {
                        gift_pos = -1;
                    }

                }
            });

        }
        mPager.setAdapter(new ViewPagerAdapter(mPagerList));
        setOvalLayout();
    }

    private void initDatas() {

        // A cached reply is reused without a request; only a fetched reply is written back
        // (needCache true).
        String giftListJson = ACache.get(FZApplication.getContext()).getAsString("GiftListJson");
        if (!TextUtils.isEmpty(giftListJson)) {
            loadData(giftListJson, false);
        } else {
            // With no cache and no network, or on a request error, only a toast is shown and no
            // grid is built.
            if (NetworkUtils.isNetAvailable(mActivity)) {
                OkHttpUtils.post().url(AdressApi.getGifts(mUserId)).build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        CommonTools.showToast(mActivity, "网络异常");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (!TextUtils.isEmpty(response)) {
                            loadData(response, true);
                        }
                    }
                });
            } else {
                CommonTools.showToast(mActivity, "网络异常");
            }
        }

    }

    private void loadData(String response, final boolean needCache) {
        final GiftListBean giftListBean = JSON.parseObject(response, GiftListBean.class);
        // Only status 1 is accepted; any other reply leaves mDatas unchanged and builds nothing.
        if (giftListBean != null && giftListBean.getStatus() == 1) {
            if (needCache) {
                ACache.get(FZApplication.getContext()).put("GiftListJson", response);
            }
            mDatas = giftListBean.getData().getList();
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A freshly fetched balance, or one the activity does not have yet, is stored
                    // on the activity; otherwise the activity's value wins over the cached one.
                    String fzbsum = giftListBean.getData().getFzbsum();
                    String current = ((WatchLiveActivity) mActivity).getFzbsum();
                    if (needCache || TextUtils.isEmpty(current)) {
                        ((WatchLiveActivity) mActivity).setFzbsum(fzbsum);
                    } else {
                        fzbsum = current;
                    }
                    setMoney(fzbsum);
                    initGridView();
                }
            });
        }
    }

    // 设置圆点
    public void setOvalLayout() {
        // Adds one dot per page and marks the first as selected.
        for (int i = 0; i < pageCount; i++) {
            mLlDot.addView(inflater.inflate(R.layout.dot, null));
        }
        // 默认显示第一页
        if (pageCount > 0) {
            mLlDot.getChildAt(0).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_selected);
        }
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // 取消圆点选中
                mLlDot.getChildAt(curIndex).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_normal);
                // 圆点选中
                mLlDot.getChildAt(position).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_selected);
                // The old dot is cleared through curIndex before curIndex is updated, so these
                // steps must stay in this order.
                curIndex = position;
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

    }


    public void dismiss() {
        // Dismisses only when the dialog has been built and is showing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public GiftsDialog setCancelable(boolean cancelable) {
        // The dialog is created in builder(), so this must come after it.
        dialog.setCancelable(cancelable);
        return this;
    }

    public GiftsDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void show() {
        dialog.show();
        // Reads the balance from the activity each time the dialog is shown again, for example
        // after recharging.
        setMoney(((WatchLiveActivity) mActivity).getFzbsum());
    }

    public boolean isShowing() {
        // Returns false before builder() has created the dialog.
        return dialog != null ? dialog.isShowing() : false;
    }


    public void setMoney(String money) {
        money_text.setText("余额 " + money);
    }
    public interface OnConfirmListener {
        public void onClick(String equName);
    }



}
