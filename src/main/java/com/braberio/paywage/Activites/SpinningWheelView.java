/*
 * Draws a wheel of coloured sectors with centred labels and a fixed pointer, and spins it by
 * rotating the whole View. setItems loads the array and redraws. rotate picks a random base step,
 * and each CountDownTimer tick adds a step, scaled by the time left, to the view's rotation and
 * notifies the listener. onFinish maps the final rotation back to a sector through itemAt.
 */
package com.braberio.paywage.Activites;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

/**
 * A wheel of the items of a string array, one sector each, clockwise from the pointer at the top.
 * rotate() turns the whole view with steps that shrink as the time runs out, then reports the item
 * under the pointer.
 */
public class SpinningWheelView extends View {

    /**
     * Sectors cycle through these three colours by index, so with 4 items sectors 0 and 3, which
     * meet at the top, share a colour.
     */
    private static final int[] COLORS = {Color.rgb(0xC6, 0x28, 0x28), Color.rgb(0x15, 0x65, 0xC0), Color.rgb(0x2E, 0x7D, 0x32)};

    /**
     * Starts empty, so onDraw and onFinish have nothing to draw or report until setItems is
     * called.
     */
    private String[] items = new String[0];
    private final Paint sectorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();
    private OnRotationListener<String> onRotationListener;

    public SpinningWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // 16 scaled pixels, so the labels follow the user's font size setting.
        textPaint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
        pointerPaint.setColor(Color.rgb(0xFF, 0xC1, 0x07));
    }

    public void setItems(int arrayRes) {
        items = getResources().getStringArray(arrayRes);
        invalidate();
    }

    /** Sets the colour of the items' text. */
    public void setWheelTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    public void setOnRotationListener(OnRotationListener<String> onRotationListener) {
        this.onRotationListener = onRotationListener;
    }

    /**
     * Turns the wheel every interval ms for duration ms; the first step is up to maxAngle degrees,
     * and each step shrinks with the time left.
     */
    public void rotate(float maxAngle, final long duration, long interval) {
        // nextFloat() is in [0, 1), so the base step is between 0 and maxAngle; e.g. maxAngle 60
        // might give 30. It is fixed for the whole spin.
        final float speed = maxAngle * random.nextFloat();
        new CountDownTimer(duration, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Each step is speed times the fraction of time left: with speed 30, duration 3000
                // and 1000 ms left it is 10 degrees. Both terms are non-negative, so the modulo
                // keeps the rotation in [0, 360).
                setRotation((getRotation() + speed * millisUntilFinished / duration) % 360);
                if (onRotationListener != null) {
                    onRotationListener.onRotation();
                }
            }

            @Override
            public void onFinish() {
                if (onRotationListener != null && items.length > 0) {
                    // The result is reported only when there are items; with none, the listener
                    // never gets onStopRotation.
                    onRotationListener.onStopRotation(items[itemAt(getRotation())]);
                }
            }
        }.start();
    }

    /** The sector under the top pointer once the wheel has turned clockwise by angle degrees. */
    private int itemAt(float angle) {
        float sweep = 360f / items.length;
        // The view turns clockwise, so the top now shows the sector that started angle degrees
        // counter-clockwise of it: with 4 items (sweep 90) and angle 100, underPointer is 260 and
        // the result is sector 2.
        float underPointer = (360 - angle % 360) % 360;
        // Math.min keeps float rounding near 360 from giving items.length, one past the last
        // sector.
        return Math.min((int) (underPointer / sweep), items.length - 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn, not even the pointer, until items are set.
        if (items.length == 0) {
            return;
        }
        Circle circle = new Circle(getWidth(), getHeight());
        float cx = circle.getCx(), cy = circle.getCy(), r = circle.getRadius();
        RectF oval = new RectF(cx - r, cy - r, cx + r, cy + r);
        float sweep = 360f / items.length;
        for (int i = 0; i < items.length; i++) {
            sectorPaint.setColor(COLORS[i % COLORS.length]);
            // Sector i starts i * sweep degrees clockwise from the top; drawArc measures from
            // three o'clock, hence the -90.
            canvas.drawArc(oval, i * sweep - 90, sweep, true, sectorPaint);
            Point label = circle.rotate(i * sweep + sweep / 2, cx, cy - r * 0.7f);
            // Adding a third of the text size lowers the baseline so the text sits roughly centred
            // on the label point.
            canvas.drawText(items[i], label.x, label.y + textPaint.getTextSize() / 3, textPaint);
        }
        // The pointer stays at the top while the view turns.
        canvas.rotate(-getRotation(), cx, cy);
        // The pointer is a downward triangle on the top edge, 2 * w = r / 5 wide and r / 5 deep.
        float w = r / 10;
        Path pointer = new Path();
        pointer.moveTo(cx - w, cy - r);
        pointer.lineTo(cx + w, cy - r);
        pointer.lineTo(cx, cy - r + 2 * w);
        pointer.close();
        canvas.drawPath(pointer, pointerPaint);
    }

    /**
     * Receives a call on every tick of a spin and one with the item under the pointer when the
     * spin ends; this view uses it with String.
     */
    public interface OnRotationListener<T> {
        void onRotation();

        void onStopRotation(T item);
    }
}
