/*
 * Builds each sticker as a square six handle sizes wide, centered in its parent, with the main
 * view inset by half a handle and the scale handle on top at the bottom right. Touches on the body
 * move the sticker by the finger's raw movement and count as a tap only while they stay within the
 * touch slop. Touches on the handle resize the sticker from the size it had when the handle was
 * pressed.
 */
package imagechooser.com.imagechooser.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;

import imagechooser.com.imagechooser.R;

/**
 * A sticker laid on the picture: it holds its subclass's main view, moves with a drag, scales with
 * the handle at its bottom right corner and reports a tap to its click listener.
 */
public abstract class StickerView extends FrameLayout {

    public StickerViewClickListener stickerViewClickListener;
    /**
     * These are raw screen coordinates, since the view itself moves under the finger and
     * view-local coordinates would shift with each setX.
     */
    private float downRawX, downRawY, lastRawX, lastRawY;
    private int startWidth, startHeight;
    private boolean moved;

    public StickerView(Context context) {
        super(context);
        init();
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Called from init during the StickerView constructor, before the subclass's field
     * initializers and constructor body run, so the main view must not rely on them.
     */
    public abstract View getMainView();

    /**
     * Called on each step of a resize with the handle, telling whether the sticker grew.
     */
    protected void onScaling(boolean scaleUp) {
    }

    private void init() {
        // This is 24 dp in pixels; e.g. at density 2 the handle is 48 px and a new sticker is 288
        // by 288 px.
        int handleSize = (int) (24 * getResources().getDisplayMetrics().density);
        setLayoutParams(new FrameLayout.LayoutParams(handleSize * 6, handleSize * 6, Gravity.CENTER));

        FrameLayout.LayoutParams mainParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mainParams.setMargins(handleSize / 2, handleSize / 2, handleSize / 2, handleSize / 2);
        addView(getMainView(), mainParams);

        ImageView scaleHandle = new ImageView(getContext());
        scaleHandle.setImageResource(R.drawable.ic_handle);
        // Added after the main view, so it is drawn above it and receives touches first.
        addView(scaleHandle, new FrameLayout.LayoutParams(handleSize, handleSize, Gravity.BOTTOM | Gravity.END));
        scaleHandle.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    downRawX = event.getRawX();
                    startWidth = getWidth();
                    startHeight = getHeight();
                } else if (event.getAction() == MotionEvent.ACTION_MOVE && startWidth > 0) {
                    // Both sides follow the horizontal drag, so the sticker keeps its shape.
                    float scale = Math.max(2f * handleSize, startWidth + event.getRawX() - downRawX) / startWidth;
                    // E.g. from a 288 px start, dragging 300 px left gives max(96, -12) / 288, so
                    // the sticker shrinks to 96 px and never below two handles at density 2.
                    LayoutParams params = (LayoutParams) getLayoutParams();
                    // Compared with the current width, not the start width, so it reports the
                    // direction of this one step.
                    boolean scaleUp = startWidth * scale > getWidth();
                    params.width = Math.round(startWidth * scale);
                    params.height = Math.round(startHeight * scale);
                    setLayoutParams(params);
                    onScaling(scaleUp);
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = lastRawX = event.getRawX();
                downRawY = lastRawY = event.getRawY();
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                setX(getX() + event.getRawX() - lastRawX);
                setY(getY() + event.getRawY() - lastRawY);
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                // Once the total distance from the press exceeds the slop, moved stays true for
                // the rest of the gesture.
                moved |= Math.hypot(lastRawX - downRawX, lastRawY - downRawY) > slop;
                break;
            case MotionEvent.ACTION_UP:
                if (!moved && stickerViewClickListener != null) {
                    stickerViewClickListener.onStickerViewClick(this);
                }
                break;
        }
        // Claiming every event keeps MOVE and UP coming to this view.
        return true;
    }

    public interface StickerViewClickListener {
        void onStickerViewClick(StickerView stickerView);
    }
}
