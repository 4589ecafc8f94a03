/*
 * Sends a click on the close button to the activity's back handling. It holds the activity through
 * a weak reference, and any exception from that call is logged rather than rethrown.
 */
package lu.teltevia.oditoo.edit_image.activity;

import android.util.Log;
import android.view.View;

import java.lang.ref.WeakReference;

class EditImageCloseButtonListener implements View.OnClickListener {
    private final WeakReference<EditImageActivity> activity;

    public EditImageCloseButtonListener(EditImageActivity activity) {
        this.activity = new WeakReference<>(activity);
    }

    @Override
    public void onClick(View v) {
        if (activity.get() != null) {
            try {
                activity.get().onBackPressed();
            } catch( Exception e ) {
                Log.i("EditImageCloseButton", "Impossible to call activity backPress");
            }
        }
    }
}
