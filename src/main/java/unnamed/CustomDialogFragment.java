/*
 * Supplies the fragment's dialog: an assigned Dialog if there is one, otherwise an AlertDialog
 * that is built once and then cached. Cancel events go to an optional listener.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

public class CustomDialogFragment extends DialogFragment {
    public Dialog dialog;
    public DialogInterface.OnCancelListener cancelListener;
    public AlertDialog alertDialog;

    @Override
    public final Dialog onCreateDialog() {
        if(dialog == null) {
            // Only this fallback path clears showsDialog; an assigned dialog leaves the flag as it
            // was.
            showsDialog = false;
            if (alertDialog == null) {
                var fragmentActivity = getContext();
                // The builder needs a context, so a missing one fails here instead of inside
                // AlertDialog.Builder.
                Checks.notNull(fragmentActivity);
                alertDialog = new AlertDialog.Builder(fragmentActivity).create();
            }
            return alertDialog;
        } else {
            return dialog;
        }
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        if(cancelListener != null) cancelListener.onCancel(dialogInterface);
    }
}
