/*
 * Robolectric tests of DetailActivity, each screen opened with a job_id extra against the backend
 * from BackendTest. open() waits until the loading indicator avi is hidden, text() reads a
 * TextView by id, and star() reports which drawable resource the collect button iv_right was built
 * from, so collected state is checked without pixels. The tests cover a filled page with its
 * recommendations, a missing job, collecting and uncollecting, and signing up, which opens
 * ChatRoomActivity with the job's details as extras. They also cover taps made before the detail
 * reply arrives, and the guarantee row, which opens AgreementActivity or LoginActivity.
 */
package com.obvotix.midou.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvotix.midou.BackendTest;
import com.obvotix.midou.Screens;
import com.obvotix.midou.chat.ChatRoomActivity;
import com.obvotix.yipinsc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Arrays;

import common.PrefsHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest extends BackendTest {

    /**
     * HTML saved under the help_wdbz preference; the guarantee row must pass it unchanged as the
     * url extra, and AgreementActivity shows its two paragraphs separated by a blank line.
     */
    private static final String WDBZ = "<p>平台审核每一个发布的岗位，报名不收取任何费用。</p><p>如遇收费、押金等情况，请立即举报。</p>";

    private static DetailActivity open(String jobId) {
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class,
                new Intent().putExtra("job_id", jobId)).setup().get();
        // Waiting until avi is hidden, rather than for a fixed delay, ensures the reply has filled
        // the fields before assertions read them.
        Screens.await(() -> detail.findViewById(R.id.avi).getVisibility() != View.VISIBLE);
        return detail;
    }

    private static String text(DetailActivity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    private static int star(DetailActivity detail) {
        // getCreatedFromResId returns the resource id the drawable came from, which the tests
        // compare with icon_add_collect and icon_add_collected.
        return shadowOf(((ImageView) detail.findViewById(R.id.iv_right)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void detailShowsJobApplicantsCompanyAndRecommendations() {
        DetailActivity detail = open("1");
        assertEquals("水果店理货员", text(detail, R.id.tv_job_title));
        assertEquals("150元/天", text(detail, R.id.tv_job_money));
        assertEquals("北京市朝阳区", text(detail, R.id.tv_job_address));
        // The requirement text is two lines with a blank line between them; trim() drops
        // surrounding whitespace so only that content is compared.
        assertEquals("工作内容：水果上架、整理货架\n\n工作时间：9:00-18:00", text(detail, R.id.tv_job_requirement2).trim());
        assertEquals("性别：女", text(detail, R.id.tv_job_requirement));
        assertEquals("已报名2个", text(detail, R.id.tv_job_number));
        // rv_head has one row per applicant, matching the 已报名2个 count above.
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.rv_head)).getAdapter().getItemCount());
        assertEquals("北京鲜果铺子商贸有限公司", text(detail, R.id.tv_company_title));
        ImageView logo = detail.findViewById(R.id.iv_company);
        Screens.await(() -> logo.getDrawable() != null);
        // The logo must be the loaded company image rather than the iv_default_head placeholder;
        // the await gives the image load time to finish.
        assertTrue(shadowOf(logo.getDrawable()).getCreatedFromResId() != R.mipmap.iv_default_head);
        assertEquals("和他聊聊", text(detail, R.id.tv_join));
        assertEquals(R.mipmap.icon_add_collect, star(detail));
        assertEquals(4, ((RecyclerView) detail.findViewById(R.id.rv_recommend)).getAdapter().getItemCount());

        // Tapping a recommendation opens another DetailActivity, which loads that job's own reply.
        Screens.tapRow(detail, "周末传单派发");
        DetailActivity recommended = Screens.next(detail);
        Screens.await(() -> text(recommended, R.id.tv_job_title).equals("周末传单派发"));
        assertEquals("120元/天", text(recommended, R.id.tv_job_money));
    }

    @Test
    public void detailOfMissingJobToastsAndCloses() {
        // open() is not used here because this screen finishes instead of filling, so the await is
        // on isFinishing.
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class,
                new Intent().putExtra("job_id", "99")).setup().get();
        Screens.await(detail::isFinishing);
        assertEquals("岗位不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void starCollectsAndUncollects() throws IOException {
        // Logged out the stand-in refuses the collect; the star stays as it was.
        DetailActivity loggedOut = open("5");
        loggedOut.findViewById(R.id.iv_right).performClick();
        Screens.await(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.mipmap.icon_add_collect, star(loggedOut));

        logIn("13800000001");
        // Job 4 is already in this account's collections, so its page opens with the filled star,
        // while job 5 opens empty.
        assertEquals(R.mipmap.icon_add_collected, star(open("4")));
        DetailActivity detail = open("5");
        assertEquals("面议次", text(detail, R.id.tv_job_money));
        assertEquals(R.mipmap.icon_add_collect, star(detail));

        detail.findViewById(R.id.iv_right).performClick();
        Screens.await(() -> "已收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.mipmap.icon_add_collected, star(detail));
        // The backend now lists job 5 after job 4, which was held before.
        assertEquals(Arrays.asList("4", "5"), backend.collections("13800000001"));
        // A newly built MyCollectActivity must list the job just collected.
        MyCollectActivity collected = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        Screens.await(() -> Screens.shown(collected).contains("初中英语辅导"));

        // A second tap on the filled star uncollects: the toast reads 取消收藏, the star empties and
        // only job 4 remains.
        detail.findViewById(R.id.iv_right).performClick();
        Screens.await(() -> "取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.mipmap.icon_add_collect, star(detail));
        assertEquals(Arrays.asList("4"), backend.collections("13800000001"));
    }

    @Test
    public void joinSignsUpAndOpensChat() throws IOException {
        logIn("13800000002");
        DetailActivity detail = open("2");
        Screens.tap(detail, "立即报名");
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below can
        // still take it.
        Screens.await(() -> shadowOf(detail).peekNextStartedActivity() != null);
        // Signing up adds job 2 after job 1, which this account had already joined.
        assertEquals(Arrays.asList("1", "2"), backend.signUps("13800000002"));
        Intent chat = shadowOf(detail).getNextStartedActivity();
        assertEquals(ChatRoomActivity.class.getName(), chat.getComponent().getClassName());
        // Pairs of extra name and expected value, read two at a time below; img is an absolute URL
        // under the backend, and copy_phone1 puts a label before the number.
        String[] extras = {"job_id", "2", "name", "鲜果铺子", "company_name", "北京鲜果铺子商贸有限公司",
                "img", backend.url() + "/uploads/company_11.png", "copy_phone1", "商家电话：13900001111",
                "copy_phone2", "13900001111", "money", "120", "money_type", "天", "province", "北京市海淀区",
                "work_name", "周末传单派发", "contact_type", "5", "contact", "13900001111", "road", "detail_no"};
        for (int i = 0; i < extras.length; i += 2) {
            // The extra's name is the assertion message, so a failure names the extra that
            // differs.
            assertEquals(extras[i], extras[i + 1], chat.getStringExtra(extras[i]));
        }
    }

    /** The star and join tapped before the detail reply send nothing, and the reply still fills the page. */
    @Test
    public void tapsBeforeTheDetailReplyLeaveTheDetailToFillThePage() throws IOException {
        DetailActivity loggedOut;
        // Holding backend's monitor keeps the detail reply back until the block ends, so the join
        // tap runs with no job loaded.
        synchronized (backend) { // the stand-in answers nothing until the taps are done
            loggedOut = Robolectric.buildActivity(DetailActivity.class, new Intent().putExtra("job_id", "1")).setup().get();
            loggedOut.findViewById(R.id.tv_join).performClick();
            Screens.idle();
        }
        // Logged out, join opens LoginActivity even before the detail has arrived.
        assertEquals(LoginActivity.class.getName(), shadowOf(loggedOut).getNextStartedActivity().getComponent().getClassName());
        // settle() lets the held reply through; the title shows the page still fills after the
        // early tap.
        MainActivityTest.settle();
        assertEquals("水果店理货员", text(loggedOut, R.id.tv_job_title));

        logIn("13800000001");
        DetailActivity detail;
        synchronized (backend) {
            detail = Robolectric.buildActivity(DetailActivity.class, new Intent().putExtra("job_id", "1")).setup().get();
            // Star then join, both before the reply: the collections stay job 4 only, and no
            // activity is started.
            detail.findViewById(R.id.iv_right).performClick();
            Screens.idle();
            detail.findViewById(R.id.tv_join).performClick();
            Screens.idle();
        }
        MainActivityTest.settle();
        assertEquals("水果店理货员", text(detail, R.id.tv_job_title));
        assertEquals(R.mipmap.icon_add_collect, star(detail));
        assertEquals(Arrays.asList("4"), backend.collections("13800000001"));
        assertNull(shadowOf(detail).getNextStartedActivity());

        // A frozen account's detail reply has no job in it; join then sends nothing either.
        logIn("13800000003");
        DetailActivity frozen = open("1");
        frozen.findViewById(R.id.tv_join).performClick();
        Screens.idle();
        // For the frozen account, join starts no activity at all.
        assertNull(shadowOf(frozen).getNextStartedActivity());
    }

    @Test
    public void joinAndGuaranteeOpenLoginWhenLoggedOut() {
        DetailActivity detail = open("1");
        // Logged out, both 和他聊聊 and the 我的保障 row start LoginActivity instead of their own targets.
        Screens.tap(detail, "和他聊聊");
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        Screens.tapRow(detail, "我的保障");
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void guaranteeOpensAgreementType3() throws IOException {
        logIn("13800000001");
        // The guarantee text comes from the help_wdbz preference, so it is stored before the page
        // opens.
        PrefsHelper.getInstance().putString("help_wdbz", WDBZ);
        DetailActivity detail = open("1");
        Screens.tapRow(detail, "我的保障");
        // Peeking leaves the intent queued for Screens.next to launch AgreementActivity from it.
        Intent intent = shadowOf(detail).peekNextStartedActivity();
        assertEquals(3, intent.getIntExtra("type", 0));
        assertEquals(WDBZ, intent.getStringExtra("url"));
        AgreementActivity agreement = Screens.next(detail);
        assertEquals("我的保障", ((TextView) agreement.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("平台审核每一个发布的岗位，报名不收取任何费用。\n\n如遇收费、押金等情况，请立即举报。",
                ((TextView) agreement.findViewById(R.id.tv_content)).getText().toString().trim());
    }
}
