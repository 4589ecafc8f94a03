/*
 * Builds and shows SweetAlertDialog error popups from string resource ids. The int overload of
 * buildAlertDialog turns the title and optional content ids into strings. The string overload then
 * sets the dialog type, progress bar colour, texts, cancellability and both click listeners, and
 * returns the dialog without showing it. showErrorAlert is the one-call path: a non-cancellable
 * error dialog whose OK button cancels it.
 */
package lu.teltevia.oditoo.edit_image.helper;

import android.content.Context;

import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;

import lu.teltevia.oditoo.R;

public class SweetAlertHelper {

    /**
     * The style is always ERROR_TYPE and the colour is always background_dark; the caller must
     * still call show().
     */
    public static SweetAlertDialog errorAlert(Context context, int titleText, int contentText, boolean cancellable, SweetAlertDialog.OnSweetClickListener clickListener, SweetAlertDialog.OnSweetClickListener cancelListener) {
        return buildAlertDialog(context, titleText, contentText, cancellable, android.R.color.background_dark, SweetDialogStyle.ERROR_TYPE, clickListener, cancelListener);
    }

    private static SweetAlertDialog buildAlertDialog(Context context, int titleResId, int contentResId, boolean cancellable, int colorResId,
                                                     SweetDialogStyle style, SweetAlertDialog.OnSweetClickListener clickListener, SweetAlertDialog.OnSweetClickListener cancelListener) {
        String titleText = context.getString(titleResId);
        // A content id of -1 means no content text; any other id is resolved, and getString throws
        // Resources.NotFoundException for an id that does not exist.
        String contentText = (contentResId != -1) ? context.getString(contentResId) : null;

        return buildAlertDialog(context, titleText, contentText, cancellable, colorResId, style, clickListener, cancelListener);
    }

    private static SweetAlertDialog buildAlertDialog(Context context, String titleText, String contentText, boolean cancellable, int colorResId,
                                                     SweetDialogStyle style, SweetAlertDialog.OnSweetClickListener clickListener, SweetAlertDialog.OnSweetClickListener cancelListener) {

        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(context, style.getValue());
        // The bar colour is given as a resource id, not as a colour value.
        sweetAlertDialog.getProgressHelper().setBarColor(colorResId);

        sweetAlertDialog.setTitleText(titleText);
        // With null content the dialog keeps its own default content text.
        if (contentText != null) {
            sweetAlertDialog.setContentText(contentText);
        }
        sweetAlertDialog.setCancelable(cancellable);
        sweetAlertDialog.setConfirmClickListener(clickListener);
        sweetAlertDialog.setCancelClickListener(cancelListener);

        return sweetAlertDialog;
    }

    public static void showErrorAlert(Context context, int titleResource, int messageResource) {
        // Confirming cancels the dialog; with a null cancel listener there is no custom cancel
        // action.
        SweetAlertDialog dialog = SweetAlertHelper.errorAlert(context, titleResource, messageResource, false, alertDialog -> alertDialog.cancel(), null);
        // Set after building because errorAlert gives no confirm text.
        dialog.setConfirmText(context.getString(R.string.Ok));
        dialog.show();
    }

    /**
     * Wraps the library's dialog type constants, so only these values reach the SweetAlertDialog
     * constructor.
     */
    private enum SweetDialogStyle {

        NORMAL_TYPE(SweetAlertDialog.NORMAL_TYPE),
        ERROR_TYPE(SweetAlertDialog.ERROR_TYPE),
        SUCCESS_TYPE(SweetAlertDialog.SUCCESS_TYPE),
        WARNING_TYPE(SweetAlertDialog.WARNING_TYPE),
        CUSTOM_IMAGE_TYPE(SweetAlertDialog.CUSTOM_IMAGE_TYPE),
        PROGRESS_TYPE(SweetAlertDialog.PROGRESS_TYPE);

        private final int value;

        SweetDialogStyle(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
