/*
 * Shows the shop layout and does no view setup or click handling in initView; setMyAppTitle
 * configures a title bar with a fixed title, a left button that goes back and a right button whose
 * listener does nothing.
 */
package com.melbenex.ui;

import android.view.View;

import com.melbenex.R;
import com.melbenex.base.BaseActivity;
import com.melbenex.widget.MyAppTitle;

public class MarksShopActivity extends BaseActivity {
    @Override
    public int bindLayout() {
        return R.layout.activity_shop;
    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    /**
     * Needs a root view that contains R.id.title, because the lookup result is cast and used
     * directly.
     */
    public void setMyAppTitle(View view) {
        MyAppTitle mNewAppTitle = (MyAppTitle) view.findViewById(R.id.title);
        mNewAppTitle.initViewsVisible(true, true, false, false, true, "#ffffff");
        mNewAppTitle.setAppTitle("关于");
        mNewAppTitle.setOnLeftButtonClickListener(new MyAppTitle.OnLeftButtonClickListener() {
            @Override
            public void onLeftButtonClick(View v) {
                onBackPressed();
            }
        });
        mNewAppTitle.setOnRightButtonClickListener(new MyAppTitle.OnRightButtonClickListener() {
            @Override
            public void OnRightButtonClick(View v) {

            }
        });
    }
}
