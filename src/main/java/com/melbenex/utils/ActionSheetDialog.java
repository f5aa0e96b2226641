/*
 * Builds a full-width bottom dialog in code: a scrolling, rounded list of tappable text rows with
 * a separate cancel row underneath. builder must be called first, since it creates the dialog that
 * setCancelable, setCanceledOnTouchOutside and show use. addSheetItem only records entries, and
 * show turns the recorded list into views each time it is called. dismiss does nothing before
 * builder or while the sheet is hidden.
 */
package com.melbenex.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melbenex.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet of text items with a cancel button below them, built in code.
 * addSheetItem(null, null, listener) adds a separator instead of an item. A tap on an item closes
 * the sheet and then calls its listener with the item's position (1 for the first item).
 */
public class ActionSheetDialog {
    private final Context context;
    /**
     * Null until builder runs.
     */
    private Dialog dialog;
    private LinearLayout itemLayout;
    /**
     * Kept in insertion order; rows and separators are rendered in this order.
     */
    private final List<SheetItem> sheetItems = new ArrayList<SheetItem>();

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    public ActionSheetDialog builder() {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int margin = dp(8);
        root.setPadding(margin, 0, margin, margin);

        ScrollView scroll = new ScrollView(context);
        itemLayout = new LinearLayout(context);
        itemLayout.setOrientation(LinearLayout.VERTICAL);
        // The item block and the cancel row each get their own rounded white background, with an 8
        // dp gap between them.
        itemLayout.setBackgroundDrawable(rounded(Color.WHITE));
        scroll.addView(itemLayout, new ScrollView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setGravity(Gravity.CENTER);
        cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        cancel.setTextColor(Color.parseColor("#333333"));
        cancel.setBackgroundDrawable(rounded(Color.WHITE));
        LinearLayout.LayoutParams cancelLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(50));
        cancelLp.topMargin = margin;
        root.addView(cancel, cancelLp);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the sheet; no item listener is told.
                dialog.dismiss();
            }
        });

        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            // Transparent, so only the rounded blocks show and not a square window frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.x = 0;
            lp.y = 0;
            // The window is pinned to the bottom-left corner at the full screen width in pixels,
            // so the sheet spans the display.
            lp.width = context.getResources().getDisplayMetrics().widthPixels;
            window.setAttributes(lp);
        }
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * @param strItem the item's text, or null for a separator
     * @param color   the text colour, or null for the default
     */
    public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color, OnSheetItemClickListener listener) {
        sheetItems.add(new SheetItem(strItem, color, listener));
        return this;
    }

    public void show() {
        setSheetItems();
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void setSheetItems() {
        // Rebuilt from scratch, so calling show again does not duplicate rows.
        itemLayout.removeAllViews();
        int index = 0;
        for (final SheetItem item : sheetItems) {
            // A separator is a 1 px grey line and takes no position, so items A, separator, B are
            // reported as 1 and 2.
            if (item.name == null) {
                View gap = new View(context);
                gap.setBackgroundColor(Color.parseColor("#e5e5e5"));
                itemLayout.addView(gap, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                continue;
            }
            index++;
            // Captured per row because the listener runs later, after index has moved on.
            final int which = index;
            TextView textView = new TextView(context);
            textView.setText(item.name);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            textView.setGravity(Gravity.CENTER);
            // With no colour given, the blue in SheetItemColor is used.
            textView.setTextColor(Color.parseColor(item.color == null ? SheetItemColor.Blue.getName() : item.color.getName()));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sheet closes before the listener runs.
                    dialog.dismiss();
                    if (item.itemClickListener != null) {
                        item.itemClickListener.onClick(which);
                    }
                }
            });
            itemLayout.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(50)));
        }
        // Past seven items the list scrolls instead of growing off the screen.
        if (index > 7) {
            // The parent is the ScrollView; capping it at half the screen lets eight or more items
            // scroll, for example at 960 px on a 1920 px display. Separators do not count toward
            // the eight.
            ViewGroup.LayoutParams lp = ((View) itemLayout.getParent()).getLayoutParams();
            lp.height = context.getResources().getDisplayMetrics().heightPixels / 2;
            ((View) itemLayout.getParent()).setLayoutParams(lp);
        }
    }

    private GradientDrawable rounded(int color) {
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(color);
        bg.setCornerRadius(dp(8));
        return bg;
    }

    private int dp(float value) {
        // Rounds to the nearest pixel: at density 3, dp(8) is 24 and dp(50) is 150; at density
        // 1.5, dp(8) is 12.
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    private static class SheetItem {
        final String name;
        final OnSheetItemClickListener itemClickListener;
        final SheetItemColor color;

        SheetItem(String name, SheetItemColor color, OnSheetItemClickListener itemClickListener) {
            this.name = name;
            this.color = color;
            this.itemClickListener = itemClickListener;
        }
    }

    public enum SheetItemColor {
        /**
         * Holds a colour string for Color.parseColor; Blue is the only choice and also the
         * default.
         */
        Blue("#037BFF");

        private final String name;

        SheetItemColor(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
