/*
 * ConstraintLayout helper that can push its own visibility and elevation onto the views it
 * references. Two attributes read during attribute parsing turn each behaviour on. When the helper
 * is attached, each referenced view found in the parent ConstraintLayout takes the helper's
 * visibility. If the elevation is positive, the views also have it added to their translationZ.
 * The visibility and elevation setters call c() after the superclass update.
 */
package app.view;

import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class ElevationVisibilityHelper extends androidx.constraintlayout.widget.a_2 {
    public boolean useVisibility;
    public boolean useElevation;

    protected ElevationVisibilityHelper() {
        // Passes null to the superclass constructor.
        super(null);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        c();
    }

    @Override
    public void setElevation(float elevation) {
        super.setElevation(elevation);
        c();
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Propagate this helper's visibility and elevation to the referenced views
        if (useVisibility || useElevation) {
            ViewParent parent = getParent();
            if (parent != null && parent instanceof ConstraintLayout) {
                ConstraintLayout parentLayout = (ConstraintLayout) parent;
                int visibility = getVisibility();
                float elevation = getElevation();
                // Walks the ids in the inherited array i up to the count j. Ids with no view in
                // the parent's lookup are skipped.
                for (int i = 0; i < j; i++) {
                    int referencedId = this.i[i];
                    View view = parentLayout.i.get(referencedId);
                    if (view != null) {
                        if (useVisibility) {
                            view.setVisibility(visibility);
                        }
                        if (useElevation && elevation > 0.0f) {
                            view.setTranslationZ(view.getTranslationZ() + elevation);
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void e(AttributeSet attrs) {
        super.e(attrs);
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, styles.StyleableAttrs.styleableAttributes);
            int indexCount = a.getIndexCount();
            for (int i = 0; i < indexCount; i++) {
                int attr = a.getIndex(i);
                // Attribute 6 enables visibility propagation, 13 enables elevation propagation
                if (attr == 6) {
                    useVisibility = true;
                } else if (attr == 13) {
                    useElevation = true;
                }
            }
        }
    }
}
