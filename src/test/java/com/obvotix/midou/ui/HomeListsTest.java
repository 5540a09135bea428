/*
 * Robolectric tests of the home tab's job lists and the screens it opens. Each test logs in
 * through MainActivityTest.logIn() in @Before and uses MainActivityTest's helpers to open the main
 * screen, find pager pages, pull to load more (true) or refresh (false), and let work settle.
 * jobs() reads titles straight from a page's FirstPageClassAdapter, so a list is compared as one
 * comma-joined string such as FIRST_FIVE. Failures are driven by pointing the server.url system
 * property at a garbage server or at port 1, then back at the backend. The last two tests rebuild
 * screens with recreate() and destroy one, checking that fragments found by tag still load and
 * leave the EventBus.
 */
package com.obvotix.midou.ui;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.obvotix.midou.BackendTest;
import com.obvotix.midou.Screens;
import com.obvotix.midou.adapter.FirstPageClassAdapter;
import com.obvotix.midou.fragment.FirstPageFragment;
import com.obvotix.midou.fragment.FirstPageSecondFragment;
import com.obvotix.yipinsc.R;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.sun.net.httpserver.HttpServer;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

import static com.obvotix.midou.ui.MainActivityTest.glideUrl;
import static com.obvotix.midou.ui.MainActivityTest.home;
import static com.obvotix.midou.ui.MainActivityTest.openMain;
import static com.obvotix.midou.ui.MainActivityTest.page;
import static com.obvotix.midou.ui.MainActivityTest.pull;
import static com.obvotix.midou.ui.MainActivityTest.settle;
import static com.obvotix.midou.ui.MainActivityTest.state;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The home tab's class job lists, banner, company row and quick entries, logged in. */
@RunWith(RobolectricTestRunner.class)
public class HomeListsTest extends BackendTest {

    /**
     * Page 0 of the 首页 list; load-more appends five more, so a page holds five jobs.
     */
    private static final String FIRST_FIVE = "水果店理货员,周末传单派发,门店收银员,小学数学家教,初中英语辅导";
    /**
     * Page 0 of the 日结 tab; its load-more appends only two more, 餐厅服务员 and 活动签到助理.
     */
    private static final String DAY_JOBS = "水果店理货员,周末传单派发,门店收银员,教育展会礼仪,快递分拣员";
    /**
     * The three jobs shown both by the third company page and by the fifth class tab, each listed
     * in full on page 0.
     */
    private static final String SORTING_JOBS = "快递分拣员,仓库打包员,夜班装卸工";

    @Before
    public void logInFirst() {
        MainActivityTest.logIn();
    }

    /** Titles of the jobs a page lists, comma-separated. */
    private static String jobs(View page) {
        // Reading the adapter's data instead of the RecyclerView's children counts rows that are
        // not laid out yet.
        RecyclerView list = page.findViewById(R.id.recyclerView);
        return ((FirstPageClassAdapter) list.getAdapter()).getData().stream()
                .map(job -> job.getTitle()).collect(Collectors.joining(","));
    }

    private static TextView classTitle(View home, int index) {
        // The indicator's first child is a CommonNavigator, whose title container holds one
        // TextView per class tab in order, so index 1 is 日结.
        CommonNavigator navigator = (CommonNavigator) ((ViewGroup) home.findViewById(R.id.magic_indicator)).getChildAt(0);
        return (TextView) navigator.getTitleContainer().getChildAt(index);
    }

