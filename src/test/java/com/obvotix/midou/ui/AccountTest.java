/*
 * Robolectric tests that drive the account screens against the backend from BackendTest and check
 * toasts, shown dialogs, preferences, started intents and what the backend recorded. The
 * unsubscribe test checks that commit refuses until the checkbox is ticked, and that confirming
 * empties eight login_* preferences, deletes a cached file and finishes both the screen and an
 * open MainActivity. Two tests log in as the frozen account. Its replies make open screens build a
 * 安全提示 prompt, and prompts() picks those prompts out of all shown dialogs by owning activity and
 * title. The appeal is traced from that prompt through character count, image upload and submit,
 * and the last test opens the agreement and web pages from intent extras alone.
 */
package com.obvotix.midou.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.obvotix.midou.BackendTest;
import com.obvotix.midou.Screens;
import com.obvotix.midou.ui.MyFragmentTest.Posts;
import com.obvotix.yipinsc.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static com.obvotix.midou.ui.MyFragmentTest.loaded;
import static com.obvotix.midou.ui.MyFragmentTest.pick;
import static com.obvotix.midou.ui.MyFragmentTest.pref;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Unsubscribing, the frozen-account prompt and appeal, and the picture, agreement and web pages. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends BackendTest {

    /**
     * Phone of the account whose replies carry code 3; the appeal screen shows it as its second
     * line, and the backend's appeal record is looked up by it.
     */
    private static final String FROZEN = "13800000003";

    /** The "安全提示" prompts the screen built (a dialog's context wraps the activity it was made with). */
    private static List<Dialog> prompts(Activity screen) {
        List<Dialog> prompts = new ArrayList<>();
        // ShadowDialog keeps every dialog shown during the test, dismissed ones too, so this list
        // counts prompts ever built rather than those still showing.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // The dialog's context is unwrapped once and compared by identity, which ties each
            // dialog to the activity it was built on; a prompt from another screen with the same
            // text is left out.
            if (((ContextWrapper) d.getContext()).getBaseContext() == screen
                    && Screens.text(d.getWindow().getDecorView()).startsWith("安全提示")) {
                prompts.add(d);
            }
        }
        return prompts;
    }

    /** Without the tick, committing only toasts; with it, the confirm clears every login_* and the cache. */
    @Test
    public void unsubscribeShowsAgreementNeedsTheTickAndAfterConfirmClearsLoginAndData() throws Exception {
        logIn("13800000001");
        // MainActivity is built first so the last assertion can show that it is finished along
        // with the unsubscribe screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get(); // opens it from the my tab
        UnsubscribeActivity screen = Robolectric.buildActivity(UnsubscribeActivity.class).setup().get();
        // A one-byte file in the cache directory gives the confirm something to delete; its
        // absence is asserted at the end.
        File cached = new File(screen.getCacheDir(), "list.json");
        Files.write(cached.toPath(), new byte[]{1});
        // With cb_check unticked, commit only toasts, and assertNull shows no dialog has been
        // shown by this point.
        Screens.tap(screen, "申请注销");
        assertEquals("请先勾选同意注销协议", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        // The agreement opens in a dialog; closing it with 确定 must leave login_token set, so
        // viewing the agreement alone unsubscribes nothing.
        Screens.tap(screen, "《注销协议》");
        assertTrue(Screens.shown(screen).contains("--- dialog ---\n注销协议\n[重要]在您注销您的帐号之前"));
        Screens.tap(screen, "确定");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(pref("login_token").isEmpty());

        ((CheckBox) screen.findViewById(R.id.cb_check)).setChecked(true);
        Screens.tap(screen, "申请注销");
        // endsWith requires the confirmation to be the last thing shown, with 取消 and 同意并继续 as its
        // two buttons.
        assertTrue(Screens.shown(screen).endsWith("--- dialog ---\n提示\n注销账户为不可恢复的操作，您确定要注销此账号吗？\n取消\n同意并继续\n"));
        Screens.tap(screen, "同意并继续");
        assertEquals("注销成功！", ShadowToast.getTextOfLatestToast());
        // Each of the eight keys must read as the empty string, including login_token, which was
        // non-empty before the confirm.
        for (String key : new String[]{"name", "phone", "sex", "introduce", "school", "age", "image", "token"}) {
            assertEquals("", pref("login_" + key));
        }
        assertFalse(cached.exists());
        // The screen hands over to StartActivity and finishes itself.
        assertEquals(StartActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
        assertTrue(main.isFinishing()); // Back from the start screen finds no logged-in screen
    }

    /** A code-3 reply (here to the collections request) prompts; "去处理" opens the appeal; an empty one is refused. */
    @Test
    public void frozenReplyPromptsAndTheAppealShowsCountsUploadsSendsAndOpensItsPage() throws Exception {
        logIn(FROZEN);
        MyCollectActivity collect = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        // The await polls until the collections reply is handled and exactly one prompt exists for
        // this screen.
        Screens.await(() -> prompts(collect).size() == 1);
        assertTrue(Screens.shown(collect).endsWith(
                "--- dialog ---\n安全提示\n该账户涉嫌违规操作被暂时冻结，请点击下方按钮了解详情及处理。\n取消\n去处理\n"));
        Screens.tap(collect, "去处理");
        AccountAppealActivity appeal = Screens.next(collect);
        // The appeal screen is filled from the backend: title, account phone, two timestamps, the
        // reason, then the link to the appeal notes.
        Screens.await(() -> Screens.shown(appeal).startsWith(
                "账号申诉\n13800000003\n2024-06-01 12:00:00\n2024-06-01 12:00:00\n多次报名后未到岗\n查看申诉须知\n"));

        // Submitting with the text field empty toasts 请输入内容 and sends nothing.
        Screens.tap(appeal, "提交申诉");
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        ((EditText) appeal.findViewById(R.id.et_feedback)).setText("那天生病请假了");
        // tv_number counts characters against 200: 那天生病请假了 has 7 characters, giving 7/200.
        assertEquals("7/200", ((TextView) appeal.findViewById(R.id.tv_number)).getText().toString());
        // Clicking the image slot opens a chooser; Screens.idle lets it show before pick() selects
        // 从相册选择.
        appeal.findViewById(R.id.iv_feedback).performClick();
        Screens.idle();
        pick(appeal, "从相册选择");
        Screens.await(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        // The slot must load the first URL the backend recorded for an upload, and the submit
        // sends that same URL as img.
        assertEquals(backend.uploads().get(0), loaded(appeal.findViewById(R.id.iv_feedback)));
        Screens.tap(appeal, "提交申诉");
        Screens.await(() -> "申诉已提交，请耐心等待审核".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("那天生病请假了", backend.appeal(FROZEN).get("content"));
        assertEquals(backend.uploads().get(0), backend.appeal(FROZEN).get("img"));

        Thread.sleep(1000); // BaseActivity's click guard
        Screens.tap(appeal, "查看申诉须知");
        H5Activity page = Screens.next(appeal);
        // Type 3 is the appeal notes, which H5Activity loads from /h5/appeal.html under the
        // backend URL.
        assertEquals(3, page.getIntent().getIntExtra("type", 0));
        assertEquals(backend.url() + "/h5/appeal.html", shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    /** Only open screens build the prompt, once while it is held; after it closes, the next reply builds a new one. */
    @Test
    public void promptIsBuiltOnceWhileHeld() throws Exception {
        logIn(FROZEN);
        // Posts from MyFragmentTest is registered on the default EventBus, and its got list serves
        // as a count of posts; each await below waits for the next count before checking prompts.
        Posts locks = new Posts();
        EventBus.getDefault().register(locks);
        try {
            ActivityController<CooperationActivity> closed = Robolectric.buildActivity(CooperationActivity.class).setup();
            // This CooperationActivity is destroyed before any reply, so it must build no prompt
            // when the frozen replies are posted.
            closed.pause().stop().destroy();
            ActivityController<MyCollectActivity> controller = Robolectric.buildActivity(MyCollectActivity.class).setup();
            MyCollectActivity collect = controller.get();
            Screens.await(() -> locks.got.size() == 1);
            // Pause and resume on the collect screen bring another reply, but while the first
            // prompt is held the prompt count stays at one.
            controller.pause().resume();
            Screens.await(() -> locks.got.size() == 2);
            assertEquals(1, prompts(collect).size());
            assertTrue(prompts(closed.get()).isEmpty());
            // Cancelling closes the held prompt, so the reply after the next resume builds a
            // second prompt, and that second one is showing.
            Screens.tap(collect, "取消");
            assertFalse(prompts(collect).get(0).isShowing());
            controller.pause().resume();
            Screens.await(() -> locks.got.size() == 3);
            assertEquals(2, prompts(collect).size());
            assertTrue(prompts(collect).get(1).isShowing());
        } finally {
            // Unregistering in finally keeps this receiver off the shared default bus for later
            // tests, even when an assertion fails.
            EventBus.getDefault().unregister(locks);
        }
    }

    /** The picture screen is covered by ChatRoomActivityTest; these open on what their extras name, back closes them. */
    @Test
    public void agreementAndWebPagesOpenAndClose() throws Exception {
        // For type 3 the url extra is HTML content, not an address; the screen titles itself 我的保障
        // and shows the text without tags.
        AgreementActivity guarantee = Robolectric.buildActivity(AgreementActivity.class, new Intent()
                .putExtra("type", 3).putExtra("url", "<p>平台审核每一个发布的岗位。</p>")).setup().get();
        assertEquals("我的保障\n平台审核每一个发布的岗位。", Screens.shown(guarantee).trim());
        // Screens.idle lets the click run before isFinishing is checked.
        guarantee.findViewById(R.id.iv_back).performClick();
        Screens.idle();
        assertTrue(guarantee.isFinishing());

        // Types 0 and 1 are checked in LoginActivityTest; only type 2 takes the page's own title.
        String[][] pages = {{"3", "", "账号申诉", "/h5/appeal.html"}, {"2", backend.url() + "/h5/activity.html", "暑期招聘会", "/h5/activity.html"}};
        for (String[] p : pages) {
            H5Activity h5 = Robolectric.buildActivity(H5Activity.class, new Intent()
                    .putExtra("type", Integer.parseInt(p[0])).putExtra("url", p[1])).setup().get();
            WebView web = h5.findViewById(R.id.web_view);
            // The same title is fired for both types; only type 2 replaces its header with it,
            // while type 3 keeps 账号申诉.
            shadowOf(web).getWebChromeClient().onReceivedTitle(web, "暑期招聘会"); // the page's own title
            assertEquals(p[2], ((TextView) h5.findViewById(R.id.tv_title)).getText().toString());
            assertEquals(backend.url() + p[3], shadowOf(web).getLastLoadedUrl());
            h5.findViewById(R.id.iv_back).performClick();
            Screens.idle();
            assertTrue(h5.isFinishing());
        }
    }
}
