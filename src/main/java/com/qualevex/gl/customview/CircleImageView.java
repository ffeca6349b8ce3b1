/*
 * ImageView drawn inside the largest circle centred in the view.
 */
package com.qualevex.gl.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形的 ImageView：按控件中心的内切圆裁剪
 *
 */
public class CircleImageView extends ImageView {
    /**
     * The path is kept as a field and reset on every draw, so no new Path is allocated each frame.
     */
    private final Path path = new Path();

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        path.reset();
        // The radius is the smaller half-side: a 200×100 view gives centre (100, 50) and radius
        // 50, so the top and bottom touch the circle and the sides are cut.
        path.addCircle(cx, cy, Math.min(cx, cy), Path.Direction.CW);
        // save and restore keep the clip from applying to anything drawn after this view.
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