    /** 首页 lists all jobs, 日结 its own; load-more appends; the home pull and switching back reload page 0. */
    @Test
    public void classTabsListTheirJobsLoadMoreAndReloadOnHomeRefresh() throws Exception {
        MainActivity main = openMain();
        View home = home(main);
        ViewPager tabs = home.findViewById(R.id.vp_class);
        View all = page(tabs, 0);
        Screens.await(() -> jobs(all).equals(FIRST_FIVE));
        // Load-more on 首页 appends the next five jobs after FIRST_FIVE.
        pull(all, true);
        Screens.await(() -> jobs(all).equals(FIRST_FIVE + ",教育展会礼仪,快递分拣员,仓库打包员,夜班装卸工,餐厅服务员"));

        // Clicking the indicator title switches the pager, so tab 1 becomes current at once.
        classTitle(home, 1).performClick();
        assertEquals(1, tabs.getCurrentItem());
        View day = page(tabs, 1);
        Screens.await(() -> jobs(day).equals(DAY_JOBS));
        pull(day, true);
        Screens.await(() -> jobs(day).equals(DAY_JOBS + ",餐厅服务员,活动签到助理"));

        // Refreshing the home view reloads both class lists to page 0, and the pager stays on tab
        // 1.
        pull(home, false);
        Screens.await(() -> jobs(day).equals(DAY_JOBS) && jobs(all).equals(FIRST_FIVE));
        assertEquals(1, tabs.getCurrentItem());
        // The selected title is drawn #333333 and the others #666666.
        assertEquals(Color.parseColor("#333333"), classTitle(home, 1).getCurrentTextColor());
        assertEquals(Color.parseColor("#666666"), classTitle(home, 0).getCurrentTextColor());

        pull(day, true); // a tab that becomes visible again reloads from page 0
        Screens.await(() -> jobs(day).equals(DAY_JOBS + ",餐厅服务员,活动签到助理"));
        // Switching to 首页 and back makes 日结 visible again, which drops the two appended rows and
        // leaves DAY_JOBS.
        classTitle(home, 0).performClick();
        classTitle(home, 1).performClick();
        settle();
        assertEquals(DAY_JOBS, jobs(day));

        Thread.sleep(500); // the list's click guard (BaseFragment, wall clock, shared by all lists)
        // 教育展会礼仪 is job 6, which DetailActivity receives as the job_id extra.
        Screens.tapRow(main, "教育展会礼仪");
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("6", detail.getStringExtra("job_id"));
    }

