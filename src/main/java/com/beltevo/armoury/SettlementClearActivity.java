/*
 * Fills two lists from two independent requests: the month bill goes into R.id.list1 and the daily
 * income into R.id.list2. Each list starts with a header row built from the same bean type as its
 * data rows. The replies may arrive in either order, and a failure in one leaves the other list
 * unaffected.
 */
package com.beltevo.armoury;

import android.os.Bundle;
import android.widget.ListView;

import com.beltevo.armoury.adapter.SettlementClear1Adapter;
import com.beltevo.armoury.adapter.SettlementClear2Adapter;
import com.beltevo.armoury.bean.MonthBillInfo;
import com.beltevo.armoury.bean.MonthBillPeopleInfo;
import com.beltevo.armoury.bean.MyURL;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Settlement: the month bill and the daily income, each under a header row.
 */
public class SettlementClearActivity extends MyListActivity {
    @Override
    protected int layoutId() {
        return R.layout.activity_settlement_clearing;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        post(MyURL.month_bill, reply -> {
            List<MonthBillInfo> months = new ArrayList<>();
            // The header reuses month(), with the column titles in the notes, month and rebate
            // slots, so SettlementClear1Adapter draws it like any other row.
            months.add(month("状态", "月份", "金额"));
            JSONArray data = reply.getJSONArray("data");
            for (int i = 0; i < data.length(); i++) {
                JSONObject obj = data.getJSONObject(i);
                months.add(month(obj.getString("notes"), obj.getString("month"), obj.getString("rebate")));
            }
            ((ListView) findViewById(R.id.list1)).setAdapter(new SettlementClear1Adapter(this, R.layout.item_sellementclear1_list, months));
        });
        // Started right after the first request without waiting for it; both run concurrently
        // through the same client.
        post(MyURL.get_income_day_info, reply -> {
            List<MonthBillPeopleInfo> days = new ArrayList<>();
            days.add(day("日期", "收益"));
            JSONArray data = reply.getJSONArray("data");
            for (int i = 0; i < data.length(); i++) {
                // Each entry needs date and day_income_real; one missing field discards the whole
                // day list, not just that row.
                days.add(day(data.getJSONObject(i).getString("date"), data.getJSONObject(i).getString("day_income_real")));
            }
            ((ListView) findViewById(R.id.list2)).setAdapter(new SettlementClear2Adapter(this, R.layout.item_sellementclear2_list, days));
        });
    }

    /**
     * Copies the three strings into a MonthBillInfo, with the month going to setMonthStr.
     */
    private static MonthBillInfo month(String notes, String month, String rebate) {
        MonthBillInfo info = new MonthBillInfo();
        info.setNotes(notes);
        info.setMonthStr(month);
        info.setRebate(rebate);
        return info;
    }

    private static MonthBillPeopleInfo day(String date, String income) {
        MonthBillPeopleInfo info = new MonthBillPeopleInfo();
        info.setDate(date);
        info.setDay_income_real(income);
        return info;
    }
}
