/*
 * Supplies itemcattlefeed rows for a list of CattleFeed records through BaseAdapter. getView
 * inflates a row only when no recycled view is passed in, finds its five TextViews once and keeps
 * them in a ViewHolder stored as the view's tag. It then writes the record's strings into those
 * views. Any exception is printed, and the row is returned as it stands.
 */
package com.brireno.Brireno.BrirenoTouch.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brireno.Brireno.BrirenoTouch.GetSets.CattleFeed;
import com.brireno.Brireno.BrirenoTouch.R;

import java.util.ArrayList;

public class AdapterCattleFeed extends BaseAdapter {
    Activity activity;
    /**
     * getCount, getItem and getView read this list directly, so edits to it appear once the list
     * widget is told the data changed.
     */
    public ArrayList<CattleFeed> list;

    public AdapterCattleFeed(Activity activity, ArrayList<CattleFeed> list) {
        this.activity = activity;
        this.list = list;
    }

    public int getCount() {
        return this.list.size();
    }

    public Object getItem(int position) {
        return this.list.get(position);
    }

    public long getItemId(int position) {
        // Every position reports id 0, so ids do not tell rows apart.
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup viewGroup) {
        try {
            LayoutInflater inflater = this.activity.getLayoutInflater();
            ViewHolder holder;
            // A recycled row already carries its holder in the tag, so findViewById runs only for
            // new rows.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.itemcattlefeed, null);
                holder.txtDate = (TextView) convertView.findViewById(R.id.txtDate);
                holder.txtInvceNo = (TextView) convertView.findViewById(R.id.txtInvceNo);
                holder.txtInvceAmount = (TextView) convertView.findViewById(R.id.txtInvceAmount);
                holder.txtRecAmt = (TextView) convertView.findViewById(R.id.txtRecAmt);
                holder.txtBalnce = (TextView) convertView.findViewById(R.id.txtBalnce);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The fifth column shows the amt value as the balance, and every value is shown as
            // stored, with no formatting.
            CattleFeed order = this.list.get(position);
            holder.txtDate.setText(order.getDat());
            holder.txtInvceNo.setText(order.getInvno());
            holder.txtInvceAmount.setText(order.getInvamt());
            holder.txtRecAmt.setText(order.getRecamt());
            holder.txtBalnce.setText(order.getAmt());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    private class ViewHolder {
        TextView txtBalnce;
        TextView txtDate;
        TextView txtInvceAmount;
        TextView txtInvceNo;
        TextView txtRecAmt;

        private ViewHolder() {
        }
    }
}
