package com.beltevo.armoury;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class EarlierLoginTest {
    @Test
    public void aNewUserGetsACodeLogsInAndSeesTheTwoTabs() throws Exception {
        AppServer server = Backend.start();
        RuntimeEnvironment.getApplication().getSharedPreferences("rsjn", Context.MODE_PRIVATE).edit().clear().commit();
        assertEquals(LoginActivity.class.getName(), Backend.started(Robolectric.buildActivity(MyActivity.class).setup().get()));

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phone_et)).setText("13912340000");
        login.findViewById(R.id.yzm_txt).performClick();
        Intent codeScreen = shadowOf(login).getNextStartedActivity();
        assertEquals(YzmActivity.class.getName(), codeScreen.getComponent().getClassName());
        Backend.until(() -> server.lastCode("13912340000") != null);

        YzmActivity yzm = Robolectric.buildActivity(YzmActivity.class, codeScreen).setup().get();
        EditText code = yzm.findViewById(R.id.yzm_et);
        code.setText("0" + server.lastCode("13912340000"));
        yzm.findViewById(R.id.next_txt).performClick();
        Backend.until(() -> "验证码不正确".equals(ShadowToast.getTextOfLatestToast()));
        code.setText(server.lastCode("13912340000"));
        yzm.findViewById(R.id.next_txt).performClick();
        Backend.until(yzm::isFinishing);
        assertEquals(Menu1Activity.class.getName(), Backend.started(yzm));

        assertEquals(Menu1Activity.class.getName(), Backend.started(Robolectric.buildActivity(MyActivity.class).setup().get()));
        Menu1Activity menu = Robolectric.buildActivity(Menu1Activity.class).setup().get();
        assertEquals(2, ((LinearLayout) menu.findViewById(R.id.tab_container_ly)).getChildCount());
    }

    @Test
    public void aWrongPhoneGetsNoCode() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phone_et)).setText("1391234");
        login.findViewById(R.id.yzm_txt).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertEquals(null, Backend.started(login));
    }
}
