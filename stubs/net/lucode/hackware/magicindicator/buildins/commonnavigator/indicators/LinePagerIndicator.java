// Stand-in for MagicIndicator 1.7's LinePagerIndicator: a line along the bottom of the strip
// under the selected title's text (MODE_WRAP_CONTENT, the only mode drawn); while the pager is
// dragged it slides and stretches towards the next title. It is drawn in the colour given.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {

    /** The line spans the title's text only. */
    public static final int MODE_WRAP_CONTENT = 1;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lineHeight;
    private List<Rect> contentBounds = new ArrayList<>();
    private int position;
    private float positionOffset;

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = UIUtil.dip2px(context, 3);
    }

    /** MODE_WRAP_CONTENT is the only mode, and the line is always drawn that way. */
    public void setMode(int mode) {
    }

    /** The line's colour is the first one given. */
    public void setColors(Integer... colors) {
        // The library blends between the given colours as pages change and accepts none; here only
        // the first is used and an empty call throws.
        paint.setColor(colors[0]);
    }

    @Override
    public void onPositionDataProvide(List<Rect> contentBounds) {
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
    protected void onDraw(Canvas canvas) {
        if (position >= contentBounds.size()) {
            return;
        }
        Rect current = contentBounds.get(position);
        Rect next = position + 1 < contentBounds.size() ? contentBounds.get(position + 1) : current;
        float left = current.left + (next.left - current.left) * positionOffset;
        float right = current.right + (next.right - current.right) * positionOffset;
        canvas.drawRect(left, getHeight() - lineHeight, right, getHeight(), paint);
    }
}
