/*
 * Loads the seven-day income list through MyListActivity.post and shows it in R.id.pie_list with
 * SevenPieChartAdapter: first a header row, then one row for each entry of the reply's "data"
 * array.
 */
package com.beltevo.armoury;

import android.os.Bundle;
import android.widget.ListView;

import com.beltevo.armoury.adapter.SevenPieChartAdapter;
import com.beltevo.armoury.bean.MyURL;
import com.beltevo.armoury.bean.SevenDayIncomeInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Seven-day figures; a row's action opens its performance (ZZActivity).
 */
public class PieChart1Activity extends MyListActivity {
    @Override
    protected int layoutId() {
        return R.layout.activity_pie;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        post(MyURL.get_seven_day_income_info, reply -> {
            List<SevenDayIncomeInfo> rows = new ArrayList<>();
            // the adapter knows the header row by its user count "用户量"
            rows.add(row("", "日期", "用户量", "返利"));
            // A reply without a "data" array throws here and ends in the base class toast; an
            // empty array leaves only the header.
            JSONArray data = reply.getJSONArray("data");
            for (int i = 0; i < data.length(); i++) {
                JSONObject obj = data.getJSONObject(i);
                // Each entry must have id, notes, count_user and rebate; getString throws if one
                // is missing, and that discards the whole list.
                rows.add(row(obj.getString("id"), obj.getString("notes"), obj.getString("count_user"), obj.getString("rebate")));
            }
            ((ListView) findViewById(R.id.pie_list)).setAdapter(new SevenPieChartAdapter(this, R.layout.item_sevenpiechart, rows));
        });
    }

    /**
     * Fills one SevenDayIncomeInfo; the header and the data rows both use it, so they share one
     * shape.
     */
    private static SevenDayIncomeInfo row(String id, String notes, String countUser, String rebate) {
        SevenDayIncomeInfo info = new SevenDayIncomeInfo();
        info.setId(id);
        info.setNotes(notes);
        info.setCountUser(countUser);
        info.setRebate(rebate);
        return info;
    }
}
