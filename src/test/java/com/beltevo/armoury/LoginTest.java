/*
 * Covers the newer login flow. My1Activity routes to Login1Activity when no token is stored and to
 * MenuNewActivity once one is. The phone screen asks the local server for a code and opens
 * Yzm1Activity; a wrong code is refused, and the right one finishes both screens and stores the
 * token. Other cases check that a second code request soon after the first gets the send-failure
 * toast, and that the phone screen checks the agreement tick, an empty number and a malformed
 * number, in that order, before any screen opens.
 */
package com.beltevo.armoury;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.beltevo.armoury.newactivity.Login1Activity;
import com.beltevo.armoury.newactivity.MenuNewActivity;
import com.beltevo.armoury.newactivity.My1Activity;
import com.beltevo.armoury.newactivity.Yzm1Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        // The server returned by Backend.start is kept so that a case can read the code texted to
        // a number.
        server = Backend.start();
    }

    /**
     * Builds the router and returns the class name it started, which shows where a user with the
     * currently stored state is sent.
     */
    private static String routed() {
        return Backend.started(Robolectric.buildActivity(My1Activity.class).setup().get());
    }

    @Test
    public void aNewUserLogsInWithTheTextedCodeAndIsRememberedAfterwards() throws Exception {
        assertEquals(Login1Activity.class.getName(), routed());

        Login1Activity login = Robolectric.buildActivity(Login1Activity.class).setup().get();
        ((EditText) login.findViewById(R.id.phone_et)).setText("13912345678");
        login.findViewById(R.id.yzm_txt).performClick();
        Intent codeScreen = org.robolectric.Shadows.shadowOf(login).getNextStartedActivity();
        assertEquals(Yzm1Activity.class.getName(), codeScreen.getComponent().getClassName());
        // The code request is asynchronous; lastCode is read only once the server has recorded a
        // code for this number.
        Backend.until(() -> server.lastCode("13912345678") != null);

        Yzm1Activity yzm = Robolectric.buildActivity(Yzm1Activity.class, codeScreen).setup().get();
        EditText code = yzm.findViewById(R.id.yzm_et);
        // The x prefix makes the entry differ from the texted code, so the reply must be the
        // wrong-code toast.
        code.setText("x" + server.lastCode("13912345678"));
        yzm.findViewById(R.id.next_txt).performClick();
        Backend.until(() -> "验证码不正确".equals(ShadowToast.getTextOfLatestToast()));

        code.setText(server.lastCode("13912345678"));
        yzm.findViewById(R.id.next_txt).performClick();
        Backend.until(yzm::isFinishing);
        assertEquals(MenuNewActivity.class.getName(), Backend.started(yzm));
        // Success finishes the phone screen too, not only the code screen.
        assertEquals(true, login.isFinishing());
        // The token is written to rsjn, and the final routed() call depends on it to reach
        // MenuNewActivity.
        assertNotNull(RuntimeEnvironment.getApplication().getSharedPreferences("rsjn", Context.MODE_PRIVATE).getString("token", null));

        assertEquals(MenuNewActivity.class.getName(), routed());
    }

    @Test
    public void aCodeRequestThatTheServerRefusesSaysSo() throws Exception {
        Login1Activity login = Robolectric.buildActivity(Login1Activity.class).setup().get();
        ((EditText) login.findViewById(R.id.phone_et)).setText("13912345600");
        login.findViewById(R.id.yzm_txt).performClick();
        // The first request must be accepted before the second is sent, so the failure that
        // follows comes from the repeat and not from this one.
        Backend.until(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        login.findViewById(R.id.yzm_txt).performClick();   // again within the minute
        Backend.until(() -> "发送失败请重试".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void thePhoneScreenSaysWhatIsWrongBeforeAskingForACode() {
        Login1Activity login = Robolectric.buildActivity(Login1Activity.class).setup().get();
        EditText phone = login.findViewById(R.id.phone_et);

        // One tap clears the agreement tick, which is checked before the phone number, so even a
        // valid number gets the agreement toast.
        login.findViewById(R.id.myt_img).performClick();   // agreement off
        phone.setText("13912345678");
        login.findViewById(R.id.yzm_txt).performClick();
        assertEquals("请确认用户协议及隐私政策", ShadowToast.getTextOfLatestToast());

        login.findViewById(R.id.myt_img).performClick();   // on again
        phone.setText("");
        login.findViewById(R.id.yzm_txt).performClick();
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());

        // Eleven digits pass the empty check but fail the number format check, and nothing is
        // started.
        phone.setText("12345678901");
        login.findViewById(R.id.yzm_txt).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertEquals(null, Backend.started(login));
    }
}
