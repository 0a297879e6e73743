/*
 * Checks the mine tab of Menu1Activity. It shows the user's own code as text and as a QR bitmap,
 * hides the salary rows for a channel-zero user, and binds a master by a typed or scanned code. It
 * must ignore a bind reply that arrives after the fragment is removed, open a screen for each row,
 * and clear the token when switching accounts. The mine helper signs in, opens tab 1 and waits
 * until the code text is filled; fragment finds the MineFragment so scan results can be delivered
 * to it.
 */
package com.beltevo.armoury;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.beltevo.armoury.fragment.MineFragment;
import com.google.zxing.client.android.Intents;
import com.google.zxing.integration.android.IntentIntegrator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MineTest {
    /** Signs tel in and opens the "mine" tab of the earlier main screen. */
    private static Menu1Activity mine(String tel) throws Exception {
        Backend.signInEarlier(tel);
        Menu1Activity menu = Robolectric.buildActivity(Menu1Activity.class).setup().get();
        ((android.widget.LinearLayout) menu.findViewById(R.id.tab_container_ly)).getChildAt(1).performClick();
        // bsnumber_txt exists only once the tab's view is inflated, and it is empty until the user
        // data arrives, so both conditions are checked.
        Backend.until(() -> menu.findViewById(R.id.bsnumber_txt) != null
                && ((TextView) menu.findViewById(R.id.bsnumber_txt)).length() > 0);
        return menu;
    }

    private static MineFragment fragment(Menu1Activity menu) {
        for (Fragment f : menu.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                return (MineFragment) f;
            }
        }
        // Failing loudly here keeps a missing fragment from surfacing later as a null dereference.
        throw new AssertionError("no MineFragment");
    }

    private static void bindTyped(Menu1Activity menu, String code, String expected) throws Exception {
        ((EditText) menu.findViewById(R.id.sfbh_et)).setText(code);
        menu.findViewById(R.id.enter_txt).performClick();
        // Typing and clicking return before the bind reply, so the helper waits until the expected
        // toast is the latest one.
        Backend.until(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void showsTheOwnCodeAsTextAndQrAndChannelZeroHidesTheSalaryRows() throws Exception {
        Menu1Activity menu = mine("13800000001");
        assertEquals("RS1001", ((TextView) menu.findViewById(R.id.bsnumber_txt)).getText().toString());
        // A non-null bitmap shows the QR image was actually drawn into erweima.
        assertNotNull(((BitmapDrawable) ((ImageView) menu.findViewById(R.id.erweima)).getDrawable()).getBitmap());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.myxc_layout).getVisibility());

        // A second sign-in as the channel-zero user builds another menu, in which all three salary
        // rows must be gone.
        Menu1Activity zero = mine("13800000002");
        for (int id : new int[]{R.id.myxc_layout, R.id.glxc1_layout, R.id.bsst_layout}) {
            assertEquals(View.GONE, zero.findViewById(id).getVisibility());
        }
    }

    @Test
    public void bindingAMasterByTypedOrScannedCode() throws Exception {
        Menu1Activity menu = mine("13977770000");
        // An empty input gets the empty-master toast, an unknown code the bind-failed toast, and
        // RS1002 the success toast, in that order.
        bindTyped(menu, "", "师傅不能为空");
        bindTyped(menu, "NOSUCH", "绑定失败");
        bindTyped(menu, "RS1002", "绑定成功");

        // a user has one master; another user binds by a scanned code
        Menu1Activity other = mine("13977770001");
        // Clears earlier toasts so the later wait cannot be met by the first user's success toast.
        ShadowToast.reset();
        Intent scan = new Intent().putExtra(Intents.Scan.RESULT, "RS1002");
        // Delivers a scan result the way the scanner returns it. The fragment must copy the code
        // into the input and bind without a button press.
        fragment(other).onActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK, scan);
        assertEquals("RS1002", ((EditText) other.findViewById(R.id.sfbh_et)).getText().toString());
        Backend.until(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));

        // Tapping the scan icon must open CaptureActivity.
        other.findViewById(R.id.scan_code_img).performClick();
        assertEquals(CaptureActivity.class.getName(), Backend.started(other));
    }

    @Test
    public void aBindReplyAfterTheScreenIsLeftShowsNothing() throws Exception {
        Menu1Activity menu = mine("13977770002");
        ShadowToast.reset();
        // The bind request is sent and the fragment removed at once while the server holds the
        // reply. When the reply arrives afterwards, it must produce no toast.
        Backend.whileServerWaits(() -> {
            ((EditText) menu.findViewById(R.id.sfbh_et)).setText("RS1002");
            menu.findViewById(R.id.enter_txt).performClick();
            menu.getSupportFragmentManager().beginTransaction().remove(fragment(menu)).commitNow();
        });
        // The count is zero only if the late reply was dropped, since the reset above cleared
        // every earlier toast.
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void eachRowOpensItsScreenAndSwitchingAccountClearsTheToken() throws Exception {
        Menu1Activity menu = mine("13800000001");
        Object[][] rows = {
                {R.id.diamond_layout, TodayDiamondActivity.class}, {R.id.my_pay_layout, SalaryRecordsActivity.class},
                {R.id.closingclearing_layout, SettlementClearActivity.class}, {R.id.performancemanagement_layout, PieChart1Activity.class},
                {R.id.salary_description_layout, SalaryDescriptionActivity.class}, {R.id.collection_layout, BankActivity.class},
                {R.id.myapprentice1_layout, ClearingInstructionsActivity.class}, {R.id.apprentice_management_layout, ApprenticeManagementActivity.class},
                {R.id.user1_layout, UserActivity.class}, {R.id.agreement_layout, TermsofUseActivity.class},
                {R.id.privacy_layout, PrivacyPolicyActivity.class}, {R.id.zx_layout, ZXZHActivity.class}};
        // Each row is clicked in turn, and the screen started must be the one paired with it.
        for (Object[] row : rows) {
            menu.findViewById((Integer) row[0]).performClick();
            assertEquals(((Class<?>) row[1]).getName(), Backend.started(menu));
        }
        menu.findViewById(R.id.replace_layout).performClick();
        assertEquals(MyActivity.class.getName(), Backend.started(menu));
        // Switching account stores the string 0 as the token rather than removing the key.
        assertEquals("0", RuntimeEnvironment.getApplication().getSharedPreferences("rsjn", Context.MODE_PRIVATE).getString("token", null));
    }
}
