package com.melbenex.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melbenex.R;
import com.melbenex.beans.SearchThemeHistoryBean;
import com.melbenex.ui.SearchThemeActivity;

/**
 * Theme search history in SearchThemeActivity, newest first as the activity adds them. Each row
 * shows the searched text in history_text (the activity reads it back on a tap) and a delete icon
 * that asks the activity to drop that entry from the database and the list.
 */
public class SearchThemeHistotyAdapter extends ArrayListAdapter<SearchThemeHistoryBean> {

    private final SearchThemeActivity activity;

    public SearchThemeHistotyAdapter(SearchThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.search_history_list_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.history = (TextView) convertView.findViewById(R.id.history_text);
            viewHolder.delete = (ImageView) convertView.findViewById(R.id.delect_icon);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final String text = getItem(position).getSearchTxt();
        viewHolder.history.setText(text);
        viewHolder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.delectHistory(position, text);
            }
        });
        return convertView;
    }

    private static class ViewHolder {
        TextView history;
        ImageView delete;
    }
}
