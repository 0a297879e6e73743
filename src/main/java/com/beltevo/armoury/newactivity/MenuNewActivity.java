/*
 * Main screen that keeps four tab fragments in my_fragment. A tab tap hides the current fragment
 * and shows or adds the chosen one. onCreate first loads the stored token and creates the shared
 * ad loader. It then builds the fragment list, reusing fragments restored under the tags tab0 to
 * tab3. select keeps current, the fragments on screen and the tabs' selected state in step.
 */
package com.beltevo.armoury.newactivity;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.beltevo.armoury.R;
import com.beltevo.armoury.csj.TTAdManagerHolder;
import com.beltevo.armoury.csj.TToast;
import com.beltevo.armoury.fragment.LLqFragment;
import com.beltevo.armoury.fragment.MenuNewFragment;
import com.beltevo.armoury.fragment.MineNewFragment;
import com.beltevo.armoury.fragment.ZnzFragment;
import com.beltevo.armoury.newbean.GetInfo;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Main screen: four tabs (quiz, compass, browser, profile) in my_fragment.
 */
public class MenuNewActivity extends AppCompatActivity {
    /**
     * Static and replaced on each onCreate; the loader is created from this activity's context.
     */
    public static TTAdNative mTTAdNative;
    /**
     * Not assigned in this class.
     */
    public static AdLoadListener mAdLoadListener;

    private List<Fragment> fragmentList = new ArrayList<>();
    private TextView[] tabs;
    /**
     * -1 means no tab is shown yet, so the first select hides nothing.
     */
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity1_menu);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        GetInfo.getTocken(this);
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);

        // Fresh instances, in the same order as the tabs array below; index i of each belongs
        // together.
        Fragment[] built = {MenuNewFragment.build(), ZnzFragment.build(), LLqFragment.build(), MineNewFragment.build()};
        // Stays 0 when nothing was restored, so a fresh start opens the first tab.
        int shown = 0;
        for (int i = 0; i < built.length; i++) {
            // After a restore the fragment manager already holds the tabs that were added; they are
            // reused, and the one not hidden stays the current tab.
            Fragment restored = getSupportFragmentManager().findFragmentByTag("tab" + i);
            fragmentList.add(restored != null ? restored : built[i]);
            if (restored != null && !restored.isHidden()) {
                shown = i;
            }
        }
        tabs = new TextView[]{findViewById(R.id.my1_txt), findViewById(R.id.my2_txt),
                findViewById(R.id.my3_txt), findViewById(R.id.my4_txt)};
        for (int i = 0; i < tabs.length; i++) {
            final int index = i;
            tabs[i].setOnClickListener(v -> select(index));
        }
        // Called after tabs is filled, because select updates every tab's selected state.
        select(shown);
    }

    private void select(int index) {
        // Tapping the tab that is already shown does nothing.
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(fragmentList.get(current));
        }
        Fragment fragment = fragmentList.get(index);
        // A fragment is added with its tag on its first selection only; that tag is what onCreate
        // looks up after a restore. Later selections just show it, so it keeps its views and
        // state.
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.my_fragment, fragment, "tab" + index);
        }
        // commitNow applies the change before returning, so isAdded and isHidden are current on
        // the next select.
        transaction.commitNow();
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == index);
        }
        current = index;
    }

    /**
     * Keeps the reward video that the profile screen loaded, and shows it on request.
     */
    public static class AdLoadListener implements TTAdNative.RewardVideoAdListener {
        private final Activity mActivity;
        private TTRewardVideoAd mAd;

        public AdLoadListener(Activity activity) {
            mActivity = activity;
        }

        @Override
        public void onError(int code, String message) {
            // A load failure is reported as a toast with the SDK's message.
            TToast.show(mActivity, "激励视频加载失败：" + message);
        }

        @Override
        public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
            mAd = ad;
        }

        @Override
        public void onRewardVideoCached(TTRewardVideoAd ad) {
            // Either callback stores the ad, and the later one replaces the earlier.
            mAd = ad;
        }

        public void showAd() {
            if (mAd == null) {
                TToast.show(mActivity, "广告还没准备好");
                return;
            }
            mAd.showRewardVideoAd(mActivity);
            // Cleared after showing, so each ad plays once; a second showAd reports not ready
            // until another ad arrives.
            mAd = null;
        }
    }
}
