/*
 * Drives the app's main screen and the screens its my tab opens under Robolectric, against the
 * backend that BackendTest provides. Most tests first call logIn with a phone number and then
 * check what the screens show against that account's stored data. Tabs are switched by clicking
 * their bar items, and rows are clicked the same way. Each started screen is checked through the
 * shadow's next started intent. Image checks compare the model Glide was asked to load, not
 * pixels. Prefs, the default EventBus and the click guards are shared across tests, so the Posts
 * subscriber is unregistered in a finally block.
 */
package com.obvotix.midou.ui;

import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureOnlyCameraFragment;
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DoubleUtils;
import com.obvotix.midou.BackendTest;
import com.obvotix.midou.Screens;
import com.obvotix.midou.fragment.FindFragment;
import com.obvotix.midou.fragment.MyFragment;
import com.obvotix.yipinsc.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import common.PrefsHelper;
import event.AccountLockEvent;
import event.UserInfoEvent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The my and find tabs of MainActivity and the screens the my tab opens, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest extends BackendTest {

    /**
     * Passes "" as the default, so an absent key is compared as an empty string rather than null,
     * as long as getString returns its default.
     */
    static String pref(String key) {
        return PrefsHelper.getInstance().getString(key, "");
    }

    /** What Glide was asked to load into the view. */
    static Object loaded(View view) throws Exception {
        // Glide keeps its pending request as a view tag under its custom-target id. If the view
        // never had a load, the tag is null and getClass throws NullPointerException.
        Object request = view.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        // "model" is private, hence setAccessible; its value is whatever was handed to load(),
        // here a URL string.
        Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        return model.get(request);
    }

    /**
     * Taps source in the album-or-camera sheet past both click guards (the app's on the wall clock, the selector's
     * on SystemClock, which starts over each test), checks what opened, and hands back one picked image.
     */
    static void pick(FragmentActivity screen, String source) throws Exception {
        // One second of wall-clock time lets the app's own guard accept the tap.
        Thread.sleep(1000);
        Field last = DoubleUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // The field is static, so setLong takes a null receiver. Putting it 600 ms before the
        // current SystemClock means a value left by an earlier test, whose clock ran further,
        // cannot sit in the future.
        last.setLong(null, SystemClock.elapsedRealtime() - 600);
        Screens.tap(screen, source);
        // The camera choice adds a fragment under PictureOnlyCameraFragment.TAG to this activity.
        // The album choice starts PictureSelectorSupporterActivity, and getNextStartedActivity
        // pops that intent.
        if (source.equals("拍照")) {
            assertNotNull(screen.getSupportFragmentManager().findFragmentByTag(PictureOnlyCameraFragment.TAG));
        } else {
            assertEquals(PictureSelectorSupporterActivity.class.getName(),
                    shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        }
        // A one-byte temp file gives the picked media a real path that exists on disk.
        File image = File.createTempFile("picked", ".png");
        Files.write(image.toPath(), new byte[]{1});
        LocalMedia media = new LocalMedia();
        media.setRealPath(image.getPath());
        // Calls the selector's result listener directly, as its screen would on return. The list
        // is a mutable ArrayList instead of List.of's unmodifiable one.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(new ArrayList<>(List.of(media)));
        // Runs the main-looper work the callback queued before the caller starts waiting.
        Screens.idle();
    }

    /**
     * Collects both event types in one list in arrival order, so a test can index the events by
     * how many it has seen. It must be registered on the bus to receive anything.
     */
    public static class Posts {
        final List<Object> got = new ArrayList<>();

        @Subscribe
        public void on(UserInfoEvent event) {
            got.add(event);
        }

        @Subscribe
        public void on(AccountLockEvent event) {
            got.add(event);
        }
    }

    /**
     * The click only queues the fragment switch, so idle lets it commit. The fragment is then
     * looked up with its class name as the tag; if none is found, getView fails with
     * NullPointerException.
     */
    private static View tab(MainActivity main, int tab, Class<?> fragment) {
        main.findViewById(tab).performClick();
        Screens.idle();
        return main.getSupportFragmentManager().findFragmentByTag(fragment.getName()).getView();
    }

    /**
     * Idling after the click lets started activities and toasts be recorded before the caller
     * asserts.
     */
    private static void click(View row) {
        row.performClick();
        Screens.idle();
    }

    @Test
    public void myTabShowsStoredUserFollowsUserInfoEventAndOpensItsScreens() throws Exception {
        logIn("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View my = tab(main, R.id.ll_main_my, MyFragment.class);
        TextView phone = my.findViewById(R.id.tv_phone);
        assertEquals("13800000001", phone.getText().toString());
        assertEquals(backend.url() + "/uploads/user_1001.png", loaded(my.findViewById(R.id.iv_head)));
        // Judging by the asserts below, type 0 carries a new avatar URL and type 1 a new phone.
        // Both are posted before the single idle, and the screen must apply both.
        EventBus.getDefault().post(new UserInfoEvent(0, backend.url() + "/uploads/new.png"));
        EventBus.getDefault().post(new UserInfoEvent(1, "13800000009"));
        Screens.idle();
        assertEquals(backend.url() + "/uploads/new.png", loaded(my.findViewById(R.id.iv_head)));
        assertEquals("13800000009", phone.getText().toString());

        // Pairs each row id with the screen it must start. getNextStartedActivity consumes the
        // intent, so each pass of the loop sees only the start caused by its own click.
        Object[][] rows = {{R.id.ll_my_message, MyMessageActivity.class}, {R.id.ll_my_collect, MyCollectActivity.class},
                {R.id.ll_my_contact, MyContactActivity.class}, {R.id.ll_my_cooperation, CooperationActivity.class},
                {R.id.ll_my_question, AgreementActivity.class}, {R.id.ll_my_unsubscribe, UnsubscribeActivity.class}};
        for (Object[] row : rows) {
            click(my.findViewById((Integer) row[0]));
            assertEquals(((Class<?>) row[1]).getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** Filled from login_*; save checks name, sex, age, school and intro in that order, then posts and stores. */
    @Test
    public void profileShowsStoredFieldsChecksThemInOrderAndSaves() throws Exception {
        logIn("13800000001");
        MyMessageActivity profile = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        assertEquals("个人信息\n保存\n张晓明\n男\n21\n北京理工大学\n周末有空，能吃苦\n", Screens.shown(profile));
        int[] fields = {R.id.et_name, R.id.et_sex, R.id.et_age, R.id.et_school, R.id.et_content};
        String[] toasts = {"请填写名字", "请选择性别", "请填写年龄", "请填学校", "请填写简介"};
        String[] typed = {"张晓明", "女", "22", "清华大学", "周末有空"};
        // Empties all five fields first, so every save stops at the first empty field in the order
        // that save checks them.
        for (int field : fields) {
            ((EditText) profile.findViewById(field)).setText("");
        }
        // Each pass expects the toast for field i, then fills that field, so the next save moves
        // on by one. For example, pass 0 gets the name toast, and pass 4 gets the intro toast.
        for (int i = 0; i < fields.length; i++) {
            Screens.tap(profile, "保存");
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            ((EditText) profile.findViewById(fields[i])).setText(typed[i]);
        }
        Screens.tap(profile, "保存");
        // The save goes to the backend asynchronously, so the test waits for the screen to finish
        // before reading the toast.
        Screens.await(profile::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The typed sex "女" reaches the backend as the code 2. The image is not edited here, so it
        // must still equal the stored login_image.
        assertEquals("{name=张晓明, phone=13800000001, sex=2, introduce=周末有空, school=清华大学, age=22, image="
                + pref("login_image") + "}", backend.profile("13800000001").toString());
        // Preferences hold the same values the backend received, including the code 2 for sex
        // rather than the text.
        assertEquals("2 22 清华大学 周末有空", pref("login_sex") + " " + pref("login_age") + " " + pref("login_school")
                + " " + pref("login_introduce"));
    }

    /** Album, then camera: each picked image is uploaded, shown, stored as login_image and posted. */
    @Test
    public void profileAvatarFromAlbumOrCameraIsUploadedShownStoredAndPosted() throws Exception {
        logIn("13800000001");
        ActivityController<MyMessageActivity> controller = Robolectric.buildActivity(MyMessageActivity.class).setup();
        MyMessageActivity profile = controller.get();
        Posts posts = new Posts();
        EventBus.getDefault().register(posts);
        try {
            for (String source : new String[]{"从相册选择", "拍照"}) {
                click(profile.findViewById(R.id.iv_head));
                pick(profile, source);
                // n is the event count this pick should reach: 1 after the album pass and 2 after
                // the camera pass. Index n-1 then selects this pick's upload URL and event.
                int n = posts.got.size() + 1;
                Screens.await(() -> posts.got.size() == n);
                String url = backend.uploads().get(n - 1);
                assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
                assertEquals(url, loaded(profile.findViewById(R.id.iv_head)));
                assertEquals(url, pref("login_image"));
                assertEquals(0, ((UserInfoEvent) posts.got.get(n - 1)).getType());
                assertEquals(url, ((UserInfoEvent) posts.got.get(n - 1)).getValue());
            }

            // Saved before the upload's reply: each reply is still read as what it answers, also once the
            // screen is gone.
            click(profile.findViewById(R.id.iv_head));
            // Pick, save and destroy all run while the backend's monitor is held, so both requests
            // are still unanswered when the activity is gone.
            synchronized (backend) { // the stand-in answers nothing until the save is sent
                pick(profile, "从相册选择");
                Screens.tap(profile, "保存");
                controller.pause().stop().destroy();
            }
            // The monitor is released now, so settle gives the delayed replies time to arrive.
            MainActivityTest.settle();
            // Index 2 is the third upload, the one picked inside the synchronized block.
            assertEquals(backend.uploads().get(2), pref("login_image"));
            assertEquals(backend.uploads().get(2), ((UserInfoEvent) posts.got.get(2)).getValue());
            assertTrue(ShadowToast.showedToast("保存成功"));
        } finally {
            // Unregistering here keeps Posts off the default bus for later tests even when an
            // assert fails.
            EventBus.getDefault().unregister(posts);
        }
    }

    /** Newest first; a row opens the job's detail; the collections reload when the screen shows again. */
    @Test
    public void collectionsAndSignUpsListTheJobsAndOpenTheirDetail() throws Exception {
        logIn("13800000001");
        ActivityController<MyCollectActivity> controller = Robolectric.buildActivity(MyCollectActivity.class).setup();
        MyCollectActivity collect = controller.get();
        Screens.await(() -> Screens.shown(collect).contains("我的收藏\n小学数学家教\n"));
        Screens.tapRow(collect, "小学数学家教");
        assertEquals(DetailActivity.class.getName(), shadowOf(collect).peekNextStartedActivity().getComponent().getClassName());
        // peekNextStartedActivity above leaves the intent in place; this call consumes the same
        // intent to read its extra.
        assertEquals("4", shadowOf(collect).getNextStartedActivity().getStringExtra("job_id"));
        // Collects job 2 through the backend directly, with the logged-in token from prefs.
        post("/api/job/collect", "job_id=2&token=" + pref("login_token"));
        // Pausing and resuming reloads the list, and the newly collected job must then be the
        // first row.
        controller.pause().resume();
        Screens.await(() -> Screens.shown(collect).contains("我的收藏\n周末传单派发\n"));

        MyContactActivity signUps = Robolectric.buildActivity(MyContactActivity.class).setup().get();
        Screens.await(() -> Screens.shown(signUps).contains("我的报名\n快递分拣员\n"));
        Screens.tapRow(signUps, "水果店理货员");
        assertEquals("1", shadowOf(signUps).getNextStartedActivity().getStringExtra("job_id"));
    }

    @Test
    public void emptyListsShowTheEmptyText() throws Exception {
        // This phone has no collections and no sign-ups.
        logIn("13800000009");
        for (Class<? extends FragmentActivity> type : List.of(MyCollectActivity.class, MyContactActivity.class)) {
            FragmentActivity screen = Robolectric.buildActivity(type).setup().get();
            // Both screens must end with the empty text while the list itself is hidden.
            Screens.await(() -> Screens.shown(screen).endsWith("\n暂无数据\n"));
            assertFalse(screen.findViewById(R.id.recyclerView).isShown());
        }
    }

    /** Both come from the home payload the first tab loads: is_sh_msg (a default text before), and the FAQ's HTML. */
    @Test
    public void cooperationShowsStoredTextAndQuestionsShowTheHelpText() throws Exception {
        // No main screen has loaded yet, so the screen falls back to its default text.
        assertEquals("商务合作\n商务合作请联系客服。\n",
                Screens.shown(Robolectric.buildActivity(CooperationActivity.class).setup().get()));
        // Changes the backend's is_sh_msg setting, which the home payload loaded below carries.
        backend.setting("is_sh_msg", "商务合作请联系 bd@example.com");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // help_wdbz is filled once the first tab's home payload has been stored, so the rows below
        // read fresh values.
        Screens.await(() -> !pref("help_wdbz").isEmpty());
        View my = tab(main, R.id.ll_main_my, MyFragment.class);
        click(my.findViewById(R.id.ll_my_cooperation));
        // Screens.next follows the intent the click started and returns the opened screen.
        assertEquals("商务合作\n商务合作请联系 bd@example.com\n", Screens.shown(Screens.next(main)));
        click(my.findViewById(R.id.ll_my_question));
        // trim drops the trailing whitespace left by rendering the HTML help text.
        assertEquals("常见问题\n平台审核每一个发布的岗位，报名不收取任何费用。\n\n如遇收费、押金等情况，请立即举报。",
                Screens.shown(Screens.next(main)).trim());
    }

    /** Every article with its image; the first row's image is shorter than the others. */
    @Test
    public void findTabListsTheArticles() throws Exception {
        // No logIn here: the find tab lists articles without an account.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = tab(main, R.id.ll_main_find, FindFragment.class).findViewById(R.id.recyclerView);
        Screens.await(() -> list.getAdapter().getItemCount() == 6);
        // The adapter count can change before layout, so idle lets the rows bind.
        Screens.idle();
        assertTrue(Screens.shown(main).contains("发现\n兼职防骗指南\n凡是要求先交押金、培训费的岗位都要提高警惕。\n"));
        ImageView first = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_find);
        // The first row's image is 260 px tall against 360 for later rows.
        assertEquals(260, first.getLayoutParams().height);
        assertEquals(backend.url() + "/uploads/article_1.png", loaded(first));
        // findViewHolderForAdapterPosition returns null for rows not laid out, so the list scrolls
        // row 2 into view first.
        list.scrollToPosition(2);
        Screens.idle();
        ImageView third = list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_find);
        assertEquals(360, third.getLayoutParams().height);
    }
}
