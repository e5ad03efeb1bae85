package com.ohoussein.playpause;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stands in for com.ohoussein.playpause.PlayPauseView (not served): a button that draws a play
 * triangle or two pause bars; change(boolean) sets which (true: play).
 */
public class PlayPauseView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean play = true;

    public PlayPauseView(Context context) {
        this(context, null);
    }

    public PlayPauseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF00BFA5);
    }

    /**
     * Switches at once and redraws; the real view animates between play and pause.
     */
    public void change(boolean isPlay) {
        play = isPlay;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        if (play) {
            Path path = new Path();
            path.moveTo(w * 0.3f, h * 0.2f);
            path.lineTo(w * 0.8f, h * 0.5f);
            path.lineTo(w * 0.3f, h * 0.8f);
            path.close();
            canvas.drawPath(path, paint);
        } else {
            canvas.drawRect(w * 0.25f, h * 0.2f, w * 0.45f, h * 0.8f, paint);
            canvas.drawRect(w * 0.55f, h * 0.2f, w * 0.75f, h * 0.8f, paint);
        }
    }
}
