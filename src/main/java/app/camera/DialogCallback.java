/*
 * Forwards a color picked in a ChoiceDialog to OperationPanel.onSectionSelected, so the panel's
 * subclass handles the choice.
 */
package app.camera;

import dialogs.ChoiceDialog;

public final class DialogCallback implements ChoiceDialog.ChoiceCallback {

    public final OperationPanel panel;

    public DialogCallback(OperationPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onColorPicked(int color) {
        panel.onSectionSelected(color);
    }
}
