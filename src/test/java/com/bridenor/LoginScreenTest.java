package com.bridenor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.bridenor.activity.KLLoginActivity;
import com.bridenor.api.AppConfig;
import com.bridenor.model.LoginMessageinfo;
import com.bridenor.utils.AccountStore;
import com.bridenor.utils.LocalAccountStore;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The login screen opened through BRIDENOR.login. */
public class LoginScreenTest extends UiBase {

    @Test
    public void emptyFieldsAreRefused() {
        KLLoginActivity s = openLogin().get();
        click(s, R.id.kl_login);
        assertEquals("账号不能为空！", ShadowToast.getTextOfLatestToast());
        type(s, R.id.kl_edit_user, "someone");
        click(s, R.id.kl_login);
        assertEquals("密码不为空！", ShadowToast.getTextOfLatestToast());
        assertTrue(results.isEmpty());
    }

    @Test
    public void rightPasswordLogsInSavesAccountAndCloses() throws Exception {
        String uid = server.addAccount("u5ok", "pw5");
        KLLoginActivity s = openLogin().get();
        type(s, R.id.kl_edit_user, "u5ok");
        type(s, R.id.kl_edit_pwd, "pw5");
        click(s, R.id.kl_login);
        await(s::isFinishing);
        LoginMessageinfo m = last();
        assertEquals("success", m.getResult());
        assertEquals("u5ok", m.getMsg());
        assertEquals(AppConfig.sessionId, m.getTime());
        assertNotNull(AppConfig.sessionId);
        assertNotNull(AppConfig.token);
        assertEquals(uid, m.getUid());
        assertEquals(AppConfig.token, m.getGametoken());
        assertEquals(AppConfig.sessionId, m.getSessid());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        AccountStore store = new AccountStore(s);
        assertEquals("u5ok", store.getValue("account_file_name", "account_1"));
        assertEquals("pw5", store.getPassword("password_1"));
    }

    @Test
    public void wrongPasswordShowsServerMessage() throws Exception {
        server.addAccount("u5bad", "pw5");
        KLLoginActivity s = openLogin().get();
        type(s, R.id.kl_edit_user, "u5bad");
        type(s, R.id.kl_edit_pwd, "nope");
        click(s, R.id.kl_login);
        awaitToast("密码错误");
        assertEquals("fail", last().getResult());
        assertFalse(s.isFinishing());
    }

    @Test
    public void guestLoginSavesGeneratedAccountThatLogsInAgain() throws Exception {
        KLLoginActivity s = openLogin().get();
        click(s, R.id.kl_directly);
        await(s::isFinishing);
        String guest = last().getMsg();
        assertEquals("success", last().getResult());
        assertTrue(guest, guest.startsWith("yk"));
        assertNotNull(AppConfig.token);

        KLLoginActivity again = openLogin().get();
        assertEquals(guest, text(again, R.id.kl_edit_user));
        click(again, R.id.kl_login);
        await(again::isFinishing);
        assertEquals("success", last().getResult());
        assertEquals(guest, last().getMsg());
    }

    @Test
    public void savedAccountsFillFormAndDropDown() throws Exception {
        String olderUid = server.addAccount("older", "p1");
        server.addAccount("newer", "p2");
        login("older", "p1");
        login("newer", "p2");
        await(() -> new LocalAccountStore().getUsers().size() == 2);
        // Only the SD-card copy is left: the login screen fills in the accounts from it.
        RuntimeEnvironment.getApplication().getSharedPreferences("account_file_name", 0).edit().clear().commit();
        KLLoginActivity s = openLogin().get();
        assertEquals("newer", text(s, R.id.kl_edit_user));
        assertEquals("p2", text(s, R.id.kl_edit_pwd));

        click(s, R.id.userlist);
        await(() -> {
            PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return p != null && p.isShowing();
        });
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = popup.getContentView().findViewById(R.id.poplist);
        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(null, 1, 1);
        assertEquals("older", text(s, R.id.kl_edit_user));
        assertEquals("p1", text(s, R.id.kl_edit_pwd));
        assertFalse(popup.isShowing());
        click(s, R.id.kl_login);
        await(s::isFinishing);
        assertEquals("success", last().getResult());
        assertEquals(olderUid, last().getUid());
    }

    @Test
    public void userpwdTogglesAndBackReportsFail() throws Exception {
        KLLoginActivity s = openLogin().get();
        EditText pwd = s.findViewById(R.id.kl_edit_pwd);
        click(s, R.id.userpwd);
        assertTrue(pwd.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        click(s, R.id.userpwd);
        assertTrue(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);

        s.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        await(() -> !results.isEmpty());
        assertEquals("fail", last().getResult());
        assertEquals("back", last().getMsg());
    }
}
