package com.melbenex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melbenex.R;

import java.util.List;

/**
 * The hot searches grid of SearchVideoActivity and SearchThemeActivity: one cell per hot keyword
 * (the text of each entry of HotSearchBean's hotSearch list), shown in the num view, where the
 * activities read it back when a cell is tapped.
 */
public class HotSearchAdapter<T> extends ArrayListAdapter<T> {

    private final Context context;

    public HotSearchAdapter(Context context, List<T> list) {
        this.context = context;
        addAll(list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView keyword;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.hot_search_list_item, parent, false);
            keyword = (TextView) convertView.findViewById(R.id.num);
            convertView.setTag(keyword);
        } else {
            keyword = (TextView) convertView.getTag();
        }
        T item = getItem(position);
        keyword.setText(item == null ? "" : String.valueOf(item));
        return convertView;
    }
}
