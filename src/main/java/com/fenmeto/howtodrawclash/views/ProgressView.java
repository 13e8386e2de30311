package com.fenmeto.howtodrawclash.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * A bar filled with the fill colour, with score / maxScore of its width in the progress colour.
 */
public class ProgressView extends View {

    private int maxScore;
    private int score;
    private final Paint progressPaint = new Paint();
    private final Paint fillPaint = new Paint();

    public ProgressView(Context context) {
        super(context);
    }

    public void setMaxScore(int maxScore) {
        this.maxScore = maxScore;
        invalidate();
    }

    public void setScore(int score) {
        this.score = score;
        invalidate();
    }

    /** Takes a colour in a form that Color.parseColor reads, such as "#RRGGBB". */
    public void setProgressColor(String color) {
        progressPaint.setColor(Color.parseColor(color));
        invalidate();
    }

    /** Takes a colour in a form that Color.parseColor reads, such as "#RRGGBB". */
    public void setFillColor(String color) {
        fillPaint.setColor(Color.parseColor(color));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, getWidth(), getHeight(), fillPaint);
        if (maxScore > 0) {
            canvas.drawRect(0, 0, getWidth() * score / (float) maxScore, getHeight(), progressPaint);
        }
    }
}
