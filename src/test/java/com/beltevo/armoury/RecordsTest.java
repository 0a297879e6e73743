/*
 * Robolectric tests of the record screens, each run after signing in with one phone number. A test
 * builds a screen, waits until its list has an adapter, and checks rows and figures tied to
 * today's date through TODAY. The last test only checks that two pages finish when their back text
 * is clicked.
 */
package com.beltevo.armoury;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.beltevo.armoury.bean.IncomeRecordIcon;
import com.beltevo.armoury.bean.LoginUserInfo;
import com.beltevo.armoury.bean.MonthBillInfo;
import com.beltevo.armoury.bean.MonthBillPeopleInfo;
import com.beltevo.armoury.bean.SevenDayIncomeInfo;
import com.beltevo.armoury.bean.UserPerformance;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class RecordsTest {
    /**
     * LocalDate.toString gives yyyy-MM-dd, so substring(0, 7) is the month, as the settlement
     * check uses.
     */
    private static final String TODAY = LocalDate.now().toString();

    @Before
    public void signIn() throws Exception {
        // Runs before every test, so each screen loads as the same signed-in phone number.
        Backend.signInEarlier("13800000001");
    }

    private static ListAdapter loaded(android.app.Activity activity, int listId) throws Exception {
        ListView list = activity.findViewById(listId);
        // The adapter is waited for with Backend.until rather than read right after setup, since a
        // null adapter means the rows are not there yet.
        Backend.until(() -> list.getAdapter() != null);
        return list.getAdapter();
    }

    @Test
    public void diamondsListEachRecordWithTheRunningTotal() throws Exception {
        ListAdapter rows = loaded(Robolectric.buildActivity(TodayDiamondActivity.class).setup().get(), R.id.today_list);
        // Five rows are expected, oldest first, so row 4 is today's and its subtotal of 535 is the
        // running total over all five.
        assertEquals(5, rows.getCount());
        LoginUserInfo last = (LoginUserInfo) rows.getItem(4);
        assertEquals(TODAY, last.getUpdateTime());
        assertEquals("535", last.getSubtotal());
    }

    @Test
    public void incomeRecordsAndSettlementGroupTheIncomeByDayAndMonth() throws Exception {
        ListAdapter days = loaded(Robolectric.buildActivity(SalaryRecordsActivity.class).setup().get(), R.id.salary_list);
        // Three days are expected, newest first: row 0 is today, whose total of 0.30 comes from
        // its two app rows.
        assertEquals(3, days.getCount());
        IncomeRecordIcon today = (IncomeRecordIcon) days.getItem(0);
        assertEquals(TODAY, today.getDate());
        assertEquals("0.30", today.getAll_income_estimate());
        assertEquals(2, today.getList().size());

        SettlementClearActivity settlement = Robolectric.buildActivity(SettlementClearActivity.class).setup().get();
        ListAdapter months = loaded(settlement, R.id.list1);
        // Row 1 of the month list is expected to be this month, still marked 结算中.
        MonthBillInfo thisMonth = (MonthBillInfo) months.getItem(1);
        assertEquals(TODAY.substring(0, 7), thisMonth.getMonthStr());
        assertEquals("结算中", thisMonth.getNotes());
        // On the first day of a month the expected rebate is only 0.30; later in the month it is
        // 0.35.
        assertEquals(LocalDate.now().getDayOfMonth() > 1 ? "0.35" : "0.30", thisMonth.getRebate());
        ListAdapter daily = loaded(settlement, R.id.list2);
        assertEquals(4, daily.getCount());
        // Row 1 of the daily list is expected to hold 0.30, the same figure as today's income
        // total.
        assertEquals("0.30", ((MonthBillPeopleInfo) daily.getItem(1)).getDay_income_real());
    }

    @Test
    public void sevenDayFiguresAndARowOpeningItsPerformance() throws Exception {
        PieChart1Activity pie = Robolectric.buildActivity(PieChart1Activity.class).setup().get();
        ListAdapter rows = loaded(pie, R.id.pie_list);
        // Eight rows: a header at index 0 and then seven days, so today is row 1, with two users
        // and a rebate of 5.
        assertEquals(8, rows.getCount());
        SevenDayIncomeInfo today = (SevenDayIncomeInfo) rows.getItem(1);
        assertEquals("2", today.getCountUser());
        assertEquals("5", today.getRebate());

        ListView list = pie.findViewById(R.id.pie_list);
        View header = rows.getView(0, null, list);
        header.findViewById(R.id.my5_txt).performClick();   // the header row opens nothing
        assertEquals(null, Backend.started(pie));
        // Passing the header's view as convertView checks that a recycled view gets the day row's
        // click handling instead of keeping the header's.
        rows.getView(1, header, list).findViewById(R.id.my5_txt).performClick();   // its view recycled for a day
        Intent intent = shadowOf(pie).getNextStartedActivity();
        assertEquals(ZZActivity.class.getName(), intent.getComponent().getClassName());
        // The day's date travels as the id extra, and ZZActivity, built from this intent, is
        // expected to show it as its title.
        assertEquals(TODAY, intent.getStringExtra("id"));

        ZZActivity zz = Robolectric.buildActivity(ZZActivity.class, intent).setup().get();
        ListAdapter days = loaded(zz, R.id.user_list);
        assertEquals(TODAY, ((TextView) zz.findViewById(R.id.title_txt)).getText().toString());
        UserPerformance last = (UserPerformance) days.getItem(days.getCount() - 1);
        assertEquals(TODAY, last.getDate());
        assertEquals("5", last.getRebateSum());
        // At least two rows means the same month had rebates on a day before today as well.
        assertTrue(days.getCount() >= 2);
    }

    @Test
    public void salaryDescriptionAndPayeePagesOpenAndGoBack() {
        // Both pages are only checked to finish from back_txt; no list is waited for.
        for (Class<? extends android.app.Activity> page : java.util.Arrays.asList(SalaryDescriptionActivity.class, BankActivity.class)) {
            android.app.Activity activity = Robolectric.buildActivity(page).setup().get();
            activity.findViewById(R.id.back_txt).performClick();
            assertTrue(activity.isFinishing());
        }
    }
}
