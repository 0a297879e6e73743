/*
 * Drives the earlier login flow against the local app server. MyActivity routes a fresh install to
 * LoginActivity, and the phone screen requests a code and opens YzmActivity. A wrong code is
 * refused, and the right one finishes the code screen into Menu1Activity, after which routing goes
 * straight there. Other cases cover the code screen refusing back during its countdown, its toasts
 * for an unreachable server and for a gateway that answers the login with an HTML page, and a
 * short phone number that never leaves the phone screen.
 */
package com.beltevo.armoury;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.beltevo.armoury.bean.MyURL;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;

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
        // Clears the rsjn preferences so that no token left by an earlier case lets MyActivity
        // skip the login screen.
        RuntimeEnvironment.getApplication().getSharedPreferences("rsjn", Context.MODE_PRIVATE).edit().clear().commit();
        assertEquals(LoginActivity.class.getName(), Backend.started(Robolectric.buildActivity(MyActivity.class).setup().get()));

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phone_et)).setText("13912340000");
        login.findViewById(R.id.yzm_txt).performClick();
        Intent codeScreen = shadowOf(login).getNextStartedActivity();
        assertEquals(YzmActivity.class.getName(), codeScreen.getComponent().getClassName());
        // The code request runs in the background, and lastCode stays null until the server has
        // seen it, so reading the code earlier would give null.
        Backend.until(() -> server.lastCode("13912340000") != null);

        YzmActivity yzm = Robolectric.buildActivity(YzmActivity.class, codeScreen).setup().get();
        EditText code = yzm.findViewById(R.id.yzm_et);
        // A leading 0 makes the entry one digit longer than the texted code, so it must get the
        // wrong-code toast.
        code.setText("0" + server.lastCode("13912340000"));
        yzm.findViewById(R.id.next_txt).performClick();
        Backend.until(() -> "验证码不正确".equals(ShadowToast.getTextOfLatestToast()));
        code.setText(server.lastCode("13912340000"));
        yzm.findViewById(R.id.next_txt).performClick();
        // Finishing the code screen marks a successful login; only after that is the started
        // activity read.
        Backend.until(yzm::isFinishing);
        assertEquals(Menu1Activity.class.getName(), Backend.started(yzm));

        // A second routing pass now reaches Menu1Activity directly, which shows that the login was
        // stored.
        assertEquals(Menu1Activity.class.getName(), Backend.started(Robolectric.buildActivity(MyActivity.class).setup().get()));
        Menu1Activity menu = Robolectric.buildActivity(Menu1Activity.class).setup().get();
        assertEquals(2, ((LinearLayout) menu.findViewById(R.id.tab_container_ly)).getChildCount());
    }

    @Test
    public void theCodeScreenStaysDuringItsCountdownAndAnswersEveryReply() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YzmActivity.class).putExtra("phone", "13912340001");
        YzmActivity yzm = Robolectric.buildActivity(YzmActivity.class, intent).setup().get();
        // A full back press, down and up, during the countdown must only toast; the activity keeps
        // running.
        yzm.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        yzm.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals("请稍后返回", ShadowToast.getTextOfLatestToast());
        assertFalse(yzm.isFinishing());

        String url = MyURL.url;
        // Nothing answers at this address, so the next click must end in the network-failure
        // toast.
        MyURL.url = Backend.closedUrl();
        // a gateway that passes the code check and answers the login with an error page
        HttpServer gateway = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        gateway.createContext("/", exchange -> {
            // The checkCode path gets the plain body 200, so the code check passes. Every other
            // path, including the login, gets an HTML page, which must produce the login-failed
            // toast and keep the screen open.
            byte[] body = (exchange.getRequestURI().getPath().endsWith(MyURL.checkCode) ? "200" : "<html>502 Bad Gateway</html>").getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        gateway.start();
        try {
            yzm.findViewById(R.id.next_txt).performClick();
            Backend.until(() -> "网络连接失败".equals(ShadowToast.getTextOfLatestToast()));

            MyURL.url = "http://127.0.0.1:" + gateway.getAddress().getPort() + "/";
            yzm.findViewById(R.id.next_txt).performClick();
            Backend.until(() -> "登陆失败".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(yzm.isFinishing());
        } finally {
            // MyURL.url is static, so it is restored and the gateway stopped even when an
            // assertion fails; otherwise later cases would inherit the test address.
            MyURL.url = url;
            gateway.stop(0);
        }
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
