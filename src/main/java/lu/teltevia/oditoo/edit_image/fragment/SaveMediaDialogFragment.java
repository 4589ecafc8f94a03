/*
 * Offers three choices when leaving the editor: save, quit without saving, or go back to editing.
 * It uses the generic dialog with one button per SaveMediaButtonsType value, each tagged with its
 * enum value and using this fragment as listener. onClick dismisses the dialog, then asks the host
 * EditImageActivity either to save the media or to close with a cancelled result. RESUME only
 * closes the dialog.
 */
package lu.teltevia.oditoo.edit_image.fragment;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import lu.teltevia.oditoo.R;
import lu.teltevia.oditoo.edit_image.activity.EditImageActivity;
import lu.teltevia.oditoo.edit_image.dialog.GenericDialogButton;
import lu.teltevia.oditoo.edit_image.dialog.GenericDialogFragment;

public class SaveMediaDialogFragment extends GenericDialogFragment implements View.OnClickListener{

    public static GenericDialogFragment newInstance() {
        return GenericDialogFragment.newInstance(GenericDialogFragment.STYLE_NORMAL, R.style.SimpleCustomDialog, new SaveMediaDialogFragment());
    }

    @Override
    protected View getCustomTitleView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.save_media_dialog_fragment_title, null);
    }

    @Override
    protected View getCustomContent(LayoutInflater inflater, ViewGroup dialogView) {
        // Passing dialogView as parent attaches the content to the generic container.
        return inflater.inflate(R.layout.save_media_dialog_fragment_content, dialogView);
    }

    @Override
    protected List<GenericDialogButton> getButtonsDescription() {
        // Built fresh on each call, in enum order: CONFIRM, QUIT, RESUME.
        List<GenericDialogButton> items = new ArrayList<>();

        SaveMediaButtonsType[] values = SaveMediaButtonsType.values();
        for (SaveMediaButtonsType value : values) {
            GenericDialogButton buttonDesc = new GenericDialogButton();

            buttonDesc.setEnabled(true);
            buttonDesc.setClickListener(this);
            buttonDesc.setTag(value);
            buttonDesc.setTextResourceId(value.getResourceTranslation());

            items.add(buttonDesc);
        }

        return items;
    }

    private void saveMedia() {
        try {
            // Acts only when the host is an EditImageActivity; errors are logged, and the dialog
            // has already been dismissed by then.
            if (getActivity() instanceof EditImageActivity) {
                EditImageActivity activity = (EditImageActivity) getActivity();
                activity.saveMedia();
            }
        } catch (Exception e) {
            Log.d("SaveMediaDialogFragment", e.getMessage());
        }
    }

    private void quitActivity() {
        try {
            if (getActivity() instanceof EditImageActivity) {
                EditImageActivity activity = (EditImageActivity) getActivity();
                // The cancelled result is set before forcing back, so the result is in place
                // before the activity closes.
                activity.setResult(Activity.RESULT_CANCELED);
                activity.forceBackPressed();
            }
        } catch (Exception e) {
            Log.e("SaveMediaDialogFragment", e.getMessage());
        }
    }

    @Override
    public void onClick(View v) {
        SaveMediaButtonsType buttonType = (SaveMediaButtonsType) v.getTag();

        // Dismissed first, so every button closes the dialog, including a view with no tag.
        dismiss();

        if (buttonType != null) {
            switch (buttonType) {
                case CONFIRM : {
                    saveMedia();
                } break;
                case QUIT: {
                    quitActivity();
                } break;
                // Nothing beyond the dismissal, so the user stays in the editor.
                case RESUME: {
                    // Nop
                } break;
                default:
                    Log.d("SaveMediaDialogFragment", "Unexpected tag while user clicked in button of dialog");
            }
        }
    }
}
