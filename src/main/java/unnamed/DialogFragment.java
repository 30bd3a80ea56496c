package unnamed;

import android.app.Dialog;
import android.os.Bundle;

/**
 * A fragment that shows the dialog its subclass creates. A subclass may clear showsDialog while
 * creating it: the fragment then leaves the dialog unmanaged.
 */
public abstract class DialogFragment extends android.app.DialogFragment {
    public boolean showsDialog = true;

    public abstract Dialog onCreateDialog();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog created = onCreateDialog();
        setShowsDialog(showsDialog);
        return created;
    }
}
