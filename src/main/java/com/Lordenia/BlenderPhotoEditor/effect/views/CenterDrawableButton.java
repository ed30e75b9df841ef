/*
 * Centers a TextView's compound drawables next to its text rather than at the view's edges. On
 * each changed layout it measures the text's pixel bounds with the view's own paint. It then moves
 * each drawable that is present so that the drawable and the text together sit centered in the
 * padded content area, pulled apart by the compound drawable padding.
 */
package com.Lordenia.BlenderPhotoEditor.effect.views;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class CenterDrawableButton extends TextView {
	/**
	 * Scratch rectangles reused across layouts so no allocation happens per pass; m_DrawableRect
	 * is shared by all four drawables in turn, so each branch copies fresh bounds into it first.
	 */
	public Rect m_TextRect = new Rect();
	public Rect m_DrawableRect = new Rect();
	
	@Override
	public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Bounds are only recomputed when the size or position changed; each pass places the
		// drawable bounds from their unshifted origin, so nothing changes without a new layout.
		if (!changed) {
			return;
		}
		CharSequence text = getText();
		if (!TextUtils.isEmpty(text)) {
			TextPaint textPaint = getPaint();
			textPaint.getTextBounds(text.toString(), 0, text.length(), m_TextRect);
		} else {
			m_TextRect.setEmpty();
		}
		// Content width and height exclude padding, so the centering below works inside the padded
		// area only.
		int width = getWidth() - (getPaddingLeft() + getPaddingRight());
		int height = getHeight() - (getPaddingBottom() + getPaddingTop());
		Drawable[] drawables = getCompoundDrawables();
		if (null != drawables[0]) {
			drawables[0].copyBounds(m_DrawableRect);
			// Example: content width 200, text 80, drawable 24, offset 0 gives (200 - 104) / 2 =
			// 48, minus a drawable padding of 8 puts the left edge at 40; offsetTo keeps the
			// drawable's size and top.
			int margin = width - (m_TextRect.width() + m_DrawableRect.width()) + getRightPaddingOffset();
			margin /= 2;
			margin -= getCompoundDrawablePadding();
			m_DrawableRect.offsetTo(margin, m_DrawableRect.top);
			drawables[0].setBounds(m_DrawableRect);
		}
		if (null != drawables[2]) {
			drawables[2].copyBounds(m_DrawableRect);
			// Mirror of the left case with the signs flipped: the same 200/80/24 numbers give (104
			// - 200) / 2 = -48, plus 8 = -40, a negative left that moves the right drawable back
			// toward the text.
			int margin = m_TextRect.width() + m_DrawableRect.width() - width + getLeftPaddingOffset();
			margin /= 2;
			margin += getCompoundDrawablePadding();
			m_DrawableRect.offsetTo(margin, m_DrawableRect.top);
			drawables[2].setBounds(m_DrawableRect);
		}
		if (null != drawables[1]) {
			drawables[1].copyBounds(m_DrawableRect);
			// Vertical counterpart for the top drawable, using text and drawable heights and
			// changing only the top coordinate.
			int margin = height - (m_TextRect.height() + m_DrawableRect.height()) + getTopPaddingOffset();
			margin /= 2;
			margin -= getCompoundDrawablePadding();
			m_DrawableRect.offsetTo(m_DrawableRect.left, margin);
			drawables[1].setBounds(m_DrawableRect);
		}
		if (null != drawables[3]) {
			drawables[3].copyBounds(m_DrawableRect);
			// Bottom drawable mirrors the top case, giving a usually negative top plus the
			// drawable padding.
			int margin = m_TextRect.height() + m_DrawableRect.height() - height + getBottomPaddingOffset();
			margin /= 2;
			margin += getCompoundDrawablePadding();
			m_DrawableRect.offsetTo(m_DrawableRect.left, margin);
			drawables[3].setBounds(m_DrawableRect);
		}
	}

	/**
	 * Passing buttonStyle as the default style attribute gives the view the theme's button look
	 * unless the XML attributes override it.
	 */
	public CenterDrawableButton(Context context, AttributeSet attrs) {
		super(context, attrs, android.R.attr.buttonStyle);
	}

}