    /** An ad with is_csj "0" opens its job, one with "1" its page; each click is counted by the backend. */
    @Test
    public void bannerTapOpensTheAdThenReportsTheClick() {
        MainActivity main = openMain();
        // The banner's first child is its ViewPager, whose children 0 and 1 are the first two ads.
        ViewPager ads = (ViewPager) ((ViewGroup) home(main).findViewById(R.id.banner)).getChildAt(0);
        // The first ad opens job 7's detail; the await is needed because the click count reaches
        // the backend after the detail has started.
        ads.getChildAt(0).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("7", detail.getStringExtra("job_id"));
        Screens.await(() -> backend.adClicks("7") == 1);

        // The second ad opens H5Activity with type 2 and its page URL, and its click is counted
        // under 901.
        ads.getChildAt(1).performClick();
        Intent h5 = shadowOf(main).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), h5.getComponent().getClassName());
        assertEquals(backend.url() + "/h5/activity.html", h5.getStringExtra("url"));
        assertEquals(2, h5.getIntExtra("type", 0));
        Screens.await(() -> backend.adClicks("901") == 1);
    }

    @Test
    public void companyRowOpensOnePagePerCompanyOnTheTappedOne() throws Exception {
        MainActivity main = openMain();
        // Tapping the third company in the home row opens one pager page per company, already set
        // to index 2.
        Screens.tapRow(main, "快达物流");
        StartSecondCompanyActivity company = Screens.next(main);
        ViewPager pages = company.findViewById(R.id.vp_class);
        // The pager's adapter is set only after the company list arrives, so pages are read after
        // that.
        Screens.await(() -> pages.getAdapter() != null);
        assertEquals(2, pages.getCurrentItem());
        assertEquals("鲜果铺子\n启明教育\n快达物流\n", Screens.text(company.findViewById(R.id.magic_indicator)));
        Screens.await(() -> jobs(page(pages, 2)).equals(SORTING_JOBS));
        // Each company page loads its own background, such as company_13_bg for the third company
        // and company_11_bg for the first.
        assertEquals(backend.url() + "/uploads/company_13_bg.png", glideUrl(page(pages, 2).findViewById(R.id.iv_company_bg)));

        // Tapping the first company's title moves the pager to 0, which loads its four jobs and
        // its own background.
        Screens.tap(company, "鲜果铺子");
        assertEquals(0, pages.getCurrentItem());
        Screens.await(() -> jobs(page(pages, 0)).equals("水果店理货员,周末传单派发,门店收银员,餐厅服务员"));
        assertEquals(backend.url() + "/uploads/company_11_bg.png", glideUrl(page(pages, 0).findViewById(R.id.iv_company_bg)));
    }

    /** Entries open their tab (the second page's first is index 5); the top image follows the page. */
    @Test
    public void quickEntryOpensTheClassPagesOnTheTappedOne() throws Exception {
        MainActivity main = openMain();
        // 活动礼仪 sits first on the second entries page and carries pos 5; its intent is only
        // inspected, not launched.
        Screens.tapRow(main, "活动礼仪");
        assertEquals(5, shadowOf(main).getNextStartedActivity().getIntExtra("pos", -1));
        // 超市理货 is launched through Screens.next and must select its own tab among six.
        Screens.tapRow(main, "超市理货");
        StartSecondLbClassActivity lb = Screens.next(main);
        ViewPager pages = lb.findViewById(R.id.vp_class);
        Screens.await(() -> pages.getAdapter() != null);
        TabLayout tabs = lb.findViewById(R.id.tabLayout);
        assertEquals(6, tabs.getTabCount());
        assertEquals("超市理货", tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());
        ImageView top = lb.findViewById(R.id.iv_top_bg);
        // The top image follows the tab index plus one: index 1 loads lb_2 and index 4 loads lb_5.
        assertEquals(backend.url() + "/uploads/lb_2.png", glideUrl(top));
        Screens.await(() -> jobs(page(pages, 1)).equals("水果店理货员,门店收银员"));

        pages.setCurrentItem(4);
        assertEquals(backend.url() + "/uploads/lb_5.png", glideUrl(top));
        View sorting = page(pages, 4);
        Screens.await(() -> jobs(sorting).equals(SORTING_JOBS));
        pull(sorting, true); // page 1 is empty: nothing is appended, nothing replaced
        settle();
        assertEquals(SORTING_JOBS, jobs(sorting));
        pages.setCurrentItem(0, false); // four tabs away and back: the rebuilt view starts from page 0
        settle();
        pages.setCurrentItem(4, false);
        // The await requires a new view object for page 4, proving the old one was dropped while
        // away, and requires that view to show page 0 again.
        Screens.await(() -> page(pages, 4) != sorting && jobs(page(pages, 4)).equals(SORTING_JOBS));
        // A refresh on the rebuilt page reloads page 0 and keeps the same three jobs.
        pull(page(pages, 4), false);
        settle();
        assertEquals(SORTING_JOBS, jobs(page(pages, 4)));
    }

    /** A list reply that is no JSON toasts "数据解析错误" and leaves the list as it was. */
    @Test
    public void unparsableListReplyToastsAndKeepsTheList() throws Exception {
        View all = page(home(openMain()).findViewById(R.id.vp_class), 0);
        Screens.await(() -> jobs(all).equals(FIRST_FIVE));
        // garbage() starts a local HttpServer; pointing server.url at its port makes the next list
        // request get a non-JSON reply.
        HttpServer garbage = MainActivityTest.garbage();
        try {
            System.setProperty("server.url", "http://127.0.0.1:" + garbage.getAddress().getPort());
            pull(all, true);
            Screens.await(() -> "数据解析错误".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(FIRST_FIVE, jobs(all));
        } finally {
            // stop(0) shuts the server down without a grace period, and finally runs it even when
            // an assertion fails.
            garbage.stop(0);
        }
    }

    /** A failed request ends the list's loading: load-more asks the failed page again, a refresh leaves no stale rows. */
    @Test
    public void failedListRequestsEndLoading() throws Exception {
        MainActivity main = openMain();
        View all = page(home(main).findViewById(R.id.vp_class), 0);
        Screens.await(() -> jobs(all).equals(FIRST_FIVE));
        // With server.url at port 1 the load-more request fails, and the list must leave its
        // loading state, shown by RefreshState.None.
        System.setProperty("server.url", "http://127.0.0.1:1");
        pull(all, true);
        settle();
        assertEquals(RefreshState.None, state(all));
        // With the backend restored, load-more asks for the same page again and appends the same
        // five jobs as in the first test.
        System.setProperty("server.url", backend.url());
        pull(all, true);
        Screens.await(() -> jobs(all).equals(FIRST_FIVE + ",教育展会礼仪,快递分拣员,仓库打包员,夜班装卸工,餐厅服务员"));

        Thread.sleep(500); // the list's click guard
        Screens.tapRow(main, "超市理货");
        ViewPager pages = Screens.<StartSecondLbClassActivity>next(main).findViewById(R.id.vp_class);
        Screens.await(() -> pages.getAdapter() != null && jobs(page(pages, 1)).equals("水果店理货员,门店收银员"));
        System.setProperty("server.url", "http://127.0.0.1:1");
        // A failed refresh on the class page toasts 请求失败 and leaves zero rows, not the two jobs
        // shown before.
        pull(page(pages, 1), false);
        settle();
        assertEquals(RefreshState.None, state(page(pages, 1)));
        assertEquals("请求失败", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((RecyclerView) page(pages, 1).findViewById(R.id.recyclerView)).getChildCount());
    }

    /** The view of the page a pager over fragments shows at index (rebuilt screens keep the old fragments). */
    private static View shown(FragmentManager fragments, ViewPager pager, int index) {
        // android:switcher:<pager id>:<index> is the tag FragmentPagerAdapter gives its fragments,
        // so the lookup finds the fragment the manager restored after recreate.
        return fragments.findFragmentByTag("android:switcher:" + pager.getId() + ":" + index).getView();
    }

    /** Screens the system rebuilds (as on rotation) keep their quick entries and class lists. */
    @Test
    public void rebuiltScreensKeepTheirEntriesAndClassLists() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        // recreate() destroys and rebuilds the activity as on rotation, and fragments come back
        // from saved state.
        controller.recreate();
        settle();
        // FirstPageFragment is found in the rebuilt activity's manager under its class name as
        // tag.
        Fragment first = controller.get().getSupportFragmentManager().findFragmentByTag(FirstPageFragment.class.getName());
        View home = first.getView();
        ViewPager entries = home.findViewById(R.id.viewPager);
        // The first entries page must still list its five entries after the rebuild.
        assertEquals("传单派发\n超市理货\n餐厅服务员\n小学辅导\n快递分拣\n",
                Screens.text(shown(first.getChildFragmentManager(), entries, 0)));
        classTitle(home, 1).performClick();
        Screens.await(() -> jobs(shown(first.getChildFragmentManager(), home.findViewById(R.id.vp_class), 1)).equals(DAY_JOBS));

        Thread.sleep(500); // the entries' click guard
        Screens.tapRow(controller.get(), "超市理货");
        // The started intent is replayed into a new controller so the class screen can be
        // recreated as well.
        ActivityController<StartSecondLbClassActivity> lb = Robolectric.buildActivity(StartSecondLbClassActivity.class,
                shadowOf(controller.get()).getNextStartedActivity()).setup();
        settle();
        lb.recreate();
        Screens.await(() -> jobs(shown(lb.get().getSupportFragmentManager(), lb.get().findViewById(R.id.vp_class), 1))
                .equals("水果店理货员,门店收银员"));
    }

    /** The class lists of a main screen that is closed leave the event bus with it. */
    @Test
    public void closedMainScreenTakesItsClassListsOffTheBus() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // home() builds the home tab, so its class list fragments exist before they are collected.
        home(controller.get());
        settle();
        Fragment first = controller.get().getSupportFragmentManager().findFragmentByTag(FirstPageFragment.class.getName());
        // Only FirstPageSecondFragment children are kept, and at least one must exist for the
        // check below to mean anything.
        List<Fragment> lists = first.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FirstPageSecondFragment).collect(Collectors.toList());
        assertFalse(lists.isEmpty());
        // Taking the controller through pause, stop and destroy must unregister every collected
        // list from the default EventBus.
        controller.pause().stop().destroy();
        for (Fragment list : lists) {
            assertFalse(EventBus.getDefault().isRegistered(list));
        }
    }
}
