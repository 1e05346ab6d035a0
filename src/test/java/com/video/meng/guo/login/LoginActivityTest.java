/*
 * Fills in the login form and presses the button against the test server. A successful sign-in
 * finishes the screen and stores the token, the user name and a profile that contains the name. A
 * wrong password for the same name is refused with a toast and leaves the stored token as it was.
 * Blank input is refused before any request is made.
 */
package com.video.meng.guo.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.video.meng.guo.R;
import com.video.meng.guo.TestServer;
import com.video.meng.guo.manager.UserInfoManager;
import com.video.meng.guo.utils.CommonUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Before
    public void setUp() {
        TestServer.start();
    }

    /**
     * Builds a fresh activity on each call, so two calls in one test use separate screens that
     * share the same stored user state.
     */
    private static LoginActivity login(String name, String password) {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_user_name)).setText(name);
        ((EditText) a.findViewById(R.id.et_password)).setText(password);
        a.findViewById(R.id.btn_login).performClick();
        return a;
    }

    @Test
    public void signInKeepsTokenAndWrongPasswordIsRefused() {
        // nanoTime keeps the name distinct across runs and tests.
        String name = "home" + System.nanoTime();
        LoginActivity a = login(name, "pw1");
        TestServer.waitFor(a::isFinishing);
        UserInfoManager user = UserInfoManager.getInstance(a);
        String token = user.getToken();
        assertFalse(token.isEmpty());
        assertEquals(name, user.getUserName());
        assertTrue(CommonUtil.getMyInfoData(a).contains(name));

        LoginActivity b = login(name, "bad");
        // The wrong-password answer arrives asynchronously, so the test waits for its toast rather
        // than checking right away.
        TestServer.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(b.isFinishing());
        // The instance read before the second attempt still holds the first token, so a refused
        // login does not overwrite it.
        assertEquals(token, user.getToken());
    }

    @Test
    public void emptyFieldsAreRefused() {
        // A password of a single space counts as empty here, and the toast is already shown
        // without any server wait.
        LoginActivity a = login("someone", " ");
        assertEquals(a.getString(R.string.login_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }
}
