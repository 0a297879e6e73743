/*
 * Binds each ApprenticeListInfo to a row inflated from the layout id given to the constructor,
 * showing its master time, Android id and brand in three text views. A new row gets an
 * ApprenticeListViewHolder stored as its tag, and a recycled row reads that holder back, so the
 * views are looked up only once per inflated row.
 */
package com.beltevo.armoury.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.beltevo.armoury.bean.ApprenticeListInfo;

import java.util.List;

public class ApprenticeListAdapter extends ArrayAdapter<ApprenticeListInfo> {

    /**
     * Layout id used for every new row; it is also handed to ArrayAdapter, whose own getView is
     * overridden here.
     */
    int resourceId;

    public ApprenticeListAdapter(Context context, int textViewResourceId, List<ApprenticeListInfo> objects) {

        super(context, textViewResourceId, objects);
        resourceId = textViewResourceId;
    }

    @Override
    public View getView(int position, View convertView, android.view.ViewGroup parent) {
        ApprenticeListInfo bean = getItem(position);
        View view;
        ApprenticeListViewHolder holder;
        if (convertView == null) {
            view = LayoutInflater.from(getContext()).inflate(resourceId, parent, false);
            holder = new ApprenticeListViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ApprenticeListViewHolder) view.getTag();
        }
        holder.my1Txt.setText(bean.getMasterTime());
        holder.my2Txt.setText(bean.getAndroidId());
        holder.my3Txt.setText(bean.getBrand());

        return view;
    }
}
