/*
 * Robolectric tests of the account flow against a backend that each test gets afresh: login by SMS
 * code on LoginActivity, MainActivity's refresh of a stored user, logout when the token expires or
 * BasePresenter.getMessage meets code 9991, and the texts ApiCallback.onError gives for HTTP and
 * I/O failures. The tests share state through BeanBase strings ("token", "accountId") and the user
 * held by XiangCeApplication, and they read both after each step. TestSupport.idleUntil awaits
 * asynchronous replies. The backend's lastSmsCode and expireToken let a test read or change server
 * state between steps.
 */
package com.velmetia.mimaxiangce;

import android.content.Intent;
import android.widget.EditText;

import com.gallatix.wallet.core.data.beans.BeanBase;
import com.google.gson.Gson;
import com.velmetia.mimaxiangce.mvp.model.UserInfoCenterModel;
import com.velmetia.mimaxiangce.mvp.presenter.BasePresenter;
import com.velmetia.mimaxiangce.network.ApiCallback;
import com.velmetia.mimaxiangce.views.activity.LoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Login by SMS code, account refresh on the main screen, expired token. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private static final String MOBILE = "13800001111";
    /**
     * JUnit builds a new test instance for each test method, so each test gets its own Backend
     * rule and server.
     */
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    @Test
    public void loginBySmsCodeRefusesEmptyMobileAndWrongCode() {
        final LoginActivity login = TestSupport.startScreen(LoginActivity.class, null);
        EditText mobile = login.findViewById(R.id.mobileEditText);
        EditText code = login.findViewById(R.id.codeEditText);
        // The mobile field is still empty, so the tap must stop at the empty-mobile toast before
        // any request is sent.
        login.findViewById(R.id.getCodeBtn).performClick();
        assertEquals("请输入手机号", TestSupport.lastToast());

        mobile.setText(MOBILE);
        login.findViewById(R.id.getCodeBtn).performClick();
        TestSupport.idleUntil(() -> "验证码已发送".equals(TestSupport.lastToast()));
        // The code the server issued for this number; the login below types it back.
        String sent = backend.server.lastSmsCode(MOBILE);
        assertNotNull(sent);

        // Picks a code sure to differ from the sent one: a sent "000000" gets "111111", and any
        // other gets "000000".
        code.setText(sent.equals("000000") ? "111111" : "000000");
        login.findViewById(R.id.loginBtn).performClick();
        TestSupport.idleUntil(() -> "验证码错误".equals(TestSupport.lastToast()));
        // A rejected code stores no user and keeps the login screen open.
        assertNull(XiangCeApplication.getUser_2());
        assertFalse(login.isFinishing());

        code.setText(sent);
        login.findViewById(R.id.loginBtn).performClick();
        // Success finishes the login screen; the stored user then carries the server's "NORMAL"
        // type and a non-empty token.
        TestSupport.idleUntil(() -> login.isFinishing());
        assertEquals(MOBILE, XiangCeApplication.getUser_2().getMobile());
        assertEquals("NORMAL", XiangCeApplication.getUser_2().getType());
        assertFalse(BeanBase.getString("token", "").isEmpty());
    }

    @Test
    public void mainScreenRefreshesTheAccount() {
        TestSupport.signIn(backend.server, MOBILE);
        // Keeps the accountId that signIn stored, since the next line overwrites it.
        String accountId = BeanBase.getString("accountId", "");
        // a stale local copy: wrong accountId and type; the refresh must replace both
        BeanBase.saveString("accountId", "stale");
        XiangCeApplication.saveUser(new Gson().fromJson(
                "{\"mobile\":\"" + MOBILE + "\",\"type\":\"VIP\"}", UserInfoCenterModel.ResultBean.class));
        TestSupport.startScreen(MainActivity.class, null);
        // Waits until the refresh has restored both the server's accountId and its "NORMAL" type.
        TestSupport.idleUntil(() -> accountId.equals(BeanBase.getString("accountId", ""))
                && "NORMAL".equals(XiangCeApplication.getUser_2().getType()));
        assertEquals(MOBILE, XiangCeApplication.getUser_2().getMobile());
        // Drains every started intent until none is left; a refresh with a valid token must never
        // send the user to LoginActivity.
        for (Intent next; (next = TestSupport.nextStartedScreen()) != null; ) {
            assertFalse(next.getComponent().getClassName().endsWith("LoginActivity"));
        }
    }

    @Test
    public void expiredTokenLogsOutAndOpensLogin() {
        TestSupport.signIn(backend.server, MOBILE);
        // The server now rejects this number's token, so MainActivity's first request gets the
        // expired-token reply.
        backend.server.expireToken(MOBILE);
        TestSupport.startScreen(MainActivity.class, null);
        TestSupport.idleUntil(() -> XiangCeApplication.getUser_2() == null);
        assertEquals("token 已过期,请重新登录", TestSupport.lastToast());
        assertLoginStarted();
        // Logout also empties the stored token.
        assertEquals("", BeanBase.getString("token", ""));

        // 9991 takes the same path; other codes only give text
        TestSupport.signIn(backend.server, MOBILE);
        // A presenter with no view, used only for its code-to-text mapping.
        BasePresenter<Object> presenter = new BasePresenter<>();
        assertEquals("密码错误", presenter.getMessage("1002", "密码错误"));
        // An empty message for a code with no special handling falls back to the fixed
        // unknown-error text.
        assertEquals("未知错误", presenter.getMessage("1003", ""));
        assertNotNull(XiangCeApplication.getUser_2());
        // Empties the queue of started screens so assertLoginStarted sees only the screen that
        // 9991 opens.
        while (TestSupport.nextStartedScreen() != null) { }
        // For 9991 the passed text "x" is ignored: the expired-token text comes back and the user
        // is logged out.
        assertEquals("token 已过期,请重新登录", presenter.getMessage("9991", "x"));
        assertNull(XiangCeApplication.getUser_2());
        assertLoginStarted();
    }

    @Test
    public void httpErrorsGiveFriendlyTexts() {
        final List<String> seen = new ArrayList<>();
        // Records every callback in order, so the test can check both the texts and their
        // sequence.
        ApiCallback<String> callback = new ApiCallback<String>() {
            @Override
            public void onFailure(String msg) {
                seen.add(msg);
            }

            @Override
            public void onFinish() {
                seen.add("finish");
            }

            @Override
            public void onSuccess(String model) {
                seen.add("success");
            }
        };
        // Five errors, each giving onFailure then onFinish, make 10 entries: texts at indices 0,
        // 2, 4, 6 and 8, and "finish" at the odd ones. So 404 and 502 give the server text, 504
        // the network text, 500 keeps the exception's own "HTTP 500" message, and the IOException
        // keeps its message.
        for (int code : new int[]{404, 502, 504, 500}) {
            callback.onError(new HttpException(Response.error(code,
                    ResponseBody.create(MediaType.parse("text/plain"), "boom"))));
        }
        callback.onError(new java.io.IOException("Connection refused"));
        // The whole list is the failure message, so a wrong count shows what arrived.
        assertEquals(seen.toString(), 10, seen.size());
        assertEquals("服务器异常，请稍后再试~", seen.get(0));
        assertEquals("服务器异常，请稍后再试~", seen.get(2));
        assertEquals("网络不给力~", seen.get(4));
        assertTrue(seen.get(6), seen.get(6).startsWith("HTTP 500"));
        assertEquals("Connection refused", seen.get(8));
        assertEquals("finish", seen.get(9));
    }

    private static void assertLoginStarted() {
        // Consumes the next started intent, which must open LoginActivity with loginType 1; the
        // default of 0 makes a missing extra fail.
        Intent next = TestSupport.nextStartedScreen();
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("loginType", 0));
    }
}
