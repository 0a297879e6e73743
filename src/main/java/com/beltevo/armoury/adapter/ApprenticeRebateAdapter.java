/*
 * Shows one rebate row per ApprenticeRebateInfo, filling its date, Android id, brand and rebate
 * estimate into four text views. Rows are recycled: each new row keeps an
 * ApprenticeRebateAdapterHolder in its tag, and a reused row reads that holder back.
 */
package com.beltevo.armoury.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.beltevo.armoury.bean.ApprenticeRebateInfo;

import java.util.List;

public class ApprenticeRebateAdapter extends ArrayAdapter<ApprenticeRebateInfo> {

    int resourceId;

    public ApprenticeRebateAdapter(Context context, int textViewResourceId, List<ApprenticeRebateInfo> objects) {

        super(context, textViewResourceId, objects);
        resourceId = textViewResourceId;
    }

    @Override
    public View getView(int position, View convertView, android.view.ViewGroup parent) {
        ApprenticeRebateInfo bean = getItem(position);
        View view;
        ApprenticeRebateAdapterHolder holder;
        // A null convertView means no recycled row is available, so one is inflated and tagged
        // here; the else branch relies on that tag, and the layout must contain all four ids.
        if (convertView == null) {
            view = LayoutInflater.from(getContext()).inflate(resourceId, parent, false);
            holder = new ApprenticeRebateAdapterHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ApprenticeRebateAdapterHolder) view.getTag();
        }
        holder.my1Txt.setText(bean.getDate());
        holder.my2Txt.setText(bean.getAndroidId());
        holder.my3Txt.setText(bean.getBrand());
        holder.my4Txt.setText(bean.getRebateEstimate());
        return view;
    }
}
