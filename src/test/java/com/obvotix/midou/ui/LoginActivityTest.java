/*
 * Robolectric tests drive LoginActivity against the BackendTest server. They tap views by their
 * shown text through Screens, then read results from toasts, the SMS codes the backend recorded,
 * PrefsHelper entries and the next started activity. Most tests begin with open(), which leaves
 * the screen in manual phone-and-code mode after the failed one-key attempt. tapLater covers the
 * wall-clock click guard, and allowPhoneState covers the runtime permission round trip that a code
 * login triggers. resetOneKey clears any handed-out U-Verify token after each test.
 */
package com.obvotix.midou.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.obvotix.midou.BackendTest;
import com.obvotix.midou.Screens;
import com.obvotix.yipinsc.R;
import com.umeng.umverify.UMVerifyHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import common.PrefsHelper;
import event.UserInfoEvent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends BackendTest {

    /**
     * Runs after every test, so a token handed to UMVerifyHelper in one test cannot make a later
     * test's one-key attempt succeed.
     */
    @After
    public void resetOneKey() {
        UMVerifyHelper.handOutTokenForTest(null);
    }

    /** Opens the login screen; on a phone without SIM its one-key attempt ends in the "移动网络未开启" dialog. */
    private LoginActivity open() {
        // setup() runs the activity through create, start, resume and visible, so its one-key
        // attempt is already scheduled when Screens.await starts polling for the dialog text.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Screens.await(() -> Screens.shown(login).contains("移动网络未开启"));
        // The toast checked next follows from cancelling this dialog, and the cancel also leaves
        // the phone and code fields reachable for later taps.
        Screens.tap(login, "取消");
        assertEquals("请用账号密码登录", ShadowToast.getTextOfLatestToast());
        return login;
    }

    /** Taps after the shared 1 s click guard (on the wall clock) has passed. */
    private static void tapLater(Activity activity, String text) {
        try {
            // Sleeps instead of idling the looper because the guard compares wall-clock time,
            // which Robolectric's scheduler does not advance. 1000 ms matches the guard, so each
            // consecutive tap in a test is accepted.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            // Turns an interrupt into a test failure instead of tapping early, when the guard
            // would drop the click.
            throw new AssertionError(e);
        }
        Screens.tap(activity, text);
    }

    /** Answers the READ_PHONE_STATE request as the system does when the user allows it. */
    private static void allowPhoneState(Activity activity) {
        // Robolectric surfaces the permission prompt as an activity started for result, so the
        // first pending one must be the READ_PHONE_STATE request.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertTrue(request.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)[0]
                .equals(Manifest.permission.READ_PHONE_STATE));
        // Granting on the application makes later permission checks pass, besides delivering the
        // result below.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The reply uses parallel arrays, one name and one result each, in the order of the
        // request.
        Intent result = new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES,
                        new String[]{Manifest.permission.READ_PHONE_STATE})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS,
                        new int[]{PackageManager.PERMISSION_GRANTED});
        // Delivering against the request intent routes the reply to the activity's permission
        // callback. idle() then runs the login work that callback posts.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, result);
        Screens.idle();
    }

    @Test
    public void getCodeNeedsPhoneThenSendsCodeAndCountsDown() {
        LoginActivity login = open();
        // With an empty phone field the request stops at the screen: the toast appears and the
        // backend records no code for the number.
        Screens.tap(login, "获取验证码");
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertNull(backend.smsCode("13800000001"));

        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000001");
        // The send is asynchronous, so the test polls for the success toast before reading the
        // code the backend generated.
        Screens.tap(login, "获取验证码");
        Screens.await(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(backend.smsCode("13800000001").matches("\\d{6}"));
        TextView button = login.findViewById(R.id.tv_get_code);
        // Right after a send the button shows the full 60 s countdown and is disabled.
        assertEquals("60s", button.getText().toString());
        assertFalse(button.isEnabled());
        // Advancing the looper clock by 60 s lets the countdown finish, after which the label and
        // the enabled state are restored.
        Screens.idleFor(60000);
        assertEquals("获取验证码", button.getText().toString());
        assertTrue(button.isEnabled());

        // A reply that is no JSON (under /uploads/ the stand-in answers every path with a picture).
        System.setProperty("server.url", backend.url() + "/uploads");
        Screens.tap(login, "获取验证码");
        Screens.await(() -> "数据处理异常".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A screen left before its one-key attempt (2 s after opening) makes none. */
    @Test
    public void leftScreenStartsNoOneKeyLogin() throws Exception {
        // create() alone is enough to schedule the one-key attempt. Finishing and destroying right
        // away means the screen is gone before that attempt is due.
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).create();
        controller.get().finish();
        controller.destroy();
        // Waits past the 2 s delay on the wall clock, then idles so that a posted attempt would
        // have shown its dialog by the assertion.
        Thread.sleep(2500);
        Screens.idle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    /**
     * Collects, in posting order, every UserInfoEvent posted to the bus while it is registered.
     */
    public static class Events {
        final List<UserInfoEvent> got = new ArrayList<>();

        @Subscribe
        public void on(UserInfoEvent event) {
            got.add(event);
        }
    }

    /** Phone, code and agreement are checked in that order; a wrong code shows the server's msg, the sent one logs in. */
    @Test
    public void loginChecksFieldsThenLogsInWithTheSentCode() {
        LoginActivity login = open();
        EditText phone = login.findViewById(R.id.et_phone);
        EditText code = login.findViewById(R.id.et_code);
        // Each tap comes after the guard. The toasts show the checks run phone, then code, then
        // agreement, and each failed check stops the login.
        tapLater(login, "登录");
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        phone.setText("13800000001");
        tapLater(login, "登录");
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        code.setText("111111"); // the one-key code, for a phone no one-key login resolved
        tapLater(login, "登录");
        assertEquals("为了更好的为您服务，请勾选用户协议", ShadowToast.getTextOfLatestToast());
        // Ticking the agreement is the last precondition, so the next tap goes on to the
        // permission prompt.
        login.findViewById(R.id.iv_agree).performClick();
        Screens.idle(); // lets ButterKnife's click debouncer take the next click
        tapLater(login, "登录");
        // With every field valid, the login first asks for READ_PHONE_STATE. Granting it lets the
        // request go out with 111111, which the backend rejects for this number.
        allowPhoneState(login);
        Screens.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A rejected code stores no token, so the empty default comes back.
        assertEquals("", PrefsHelper.getInstance().getString("login_token", ""));

        Screens.tap(login, "获取验证码");
        // Polls the backend until the send has reached it, then types back the exact code it
        // issued.
        Screens.await(() -> backend.smsCode("13800000001") != null);
        code.setText(backend.smsCode("13800000001"));
        // The subscriber is registered only around the successful login, so the list holds just
        // that login's events. The finally block keeps a failed wait from leaving it on the shared
        // default bus.
        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            tapLater(login, "登录");
            // The stored token signals that the login reply was processed, and the profile fields
            // are asserted after it.
            Screens.await(() -> !PrefsHelper.getInstance().getString("login_token", "").isEmpty());
        } finally {
            EventBus.getDefault().unregister(events);
        }
        assertEquals("13800000001", PrefsHelper.getInstance().getString("login_phone", ""));
        assertEquals("张晓明", PrefsHelper.getInstance().getString("login_name", ""));
        assertEquals("北京理工大学", PrefsHelper.getInstance().getString("login_school", ""));
        assertEquals(backend.url() + "/uploads/user_1001.png", PrefsHelper.getInstance().getString("login_image", ""));
        // A successful login starts MainActivity and finishes itself.
        Intent main = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // A main screen already open (login came from one of its tabs) is brought back, not stacked again.
        int reuse = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP;
        // Masking with both flags checks that each one is set and ignores any others the intent
        // carries.
        assertEquals(reuse, main.getFlags() & reuse);
        assertTrue(login.isFinishing());
        // Exactly two events arrive in order: type 0 carries the avatar URL and type 1 the phone,
        // matching login_image and login_phone.
        assertEquals(2, events.got.size());
        assertEquals(0, events.got.get(0).getType());
        assertEquals(backend.url() + "/uploads/user_1001.png", events.got.get(0).getValue());
        assertEquals(1, events.got.get(1).getType());
        assertEquals("13800000001", events.got.get(1).getValue());
    }

    @Test
    public void agreementLinksOpenTheServedPages() {
        LoginActivity login = open();
        // Screens.next returns the H5Activity the tap started, so its title and the URL its
        // WebView loaded can be checked.
        Screens.tap(login, "我已阅读并同意《用户协议》");
        H5Activity agreement = Screens.next(login);
        assertEquals("用户协议", ((TextView) agreement.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(backend.url() + "/h5/agreement.html",
                shadowOf((android.webkit.WebView) agreement.findViewById(R.id.web_view)).getLastLoadedUrl());
        Screens.tap(login, "和《隐私协议》");
        H5Activity privacy = Screens.next(login);
        assertEquals("隐私政策", ((TextView) privacy.findViewById(R.id.tv_title)).getText().toString());
        // Both pages are served under /h5/ on the backend, so their URLs follow backend.url().
        assertEquals(backend.url() + "/h5/privacy.html",
                shadowOf((android.webkit.WebView) privacy.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    /** With a U-Verify token the app has the backend resolve it and logs that phone in with "111111". */
    @Test
    public void oneKeyLoginLogsInTheResolvedPhone() {
        LoginActivity login = open();
        // Granting up front means no permission prompt appears, so no allowPhoneState round trip
        // is needed.
        shadowOf(login.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The backend issues a token for 13800000002. Handing it to UMVerifyHelper makes the next
        // one-key attempt yield that token.
        UMVerifyHelper.handOutTokenForTest(backend.oneKeyToken("13800000002"));
        Screens.tap(login, "本机号码一键登录");
        Screens.await(() -> !PrefsHelper.getInstance().getString("login_token", "").isEmpty());
        // This number differs from the one in the code-login test, so the stored phone shows it
        // came from the resolved token.
        assertEquals("13800000002", PrefsHelper.getInstance().getString("login_phone", ""));
        assertEquals(MainActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    /** BaseActivity: a press outside the focused field hides the keyboard, one inside keeps it. */
    @Test
    public void tapOutsideFocusedFieldHidesKeyboard() {
        LoginActivity login = open();
        EditText phone = login.findViewById(R.id.et_phone);
        phone.requestFocus();
        shadowOf(login).setCurrentFocus(phone); // Robolectric's Activity.getCurrentFocus reads only this
        InputMethodManager imm = (InputMethodManager) login.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Marks the keyboard visible, so the touch handling has something to hide.
        imm.showSoftInput(phone, 0);
        int[] at = new int[2];
        // Window coordinates are needed because dispatchTouchEvent takes window positions. For a
        // field at (x, y) of size w by h, the centre is (x + w/2, y + h/2), inside its bounds.
        phone.getLocationInWindow(at);
        login.dispatchTouchEvent(press(at[0] + phone.getWidth() / 2f, at[1] + phone.getHeight() / 2f));
        assertTrue(shadowOf(imm).isSoftInputVisible());
        // Five pixels below the bottom edge, still horizontally centred, is outside the field, so
        // this press must hide the keyboard.
        login.dispatchTouchEvent(press(at[0] + phone.getWidth() / 2f, at[1] + phone.getHeight() + 5));
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }

    /**
     * One ACTION_DOWN is enough, since each test asserts right after it. Down time and event time
     * are both the current uptime, with no meta state.
     */
    private static MotionEvent press(float x, float y) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
    }
}
