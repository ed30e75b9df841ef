/*
 * Mirror editor presenter: it keeps the mirror list, draws through a MirrorRenderer and remembers
 * the chosen mirror under PREF_MIRROR_ID. Menu entry 101 swaps the mirror list into the scroll
 * panel, and a pick there updates currentMirror, stores its index and redraws. Every other menu
 * entry and panel pick goes to PhotoEditorBase. applyOperations passes mirror, effect and frame to
 * the renderer together, so a change to any of them shows only when it runs.
 */
package mirror;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.Lordenia.BlenderPhotoEditor.R;

import java.util.ArrayList;
import java.util.List;

import app.camera.PhotoEditorBase;
import app.collage.EditorBaseGLView;
import app.editor2.BaseEditorActivity;
import app.effect.Effect;
import app.menu.MenuEntry;
import app.menu.MenuItem2;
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
import render.gl.MirrorRenderer;

/**
 * Presenter of the mirror editor: the photo drawn through a mirror layout on a MirrorRenderer,
 * dragged to move the mirrored window. Its menu bar adds the mirror list (101) to the effect,
 * frame, text and ratio entries; random also picks a mirror.
 */
public class MirrorEditorHelper extends PhotoEditorBase {
    public ArrayList mirrorList;
    public Effect currentMirror;

    public MirrorEditorHelper(BaseEditorActivity activity) {
        super(activity);
        MirrorEffect[] mirrors = {new Mirror1(), new LrMirror(), new RlMirror(), new DuMirror(), new UmdMirror(),
                new LmrMirror(), new LurdMirror(), new Mirror41(), new Mirror42(), new Mirror43(), new Mirror44(),
                new Repeat4(), new Repeat9(), new Repeat16(), new Repeat61(), new Repeat62(), new RepeatLr2(),
                new RepeatUd2(), new Repeath4()};
        mirrorList = new ArrayList();
        for (int i = 0; i < mirrors.length; i++) {
            // Each mirror learns its list position, in the same order the mirror camera uses, so a
            // stored index names the same mirror in both; unlike the camera, none is flipped.
            mirrors[i].setIndex(i);
            mirrorList.add(mirrors[i]);
        }
        // The left-right mirror until one is chosen; a stale index falls back to it too.
        int idx = PrefsStore.instance.getInt("PREF_MIRROR_ID", 1);
        // Example: a stored 25 is past the 19 mirrors, so LrMirror at index 1 is used.
        currentMirror = (Effect) mirrorList.get(idx < mirrorList.size() ? idx : 1);
    }

    @Override
    public void initView(EditorBaseGLView view) {
        canvasView = new MirrorRenderer(activity, this);
    }

    @Override
    public ArrayList buildMenuItems() {
        ArrayList items = super.buildMenuItems();
        // Put first in the bar; the id 101 is what onMenuSelected and onItemSelected test.
        items.add(0, new MenuItem2(101, activity.getString(R.string.editor_mirror_name),
                "thumbs/menus/menu_layout.png"));
        return items;
    }

    /**
     * The renderer lays the photo out by its mirror, so the mirror is set before anything is
     * drawn.
     */
    @Override
    public void onFirstFrame() {
        applyOperations();
    }

    @Override
    public void applyOperations() {
        canvasView.setOperation(new Effect[]{currentMirror, currentEffect, currentFrame});
    }

    @Override
    public void randomizeEffects() {
        // The mirror list is the only list given, so the random pick is one of the mirrors; its
        // index is stored so the choice persists like a manual one.
        currentMirror = pickRandomFrame(new List[]{mirrorList});
        PrefsStore.instance.putInt("PREF_MIRROR_ID", mirrorList.indexOf(currentMirror));
        super.randomizeEffects();
    }

    @Override
    public void onMenuSelected(int i) {
        if (((MenuEntry) menuItems.get(i)).getId() != 101) {
            super.onMenuSelected(i);
            return;
        }
        // The list is swapped in after the hide animation ends, with the current mirror marked as
        // selected.
        hide(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                operations = mirrorList;
                selectedIndex = mirrorList.indexOf(currentMirror);
                showScrollPanel(101);
            }
        });
    }

    @Override
    public void onItemSelected(int idx) {
        if (mode != 101) {
            super.onItemSelected(idx);
            return;
        }
        selectedIndex = idx;
        // While the mirror panel is open, operations is mirrorList, so idx is both the mirror's
        // position and the value stored.
        currentMirror = (Effect) operations.get(idx);
        PrefsStore.instance.putInt("PREF_MIRROR_ID", idx);
        updateSelection(false);
        applyOperations();
    }
}
