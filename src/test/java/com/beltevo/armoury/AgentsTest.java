/*
 * Robolectric test of the agents screen (UserActivity) against the local test server. It signs in
 * and waits for the level name and the list. It checks that a short number is refused with a
 * toast, then adds a valid number with a remark and reopens the screen to find the new row. open
 * waits until the adapter is set and area_txt has text, because both arrive from requests answered
 * off the main thread.
 */
package com.beltevo.armoury;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.beltevo.armoury.bean.GetAdminListInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AgentsTest {
    private static UserActivity open() throws Exception {
        UserActivity agents = Robolectric.buildActivity(UserActivity.class).setup().get();
        ListView list = agents.findViewById(R.id.user_list);
        Backend.until(() -> list.getAdapter() != null && ((TextView) agents.findViewById(R.id.area_txt)).length() > 0);
        return agents;
    }

    @Test
    public void levelsAndAgentsLoadAndAGoodPhoneIsAddedAsAnAgent() throws Exception {
        Backend.signInEarlier("13800000001");
        UserActivity agents = open();
        assertEquals("市级", ((TextView) agents.findViewById(R.id.area_txt)).getText().toString());
        ListView list = agents.findViewById(R.id.user_list);
        int before = list.getAdapter().getCount();
        assertEquals("13700000001", ((GetAdminListInfo) list.getAdapter().getItem(1)).getTel());

        agents.findViewById(R.id.adduser_txt).performClick();
        assertEquals(View.VISIBLE, agents.findViewById(R.id.list_layout).getVisibility());
        ((EditText) agents.findViewById(R.id.phone_txt)).setText("1370000");
        agents.findViewById(R.id.add_txt).performClick();
        assertEquals("手机号不正确", ShadowToast.getTextOfLatestToast());

        ((EditText) agents.findViewById(R.id.phone_txt)).setText("13700000077");
        ((EditText) agents.findViewById(R.id.phone_et)).setText("新代理");
        agents.findViewById(R.id.add_txt).performClick();
        // The panel hides once the add is done, so the test waits for it before reloading.
        Backend.until(() -> agents.findViewById(R.id.list_layout).getVisibility() == View.GONE);

        // A fresh screen reloads the list from the server, so the count reflects the stored agent
        // and not a row inserted locally.
        ListView again = open().findViewById(R.id.user_list);
        assertEquals(before + 1, again.getAdapter().getCount());
        // The new agent is the last row, at the old count's index, and carries the signed-in
        // user's level.
        GetAdminListInfo added = (GetAdminListInfo) again.getAdapter().getItem(before);
        assertEquals("13700000077", added.getTel());
        assertEquals("新代理", added.getRemark());
        assertEquals("市级", added.getLevel_name());
    }
}
