/*
 * Robolectric tests cover MainActivity and its home tab against the BackendTest server. They check
 * tab switching, the double-back exit, and how the home payload fills the screen and what it
 * stores in PrefsHelper. They also check the one-time notice, login gating of taps, and failed or
 * unparsable replies. Static helpers hold the shared steps: logIn seeds prefs, and openMain waits
 * until the home request has filled the company list. settle, pull and state run
 * SmartRefreshLayout gestures only after in-flight OkGo calls end. glideUrl reads Glide's load
 * model from a view by reflection, and garbage starts a local server whose replies are not JSON.
 */
package com.obvotix.midou.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.request.SingleRequest;
import com.lzy.okgo.OkGo;
import com.obvotix.midou.BackendTest;
import com.obvotix.midou.Screens;
import com.obvotix.midou.fragment.FindFragment;
import com.obvotix.midou.fragment.FirstPageFragment;
import com.obvotix.midou.fragment.MessageFragment;
import com.obvotix.midou.fragment.MyFragment;
import com.obvotix.yipinsc.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.security.Permission;

import common.PrefsHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends BackendTest {

    /** Stores what login stores, for jobs other than login. */
    static void logIn() {
        // Only these two keys are written; other login fields such as login_phone stay empty.
        PrefsHelper.getInstance().putString("login_token", "t1001");
        PrefsHelper.getInstance().putString("uid", "1001");
    }

    /** Opens the main screen and waits for the home payload to fill the company row. */
    static MainActivity openMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home fragment is found under its class-name tag.
        RecyclerView companies = home(main).findViewById(R.id.rv_company);
        // The row fills only after the asynchronous home reply is parsed, so its item count serves
        // as the readiness signal.
        Screens.await(() -> companies.getAdapter().getItemCount() > 0);
        return main;
    }

    static View home(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentByTag(FirstPageFragment.class.getName()).getView();
    }

    /** The view of a page of a pager over fragments. */
    static View page(ViewPager pager, int index) {
        // Relies on getItem returning a page fragment whose view has already been created;
        // otherwise the view would be null.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    /** Lets every HTTP call in flight end, then runs the replies. */
    static void settle() {
        // Polls OkHttp's dispatcher until no call is running. idle() then executes the callbacks
        // those calls posted to the main looper.
        Screens.await(() -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        Screens.idle();
    }

    /** After the replies in flight, pulls the list down (refresh) or up (load more) and lets the motion end. */
    static void pull(View page, boolean more) {
        // Settling first keeps a reply still in flight from landing during the pull and mixing
        // with the list the pull loads.
        settle();
        SmartRefreshLayout layout = page.findViewById(R.id.refreshLayout);
        if (more) {
            // Both calls animate the layout and fire its listeners as a drag would. 1000 ms of
            // looper time lets the motion end.
            layout.autoLoadMore();
        } else {
            layout.autoRefresh();
        }
        Screens.idleFor(1000);
    }

    /** The list's refresh state once its motion has ended. */
    static RefreshState state(View page) {
        // Idles again, so a refresh or load ended by a reply has also closed its header or footer
        // before the state is read.
        Screens.idleFor(1000);
        return ((SmartRefreshLayout) page.findViewById(R.id.refreshLayout)).getState();
    }

    static String started(MainActivity main) {
        // Consumes the next started intent, so successive calls return successive starts.
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    /** The URL Glide was last asked to load into the view. */
    static Object glideUrl(ImageView view) throws Exception {
        // Glide keeps its request on the view under glide_custom_view_target_tag. The private
        // model field of that SingleRequest holds the argument given to load().
        Field model = SingleRequest.class.getDeclaredField("model");
        model.setAccessible(true);
        return model.get(view.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag));
    }

    /** A server that answers every request with a page that is no reply. */
    static HttpServer garbage() throws IOException {
        // Port 0 lets the system pick a free port; the second 0 keeps the default backlog.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "<html>502 Bad Gateway</html>".getBytes(StandardCharsets.UTF_8);
            // Status 200 with a full-length body means the client sees a successful response, so
            // any failure comes only from parsing.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        // The server is started before returning. Callers read the bound port from getAddress and
        // stop it themselves.
        server.start();
        return server;
    }

    @Test
    public void tabsSwitchFragmentsIconsAndColoursAndBackTwiceExits() {
        // Built without openMain, since this test needs no home data.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Class<?>[] tabs = {FirstPageFragment.class, FindFragment.class, MessageFragment.class, MyFragment.class};
        int[] rows = {R.id.ll_main_start, R.id.ll_main_find, R.id.ll_main_message, R.id.ll_main_my};
        int[] texts = {R.id.tv_main_start, R.id.tv_main_find, R.id.tv_main_message, R.id.tv_main_my};
        int[] icons = {R.id.iv_main_start, R.id.iv_main_find, R.id.iv_main_message, R.id.iv_main_my};
        int[] on = {R.mipmap.icon_main_started, R.mipmap.icon_main_finded, R.mipmap.icon_main_messaged, R.mipmap.icon_main_myed};
        int[] off = {R.mipmap.icon_main_start, R.mipmap.icon_main_find, R.mipmap.icon_main_message, R.mipmap.icon_main_my};
        // The order visits all four tabs and ends on the first.
        for (int tab : new int[]{2, 2, 3, 1, 0}) { // the second 2 taps the shown tab
            main.findViewById(rows[tab]).performClick();
            Screens.idle();
            for (int j = 0; j < 4; j++) {
                // For each tab j, only the chosen fragment is shown, its label is #73CFFB and the
                // others #999999. With tab 3 chosen, for example, icon 3 is icon_main_myed while
                // icon 0 is icon_main_start.
                assertEquals(j != tab, main.getSupportFragmentManager().findFragmentByTag(tabs[j].getName()).isHidden());
                assertEquals(Color.parseColor(j == tab ? "#73CFFB" : "#999999"),
                        ((TextView) main.findViewById(texts[j])).getCurrentTextColor());
                assertEquals(j == tab ? on[j] : off[j],
                        shadowOf(((ImageView) main.findViewById(icons[j])).getDrawable()).getCreatedFromResId());
            }
        }

        // The first back press only warns and keeps the activity open.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // The second press calls System.exit. This manager allows every permission check but turns
        // checkExit into an exception carrying the status, so the JVM keeps running and the status
        // can be asserted.
        SecurityManager old = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            // Reached only if the second press did not try to exit.
            throw new AssertionError("no exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Restored in finally, so later tests run under the previous manager.
            System.setSecurityManager(old);
        }
        // Finishing is already true after the exception, so finish ran before the exit call.
        assertTrue(main.isFinishing());
    }

    /** City, banner, entries 5 + 1 with the second indicator, companies, class tabs; flags stored; no notice. */
    @Test
    public void homePayloadFillsTheHomeTabAndStoresItsFlags() {
        View home = home(openMain());
        assertEquals("北京市", ((TextView) home.findViewById(R.id.tv_start_loc)).getText().toString());
        // The banner wraps a ViewPager as its first child, and that pager's adapter count is
        // checked.
        assertEquals(2, ((ViewPager) ((ViewGroup) home.findViewById(R.id.banner)).getChildAt(0)).getAdapter().getCount());
        ViewPager entries = home.findViewById(R.id.viewPager);
        // Six entries at five per page make 2 pages, 5 on the first and 1 on the second, as the
        // page texts below show.
        assertEquals(2, entries.getAdapter().getCount());
        assertEquals("传单派发\n超市理货\n餐厅服务员\n小学辅导\n快递分拣\n", Screens.text(page(entries, 0)));
        assertEquals("活动礼仪\n", Screens.text(page(entries, 1)));
        ImageView one = home.findViewById(R.id.iv_tab_one);
        ImageView two = home.findViewById(R.id.iv_tab_two);
        // A second page makes the second indicator visible. Moving to page 1 swaps the select and
        // unselect icons between the two indicators.
        assertEquals(View.VISIBLE, two.getVisibility());
        entries.setCurrentItem(1);
        assertEquals(R.mipmap.icon_start_unselect, shadowOf(one.getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.icon_start_select, shadowOf(two.getDrawable()).getCreatedFromResId());
        assertEquals("鲜果铺子\n在招职位4个\n启明教育\n在招职位4个\n快达物流\n在招职位3个\n",
                Screens.text(home.findViewById(R.id.rv_company)));
        assertEquals("首页\n日结\n家教\n物流\n", Screens.text(home.findViewById(R.id.magic_indicator)));

        PrefsHelper prefs = PrefsHelper.getInstance();
        // A null default makes an absent key fail the equality instead of matching an empty value.
        assertEquals("0", prefs.getString("is_sh", null));
        assertEquals("", prefs.getString("is_sh_msg", null));
        assertEquals(backend.url() + "/uploads/share.png", prefs.getString("share_img", null));
        assertEquals("报名后请留意商家的联系方式", prefs.getString("share_title", null));
        assertTrue(prefs.getString("help_wdbz", "").startsWith("<p>平台审核每一个发布的岗位"));
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(OkGo.getInstance().getOkHttpClient().interceptors().isEmpty()); // bodies are logged only when debuggable
    }

    /** A refresh that brings 5 entries makes one page and hides the second indicator again. */
    @Test
    public void fiveQuickEntriesMakeOnePageWithoutSecondIndicator() {
        View home = home(openMain());
        // Later home replies carry 5 entries, exactly one page at five per page.
        backend.keepLbClass(5);
        pull(home, false);
        ViewPager entries = home.findViewById(R.id.viewPager);
        // Awaited because the refresh reply arrives asynchronously after pull returns.
        Screens.await(() -> entries.getAdapter().getCount() == 1);
        assertEquals(View.GONE, home.findViewById(R.id.iv_tab_two).getVisibility());
    }

    /** is_tk "1": the notice shows once ("去修改" opens MyMessageActivity), never on later loads. */
    @Test
    public void noticeShowsOnlyTheFirstTimeIsTkIsOne() {
        // Set before opening, so the first home reply carries is_tk 1.
        backend.setting("is_tk", "1");
        logIn();
        MainActivity main = openMain();
        assertTrue(Screens.shown(main).contains("完善个人资料后报名更容易通过哦"));
        Screens.tap(main, "去修改");
        assertEquals(MyMessageActivity.class.getName(), started(main));
        // The tap on 去修改 starts MyMessageActivity and dismisses the notice.
        Dialog notice = ShadowDialog.getLatestDialog();
        assertFalse(notice.isShowing());
        // The is_tk value from the reply is stored as "1".
        assertEquals("1", PrefsHelper.getInstance().getString("is_tk", ""));
        // A second main screen loads the same payload. The latest dialog is still the first
        // notice, so no new one was created.
        openMain();
        assertEquals(notice, ShadowDialog.getLatestDialog());
    }

    @Test
    public void searchBoxOpensSearchWhenLoggedIn() {
        logIn();
        MainActivity main = openMain();
        // The search box is found by its hint text from resources.
        Screens.tap(main, main.getString(R.string.search_hint));
        assertEquals(SearchActivity.class.getName(), started(main));
    }

    /** Not logged in, the search box, a company, a quick entry and a listed job open LoginActivity. */
    @Test
    public void tapsWhenNotLoggedInOpenLogin() throws Exception {
        MainActivity main = openMain();
        Screens.await(() -> Screens.shown(main).contains("水果店理货员"));
        Thread.sleep(500); // the job list's click guard (BaseFragment, wall clock, shared by all lists)
        // Each tap must open LoginActivity instead of its target, and the message argument names
        // the text that failed.
        for (String text : new String[]{main.getString(R.string.search_hint), "快达物流", "超市理货", "水果店理货员"}) {
            Screens.tapRow(main, text);
            assertEquals(text, LoginActivity.class.getName(), started(main));
        }
        // Nothing further was started, so each tap started exactly one activity.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** No answer, or an answer that is no reply: the home tab stays empty and nothing is stored. A field missing toasts. */
    @Test
    public void failedOrUnparsableHomeReplyLeavesTheHomeTabEmpty() throws Exception {
        int closedPort;
        // Binding port 0 and closing the socket leaves a port with nothing listening, so requests
        // to it fail at connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        HttpServer garbage = garbage();
        try {
            // Both cases, a refused connection and then a 200 page that is not JSON, must leave
            // the same empty state.
            for (int port : new int[]{closedPort, garbage.getAddress().getPort()}) {
                System.setProperty("server.url", "http://127.0.0.1:" + port);
                View home = home(Robolectric.buildActivity(MainActivity.class).setup().get());
                settle();
                assertEquals(0, ((RecyclerView) home.findViewById(R.id.rv_company)).getAdapter().getItemCount());
                // No adapter is set on either pager when no payload is parsed.
                assertNull(((ViewPager) home.findViewById(R.id.viewPager)).getAdapter());
                assertNull(((ViewPager) home.findViewById(R.id.vp_class)).getAdapter());
                // share_title stays empty, since neither case parsed a payload.
                assertEquals("", PrefsHelper.getInstance().getString("share_title", ""));
            }
        } finally {
            garbage.stop(0);
        }
        // Back on the backend with is_tk removed, the reply is JSON but lacks that field, and the
        // screen reports this with 数据解析错误.
        System.setProperty("server.url", backend.url());
        backend.setting("is_tk", null);
        // Clears earlier toasts, so the assertion sees only the one raised by this load.
        ShadowToast.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        assertEquals("数据解析错误", ShadowToast.getTextOfLatestToast());
    }
}
