/*
 * Fills itemkhateutara rows from a list of KhateUtara records, using the same recycled-row
 * pattern. A new row has its five TextViews found once and kept in a ViewHolder tag, and a reused
 * row gets them back from that tag. Each record's strings are then written into the row, and
 * exceptions are printed with the row returned as is.
 */
package com.brireno.Brireno.BrirenoTouch.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brireno.Brireno.BrirenoTouch.GetSets.KhateUtara;
import com.brireno.Brireno.BrirenoTouch.R;

import java.util.ArrayList;

public class AdapterKhateUtara extends BaseAdapter {
    Activity activity;
    /**
     * getCount and getView read this list directly, so each row always reflects its current
     * contents.
     */
    public ArrayList<KhateUtara> list;

    public AdapterKhateUtara(Activity activity, ArrayList<KhateUtara> list) {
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
        // Returns 0 for every position, so rows carry no distinct ids.
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup viewGroup) {
        try {
            LayoutInflater inflater = this.activity.getLayoutInflater();
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.itemkhateutara, null);
                holder.txtAccno = (TextView) convertView.findViewById(R.id.txtAccno);
                holder.txtOpeningAmt = (TextView) convertView.findViewById(R.id.txtOpeningAmt);
                holder.txtCreditAmt = (TextView) convertView.findViewById(R.id.txtCreditAmt);
                holder.txtDebitAmt = (TextView) convertView.findViewById(R.id.txtDebitAmt);
                holder.txtcls = (TextView) convertView.findViewById(R.id.txtclosing);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            KhateUtara order = this.list.get(position);
            // Joins acn and invno with one space, so acn "12" and invno "A" give "12 A", and a
            // null acn appears as the text "null".
            holder.txtAccno.setText(order.getAcn() + " " + order.getInvno());
            // The opening column takes amt, credit takes recamt, debit takes invamt, and closing
            // takes cls.
            holder.txtOpeningAmt.setText(order.getAmt());
            holder.txtCreditAmt.setText(order.getRecamt());
            holder.txtDebitAmt.setText(order.getInvamt());
            holder.txtcls.setText(order.getCls());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    private class ViewHolder {
        TextView txtAccno;
        TextView txtCreditAmt;
        TextView txtDebitAmt;
        TextView txtOpeningAmt;
        TextView txtcls;

        private ViewHolder() {
        }
    }
}
