/*
 * Shows a dialog listing filter names in a RecyclerView. With ORIENTATION_HORIZONTAL it lays the
 * list out horizontally and docks the dialog at the bottom at full screen width. Any other value
 * docks it vertically at the left at full screen height. The constructor copies the names, and
 * build() creates the window, so build() must run before show(); until then show() does nothing
 * and isShowing() returns false. Item clicks go to the constructor's listener through the adapter,
 * and show and dismiss are reported through OnStateChangedListener.
 */
package com.aliyun.demo.recorder.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.aliyun.demo.R;
import com.aliyun.demo.recorder.adapter.FilterAdapter;

import java.util.ArrayList;
import java.util.List;

public class FilterDialog {

    /**
     * build() compares only against ORIENTATION_HORIZONTAL, so any other int takes the vertical
     * branches.
     */
    public final static int ORIENTATION_VERTICAL = 1;
    public final static int ORIENTATION_HORIZONTAL = 2;

    private Dialog mDialog;
    private Activity mActivity;
    private int mDialogOrientation;
    private RecyclerView rv_filter;
    private FilterAdapter.OnItemClickListener mOnItemClickListener;
    private List<String> mFilterList;
    private OnStateChangedListener mOnStateChangedListener;

    /**
     * list must not be null, because initData reads its length; its entries are copied in order
     * into a new ArrayList, so later writes to the array do not reach the dialog.
     */
    public FilterDialog(Activity context, FilterAdapter.OnItemClickListener listener, String[] list, int orientation) {
        this.mActivity = context;
        this.mOnItemClickListener = listener;
        this.mDialogOrientation = orientation;
        initData(list);
    }


    /**
     * Each call inflates a new view and assigns a new Dialog to mDialog, so show() and isShowing()
     * act on the most recent build.
     */
    public void build() {
        final WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        View mDialogView;
        if (mDialogOrientation == ORIENTATION_HORIZONTAL) {
            mDialogView = View.inflate(mActivity, R.layout.dialog_filter, null);//获得dialog的view:
            // The horizontal layout is at least as wide as the display, and the vertical one at
            // least as tall, matching the window size set further down.
            mDialogView.setMinimumWidth(wm.getDefaultDisplay().getWidth());
        } else {
            mDialogView = View.inflate(mActivity, R.layout.dialog_filter_vertical, null);//获得dialog的view:
            mDialogView.setMinimumHeight(wm.getDefaultDisplay().getHeight());
        }

        // The close icon only dismisses a dialog that exists and is showing; that dismissal then
        // reaches onDismiss through the dismiss listener set below.
        mDialogView.findViewById(R.id.iv_dismiss_filter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            }
        });

        rv_filter = mDialogView.findViewById(R.id.rv_filter);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        if (mDialogOrientation == ORIENTATION_HORIZONTAL) {
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        } else {
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        }
        rv_filter.setLayoutManager(linearLayoutManager);

        FilterAdapter filterAdapter;
        if (mDialogOrientation == ORIENTATION_HORIZONTAL) {
            filterAdapter = new FilterAdapter(mActivity, ORIENTATION_HORIZONTAL);
        } else {
            filterAdapter = new FilterAdapter(mActivity, ORIENTATION_VERTICAL);
        }

        // The click listener and the copied names are handed to the adapter before it is attached
        // to the RecyclerView.
        filterAdapter.setOnItemClickListener(mOnItemClickListener);
        filterAdapter.setList(mFilterList);
        rv_filter.setAdapter(filterAdapter);
        filterAdapter.notifyDataSetChanged();
        mDialog = new Dialog(mActivity, R.style.ActionSheetDialogStyle);
        // Back key and touches outside also close the dialog, and each of these paths passes
        // through the same dismiss listener.
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);

        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mOnStateChangedListener != null) {
                    mOnStateChangedListener.onDismiss();
                }
            }
        });

        mDialog.setContentView(mDialogView);
        Window dialogWindow = mDialog.getWindow();
        // A transparent window background leaves only the inflated layout visible.
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        if (mDialogOrientation == ORIENTATION_HORIZONTAL) {
            dialogWindow.setWindowAnimations(R.style.AnimBottom);
            dialogWindow.setGravity(Gravity.BOTTOM);
        } else {
            dialogWindow.setWindowAnimations(R.style.AnimLeft);
            dialogWindow.setGravity(Gravity.LEFT);
        }

        // Only one dimension is forced: width for the bottom sheet, height for the left panel; the
        // other keeps what the window already had.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        if (mDialogOrientation == ORIENTATION_HORIZONTAL) {
            lp.width = wm.getDefaultDisplay().getWidth(); // 宽度
        } else {
            lp.height = wm.getDefaultDisplay().getHeight();// 高度
        }

        // A dim amount of 0 leaves the activity behind the dialog undarkened.
        lp.dimAmount = 0f;
        dialogWindow.setAttributes(lp);
    }


    /**
     * onShow fires only when this call actually shows the dialog; calling it again while showing,
     * or before build(), does nothing.
     */
    public void show() {
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
            if (mOnStateChangedListener != null) {
                mOnStateChangedListener.onShow();
            }
        }
    }

    public boolean isShowing() {
        return mDialog == null ? false : mDialog.isShowing();
    }

    private void initData(String[] list) {

        mFilterList = new ArrayList<>();
        for (int i = 0; i < list.length; i++) {
            mFilterList.add(list[i]);
        }

    }

    /**
     * Dismissing first lets the dismiss listener report onDismiss before the dialog reference is
     * cleared; afterwards show() is a no-op until build() runs again.
     */
    public void release() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        rv_filter = null;
        mOnItemClickListener = null;
        mDialog = null;
    }

    /**
     * Both callbacks read this field when they fire, so it may be set before or after build().
     */
    public void setOnStateChangedListener(OnStateChangedListener listener) {
        mOnStateChangedListener = listener;
    }

    public interface OnStateChangedListener {
        void onDismiss();

        void onShow();
    }
}
