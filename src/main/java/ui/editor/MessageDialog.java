/*
 * Confirmation dialog that reports the user's choice through a Message: pressing either button
 * writes that button's id into arg1, sends the Message to its target Handler and closes the
 * dialog.
 */
package ui.editor;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Message;

public final class MessageDialog extends AlertDialog implements DialogInterface.OnClickListener {

    public Message message;

    public MessageDialog(Context context, int init, int format, int done, Message message) {
        super(context);
        setTitle(init);
        setMessage(context.getString(format));
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), this);
        setButton(BUTTON_POSITIVE, context.getString(done), this);
        this.message = message;

    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int button) {
        // arg1 holds BUTTON_POSITIVE or BUTTON_NEGATIVE, so the Handler can tell confirm from
        // cancel.
        message.arg1 = button;
        message.sendToTarget();
        dismiss();
    }
}
