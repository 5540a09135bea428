// Stand-in for MagicIndicator 1.7's CommonNavigator: a horizontally scrolling strip with the
// adapter's title views side by side (in getTitleContainer()) and the adapter's indicator behind
// them; it marks the selected page's title, moves the indicator with the pager and scrolls the
// selected title into view.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;

import java.util.ArrayList;
import java.util.List;

public class CommonNavigator extends FrameLayout implements IPagerNavigator {

    private final HorizontalScrollView scrollView;
    private final FrameLayout indicatorContainer;
    private final LinearLayout titleContainer;
    private final List<Rect> titleBounds = new ArrayList<>();
    private final List<Rect> contentBounds = new ArrayList<>();
    private IPagerIndicator indicator;
    private int currentIndex;

    public CommonNavigator(Context context) {
        super(context);
        scrollView = new HorizontalScrollView(context);
        scrollView.setHorizontalScrollBarEnabled(false);
        scrollView.setFillViewport(true);
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        FrameLayout content = new FrameLayout(context);
        scrollView.addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        indicatorContainer = new FrameLayout(context);
        content.addView(indicatorContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        titleContainer = new LinearLayout(context);
        titleContainer.setOrientation(LinearLayout.HORIZONTAL);
        content.addView(titleContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /** Puts in a title view per tab and the indicator; the first page's title is marked selected. */
    public void setAdapter(CommonNavigatorAdapter adapter) {
        // Titles add to any from an earlier call; the library's setAdapter rebuilds the strip from
        // scratch.
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            View title = (View) adapter.getTitleView(getContext(), i);
            titleContainer.addView(title, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        indicator = adapter.getIndicator(getContext());
        indicatorContainer.addView((View) indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        markTitles();
    }

    /** The LinearLayout that holds the title views, one per tab in page order. */
    public LinearLayout getTitleContainer() {
        return titleContainer;
    }

    private void markTitles() {
        int count = titleContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = (IPagerTitleView) titleContainer.getChildAt(i);
            if (i == currentIndex) {
                title.onSelected(i, count);
            } else {
                title.onDeselected(i, count);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        titleBounds.clear();
        contentBounds.clear();
        for (int i = 0; i < titleContainer.getChildCount(); i++) {
            View title = titleContainer.getChildAt(i);
            titleBounds.add(new Rect(title.getLeft(), title.getTop(), title.getRight(), title.getBottom()));
            // Every title must be a TextView here or the cast throws; the library takes any title
            // view and falls back to its bounds.
            contentBounds.add(contentBounds((TextView) title));
        }
        indicator.onPositionDataProvide(contentBounds);
        indicator.onPageSelected(currentIndex);
        scrollToCurrent();
    }

    /** Where the title's text is drawn: the width of its text, centred in the space inside the padding. */
    private static Rect contentBounds(TextView title) {
        int innerLeft = title.getLeft() + title.getPaddingLeft();
        int innerRight = title.getRight() - title.getPaddingRight();
        CharSequence text = title.getText();
        int textWidth = Math.min((int) title.getPaint().measureText(text, 0, text.length()), innerRight - innerLeft);
        int left = innerLeft + (innerRight - innerLeft - textWidth) / 2;
        return new Rect(left, title.getTop() + title.getPaddingTop(), left + textWidth, title.getBottom() - title.getPaddingBottom());
    }

    /** Scrolls the strip so the selected title sits as near the middle as it can. */
    private void scrollToCurrent() {
        if (currentIndex < titleBounds.size()) {
            Rect bounds = titleBounds.get(currentIndex);
            scrollView.smoothScrollTo(bounds.centerX() - scrollView.getWidth() / 2, 0);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        if (position >= titleContainer.getChildCount()) {
            return;
        }
        currentIndex = position;
        markTitles();
        indicator.onPageSelected(position);
        scrollToCurrent();
    }
}
