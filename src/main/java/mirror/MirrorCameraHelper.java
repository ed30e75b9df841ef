package mirror;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.Lordenia.BlenderPhotoEditor.R;
import com.Lordenia.BlenderPhotoEditor.photo.mirrorphoto.MirrorCameraActivity;

import app.camera.AbstractCameraHelper;
import app.effect.Effect;
import app.mirror.DuMirror;
import app.mirror.LmrMirror;
import app.mirror.LrMirror;
import app.mirror.LurdMirror;
import app.mirror.Mirror1;
import app.mirror.Mirror41;
import app.mirror.Mirror42;
import app.mirror.Mirror43;
import app.mirror.Mirror44;
import app.mirror.MirrorEffect;
import app.mirror.Repeat16;
import app.mirror.Repeat4;
import app.mirror.Repeat61;
import app.mirror.Repeat62;
import app.mirror.Repeat9;
import app.mirror.RepeatLr2;
import app.mirror.RepeatUd2;
import app.mirror.Repeath4;
import app.mirror.RlMirror;
import app.mirror.UmdMirror;
import app.photo.PrefsStore;

import java.util.ArrayList;

/**
 * Mirror camera helper: the r1 button opens the mirror list, and the chosen mirror is drawn
 * between the effect and the frame.
 */
public class MirrorCameraHelper extends AbstractCameraHelper {
    public ArrayList mirrors;
    public Effect selectedMirror;

    public MirrorCameraHelper(MirrorCameraActivity activity) {
        super(activity);
        // The order matches the mirror editor's list. A stored PREF_MIRROR_ID is an index into it,
        // so moving or inserting an entry changes which mirror a saved index selects.
        mirrors = new ArrayList();
        mirrors.add(new Mirror1());
        mirrors.add(new LrMirror());
        mirrors.add(new RlMirror());
        mirrors.add(new DuMirror());
        mirrors.add(new UmdMirror());
        mirrors.add(new LmrMirror());
        mirrors.add(new LurdMirror());
        mirrors.add(new Mirror41());
        mirrors.add(new Mirror42());
        mirrors.add(new Mirror43());
        mirrors.add(new Mirror44());
        mirrors.add(new Repeat4());
        mirrors.add(new Repeat9());
        mirrors.add(new Repeat16());
        mirrors.add(new Repeat61());
        mirrors.add(new Repeat62());
        mirrors.add(new RepeatLr2());
        mirrors.add(new RepeatUd2());
        mirrors.add(new Repeath4());
        // The flipped form samples through the camera's coordX/coordY, like the blends of the
        // blend camera.
        for (int i = 0; i < mirrors.size(); i++) {
            ((MirrorEffect) mirrors.get(i)).setIndex(i);
            ((MirrorEffect) mirrors.get(i)).setFlipped();
        }
        // The list and PREF_MIRROR_ID are the mirror editor's. The default 1 is LrMirror, since
        // Mirror1 does not mirror; a stored index past the list falls back to the first mirror.
        int index = PrefsStore.instance.getInt("PREF_MIRROR_ID", 1);
        if (index >= mirrors.size()) {
            index = 0;
        }
        selectedMirror = (Effect) mirrors.get(index);
    }

    @Override
    public final void onItemSelected(int index) {
        // Mode 101 is the mirror panel; the other modes go on to the effect and frame choice.
        if (mode == 101) {
            // While mode is 101, operations is the mirror list, so index is a mirror index that
            // both helpers read back.
            selectedMirror = (Effect) operations.get(index);
            PrefsStore.instance.putInt("PREF_MIRROR_ID", index);
        }
        // The base handling runs for every mode, the mirror panel included.
        super.onItemSelected(index);
    }

    @Override
    public final void onViewClicked(int viewId) {
        if (viewId == R.id.camera_r1_btn) {
            // The list is swapped only after the current panel has finished hiding.
            hide(new AnimatorListenerAdapter() {
                @Override
                public final void onAnimationEnd(Animator animation) {
                    // Marks the current mirror in the panel about to open.
                    selectedIndex = mirrors.indexOf(selectedMirror);
                    operations = mirrors;
                    showScrollPanel(101);
                }
            });
            return;
        }
        super.onViewClicked(viewId);
    }

    @Override
    public final void applyOperations() {
        // The mirror samples the picture again and calls effect() on it, so it follows the effect
        // that declares effect(); the frame comes last.
        previewView.setOperation(new Effect[]{selectedEffect, selectedMirror, selectedFrame});
    }
}
