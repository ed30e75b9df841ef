/*
 * Shows the StyleFragment's background panel, hides the shape, frame and ratio panels, and scrolls
 * the background scroller back to its start.
 */
package app.editor;

import android.view.View;

public final class SecondTabListener implements View.OnClickListener {
    public final StyleFragment fragment;

    public SecondTabListener(StyleFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        StyleFragment styleFragment = this.fragment;
        styleFragment.bgLayout.setVisibility(View.VISIBLE);
        styleFragment.shapeLayout.setVisibility(View.GONE);
        styleFragment.frameLayout.setVisibility(View.GONE);
        styleFragment.ratioLayout.setVisibility(View.GONE);
        float f = 0.0f;
        // Both offsets are 0, so the background list starts from its first item on every tap.
        styleFragment.bgScroll.scrollTo((int) f, (int) f);
    }
}
