/*
 * Scales and moves its children from touch input. A two-finger pinch sets the scale relative to
 * the span when the second finger went down, and one finger drags only while zoomed. Every event
 * is consumed. The parent may intercept touches only when neither applies, and apply writes the
 * same scale and offset to each child.
 */
package pl.quaderex.publisher.zooming.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/** Its child scaled: a pinch zooms, not below the minimum scale; a drag moves it when zoomed. */
public class ZoomScrollView extends FrameLayout {

	private float mMinScale = 1;
	private float mScale = 1;
	private float mX;
	private float mY;
	private float mStartScale;
	private float mStartSpan;
	private float mLastX;
	private float mLastY;

	public ZoomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// The smallest scale, shown with the child moved to x, y.
	public void setMinScale(float scale, int x, int y) {
		// The current scale is reset to the minimum as well, so any zoom in progress is lost.
		mMinScale = scale;
		mScale = scale;
		mX = x;
		mY = y;
		apply();
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		int action = e.getActionMasked();
		if (e.getPointerCount() > 1) {
			// Distance between the first two pointers; any further pointers are ignored.
			float span = (float) Math.hypot(e.getX(0) - e.getX(1), e.getY(0) - e.getY(1));
			// A zero span at the second finger's down, or a move with no down seen yet, leaves the
			// scale alone instead of dividing by zero.
			if (action == MotionEvent.ACTION_POINTER_DOWN) {
				// Later scales are relative to this span. For example, start scale 3.2 with span
				// 100 growing to 200 gives 6.4, while shrinking to 10 would give 0.32, which the
				// max raises back to the minimum.
				mStartSpan = span;
				mStartScale = mScale;
			} else if (action == MotionEvent.ACTION_MOVE && mStartSpan > 0)
				mScale = Math.max(mMinScale, mStartScale * span / mStartSpan);
		} else if (action == MotionEvent.ACTION_MOVE && mScale > mMinScale) {
			// The drag adds the finger's movement since the previous event, read from mLastX and
			// mLastY, which every event updates.
			mX += e.getX() - mLastX;
			mY += e.getY() - mLastY;
		}
		// After a pinch the drag goes on from the finger that stays.
		int keep = action == MotionEvent.ACTION_POINTER_UP && e.getActionIndex() == 0 ? 1 : 0;
		// An ACTION_POINTER_UP event still lists the lifting pointer, so when that is index 0 the
		// remaining finger is index 1.
		mLastX = e.getX(keep);
		mLastY = e.getY(keep);
		// The list around pages unless a pinch or a zoomed image takes the touch.
		getParent().requestDisallowInterceptTouchEvent(e.getPointerCount() > 1 || mScale > mMinScale);
		apply();
		// Returning true for every event, ACTION_DOWN included, keeps the rest of the gesture
		// coming to this view.
		return true;
	}

	private void apply() {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// The pivot is at the top-left corner, so the translation alone places the scaled
			// child. At scale 2 with mX -100, the child's own x 50 sits at the left edge.
			child.setPivotX(0);
			child.setPivotY(0);
			child.setScaleX(mScale);
			child.setScaleY(mScale);
			child.setTranslationX(mX);
			child.setTranslationY(mY);
		}
	}
}
