/*
 * Shows a list of suggestion strings for the search screen and colors every character in each
 * string that also appears in the text typed into the activity. getView inflates or reuses a row
 * and sets the plain text. It then asks getPostion for the indices to color and applies one
 * single-character span per index. The constructor's context must be a SearchVideoActivity,
 * because each bind reads the current input from it.
 */
package com.melbenex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melbenex.R;
import com.melbenex.ui.SearchVideoActivity;

import java.util.ArrayList;

public class MohuSearchAdapter extends ArrayListAdapter<String>{
    Context context;
    SearchVideoActivity activity;

    public MohuSearchAdapter(Context context) {
        this.context = context;
        // The cast throws ClassCastException if the adapter is built with any other kind of
        // Context.
        activity = (SearchVideoActivity)context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.search_mohu_list_item, null);
            viewHolder.history = (TextView)convertView.findViewById(R.id.history_text);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        String text = getItem(position);
        viewHolder.history.setText(text);
        // Spans are built over the row's own text, so the positions from getPostion point at the
        // same characters as the item string.
        SpannableStringBuilder builder = new SpannableStringBuilder(viewHolder.history.getText().toString());
        // Example: typed "ab" and item "abba" give positions [0, 3, 1, 2], and each becomes a span
        // covering exactly one character.
        ArrayList<Integer> pos = getPostion(activity.getEditText(), text);
        for(int i = 0; i < pos.size(); i++){
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#f85959"));
            builder.setSpan(colorSpan, pos.get(i), (pos.get(i) + 1), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.history.setText(builder);
        }
        viewHolder.history.setText(builder);
        return convertView;
    }

    // Collects every position in the history text where a character of the typed text occurs
    private ArrayList<Integer> getPostion(String edit, String history) {
        ArrayList<Integer> pos = new ArrayList<>();
        // Positions come grouped by typed character in input order, not sorted. A character typed
        // twice adds its matches twice, and empty input returns an empty list.
        for (int i = 0; i<edit.length(); i++) {
            int index = history.indexOf(edit.charAt(i));
            if (index != -1) {
                pos.add(index);
            }
            if (index!=-1) {
                // Searches again from one past the last hit until indexOf returns -1, which
                // collects every later occurrence.
                while (index!=-1) {
                    index = history.indexOf(edit.charAt(i), index+1);
                    if (index != -1) {
                        pos.add(index);
                    }
                }
            }
        }
        return pos;
    }

    private static class ViewHolder {
        TextView history;
    }
}
