/*
 * Draws a horizontal progress bar with a two-ring round thumb at the current position. The
 * constructor derives the bar height, thumb radius and padding from 4dp and resolves the accent
 * color. onMeasure sizes the view from its padding and the bar height. Each onDraw recomputes the
 * reached and unreached rectangles and the thumb centre from the current size and the progress/max
 * ratio. The setters ignore out-of-range values and call invalidate to trigger a redraw.
 */
package com.fendatro.sdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.fendatro.sdk.utils.RUtils;

/**
 * @ClassName LoadingProgress
 */

public class LoadingProgress extends View {
    // 进度最大值
    private int mMaxProgress = 100;
    // 当前进度
    private int mCurrentProgress = 0;
    // 进度条展示过部分的画笔
    private Paint mReachedBarPaint;
    //进度条展示过的颜色
    private final int mReachedBarColor;
    //内部小球的颜色
    private final int mInnerThumbColor;
    //进度条高度的默认值
    private final float default_bar_height;
    //小球半径
    private float mThumbWidth;
    // 圆的外部和进度条的画笔
    private Paint mInnerThumbPaint, mUnreachedBarPaint, mOutsideThumbPaint;
    // 外部圆的颜色变量
    private final int mOutsideThumbColor = Color.rgb(255, 255, 255);
    // 进度条没有展示过的颜色
    private final int mUnreachedBarColor = Color.rgb(238, 236, 231);
    // 进度条未展示和已展示部分的矩形
    private RectF mUnreachedRectF = new RectF(0, 0, 0, 0);
    private RectF mReachedRectF = new RectF(0, 0, 0, 0);

    private float mThumbX;
    private float mThumbY;
    // 进度条的高度
    private float mBarHeight;

    public LoadingProgress(Context context) {
        this(context, null);
    }

    public LoadingProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // A resolved color of 0 is replaced by the fixed rgb(255,203,26), and the same value
        // colors both the reached bar and the inner thumb.
        int colorId = context.getResources().getColor(RUtils.addRInfo(context, "color", "fendatro_main_button_color"));
        if (colorId == 0) {
            colorId = Color.rgb(255, 203, 26);
        }
        mInnerThumbColor = mReachedBarColor = colorId;
        default_bar_height = dp2px(4);
        // The thumb radius is the bar height times 1.618; for example 4dp at density 2 gives
        // 8.5px, so the radius is about 13.75px.
        mThumbWidth = default_bar_height * 1.618f;
        mBarHeight = default_bar_height;
        // Each side's padding is 4dp as whole pixels plus 2; at density 2 that is (int)8.5 + 2 =
        // 10px.
        int temp = (int) dp2px(4) + 2;
        this.setPadding(temp, temp, temp, temp);
        setProgressAndroidMax(0, mMaxProgress);
        initializePainters();
    }

    @Override
    protected int getSuggestedMinimumHeight() {
        return (int) mBarHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int resultWidth;
        int resultHeight;
        resultWidth = this.measure(widthMeasureSpec, true);
        resultHeight = this.measure(heightMeasureSpec, false);
        setMeasuredDimension(resultWidth, resultHeight);
    }

    /**
     * EXACTLY uses the given size. Otherwise the size is the suggested minimum plus padding. With
     * AT_MOST, width takes the larger of that and the limit, so the bar fills the space, while
     * height takes the smaller. Example: bar 8.5px → minimum height 8, plus 20 padding = 28.
     */
    private int measure(int measureSpec, boolean isWidth) {
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        int padding = isWidth ? getPaddingLeft() + getPaddingRight() : getPaddingTop() + getPaddingBottom();
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            result = isWidth ? getSuggestedMinimumWidth() : getSuggestedMinimumHeight();
            result += padding;
            if (specMode == MeasureSpec.AT_MOST) {
                if (isWidth) {
                    result = Math.max(result, specSize);
                } else {
                    result = Math.min(result, specSize);
                }
            }
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        this.calculateDrawArea();
        canvas.drawRect(mReachedRectF, mReachedBarPaint);
        canvas.drawRect(mUnreachedRectF, mUnreachedBarPaint);
        canvas.drawCircle(mThumbX, mThumbY, mThumbWidth, mOutsideThumbPaint);
        // The inner circle is drawn over the outer white one at 0.718 of its radius, leaving a
        // white ring.
        canvas.drawCircle(mThumbX, mThumbY, mThumbWidth * 0.718f, mInnerThumbPaint);
    }

    private void initializePainters() {
        mInnerThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mInnerThumbPaint.setColor(mInnerThumbColor);
        mOutsideThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mOutsideThumbPaint.setColor(mOutsideThumbColor);
        mReachedBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mReachedBarPaint.setColor(mReachedBarColor);
        mUnreachedBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mUnreachedBarPaint.setColor(mUnreachedBarColor);
    }

    private void calculateDrawArea() {
        mReachedRectF.left = this.getPaddingLeft();
        mReachedRectF.top = this.getHeight() / 2.0f - mBarHeight / 2.0f;
        // The reached width is the inner width scaled by progress/max; e.g. width 300, padding 10,
        // max 100, progress 50 gives right = 280/100*50 + 10 = 150.
        mReachedRectF.right = (getWidth() - this.getPaddingLeft() - this.getPaddingRight()) / (getMax() * 1.0f) * getProgress() + this.getPaddingLeft();
        mReachedRectF.bottom = this.getHeight() / 2.0f + mBarHeight / 2.0f;
        mUnreachedRectF.left = mReachedRectF.right;
        mUnreachedRectF.right = getWidth() - this.getPaddingRight();
        mUnreachedRectF.top = getHeight() / 2.0f + -mBarHeight / 2.0f;
        mUnreachedRectF.bottom = getHeight() / 2.0f + mBarHeight / 2.0f;
        mThumbX = mReachedRectF.right;
        // Equivalent to the vertical middle of the bar, so the thumb centre sits on the bar at the
        // reached end.
        mThumbY = (mReachedRectF.top - mReachedRectF.bottom) / 2.0f + mReachedRectF.bottom;
    }

    public int getProgress() {
        return mCurrentProgress;
    }

    public int getMax() {
        return mMaxProgress;
    }

    /**
     * Non-positive values are ignored, and the current progress is left unchanged even if it now
     * exceeds the new max.
     */
    public void setMax(int maxProgress) {
        if (maxProgress > 0) {
            mMaxProgress = maxProgress;
            invalidate();
        }
    }

    /**
     * Values below 0 or above the current max are dropped silently, with no clamping and no
     * redraw.
     */
    public void setProgress(int progress) {
        if (progress <= getMax() && progress >= 0) {
            mCurrentProgress = progress;
            invalidate();
        }
    }

    public void setProgressAndroidMax(int progress, int maxProgress) {
        // Progress is checked against the old max, before the new max is applied further down.
        if (progress <= getMax() && progress >= 0) {
            mCurrentProgress = progress;
        }
        if (maxProgress > 0) {
            mMaxProgress = maxProgress;
        }
        invalidate();
    }

    /**
     * 把DP转换为像素
     */
    public float dp2px(float dipValue) {
        final float scale = this.getResources().getDisplayMetrics().density;
        // Adding 0.5 makes a later int cast round to nearest rather than truncate.
        return dipValue * scale + 0.5f;
    }
}
