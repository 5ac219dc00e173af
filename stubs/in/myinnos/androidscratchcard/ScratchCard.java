// Stand-in for the androidscratchcard library (not served here): a grey overlay that each touched
// point clears around itself; after each touch it reports the scratched share (0..1) to its listener.
// The share is kept on a grid of cells, so it does not depend on reading pixels back.
package in.myinnos.androidscratchcard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ScratchCard extends View {
    private static final int CELLS = 20;
    private final boolean[] cleared = new boolean[CELLS * CELLS];
    private final Paint overlay = new Paint();
    private final float radius;
    private int clearedCount;
    private OnScratchListener listener;

    public ScratchCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        overlay.setColor(Color.GRAY);
        radius = 24 * getResources().getDisplayMetrics().density;
    }

    public void setOnScratchListener(OnScratchListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if ((action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE) || getWidth() == 0 || getHeight() == 0) {
            return true;
        }
        for (int i = 0; i < event.getHistorySize(); i++) {
            scratch(event.getHistoricalX(i), event.getHistoricalY(i));
        }
        scratch(event.getX(), event.getY());
        invalidate();
        if (listener != null) {
            listener.onScratch(this, clearedCount / (float) cleared.length);
        }
        return true;
    }

    /** Clears every cell that the brush circle around (x, y) touches. */
    private void scratch(float x, float y) {
        float cw = getWidth() / (float) CELLS, ch = getHeight() / (float) CELLS;
        for (int row = 0; row < CELLS; row++) {
            for (int col = 0; col < CELLS; col++) {
                float dx = Math.max(0, Math.max(col * cw - x, x - (col + 1) * cw));
                float dy = Math.max(0, Math.max(row * ch - y, y - (row + 1) * ch));
                int i = row * CELLS + col;
                if (!cleared[i] && dx * dx + dy * dy <= radius * radius) {
                    cleared[i] = true;
                    clearedCount++;
                }
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cw = getWidth() / (float) CELLS, ch = getHeight() / (float) CELLS;
        for (int i = 0; i < cleared.length; i++) {
            if (!cleared[i]) {
                int row = i / CELLS, col = i % CELLS;
                canvas.drawRect(col * cw, row * ch, (col + 1) * cw, (row + 1) * ch, overlay);
            }
        }
    }

    public interface OnScratchListener {
        void onScratch(ScratchCard scratchCard, float visiblePercent);
    }
}
