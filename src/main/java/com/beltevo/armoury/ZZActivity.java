/*
 * Shows one performance in detail. The title comes from the "Notes" extra, and the "id" extra is
 * sent as "performance_id" through MyListActivity.post. After a header row, the reply's "data"
 * entries feed an inline ArrayAdapter that writes date, user count and rebate sum into the three
 * text views of item_sellementclear1_list.
 */
package com.beltevo.armoury;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.beltevo.armoury.bean.MyURL;
import com.beltevo.armoury.bean.UserPerformance;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The performance behind one seven-day row (extras "id" and "Notes"), day by day.
 */
public class ZZActivity extends MyListActivity {
    @Override
    protected int layoutId() {
        return R.layout.activity_zz;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.title_txt)).setText(getIntent().getStringExtra("Notes"));
        // The title is already set from the intent; this list fills in only when the reply
        // arrives.
        post(MyURL.get_user_performance, reply -> {
            List<UserPerformance> rows = new ArrayList<>();
            rows.add(row("日期", "用户量", "返利"));
            JSONArray data = reply.getJSONArray("data");
            for (int i = 0; i < data.length(); i++) {
                JSONObject obj = data.getJSONObject(i);
                rows.add(row(obj.getString("date"), obj.getString("count_user"), obj.getString("rebate_sum")));
            }
            ((ListView) findViewById(R.id.user_list)).setAdapter(new ArrayAdapter<UserPerformance>(this, R.layout.item_sellementclear1_list, rows) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    // Reuses a recycled row when the ListView offers one; inflating with parent
                    // and false gives the row the list's layout params without attaching it twice.
                    View view = convertView != null ? convertView
                            : LayoutInflater.from(getContext()).inflate(R.layout.item_sellementclear1_list, parent, false);
                    // Position 0 is the header, so the column titles are printed through the same
                    // getters.
                    UserPerformance item = getItem(position);
                    ((TextView) view.findViewById(R.id.my1_txt)).setText(item.getDate());
                    ((TextView) view.findViewById(R.id.my2_txt)).setText(item.getCountUser());
                    ((TextView) view.findViewById(R.id.my3_txt)).setText(item.getRebateSum());
                    return view;
                }
            });
        }, "performance_id", getIntent().getStringExtra("id"));
    }

    /**
     * Builds one UserPerformance; the rebate_sum value goes to setRebateSum.
     */
    private static UserPerformance row(String date, String countUser, String rebateSum) {
        UserPerformance info = new UserPerformance();
        info.setDate(date);
        info.setCountUser(countUser);
        info.setRebateSum(rebateSum);
        return info;
    }
}
