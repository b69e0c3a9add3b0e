/*
 * Draws an ImageView whose picture is clipped to a rounded rectangle covering the whole view, with
 * a fixed corner radius of 15 pixels. Each constructor sets up the same stroke-style, anti-aliased
 * paint, and onDraw installs the clip before handing over to ImageView's normal drawing.
 */
package com.fendatro.sdk.defineview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

@SuppressLint("AppCompatCustomView")
public class RoundCornerImageView extends ImageView {

    private Paint paint = new Paint();

    public RoundCornerImageView(Context context) {

        super(context);

        //设置画笔



        paint.setStyle(Paint.Style.STROKE);

        paint.setFlags(Paint.ANTI_ALIAS_FLAG);

        paint.setAntiAlias(true);

    }



    public RoundCornerImageView(Context context, AttributeSet attrs) {

        super(context, attrs);

        //设置画笔



        paint.setStyle(Paint.Style.STROKE);

        paint.setFlags(Paint.ANTI_ALIAS_FLAG);

        paint.setAntiAlias(true);

    }



    public RoundCornerImageView(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);

        //设置画笔



        paint.setStyle(Paint.Style.STROKE);

        paint.setFlags(Paint.ANTI_ALIAS_FLAG);

        paint.setAntiAlias(true);

    }



    /**

     * 重新绘制控制类

     * 用于将获取到的图片更改为带圆角的样式

     * 更改图片圆角的功能实际上是用canvas剪截了一块圆角的图片

     */

    @Override

    protected void onDraw(Canvas canvas) {

        // A new path is built on every draw from the current width and height, so the clip follows
        // size changes; a 200 by 100 view gets a 200 by 100 rectangle whose corners are rounded by
        // 15 pixels in both x and y.
        Path clipPath = new Path();

        //通过当前Imageview获取其宽高

        int w = this.getWidth();

        int h = this.getHeight();

        //对当前的canvas进行矩形剪切，剪切为一个圆角的图片

        clipPath.addRoundRect(new RectF(0, 0, w, h), 15, 15, Path.Direction.CW);

        // The clip must be set before super.onDraw, because only drawing done after clipPath is
        // cut to the shape; drawing first would leave square corners.
        canvas.clipPath(clipPath);



        super.onDraw(canvas);

    }

}
