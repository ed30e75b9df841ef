/*
 * Turns the standard SeekBar upright by swapping width and height when measuring and sizing,
 * rotating the canvas when drawing, and mapping touch Y to progress.
 */
package com.Lordenia.BlenderPhotoEditor.classes;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.SeekBar;

public class VerticalSeekBar extends SeekBar
{

	public VerticalSeekBar(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	@Override
	public final void onDraw(Canvas c)
	{
		// Rotating by -90 degrees makes the track run bottom to top, and translating by minus the
		// height moves the rotated drawing back into view.
		c.rotate(-90);
		c.translate(-getHeight(), 0);
		super.onDraw(c);
	}

	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		try
		{
			synchronized (this)
			{
				// Swapped specs let the horizontal bar measure its length against this view's
				// height, and the result is swapped back before it is stored.
				super.onMeasure(heightMeasureSpec, widthMeasureSpec);
				this.setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
			}
		}
		catch (Exception e)
		{}
	}

	@Override
	public final void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(h, w, oldh, oldw);
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event)
	{
		if (!this.isEnabled())
		{
            // A disabled bar does not consume the touch, so it passes on to other handlers.
            return false;
		}
		switch (event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_MOVE:
			{
				// The value is inverted so the top is max and the bottom is zero; with max 100,
				// height 400 and y 100, progress is 100 minus 25, which is 75.
				setProgress(getMax() - (int) (getMax() * event.getY() / getHeight()));
				Log.i("Progress", getProgress() + "");
				// Sizes are passed again so the superclass lays the thumb out for the new
				// progress.
				onSizeChanged(getWidth(), getHeight(), 0, 0);
			}
		}
		return true;
	}
}
