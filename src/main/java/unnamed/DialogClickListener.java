package unnamed;

import android.app.Dialog;
import android.view.View;

/** Buttons of the donation screen's reward dialogs (kinds 0 and 2 continue, 1 confirm): close the dialog. */
public final class DialogClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final int kind;

    public DialogClickListener(Dialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
