/*
 * Edits the selected text layer: its text, its text and background colors, its font and its size,
 * or removes it. Each action hides the menu and, once the animation ends, opens a dialog, grid or
 * slider whose result comes back through onSectionSelected, onItemSelected, onValueChanged or
 * onTextEntered. The editingBackground flag, set before the color dialog opens, decides which
 * color a picked value changes. Font choices are handed to FontApplier and queued on the canvas
 * view rather than set here.
 */
package editor.menu;

import app.collage.EditorBaseGLView;
import app.photo.PrefsStore;

import app.text.TextBitmapLayer;

import app.effect.Effect;

import font.FontItem;

import app.menu.MenuEntry;
import app.menu.MenuItem2;

import ui.activity.EditorActivity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.Lordenia.BlenderPhotoEditor.R;

import java.util.ArrayList;

public final class TextMenu extends BaseEditorMenu {

    /**
     * True after the background entry and false after the color entry; it is read only in
     * onSectionSelected.
     */
    public boolean editingBackground;
    /**
     * One FontItem per file under the fonts asset folder, in the order the asset list returns
     * them; this list is shown as the font grid.
     */
    public ArrayList fonts;

    @Override
    public final void onSectionSelected(int value) {
        if (editingBackground) {
            PrefsStore.instance.putInt("PREF_TEXT_BG_COLOR", value);
            ((TextBitmapLayer)target).setBackgroundColor(value);
        } else {
            PrefsStore.instance.putInt("PREF_TEXT_COLOR", value);
            TextBitmapLayer textLayer = (TextBitmapLayer)target;
            // Bits 0-7 go to red2, bits 8-15 to green2 and bits 16-23 to blue2, each divided by
            // 256; a value of 0x0080FF gives red2 255/256 and green2 128/256.
            textLayer.red2 = ((value & 0xFF) / 256f);
            textLayer.green2 = (((value >> 8) & 0xFF) / 256f);
            textLayer.blue2 = (((value >> 16) & 0xFF) / 256f);
        }
        canvasView.requestRender();
    }

    @Override
    public final void onMenuSelected(int menuIndex) {
        MenuEntry entry = (MenuEntry)menuItems.get(menuIndex);
        switch (entry.getId()) {
            case 205: {
                hide(new AnimatorListenerAdapter(){
                    public final void onAnimationEnd(Animator animation) {
                        operations = fonts;
                        showGrid(205);
                    }
                });
                break;
            }
            case 202: {
                hide(null);
                // The layer is dropped from the text manager's overlays, and hide gets no listener
                // because no panel follows.
                canvasView.textManager.overlays.remove(target);
                canvasView.requestRender();
                this.activity.onBackPressed();
                break;
            }
            case 204: {
                editingBackground = false;
                hide(new AnimatorListenerAdapter(){
                    public final void onAnimationEnd(Animator animation) {
                        // Defaults to -1 when no text color is stored; the background dialog below
                        // defaults to 0.
                        int color = PrefsStore.instance.getInt("PREF_TEXT_COLOR", -1);
                        showMenuDialog(color);
                    }
                });
                break;
            }
            case 203: {
                editingBackground = true;
                hide(new AnimatorListenerAdapter() {
                    public final void onAnimationEnd(Animator animation) {
                        int defaultValue = PrefsStore.instance.getInt("PREF_TEXT_BG_COLOR", 0);
                        showMenuDialog(defaultValue);
                    }
                });
                break;
            }
            case 201: {
                hide(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The dialog opens with the layer's current text, and onTextEntered writes
                        // the result back.
                        showTextInputDialog(((TextBitmapLayer)target).text);
                    }
                });
                break;
            }
            case 206: {
                hide(new AnimatorListenerAdapter(){
                    public final void onAnimationEnd(Animator animation) {
                        float[] floats = new float[1];
                        // This inverts the scale formula of onValueChanged, so a scale of 0.5
                        // starts the slider at 0.
                        floats[0] = ((target.userScaleX - 0.5f) / 3.0f);
                        showRange(206, R.array.overlaySize, floats);
                    }
                });
                break;
            }
            default:
                return;
        }
    }

    @Override
    public final void onItemSelected(int position) {
        Effect op = (Effect)operations.get(position);
        // Only the font grid applies a choice; in other modes the pick just moves the selection.
        if (mode == 205) {
            String fontName = ((FontItem)op).fontName;
            // The grid position is saved as the default font index, so that index stays tied to
            // the order of fonts.
            PrefsStore.instance.putInt("PREF_DEFAULT_FONT_INDEX", position);
            // The font is applied later by FontApplier, on the canvas view's event queue.
            canvasView.queueEvent(new FontApplier(this, fontName));
        }
        selectedIndex = position;
        updateSelection(false);
    }

    @Override
    public final void onValueChanged(float value) {
        // Value 1 gives a scale of 3 + 0.5 = 3.5.
        float scale = value * 3.0f + 0.5f;
        target.userScaleX = scale;
        target.userScaleY = scale;
        canvasView.requestRender();
    }

    @Override
    public final void onTextEntered(String text) {
        ((TextBitmapLayer)target).text = text;
        canvasView.requestRender();
    }

    public TextMenu(EditorActivity activity, EditorBaseGLView canvasView) {
        super(activity, canvasView);
        try {
            // The list is created first, so if listing or loading a font throws, fonts stays
            // non-null and holds the fonts loaded before the failure.
            fonts = new ArrayList();
            for (String fontFile : activity.getAssets().list("fonts")){
                fonts.add(new FontItem(activity, fontFile));
            }
        }
        catch (Exception e) {
        }

    }

    @Override
    public final ArrayList buildMenuItems() {
        ArrayList menuItems = new ArrayList();
        menuItems.add(new MenuItem2(202, activity.getString(R.string.editor_action_remove), "thumbs/menus/text_remove.png"));
        menuItems.add(new MenuItem2(203, activity.getString(R.string.editor_common_bg), "thumbs/menus/text_color.png"));
        menuItems.add(new MenuItem2(204, activity.getString(R.string.editor_common_color), "thumbs/menus/text_color.png"));
        menuItems.add(new MenuItem2(205, activity.getString(R.string.editor_text_font), "thumbs/menus/text_font.png"));
        menuItems.add(new MenuItem2(206, activity.getString(R.string.editor_action_size), "thumbs/menus/text_size.png"));
        return menuItems;
    }
}
