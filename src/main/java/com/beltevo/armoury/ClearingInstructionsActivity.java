/*
 * Builds a two-page screen with MyApprenticeFragment first and ApprenticeIncomeFragment second,
 * paged in R.id.view_pager with their tab views in R.id.tab_container_ly.
 */
package com.beltevo.armoury;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.beltevo.armoury.adapter.TabSubViewPagerAdapter;
import com.beltevo.armoury.fragment.ApprenticeIncomeFragment;
import com.beltevo.armoury.fragment.MyApprenticeFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Apprentices: the apprentice list and the apprentices' rebates, one tab each.
 */
public class ClearingInstructionsActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apprenticeincome);
        findViewById(R.id.back_txt).setOnClickListener(v -> finish());
        // List order must match the title layout array below: index 0 pairs with
        // fragment_apprentice_title1 and index 1 with fragment_apprentice_title2.
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(MyApprenticeFragment.build());
        fragmentList.add(ApprenticeIncomeFragment.build());
        TabSubViewPagerAdapter adapter = new TabSubViewPagerAdapter(getSupportFragmentManager(),
                findViewById(R.id.view_pager), findViewById(R.id.tab_container_ly),
                new int[]{R.layout.fragment_apprentice_title1, R.layout.fragment_apprentice_title2});
        // The fragments are handed over only after the adapter is built, in the same order as the
        // title layouts.
        adapter.setFragmentList(fragmentList);
    }
}
