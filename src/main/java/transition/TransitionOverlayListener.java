/*
 * Keeps a temporary view in a scene root's overlay while a transition runs. Pausing takes the view
 * out of the overlay, and resuming puts it back. If the view already has another parent on resume,
 * the whole transition is cancelled instead. On end, the anchor's save_overlay_view tag is
 * cleared, the view is removed and this listener unregisters itself.
 */
package transition;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;

import com.Lordenia.BlenderPhotoEditor.R;

import java.util.ArrayList;

public final class TransitionOverlayListener extends TransitionListenerAdapter {
    public final ViewGroup sceneRoot;
    public final View overlayView;
    public final OverlayTransition transition;
    public final View anchorView;
    @Override
    public final void onTransitionPause() {
        sceneRoot.getOverlay().remove(overlayView);
    }

    @Override
    public final void onTransitionResume() {
        if (overlayView.getParent() == null) {
            sceneRoot.getOverlay().add(overlayView);
        } else {
            // The overlay view is attached elsewhere: cancel the running transition
            Transition transition = this.transition;
            // Running animators are cancelled from the last index down to 0.
            int i = transition.currentAnimators.size();
            while (--i >= 0) {
                Animator animator = transition.currentAnimators.get(i);
                animator.cancel();
            }
            if (transition.listeners != null && transition.listeners.size() > 0) {
                // Listeners are notified from a copy, so a listener that removes itself during
                // onTransitionCancel does not disturb the loop.
                ArrayList listenersCopy = (ArrayList) transition.listeners.clone();
                int size = listenersCopy.size();
                for (int index = 0; index < size; index++) {
                    ((Transition.TransitionListener) listenersCopy.get(index)).onTransitionCancel();
                }
            }
        }
    }

    @Override
    public final void onTransitionEnd(Transition transition) {
        anchorView.setTag(R.id.save_overlay_view, null);
        sceneRoot.getOverlay().remove(overlayView);
        // Unregistering ensures the cleanup runs only once for this transition.
        transition.removeListener(this);
    }

    public TransitionOverlayListener(OverlayTransition transition, ViewGroup sceneRoot, View overlayView, View anchorView) {
        this.transition = transition;
        this.sceneRoot = sceneRoot;
        this.overlayView = overlayView;
        this.anchorView = anchorView;
    }
}
