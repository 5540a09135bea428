/*
 * Drives the chat room end to end against a fresh test backend. Each test logs in, grants camera
 * and storage, and opens a chat either through a job's detail page, whose join button starts it,
 * or directly with road "chat_list" as the chat list does. rows reads the adapter's messages as
 * side, type and text, stored reads the message table for a job, child finds a visible view inside
 * the rows, and started waits for the next started activity. install makes a package look
 * installed, and answerPermissions feeds a result to the runtime permission request.
 */
package com.obvotix.midou.chat;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.obvotix.midou.BackendTest;
import com.obvotix.midou.Screens;
import com.obvotix.midou.base.BaseApplication;
import com.obvotix.midou.chat.bean.ImageMsgBody;
import com.obvotix.midou.chat.bean.TextMsgBody;
import com.obvotix.midou.chat.bean.TextPhoneMsgBody;
import com.obvotix.midou.chat.bean.TextWorkMsgBody;
import com.obvotix.midou.ui.DetailActivity;
import com.obvotix.midou.ui.H5Activity;
import com.obvotix.midou.ui.MainActivity;
import com.obvotix.midou.ui.ShowBigPicActivity;
import com.obvotix.yipinsc.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import app.chat.db.ChatList;
import app.chat.db.ChatMessage;
import common.PrefsHelper;
import model.Message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The chat room, its stored history and the message tab, against the backend stand-in (user 13800000001). */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomActivityTest extends BackendTest {
    /**
     * The order matters: answerPermissions sends its results in this order, so only the first
     * entry, camera, can ever be granted.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final String COMPANY = "北京鲜果铺子商贸有限公司";
    private Application app;

    @Before
    public void logInAndGrant() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Logging in stores the token, uid and login fields in prefs, where the screens read them;
        // permissions are granted up front so the chat asks only when a test denies them.
        logIn("13800000001");
        shadowOf(app).grantPermissions(PERMISSIONS);
    }

    /** The job's detail page, its join button (add-contact request), then the chat it opens. */
    private static ChatRoomActivity openFromDetail(String jobId) {
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class,
                new Intent().putExtra("job_id", jobId)).setup().get();
        // The detail page fills in from the backend off the main thread, so the main looper is run
        // until the awaited label appears.
        Screens.await(() -> Screens.shown(detail).contains("已报名"));
        // Clears whatever the detail page already started, so started then returns the intent from
        // the join click.
        shadowOf(detail).clearNextStartedActivities();
        detail.findViewById(R.id.tv_join).performClick();
        // The chat is built from the intent the detail page started, so it carries whatever extras
        // that page put in.
        return Robolectric.buildActivity(ChatRoomActivity.class, started(detail)).setup().get();
    }

    /** Waits until the activity starts another one; returns the intent. */
    private static Intent started(Activity activity) {
        // peek is used inside the loop so that waiting does not consume the intent; get then takes
        // it off the queue.
        Screens.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static ChatRoomActivity openFromList(String jobId) {
        // No detail page is involved here: the intent carries only the road and the job id, so
        // everything else must come from stored history.
        return Robolectric.buildActivity(ChatRoomActivity.class, new Intent()
                .putExtra("road", "chat_list").putExtra("job_id", jobId)).setup().get();
    }

    /** Each row of the chat as side, kind and shown text. */
    private static List<String> rows(ChatRoomActivity chat) {
        List<String> rows = new ArrayList<>();
        // Each row becomes position, message type and text, for example "right TEXT 在吗"; job cards
        // join content, copy text and extra text with spaces, and image rows give the thumbnail
        // URL.
        for (Message m : ((ChatRoomAdapter) ((RecyclerView) chat.findViewById(R.id.rv_chat_list)).getAdapter()).getData()) {
            Object b = m.getBody();
            // A body that is none of the three named kinds is read as a TextMsgBody.
            String text = b instanceof TextWorkMsgBody ? ((TextWorkMsgBody) b).getContent() + " "
                    + ((TextWorkMsgBody) b).getCopyText() + " " + ((TextWorkMsgBody) b).getExtraText()
                    : b instanceof TextPhoneMsgBody ? ((TextPhoneMsgBody) b).getMessage()
                    : b instanceof ImageMsgBody ? ((ImageMsgBody) b).getThumbUrl() : ((TextMsgBody) b).getMessage();
            rows.add(m.getPosition() + " " + m.getMsgType() + " " + text);
        }
        return rows;
    }

    /** The kinds of the messages stored for the job, in order. */
    private static List<String> stored(String jobId) {
        // Messages are matched to the job by their content field, and each match gives its
        // createTime field, in load order.
        return BaseApplication.getDaoSession().getChatMessageDao().loadAll().stream()
                .filter(m -> jobId.equals(m.getContent())).map(ChatMessage::getCreateTime).collect(Collectors.toList());
    }

    /** The visible view with this id in the chat's rows. */
    private static View child(ChatRoomActivity chat, int id) {
        RecyclerView list = chat.findViewById(R.id.rv_chat_list);
        // Only rows that are currently laid out are searched, the first visible match wins, and
        // hidden copies of the view in other row layouts are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(id);
            if (v != null && v.getVisibility() == View.VISIBLE) {
                return v;
            }
        }
        throw new AssertionError("no row shows the view");
    }

    private static void install(String pkg) throws Exception {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName launcher = new ComponentName(pkg, "Launcher");
        // A MAIN/LAUNCHER filter on an activity of the package is what makes package manager
        // queries for launcher activities find it.
        pm.addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(launcher, filter);
    }

    /** Answers the permission request (skipping earlier starts, logged for result too); storage is refused. */
    private static void answerPermissions(Activity activity, boolean camera, boolean askAgain) {
        Screens.idle();
        ShadowActivity.IntentForResult request;
        // Earlier starts, such as the picture selector, may sit in the same for-result queue, so
        // the loop skips them until it reaches the permission request; if the queue runs out
        // first, request is null and the loop throws.
        do {
            request = shadowOf(activity).getNextStartedActivityForResult();
        } while (!PackageManager.ACTION_REQUEST_PERMISSIONS.equals(request.intent.getAction()));
        shadowOf(activity).clearNextStartedActivities();
        int denied = PackageManager.PERMISSION_DENIED;
        for (String name : PERMISSIONS) {
            // askAgain sets whether a rationale should be shown; false reads as refused for good,
            // which the last test expects to open the app's settings.
            shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(name, askAgain);
        }
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, PERMISSIONS)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{camera ? PackageManager.PERMISSION_GRANTED : denied, denied, denied}));
        Screens.idle();
    }

    @Test
    public void firstOpenFromDetailShowsAndStoresBothCardsAndListsTheJob() {
        // The hint under the title is read from this pref, so setting it before the chat opens
        // decides its text.
        PrefsHelper.getInstance().putString("share_title", "报名后请留意商家的联系方式");
        ChatRoomActivity chat = openFromDetail("1");

        assertEquals(COMPANY + "\n报名后请留意商家的联系方式\n",
                Screens.text(chat.findViewById(R.id.tv_title)) + Screens.text(chat.findViewById(R.id.tv_get_hint)));
        // A first open from the detail page seeds two cards on the left: the job card and the
        // contact card.
        assertEquals(List.of("left TEXT_WORK 水果店理货员 150元/天 北京市朝阳区", "left TEXT_PHONE 商家微信号：xgpz_hr01"), rows(chat));
        assertEquals(List.of("4", "3"), stored("1"));
        ChatList row = BaseApplication.getDaoSession().getChatListDao().loadAll().get(0);
        // The list row keeps the job id as its title and the company in the user id field, and the
        // avatar field holds preview text, which a sent line later replaces.
        assertEquals("1 " + COMPANY + " 您好您面试的岗位是什么？", row.getTitle() + " " + row.getUserId() + " " + row.getAvatarUrl());
    }

    @Test
    public void sentTextIsStoredAndReopeningRebuildsTheHistoryWithoutSeeding() throws Exception {
        ChatRoomActivity chat = openFromDetail("1");
        assertEquals(View.GONE, chat.findViewById(R.id.tv_get_hint).getVisibility());
        for (String line : new String[]{"你好", "在吗"}) {
            ((EditText) chat.findViewById(R.id.et_content)).setText(line);
            chat.findViewById(R.id.btn_send).performClick();
            Screens.idle();
        }

        // Rows 0 and 1 are the seeded cards, so the second sent line sits at index 3.
        assertEquals("right TEXT 在吗", rows(chat).get(3));
        assertEquals(List.of("4", "3", "1", "1"), stored("1"));
        List<ChatList> list = BaseApplication.getDaoSession().getChatListDao().loadAll();
        // The job still has one list row, which now previews the latest line.
        assertEquals("1 在吗", list.size() + " " + list.get(0).getAvatarUrl());

        // From the chat list the contact fields come from history alone; the copy button uses them.
        ChatRoomActivity again = openFromList("1");
        // Reopening rebuilds the same rows from stored history and adds no new seed messages, as
        // the unchanged stored list shows.
        assertEquals(rows(chat), rows(again));
        assertEquals(List.of("4", "3", "1", "1"), stored("1"));
        // The copy button needs the target app installed; it then launches that package and puts
        // the contact on the clipboard.
        install("com.tencent.mm");
        child(again, R.id.chat_item_content_copy).performClick();
        assertEquals("com.tencent.mm", started(again).getPackage());
        assertEquals("xgpz_hr01", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
    }

    /** The picture shows on the right, is stored (back on reopening) and lists as "[图片消息]" on the message tab. */
    @Test
    public void pickedImageAppearsOnTheRightAndIsStored() {
        ChatRoomActivity chat = openFromDetail("1");
        Screens.idleFor(1000); // PictureSelector ignores a start within 600 ms of the (looper) clock's start
        chat.findViewById(R.id.rlPhoto).performClick();
        // The photo button opens the picture selector, and the test then delivers the selector's
        // result directly through the config's result listener.
        assertEquals(PictureSelectorSupporterActivity.class.getName(),
                shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
        LocalMedia media = new LocalMedia();
        media.setPath("content://media/external/images/media/7");
        // With a compress path set, the chat shows and stores that path rather than the content
        // URI.
        media.setCompressPath("/data/cache/compressed_7.jpg");
        ArrayList<LocalMedia> result = new ArrayList<>(List.of(media));
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(result);
        Screens.idle();

        assertEquals("right IMAGE /data/cache/compressed_7.jpg", rows(chat).get(2));
        assertEquals(List.of("4", "3", "2"), stored("1"));
        // Reopening from the list gives the same rows, so the image comes back from storage.
        assertEquals(rows(chat), rows(openFromList("1")));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_main_message).performClick();
        Screens.idle();
        String shown = Screens.text(main.findViewById(R.id.rv_message));
        // The message tab's last row shows the job name with the image placeholder as its preview.
        assertTrue(shown, shown.endsWith("水果店理货员\n[图片消息]\n"));
    }

    @Test
    public void contactRequestActsByContactType() throws Exception {
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // job, the app for its contact type, the toast while that app is missing, the contact copied
        String[][] cases = {{"1", "com.tencent.mm", "您未安装微信", "xgpz_hr01"},
                {"3", "com.tencent.mobileqq", "您未安装QQ", "800123456"}, {"9", "com.tencent.mm", "您未安装微信", "kdwl_gzh"}};
        List<ChatRoomActivity> chats = new ArrayList<>();
        for (String[] c : cases) {
            ChatRoomActivity chat = openFromDetail(c[0]);
            chats.add(chat);
            // The toast record is reset so the awaited toast comes from this click and not from an
            // earlier chat.
            ShadowToast.reset();
            chat.findViewById(R.id.tv_get_phone).performClick();
            // While the app is missing, asking for the contact only shows that toast, yet the
            // contact card is still added, which the copy step below relies on.
            Screens.await(() -> c[2].equals(ShadowToast.getTextOfLatestToast()));
        }
        install("com.tencent.mm");
        install("com.tencent.mobileqq");
        // The apps are installed only now, so the copy button checks for them at click time; each
        // chat opens its own app and copies its own contact.
        for (int i = 0; i < cases.length; i++) {
            child(chats.get(i), R.id.chat_item_content_copy).performClick();
            assertEquals(cases[i][1], started(chats.get(i)).getPackage());
            assertEquals(cases[i][3], clipboard.getText().toString());
        }
        // Job 5's contact is a link, and its relative path opens in H5Activity against the
        // backend's URL with type 2.
        ChatRoomActivity link = openFromDetail("5");
        link.findViewById(R.id.tv_get_phone).performClick();
        Intent h5 = started(link);
        assertEquals(H5Activity.class.getName(), h5.getComponent().getClassName());
        assertEquals(backend.url() + "/h5/activity.html 2", h5.getStringExtra("url") + " " + h5.getIntExtra("type", 0));

        // Job 2's contact is a phone number, which opens in the dialer without placing a call.
        ChatRoomActivity phone = openFromDetail("2");
        phone.findViewById(R.id.tv_get_phone).performClick();
        Intent dial = started(phone);
        assertEquals(Intent.ACTION_DIAL + " tel:13900001111", dial.getAction() + " " + dial.getDataString());

        // With the backend stopped, the contact request fails and the chat shows the failure
        // toast.
        backend.stop();
        phone.findViewById(R.id.tv_get_phone).performClick();
        Screens.await(() -> "复制失败！".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void contactPictureEnlargesClosesOnTapAndSavesOnLongPress() throws Exception {
        ChatRoomActivity chat = openFromDetail("6");
        Thread.sleep(1000);
        child(chat, R.id.chat_item_content_pic).performClick();
        Intent open = shadowOf(chat).getNextStartedActivity();
        // The picture in the contact card opens enlarged, with its absolute URL on the backend.
        assertEquals(ShowBigPicActivity.class.getName() + " " + backend.url() + "/uploads/qrcode_12.png",
                open.getComponent().getClassName() + " " + open.getStringExtra("pic"));
        ChatRoomActivity again = openFromList("6"); // the stored card gives the picture back
        Thread.sleep(1000);
        child(again, R.id.chat_item_content_pic).performClick();
        assertEquals(open.getStringExtra("pic"), shadowOf(again).getNextStartedActivity().getStringExtra("pic"));

        ShowBigPicActivity big = Robolectric.buildActivity(ShowBigPicActivity.class, open).setup().get();
        // A long press saves the picture through MediaStore into the Pictures relative path.
        big.findViewById(R.id.iv_big).performLongClick();
        Screens.await(() -> "图片已保存到相册".equals(ShadowToast.getTextOfLatestToast()));
        ShadowContentResolver.InsertStatement insert = shadowOf(app.getContentResolver()).getInsertStatements().get(0);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + " Pictures", insert.getUri() + " "
                + insert.getContentValues().getAsString(MediaStore.Images.Media.RELATIVE_PATH));
        // Saving leaves the screen open, and a plain tap closes it.
        assertFalse(big.isFinishing());
        big.findViewById(R.id.iv_big).performClick();
        assertTrue(big.isFinishing());

        // Storage refused: the long press asks, and the answer closes the screen with the toast.
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShowBigPicActivity refused = Robolectric.buildActivity(ShowBigPicActivity.class, open).setup().get();
        refused.findViewById(R.id.iv_big).performLongClick();
        // Camera is granted but storage is denied with the rationale still allowed, and that alone
        // finishes the screen with the toast.
        answerPermissions(refused, true, true);
        assertEquals("存储权限未开启,聊天功能无法正常使用", ShadowToast.getTextOfLatestToast());
        assertTrue(refused.isFinishing());
    }

    @Test
    public void jobCardOpensTheDetailFromTheChatListAndGoesBackFromTheDetail() throws Exception {
        ChatRoomActivity fromDetail = openFromDetail("1");
        // Opened from the detail page, tapping the job card only finishes the chat instead of
        // starting another detail page.
        child(fromDetail, R.id.ll_text_receive_work).performClick();
        assertTrue(fromDetail.isFinishing());

        ChatRoomActivity fromList = openFromList("1");
        Thread.sleep(1000);
        // Opened from the chat list, the same tap starts DetailActivity for the job.
        child(fromList, R.id.ll_text_receive_work).performClick();
        Intent detail = shadowOf(fromList).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("job_id"));
    }

    @Test
    public void messageTabListsStoredChatsRefreshesAndOpensTheChat() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_main_message).performClick();
        RecyclerView rv = main.findViewById(R.id.rv_message);
        // No chats are stored yet, so the tab's list starts empty.
        assertEquals(0, rv.getAdapter().getItemCount());

        ChatRoomActivity chat = openFromDetail("1");
        ((EditText) chat.findViewById(R.id.et_content)).setText("在吗");
        chat.findViewById(R.id.btn_send).performClick();
        // The tab was opened before either chat existed, and after the wait it lists both, so it
        // picks up stored chats without being reopened.
        openFromDetail("2");
        Thread.sleep(1000);
        Screens.idle();
        String shown = Screens.text(rv);
        // The newest chat comes first: job 2 with its seeded greeting, then job 1 with its sent
        // line; the date is matched by pattern because it changes from run to run.
        assertTrue(shown, shown.matches("(?s)鲜果铺子\n\\d{4}-\\d{1,2}-\\d{1,2}\n" + COMPANY + "\n周末传单派发\n您好您面试的岗位是什么？\n"
                + "鲜果铺子\n\\d{4}-\\d{1,2}-\\d{1,2}\n" + COMPANY + "\n水果店理货员\n在吗\n"));

        // Child 1 is job 1's row, and its intent carries road "chat_list" together with the names
        // the chat shows.
        rv.getChildAt(1).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatRoomActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("chat_list 1 鲜果铺子 " + COMPANY + " 水果店理货员", open.getStringExtra("road") + " "
                + open.getStringExtra("job_id") + " " + open.getStringExtra("name") + " "
                + open.getStringExtra("company_name") + " " + open.getStringExtra("work_name"));
    }

    @Test
    public void refusedPermissionsCloseTheChatAndRefusedForGoodOpenSettings() {
        shadowOf(app).denyPermissions(PERMISSIONS);
        // With all three permissions denied, opening the chat asks for them, and a refusal with
        // the rationale allowed shows the toast and finishes the chat.
        ChatRoomActivity refused = openFromDetail("1");
        answerPermissions(refused, false, true);
        assertEquals("存储权限未开启,聊天功能无法正常使用", ShadowToast.getTextOfLatestToast());
        assertTrue(refused.isFinishing());

        ChatRoomActivity never = openFromDetail("1");
        // A refusal without a rationale counts as refused for good: the chat stays open and sends
        // the user to this app's settings page.
        answerPermissions(never, false, false);
        assertFalse(never.isFinishing());
        Intent settings = shadowOf(never).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS + " package:" + app.getPackageName(),
                settings.getAction() + " " + settings.getDataString());
    }
}
