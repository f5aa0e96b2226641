/*
 * Withdraw screen: shows the balance string passed in the "money" extra and a hint line whose
 * account name is coloured, under a title bar whose left button goes back. ButterKnife binds the
 * three views in onCreate.
 */
package com.melbenex.ui;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melbenex.R;
import com.melbenex.base.BaseActivity;
import com.melbenex.widget.MyAppTitle;

public class WithdrawActivity extends BaseActivity {

    @BindView(R.id.title_recharge)
    MyAppTitle titleRecharge;
    @BindView(R.id.tv_tag)
    TextView tvTag;
    @BindView(R.id.tv_fz_balance)
    TextView tvFzBalance;

    @Override
    public int bindLayout() {
        return R.layout.activity_withdraw;
    }

    @Override
    public void initView(View view) {
        setMyAppTitle();
        // The extra is shown as given; a missing extra yields null, which TextView shows as empty
        // text.
        tvFzBalance.setText(getIntent().getStringExtra("money"));
        // Html.fromHtml parses the markup from formatText so the account name renders in #fa5a5a.
        tvTag.setText(Html.fromHtml(formatText()));
    }

    /**
     * Builds fixed HTML: a plain prefix followed by the name wrapped in a FONT COLOR tag.
     */
    public String formatText() {
        final StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("请关注微信公众号： ");
        stringBuilder.append("<FONT COLOR=\"#fa5a5a\">");
        stringBuilder.append("两三分钟");
        stringBuilder.append("</FONT>");
        return stringBuilder.toString();
    }

    private void setMyAppTitle() {
        titleRecharge.initViewsVisible(true, true, false, true, true, "#ffffff");
        titleRecharge.setBackArrowImage(false);
        titleRecharge.setAppTitle("提现");
        titleRecharge.setOnLeftButtonClickListener(new MyAppTitle.OnLeftButtonClickListener() {
            @Override
            public void onLeftButtonClick(View v) {
                onBackPressed();
            }
        });

    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields to this activity's views.
        ButterKnife.bind(this);
    }

}
