/*
 * Adapts a list of User rows for a ListView. It keeps the caller's activity and list, and each
 * getView reads the current row and fills in its code, name and village.
 */
package com.brireno.Brireno.BrirenoTouch;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brireno.Brireno.BrirenoTouch.GetSets.User;

import java.util.ArrayList;

/**
 * Shows one listview_ser_row per User: code, name and village in the views first, second and
 * third.
 */
public class ListViewSerAdaptor extends BaseAdapter {
    Activity activity;
    ArrayList<User> list;

    public ListViewSerAdaptor(Activity activity, ArrayList<User> list) {
        this.activity = activity;
        // The list is held by reference, not copied, and must not be null, because getCount calls
        // size on it.
        this.list = list;
    }

    public int getCount() {
        return this.list.size();
    }

    public Object getItem(int position) {
        return this.list.get(position);
    }

    public long getItemId(int position) {
        // The position also serves as the id, so ids follow list order, not the user.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup viewGroup) {
        // A recycled row is reused as it is; all three texts are set every time, so no old values
        // carry over.
        if (convertView == null) {
            convertView = this.activity.getLayoutInflater().inflate(R.layout.listview_ser_row, viewGroup, false);
        }
        User user = this.list.get(position);
        ((TextView) convertView.findViewById(R.id.first)).setText(user.getCode());
        ((TextView) convertView.findViewById(R.id.second)).setText(user.getMname());
        ((TextView) convertView.findViewById(R.id.third)).setText(user.getVillage());
        return convertView;
    }
}
