/*
 * Supplies item_upyukt_mahiti rows for a list of KhateUtara records through BaseAdapter. getView
 * inflates a row only when no recycled view is given and caches its ImageView in a ViewHolder tag.
 * No record field is written into the row, so every row shows the layout as it was inflated.
 * Exceptions are printed and the current row is returned.
 */
package com.brireno.Brireno.BrirenoTouch.Adapter;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brireno.Brireno.BrirenoTouch.GetSets.KhateUtara;
import com.brireno.Brireno.BrirenoTouch.R;

import java.util.ArrayList;

public class AdapterUpyuktMahiti extends BaseAdapter {
    /**
     * These are static, so they are shared by every instance of this adapter rather than held per
     * list.
     */
    private static int NUM_PAGES = 0;
    private static int currentPage = 0;
    Activity activity;
    public ArrayList<KhateUtara> list;

    public AdapterUpyuktMahiti(Activity activity, ArrayList<KhateUtara> list) {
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
        // Every position reports id 0.
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup viewGroup) {
        try {
            LayoutInflater inflater = this.activity.getLayoutInflater();
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_upyukt_mahiti, null);
                holder.ivUM = (ImageView) convertView.findViewById(R.id.ivUM);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // For a position outside the list, list.get throws IndexOutOfBoundsException, and the
            // catch below prints it.
            KhateUtara order = this.list.get(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    private class ViewHolder {
        ImageView ivUM;
        ViewPager mPager;
        TextView txtAccno;
        TextView txtCreditAmt;
        TextView txtDebitAmt;
        TextView txtOpeningAmt;
        TextView txtcls;

        private ViewHolder() {
        }
    }
}
