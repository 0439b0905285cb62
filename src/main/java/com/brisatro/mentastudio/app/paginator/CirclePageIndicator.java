/*
 * Draws one circle per page of a bound ViewPager and fills the current page's circle. setViewPager
 * registers the indicator as the pager's listener. From then on, onPageSelected updates
 * mCurrentPage and redraws, and every pager event is forwarded to the one optional listener. The
 * dot count is read from the pager's adapter each time the view is measured or drawn.
 */
package com.brisatro.mentastudio.app.paginator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.brisatro.mentastudio.app.R;

/**
 * One dot per page of the bound ViewPager, the current page filled. It listens to the pager itself
 * and passes the events on to the listener given to setOnPageChangeListener.
 */
public class CirclePageIndicator extends View implements PageIndicator {

    /**
     * Used for the current page's dot.
     */
    private final Paint mPaintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Used for the outline of every other dot.
     */
    private final Paint mPaintStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mRadius;
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;
    private int mCurrentPage;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = getResources().getDisplayMetrics().density;
        // Sizes scale with density. At density 2 the radius is 8 px, the stroke 2 px and the dot
        // spacing 24 px.
        mRadius = 4 * density;
        mPaintFill.setStyle(Paint.Style.FILL);
        mPaintFill.setColor(ContextCompat.getColor(context, R.color.campaigns_background_accent));
        mPaintStroke.setStyle(Paint.Style.STROKE);
        mPaintStroke.setStrokeWidth(density);
        mPaintStroke.setColor(ContextCompat.getColor(context, R.color.secundary_text));
    }

    private int getCount() {
        // Zero while unbound or without an adapter, so onDraw draws nothing and onMeasure reserves
        // only padding and 1 px.
        return mViewPager == null || mViewPager.getAdapter() == null ? 0 : mViewPager.getAdapter().getCount();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        if (count == 0) return;
        // Dots are 3 radii apart, centred in the view.
        float step = mRadius * 3;
        // Centres the row of dot centres. For a width of 200, no padding, 3 dots and a step of 24,
        // left = (200 - 48) / 2 = 76, giving dots at 76, 100 and 124.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - (count - 1) * step) / 2;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(left + i * step, cy, mRadius, i == mCurrentPage ? mPaintFill : mPaintStroke);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getCount();
        // Reserves 3 radii per dot, plus 1 px for the truncation to int. With 3 dots and radius 8
        // that is 73 px, and resolveSize lets the parent's spec cap or override it.
        int width = (int) (getPaddingLeft() + getPaddingRight() + count * 3 * mRadius + 1);
        // The stroke width is added to the diameter so the outline is not clipped at the top and
        // bottom.
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * mRadius + mPaintStroke.getStrokeWidth() + 1);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    public void setViewPager(ViewPager view) {
        // Detaches from the previous pager so that its page events stop reaching this view.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = view;
        mViewPager.addOnPageChangeListener(this);
        // Read directly from the pager, because onPageSelected reports only later changes.
        mCurrentPage = view.getCurrentItem();
        // Re-measures, since the new pager's page count can differ.
        notifyDataSetChanged();
    }

    @Override
    public void setViewPager(ViewPager view, int initialSelection) {
        setViewPager(view);
        setCurrentItem(initialSelection);
    }

    /**
     * setViewPager must be called first, because mViewPager is null until then.
     */
    @Override
    public void setCurrentItem(int item) {
        // The pager reports the change back through onPageSelected.
        mViewPager.setCurrentItem(item);
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // Holds a single listener; each call replaces the previous one, and null stops the
        // forwarding.
        mListener = listener;
    }

    @Override
    public void notifyDataSetChanged() {
        requestLayout();
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mListener != null) mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        // The only place the highlighted dot changes after binding; invalidate redraws the row
        // with the new fill.
        mCurrentPage = position;
        invalidate();
        if (mListener != null) mListener.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) mListener.onPageScrollStateChanged(state);
    }
}
