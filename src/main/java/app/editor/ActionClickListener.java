/*
 * Click handler that asks its StyleFragment to show the frames panel, holding no state beyond that
 * fragment.
 */
package app.editor;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
    public final StyleFragment fragment;

    public ActionClickListener(StyleFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
      int zero = StyleFragment.ZERO;
        fragment.showFramesPanel();
    }
}
