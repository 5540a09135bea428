/*
 * Drives the search page and its results page against the test backend. openSearch waits until the
 * hot list has rows, which means the first reply was applied. results follows the intent the
 * search page started and waits for the avi spinner to leave the visible state. count reads the
 * adapter size. The tests cover the grid span counts, the extras each tag passes, paging by
 * load-more and refresh, failed loads forced by pointing the server.url property at a port where
 * nothing listens, and the empty text.
 */
package com.obvotix.midou.ui;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvotix.midou.BackendTest;
import com.obvotix.midou.Screens;
import com.obvotix.yipinsc.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest extends BackendTest {

    private static SearchActivity openSearch() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView hot = search.findViewById(R.id.rv_hot);
        Screens.await(() -> hot.getAdapter().getItemCount() > 0);
        return search;
    }

    /** Follows the results page search started and waits for its first reply. */
    private static SearchDetailActivity results(SearchActivity search) {
        SearchDetailActivity results = Screens.next(search);
        // avi stays visible until the first reply is handled, so any other visibility marks the
        // end of the first load.
        Screens.await(() -> results.findViewById(R.id.avi).getVisibility() != View.VISIBLE);
        return results;
    }

    private static int count(SearchDetailActivity results) {
        return ((RecyclerView) results.findViewById(R.id.recyclerView)).getAdapter().getItemCount();
    }

    @Test
    public void searchPageShowsHotAndRecommendedAndOpensTheirResults() {
        SearchActivity search = openSearch();
        RecyclerView hot = search.findViewById(R.id.rv_hot);
        RecyclerView recommend = search.findViewById(R.id.rv_recommend);
        // Hot tags sit four to a row and recommended tags two to a row.
        assertEquals(4, ((GridLayoutManager) hot.getLayoutManager()).getSpanCount());
        assertEquals(2, ((GridLayoutManager) recommend.getLayoutManager()).getSpanCount());
        assertTrue(Screens.shown(search).contains("传单派发\n超市理货\n餐厅服务员\n小学辅导\n快递分拣\n活动礼仪\n日结\n家教\n物流\n"));

        Screens.tapRow(search, "超市理货");
        Intent intent = shadowOf(search).peekNextStartedActivity();
        // A hot tag passes its id with an empty class, while a class tag passes its text as
        // "class".
        assertEquals("2", intent.getStringExtra("id"));
        assertEquals("", intent.getStringExtra("class"));
        SearchDetailActivity byHot = results(search);
        assertEquals(2, count(byHot));
        assertTrue(Screens.shown(byHot).startsWith("超市理货\n水果店理货员\n北京鲜果铺子商贸有限公司\n150元\n/天\n岗位详情\n门店收银员\n"));

        // The search page is still alive, so a second tap starts another results page that is
        // followed separately.
        Screens.tapRow(search, "家教");
        assertEquals("家教", shadowOf(search).peekNextStartedActivity().getStringExtra("class"));
        SearchDetailActivity byClass = results(search);
        assertTrue(Screens.shown(byClass).startsWith("家教\n小学数学家教\n北京启明教育科技有限公司\n80元\n/小时\n岗位详情\n"
                + "初中英语辅导\n北京启明教育科技有限公司\n面议\n/次\n"));

        ((EditText) search.findViewById(R.id.et_start_search)).setText("英语");
        Screens.tap(search, "搜索");
        SearchDetailActivity byText = results(search);
        assertEquals(1, count(byText));
        assertTrue(Screens.shown(byText).contains("初中英语辅导"));
    }

    @Test
    public void searchWithEmptyBoxToasts() {
        SearchActivity search = openSearch();
        Screens.tap(search, "搜索");
        assertEquals("请输入您要找的职位", ShadowToast.getTextOfLatestToast());
        // A null intent shows that the empty search started nothing.
        assertNull(shadowOf(search).getNextStartedActivity());
    }

    @Test
    public void resultsPageMoreRefreshAndJobTap() throws InterruptedException {
        SearchActivity search = openSearch();
        Screens.tapRow(search, "日结");
        SearchDetailActivity results = results(search);
        assertEquals(5, count(results));

        SmartRefreshLayout refresh = results.findViewById(R.id.refreshLayout);
        // The first page holds 5 rows and load-more adds the next page's 2, making 7. The refresh
        // then brings the list back to page one's 5.
        refresh.autoLoadMore();
        Screens.idleFor(2000);
        Screens.await(() -> count(results) == 7);
        Screens.idleFor(1000); // the load-more's motion ends
        refresh.autoRefresh();
        Screens.idleFor(2000);
        Screens.await(() -> count(results) == 5);

        // The row taps go through a click guard on the wall clock, so a real second must pass.
        Thread.sleep(1000);
        Screens.tapRow(results, "门店收银员");
        Intent detail = shadowOf(results).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("3", detail.getStringExtra("job_id"));
    }

    /** A failed load ends its spinner and the next load-more asks for the page that failed; a refresh empties the rows at once. */
    @Test
    public void resultsPageAfterFailedLoads() {
        SearchActivity search = openSearch();
        Screens.tapRow(search, "日结");
        SearchDetailActivity results = results(search);
        View root = results.getWindow().getDecorView();

        // Port 1 on the loopback address has no listener, so the load-more request fails.
        System.setProperty("server.url", "http://127.0.0.1:1");
        MainActivityTest.pull(root, true);
        MainActivityTest.settle();
        assertEquals(RefreshState.None, MainActivityTest.state(root));
        // With the real URL restored, the same pull yields 7 rows, showing that it asked again for
        // the page that failed.
        System.setProperty("server.url", backend.url());
        MainActivityTest.pull(root, true);
        Screens.await(() -> count(results) == 7);
        Screens.idleFor(1000); // the load-more's motion ends

        System.setProperty("server.url", "http://127.0.0.1:1");
        // false pulls a refresh. It also fails, but the rows must already be gone.
        MainActivityTest.pull(root, false);
        MainActivityTest.settle();
        assertEquals(RefreshState.None, MainActivityTest.state(root));
        assertEquals(0, ((RecyclerView) results.findViewById(R.id.recyclerView)).getChildCount());
    }

    @Test
    public void resultsWithNothingShowEmptyText() {
        SearchActivity search = openSearch();
        ((EditText) search.findViewById(R.id.et_start_search)).setText("没有这个");
        Screens.tap(search, "搜索");
        SearchDetailActivity results = results(search);
        // With no results, the empty text replaces the whole refresh layout.
        assertEquals(View.VISIBLE, results.findViewById(R.id.tv_empty).getVisibility());
        assertEquals(View.GONE, results.findViewById(R.id.refreshLayout).getVisibility());
        assertEquals("暂无数据\n", Screens.shown(results));
    }
}
