/*
 * An ImageView kept square by measuring it with the width spec for both dimensions, so its height
 * follows its width constraint.
 */
package com.Lordenia.BlenderPhotoEditor.effect.widjet;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareImageView extends ImageView {

	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, widthMeasureSpec);
	}

	public SquareImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
