/*
 * Shows the StyleFragment's ratio panel, hides the shape, background and frame panels, and scrolls
 * the ratio scroller back to its start on each tap.
 */
package app.editor;

import android.view.View;

public final class ThirdTabListener implements View.OnClickListener {
    public final StyleFragment fragment;

    public ThirdTabListener(StyleFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        StyleFragment styleFragment = this.fragment;
        styleFragment.ratioLayout.setVisibility(View.VISIBLE);
        styleFragment.shapeLayout.setVisibility(View.GONE);
        styleFragment.bgLayout.setVisibility(View.GONE);
        styleFragment.frameLayout.setVisibility(View.GONE);
        styleFragment.ratioScroll.scrollTo(0, 0);
    }
}
