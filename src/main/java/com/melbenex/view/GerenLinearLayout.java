/*
 * Compound view that inflates the commom_linear layout into itself and exposes its left and right
 * text views, right icon and containers as public fields. Small setters change the titles and
 * icon. Clicks on the ll_xiangqing container are forwarded to an optional
 * OnRightButtonClickListener.
 */
package com.melbenex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melbenex.R;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public class GerenLinearLayout extends LinearLayout {
    AutoLinearLayout viewComm;

    public TextView tvLeft;
    public TextView tvRight;
    public ImageView ivBackRight;
    public AutoRelativeLayout rlTotalComm;
    public AutoRelativeLayout ll_xiangqing;

    /**
     * The shorter constructors delegate to the three-argument one, so init runs exactly once per
     * instance.
     */
    public GerenLinearLayout(Context context) {
        this(context, null);
    }

    public GerenLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GerenLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 导入布局并通过findviewbyid方法获取控件
     */
    private void init() {
        LayoutInflater mLayoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LayoutParams fl=new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);

        // Inflating with a null parent drops the XML root's layout params; fl supplies full width
        // and wrapped height instead.
        viewComm = (AutoLinearLayout) mLayoutInflater.inflate(R.layout.commom_linear, null);
        addView(viewComm, fl);

        // These lookups need commom_linear to contain these ids with these view types; a mismatch
        // fails with ClassCastException or leaves a field null.
        rlTotalComm = (AutoRelativeLayout) viewComm.findViewById(R.id.rl_total_comm);
        tvLeft = (TextView) viewComm.findViewById(R.id.tv_left);
        tvRight = (TextView) viewComm.findViewById(R.id.tv_right);
        ivBackRight = (ImageView) viewComm.findViewById(R.id.iv_back_right);
        ll_xiangqing = (AutoRelativeLayout) viewComm.findViewById(R.id.ll_xiangqing);

        // The listener field is read at click time, so it can be set after construction, and
        // clicks are ignored while it is null.
        ll_xiangqing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRightButtonClickListener != null) {
                    mRightButtonClickListener.OnRightButtonClick(v);
                }
            }
        });
    }

    public void setRightTitle(String title) {
        // An empty string leaves the current text unchanged; null is not filtered and reaches
        // setText.
        if (!"".equals(title)) {
            tvRight.setText(title);
        }
    }

    public String getRightTitle() {
        // The cast to String holds only while the displayed text is a plain String rather than
        // styled text.
        return (String) tvRight.getText();
    }

    public void setLeftTitle(String title) {
        if (!"".equals(title)) {
            tvLeft.setText(title);
        }
    }

    public String getLeftTitle() {
        return (String) tvLeft.getText();
    }

    public void setRightIcon(int icon) {
        ivBackRight.setImageResource(icon);
    }

    public void setOnRightButtonClickListener(OnRightButtonClickListener listen) {
        mRightButtonClickListener = listen;
    }

    public OnRightButtonClickListener mRightButtonClickListener;

    public interface OnRightButtonClickListener {
        public void OnRightButtonClick(View v);

    }
}
