// Stand-in for MagicIndicator 1.7's LinePagerIndicator: a line along the bottom of the strip
// under the selected title, as wide as the whole title (MODE_MATCH_EDGE) or as its text
// (MODE_WRAP_CONTENT); while the pager is dragged it slides and stretches towards the next title.
// Its colour is taken from the colours given, one per page in turn.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {

    /** The line spans the whole title view. */
    public static final int MODE_MATCH_EDGE = 0;
    /** The line spans the title's text only. */
    public static final int MODE_WRAP_CONTENT = 1;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mode = MODE_MATCH_EDGE;
    private float lineHeight;
    private List<Integer> colors = new ArrayList<>();
    private List<Rect> titleBounds = new ArrayList<>();
    private List<Rect> contentBounds = new ArrayList<>();
    private int position;
    private float positionOffset;

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = UIUtil.dip2px(context, 3);
    }

    public void setMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    /** Thickness of the line in pixels. */
    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
        invalidate();
    }

    public void setColors(Integer... colors) {
        this.colors = Arrays.asList(colors);
        invalidate();
    }

    @Override
    public void onPositionDataProvide(List<Rect> titleBounds, List<Rect> contentBounds) {
        this.titleBounds = titleBounds;
        this.contentBounds = contentBounds;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        this.positionOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        this.position = position;
        this.positionOffset = 0;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        List<Rect> bounds = mode == MODE_WRAP_CONTENT ? contentBounds : titleBounds;
        if (position < 0 || position >= bounds.size()) {
            return;
        }
        Rect current = bounds.get(position);
        Rect next = position + 1 < bounds.size() ? bounds.get(position + 1) : current;
        float left = current.left + (next.left - current.left) * positionOffset;
        float right = current.right + (next.right - current.right) * positionOffset;
        if (!colors.isEmpty()) {
            int page = positionOffset < 0.5f ? position : position + 1;
            paint.setColor(colors.get(page % colors.size()));
        }
        canvas.drawRect(left, getHeight() - lineHeight, right, getHeight(), paint);
    }
}
