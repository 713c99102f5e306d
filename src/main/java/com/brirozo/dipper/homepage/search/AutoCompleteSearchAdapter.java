/*
 * Backs the search box's dropdown with a list of strings set from outside. Its filter passes the
 * list through untouched, so the dropdown shows exactly the last list given to setData.
 */
package com.brirozo.dipper.homepage.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.List;

/**
 * Suggestions under the search box. The server already matched them to the typed text, so the
 * filter keeps every one.
 */
public class AutoCompleteSearchAdapter extends BaseAdapter implements Filterable {
    private Context context;
    private List<String> data;

    public AutoCompleteSearchAdapter(Context context, List<String> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * Replaces the list reference and redraws; a null list is allowed and shows no rows.
     */
    public void setData(List<String> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty rather than failing.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // This platform layout's root is a TextView, which is why the recycled view can be
            // cast straight to TextView below.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_dropdown_item_1line, parent, false);
        }
        ((TextView) convertView).setText(data.get(position));
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // The typed text is ignored and the count is taken from the current list: with
                // three suggestions, typing "ab" still shows all three.
                FilterResults results = new FilterResults();
                results.count = getCount();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // No list is swapped here; the dropdown just redraws from whatever setData last
                // stored.
                notifyDataSetChanged();
            }
        };
    }
}
