/*
 * Draws a list as a vertical wheel and turns touches into a float scroll position measured in
 * items. Drags move the position directly through the GestureDetector. Flings, taps and snaps run
 * through the OverScroller in pixels (position times the integer item height), and computeScroll
 * converts them back into items on each frame. When the scroller ends, or a finger lifts while no
 * scroller runs, settle either starts a short scroll to the nearest whole item or, once aligned,
 * reports the chosen index to the listener. onDraw paints the rows around the position, with the
 * centre one in its own colour and followed by the label.
 */
package com.taldavio.pickerview.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import com.taldavio.pickerview.R;

import java.util.List;

/**
 * A wheel of items (each shown by its toString()): drag or fling it, and it settles on the item
 * that then sits between the two divider lines. Optionally cyclic, with a label after the
 * centre item.
 */
public class WheelView extends View {

    /**
     * Read only through getItemsCount, index and onDraw; a null list counts as empty.
     */
    private List<?> items;
    /** Scroll position in items: 2.5 is half way between items 2 and 3. */
    private float position;
    /**
     * When true the position is unbounded and index wraps it into the list; when false,
     * setPosition and smoothScrollTo clamp it to the list's ends.
     */
    private boolean cyclic;
    private String label;
    private boolean labelVisible = true;
    /**
     * Item height is textSize times this; setLineSpacingMultiplier keeps it at least 1.
     */
    private float lineSpacingMultiplier = 1.6f;
    private int itemsVisible = 7;
    private int dividerColor;
    private int textColorCenter;
    private int textColorOut;
    /**
     * In pixels; setTextSize converts its argument from sp.
     */
    private float textSize;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    private final GestureDetector gestureDetector;
    /** True while a fling runs; the wheel then settles on an item. */
    private boolean flinging;
    private OnItemSelectedListener listener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dividerColor = getResources().getColor(R.color.picker_view_wheel_view_text_color_divider);
        textColorCenter = getResources().getColor(R.color.picker_view_wheel_view_text_color_center);
        textColorOut = getResources().getColor(R.color.picker_view_wheel_view_text_color_out);
        textSize = getResources().getDimension(R.dimen.picker_view_text_size);
        paint.setTextAlign(Paint.Align.CENTER);
        scroller = new OverScroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A new touch stops any fling or snap, so the finger takes over from where the
                // wheel stands.
                scroller.forceFinished(true);
                flinging = false;
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is the finger's last move reversed, so dragging up by one item height
                // adds 1 to the position; setPosition clamps it when not cyclic.
                setPosition(position + distanceY / itemHeight());
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The scroller works in whole pixels, so the item height is truncated here and in
                // smoothScrollTo and computeScroll alike, keeping both conversions matched; e.g.
                // 40 px text times 1.6 gives 64, so position 2.5 starts the fling at 160.
                int h = (int) itemHeight();
                int start = (int) (position * h);
                // Cyclic wheels get a range far wider than any fling, bounded by half the int
                // limits; otherwise the fling stops between the first and last item's offsets.
                int min = cyclic ? Integer.MIN_VALUE / 2 : 0;
                int max = cyclic ? Integer.MAX_VALUE / 2 : (getItemsCount() - 1) * h;
                // Velocity is negated because an upward fling (negative velocityY) must raise the
                // position, as in onScroll.
                scroller.fling(0, start, 0, (int) -velocityY, 0, 0, min, max);
                // Marks the run so that settle snaps to an item afterwards instead of reporting at
                // once.
                flinging = true;
                invalidate();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // A tap above or below the centre moves that item to the centre.
                int steps = Math.round((e.getY() - getHeight() / 2f) / itemHeight());
                // Example: a view 448 px high with 64 px items, tapped at y 100, gives (100 - 224)
                // / 64 ≈ -1.94, rounded to -2, so the wheel moves two items back.
                smoothScrollTo(Math.round(position) + steps);
                return true;
            }
        });
    }

    public void setAdapter(List<?> items) {
        this.items = items;
        // A new list always starts at its first item.
        setPosition(0);
        requestLayout();
    }

    public List<?> getAdapter() {
        return items;
    }

    public int getItemsCount() {
        return items == null ? 0 : items.size();
    }

    public void setCyclic(boolean cyclic) {
        // Takes effect on the next clamp or draw; the current position is not clamped again here.
        this.cyclic = cyclic;
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public void setLabelVisible(boolean labelVisible) {
        this.labelVisible = labelVisible;
        invalidate();
    }

    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        this.lineSpacingMultiplier = Math.max(1f, lineSpacingMultiplier);
        requestLayout();
    }

    /** Items shown at once (an odd number keeps one in the middle). */
    public void setItemsVisible(int itemsVisible) {
        this.itemsVisible = Math.max(1, itemsVisible);
        requestLayout();
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        invalidate();
    }

    public void setTextColorCenter(int textColorCenter) {
        this.textColorCenter = textColorCenter;
        invalidate();
    }

    public void setTextColorOut(int textColorOut) {
        this.textColorOut = textColorOut;
        invalidate();
    }

    /** In sp. */
    public void setTextSize(float size) {
        this.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
        requestLayout();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setCurrentItem(int index) {
        // Stopping the scroller first keeps a running fling or snap from overwriting the new
        // position in computeScroll; the listener is not called.
        scroller.forceFinished(true);
        flinging = false;
        setPosition(index);
    }

    public int getCurrentItem() {
        // Rounds to the nearest item, then wraps or clamps it; on an empty list this gives 0 if
        // cyclic, else -1.
        return index(Math.round(position));
    }

    /** True while a drag has let go and the wheel still moves. */
    public boolean isScrolling() {
        return !scroller.isFinished();
    }

    private float itemHeight() {
        // Float here; the scroller paths truncate it to int.
        return textSize * lineSpacingMultiplier;
    }

    /** The item at a raw position: wrapped when cyclic, -1 outside the list otherwise. */
    private int index(int raw) {
        int count = getItemsCount();
        if (count == 0) {
            return cyclic ? 0 : -1;
        }
        if (cyclic) {
            // The double modulo keeps negative raw positions in range: with 5 items, raw -1 gives
            // ((-1 % 5) + 5) % 5 = 4.
            return ((raw % count) + count) % count;
        }
        return Math.max(0, Math.min(count - 1, raw));
    }

    private void setPosition(float p) {
        if (!cyclic) {
            // The inner max keeps the upper bound at 0 for an empty list, so the position becomes
            // 0 rather than -1.
            p = Math.max(0, Math.min(Math.max(0, getItemsCount() - 1), p));
        }
        position = p;
        invalidate();
    }

    private void smoothScrollTo(int target) {
        if (!cyclic) {
            target = Math.max(0, Math.min(Math.max(0, getItemsCount() - 1), target));
        }
        int h = (int) itemHeight();
        // Start and target are in pixels with the truncated item height, matching computeScroll.
        int start = (int) (position * h);
        // Clearing the flag makes the settle at the end of this scroll report the item rather than
        // snap again.
        flinging = false;
        // Runs over 200 ms; e.g. position 2.5 with 64 px items rounds to target 3 and scrolls from
        // 160 to 192.
        scroller.startScroll(0, start, 0, target * h - start, 200);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Runs on each draw and is true while the scroller still has steps.
        if (scroller.computeScrollOffset()) {
            // Converts the pixel offset back to items with the same int height used to start the
            // scroll.
            setPosition(scroller.getCurrY() / (float) (int) itemHeight());
            if (scroller.isFinished()) {
                // The last step of a fling or snap leads into settle.
                settle();
            } else {
                // Asks for another frame so computeScroll runs again.
                postInvalidateOnAnimation();
            }
        }
    }

    /** After a fling settle on the nearest item; after that, report it. */
    private void settle() {
        // After a fling, or while more than 0.001 items off a whole item, a snap runs instead; its
        // end comes back here with flinging false.
        if (flinging || Math.abs(position - Math.round(position)) > 0.001f) {
            smoothScrollTo(Math.round(position));
            return;
        }
        // Drops the tiny leftover so the position is exact.
        position = Math.round(position);
        // Empty lists are never reported.
        if (listener != null && getItemsCount() > 0) {
            listener.onItemSelected(getCurrentItem());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // Lifting the finger settles here only when nothing scrolls; a fling started by onFling
        // leaves the scroller running, and its end settles through computeScroll.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
            settle();
        }
        if (action == MotionEvent.ACTION_DOWN && getParent() != null) {
            // Once the wheel is touched, parents may not take over the gesture.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for itemsVisible rows; e.g. 7 rows of 64 px ask for 448 px.
        int height = (int) (itemHeight() * itemsVisible);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = itemHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        paint.setColor(dividerColor);
        paint.setStrokeWidth(1);
        // The divider lines sit half an item above and below the centre, bracketing the chosen
        // item.
        canvas.drawLine(0, centerY - h / 2, getWidth(), centerY - h / 2, paint);
        canvas.drawLine(0, centerY + h / 2, getWidth(), centerY + h / 2, paint);
        if (getItemsCount() == 0) {
            return;
        }
        paint.setTextSize(textSize);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Offset from an item's centre line to the baseline that centres its text vertically.
        float baseline = -(fm.ascent + fm.descent) / 2;
        // One extra row beyond each half of the visible rows catches items partly scrolled in;
        // e.g. position 2.5 with 7 visible rows covers raw -2 to 7.
        int first = (int) Math.floor(position) - itemsVisible / 2 - 1;
        int last = (int) Math.ceil(position) + itemsVisible / 2 + 1;
        for (int raw = first; raw <= last; raw++) {
            if (!cyclic && (raw < 0 || raw >= getItemsCount())) {
                continue;
            }
            // Each item sits (raw - position) item heights from the centre.
            float y = centerY + (raw - position) * h;
            if (y < -h || y > getHeight() + h) {
                continue;
            }
            // Only the item within half an item of the centre line, between the dividers, gets the
            // centre colour.
            boolean center = Math.abs(y - centerY) < h / 2;
            paint.setColor(center ? textColorCenter : textColorOut);
            // index wraps raw for cyclic wheels; non-cyclic raw values were checked to lie in the
            // list above.
            String text = String.valueOf(items.get(index(raw)));
            canvas.drawText(text, centerX, y + baseline, paint);
            if (center && labelVisible && label != null) {
                // The label starts 4 px right of the centred text's right edge; alignment is
                // switched back because the paint is shared by all rows.
                paint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(label, centerX + paint.measureText(text) / 2 + 4, y + baseline, paint);
                paint.setTextAlign(Paint.Align.CENTER);
            }
        }
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }
}
