/*
 * Shows the StyleFragment's shape panel and hides its background, frame and ratio panels, so
 * exactly one of the four stays visible after the tap.
 */
package app.editor;

import android.view.View;

public final class FirstTabListener implements View.OnClickListener {
    public final StyleFragment fragment;

    public FirstTabListener(StyleFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
      int zero = StyleFragment.ZERO;
        fragment.shapeLayout.setVisibility(View.VISIBLE);
        fragment.bgLayout.setVisibility(View.GONE);
        fragment.frameLayout.setVisibility(View.GONE);
        fragment.ratioLayout.setVisibility(View.GONE);
    }
}
