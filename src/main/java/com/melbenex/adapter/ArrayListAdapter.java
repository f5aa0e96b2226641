package com.melbenex.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Base of the ListView/GridView adapters: holds the rows in mArrayList and answers the
 * BaseAdapter queries from it. Subclasses only write getView. The list changes here do not
 * notify; callers call notifyDataSetChanged when they are done.
 */
public abstract class ArrayListAdapter<T> extends BaseAdapter {

    protected ArrayList<T> mArrayList = new ArrayList<T>();

    @Override
    public int getCount() {
        return mArrayList.size();
    }

    @Override
    public T getItem(int position) {
        return mArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Appends the rows; a null collection adds nothing.
     */
    public void addAll(Collection<? extends T> list) {
        if (list != null) {
            mArrayList.addAll(list);
        }
    }

    /**
     * Inserts one row at position (0 puts it first).
     */
    public void add(int position, T item) {
        mArrayList.add(position, item);
    }

    /**
     * Removes the row at position; a position outside the list is ignored.
     */
    public void remove(int position) {
        if (position >= 0 && position < mArrayList.size()) {
            mArrayList.remove(position);
        }
    }

    public void clear() {
        mArrayList.clear();
    }
}
