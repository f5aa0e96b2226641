/*
 * Shows the result of a cash withdrawal: the account and amount arrive as string intent extras and
 * are written into two ButterKnife-bound text views. Both the title bar's back button and the
 * acknowledge button simply leave through onBackPressed.
 */
package com.melbenex.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.melbenex.R;
import com.melbenex.base.BaseActivity;
import com.melbenex.widget.MyAppTitle;

/**
 *
 * 提现结果
 */
public class EncashResultActivty extends BaseActivity {

    @BindView(R.id.tv_aliid_encashresult)
    TextView tv_aliid_encashresult;
    @BindView(R.id.tv_money_encashresult)
    TextView tv_money_encashresult;

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_encash_result;
    }

    @Override
    public void initView(View view) {
        String alipayaccount = getIntent().getStringExtra("alipayaccount");
        String encashmoney = getIntent().getStringExtra("encashmoney");
        tv_aliid_encashresult.setText(alipayaccount);
        // The unit suffix is appended to whatever string was passed, so a missing "encashmoney"
        // extra is displayed as "null元".
        tv_money_encashresult.setText(encashmoney+"元");

        setMyAppTitle(view);
        findViewById(R.id.tv_know_encash_result).setOnClickListener(this);
    }
    //设置标题
    private void setMyAppTitle(View view) {
        // The title bar is looked up in the inflated view passed to initView, not bound through
        // ButterKnife like the two text fields.
        MyAppTitle myAppTitle= (MyAppTitle) view.findViewById(R.id.title);
        myAppTitle.setBackArrowImage(false);
        myAppTitle.initViewsVisible(true, true, false, true,true, "#ffffff");
        myAppTitle.setAppTitle("提现结果");
        myAppTitle.setOnLeftButtonClickListener(new MyAppTitle.OnLeftButtonClickListener() {
            @Override
            public void onLeftButtonClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()){
            case R.id.tv_know_encash_result:
                onBackPressed();
        }
    }
}
