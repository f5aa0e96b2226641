/*
 * Shows a recharge-record screen whose code only configures its header. ButterKnife binds
 * titleRecord in onCreate, and initView sets the title text and a back button that calls
 * onBackPressed.
 */
package com.melbenex.ui;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melbenex.R;
import com.melbenex.base.BaseActivity;
import com.melbenex.widget.MyAppTitle;

public class RecordActivity extends BaseActivity {
    @BindView(R.id.title_record)
    MyAppTitle titleRecord;

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills titleRecord from the layout; setMyAppTitle reads that field instead of searching
        // the view.
        ButterKnife.bind(this);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_record;
    }

    @Override
    public void initView(View view) {
        setMyAppTitle(view);
    }

    /**
     * Same header setup as the recharge screen, with the record title text.
     */
    private void setMyAppTitle(View view) {
        titleRecord.initViewsVisible(true, true, false, true, true, "#ffffff");
        titleRecord.setAppTitle("充值记录");
        titleRecord.setOnLeftButtonClickListener(new MyAppTitle.OnLeftButtonClickListener() {
            @Override
            public void onLeftButtonClick(View v) {
                onBackPressed();
            }
        });

    }


    /**
     * This screen handles no widget clicks.
     */
    @Override
    public void widgetClick(View v) {
    }
}
