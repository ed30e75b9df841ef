package animation;

import android.view.View;

/**
 * Entrance of a view: it rises a little while it fades in from transparent.
 */
public final class ViewAnimation {
    public final View view;

    /**
     * The view starts half its own height lower and fully transparent. Before layout its height is
     * 0, so it then only fades in.
     */
    public ViewAnimation(View view) {
        this.view = view;
    }

    public void play() {
        view.setAlpha(0f);
        view.setTranslationY(view.getHeight() / 2f);
        // Both properties end at their rest values, so a view that is played again ends where it
        // started.
        view.animate().alpha(1f).translationY(0f).setDuration(300L).start();
    }
}
