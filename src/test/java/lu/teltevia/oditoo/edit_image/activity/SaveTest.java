/*
 * Drives the editor through being left. Confirming draws the rectangle into the picture file and
 * finishes with SUCCESSFULLY_EDITED. Closing with no edits cancels, and the back-press dialog
 * offers Confirm, Quit and Resume in that order. Further tests cover a dialog built with no
 * buttons, a save that fails because the picture file is gone, and the temporary shapes file that
 * stopping writes and quitting removes.
 */
package lu.teltevia.oditoo.edit_image.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import lu.teltevia.oditoo.R;
import lu.teltevia.oditoo.edit_image.dialog.GenericDialogButton;
import lu.teltevia.oditoo.edit_image.dialog.GenericDialogFragment;
import lu.teltevia.oditoo.edit_image.helper.ShapeLoaderHelper;

public class SaveTest extends EditorTestSupport {

    @Test
    public void confirmDrawsShapesOntoPictureAndKeepsOriginal() throws Exception {
        String path = picture("pic.png", 60, 80, Color.BLUE);
        open(path, null);
        drag(0.2f, 0.3f, 0.6f, 0.7f);
        pressBack().get(0).performClick();
        waitUntil(() -> activity().isFinishing());
        assertEquals(EditImageActivity.SUCCESSFULLY_EDITED, shadowOf(activity()).getResultCode());
        // At mid-height, 20% of the width falls on the rectangle's left edge and 40% falls inside
        // it, so only the outline is expected in red.
        assertTrue(isRed(pixel(path, 0.2f, 0.5f)));
        assertEquals(Color.BLUE, pixel(path, 0.4f, 0.5f));
        // The unedited picture survives as pic_ori.png, and a pic_ori.bin file is written beside
        // it.
        assertEquals(Color.BLUE, pixel(folder.getRoot() + "/pic_ori.png", 0.2f, 0.5f));
        assertTrue(new File(folder.getRoot(), "pic_ori.bin").exists());
    }

    @Test
    public void closeWithoutEditsCancels() throws Exception {
        open(picture("pic.png", 60, 80, Color.BLUE), null);
        // With nothing drawn, the close button finishes at once, with no dialog to answer, and
        // reports RESULT_CANCELED.
        activity().findViewById(R.id.activity_edit_image_close_button).performClick();
        assertTrue(activity().isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity()).getResultCode());
    }

    @Test
    public void backWithEditsAsksAndResumeKeepsEditing() throws Exception {
        open(picture("pic.png", 60, 80, Color.BLUE), null);
        drag(0.2f, 0.3f, 0.6f, 0.7f);
        List<Button> buttons = pressBack();
        List<String> texts = new ArrayList<>();
        for (Button button : buttons) {
            texts.add(button.getText().toString());
        }
        assertEquals(List.of("Confirm", "Quit", "Resume"), texts);
        // By the order checked above, index 2 is Resume: the dialog closes while the drawn shape
        // stays in history.
        buttons.get(2).performClick();
        waitUntil(() -> dialog() == null);
        assertFalse(activity().isFinishing());
        assertTrue(model().hasHistory());
    }

    /** A dialog that describes no buttons. */
    public static class NoButtonsDialog extends GenericDialogFragment {
        @Override
        protected List<GenericDialogButton> getButtonsDescription() {
            // An empty list, so the test below can check that the content still shows when there
            // are no buttons.
            return new ArrayList<>();
        }

        @Override
        protected View getCustomTitleView(LayoutInflater inflater) {
            return null;
        }

        @Override
        protected View getCustomContent(LayoutInflater inflater, ViewGroup dialogView) {
            // Borrows the save dialog's content layout, inflated into dialogView, so the body has
            // visible views to check.
            return inflater.inflate(R.layout.save_media_dialog_fragment_content, dialogView);
        }
    }

    @Test
    public void dialogWithoutButtonsStillShowsItsContent() throws Exception {
        open(picture("pic.png", 60, 80, Color.BLUE), null);
        new NoButtonsDialog().show(activity().getSupportFragmentManager());
        waitUntil(() -> dialog() != null);
        // The Robolectric shadow returns the view set on the latest AlertDialog; isShown is true
        // only if it and all its ancestors are visible.
        View body = shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getView();
        assertTrue(body.isShown());
    }

    @Test
    public void failedSaveShowsErrorAndStays() throws Exception {
        String path = picture("pic.png", 60, 80, Color.BLUE);
        open(path, null);
        drag(0.2f, 0.3f, 0.6f, 0.7f);
        // Deleting the picture before confirming makes the save fail, which must bring up the
        // storage error alert instead of finishing.
        new File(path).delete();
        pressBack().get(0).performClick();
        // The error alert is a SweetAlertDialog, so the test waits until the latest dialog is one
        // before reading its title, message and button.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof cn.pedant.SweetAlert.SweetAlertDialog);
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals(activity().getString(R.string.Storage_Error_Title), text(alert, cn.pedant.SweetAlert.R.id.title_text));
        assertEquals(activity().getString(R.string.Storage_Error_Message), text(alert, cn.pedant.SweetAlert.R.id.content_text));
        assertEquals("OK", text(alert, cn.pedant.SweetAlert.R.id.confirm_button));
        alert.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        waitUntil(() -> !alert.isShowing());
        // After OK the alert closes, but the activity stays open.
        assertFalse(activity().isFinishing());
    }

    /**
     * Reads the text of a TextView in the dialog by id; an id that is absent or names another view
     * type throws.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void stopKeepsUnsavedEditsAndQuitDeletesThem() throws Exception {
        String path = picture("pic.png", 60, 80, Color.BLUE);
        File temp = new File(ShapeLoaderHelper.getShapesTempPath(path));
        open(path, null);
        drag(0.2f, 0.3f, 0.6f, 0.7f);
        // Pausing and stopping writes the drawn shapes to the picture's temporary shapes file.
        // Restarting and resuming brings the activity back before the back press.
        controller.pause().stop();
        waitUntil(temp::exists);
        controller.restart().resume();
        // Index 1 is Quit, which must delete the temporary file and cancel.
        pressBack().get(1).performClick();
        waitUntil(() -> !temp.exists());
        assertTrue(activity().isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity()).getResultCode());
    }
}
