package app.editor;

import android.view.View;

/**
 * Shows the ratio panel alone (0 VISIBLE, 8 GONE) and scrolls it back to the start.
 */
public final class ThirdTabListener implements View.OnClickListener {
    public final StyleFragment fragment;

    public ThirdTabListener(StyleFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        StyleFragment styleFragment = this.fragment;
        styleFragment.ratioLayout.setVisibility(0);
        styleFragment.shapeLayout.setVisibility(8);
        styleFragment.bgLayout.setVisibility(8);
        styleFragment.frameLayout.setVisibility(8);
        float f = 0.0f;
        styleFragment.ratioScroll.scrollTo((int) f, (int) f);
    }
}
