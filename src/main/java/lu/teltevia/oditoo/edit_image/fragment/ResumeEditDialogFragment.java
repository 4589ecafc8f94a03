/*
 * Asks whether to resume an earlier edit session, using the generic dialog with one button per
 * ResumeMediaButtonsType value. Each button carries its enum value as tag and this fragment as
 * click listener. onClick dismisses the dialog, then calls resumeSession or ignorePreviousSession
 * on the host EditImageActivity. Its title layout is the same one the save dialog uses.
 */
package lu.teltevia.oditoo.edit_image.fragment;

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

public class ResumeEditDialogFragment extends GenericDialogFragment implements View.OnClickListener{

    public static GenericDialogFragment newInstance() {
        // Applies the custom dialog theme with normal style before the dialog is built.
        return GenericDialogFragment.newInstance(GenericDialogFragment.STYLE_NORMAL, R.style.SimpleCustomDialog, new ResumeEditDialogFragment());
    }

    @Override
    protected View getCustomTitleView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.save_media_dialog_fragment_title, null);
    }

    @Override
    protected View getCustomContent(LayoutInflater inflater, ViewGroup dialogView) {
        // Passing dialogView as parent attaches the content to it, which is how the generic
        // container receives it.
        return inflater.inflate(R.layout.resume_edit_dialog_fragment_content, dialogView);
    }

    @Override
    protected List<GenericDialogButton> getButtonsDescription() {
        // Built fresh on each call; buttons appear in enum order, CONFIRM then CLOSE.
        List<GenericDialogButton> items = new ArrayList<>();

        ResumeMediaButtonsType[] values = ResumeMediaButtonsType.values();
        for (ResumeMediaButtonsType value : values) {
            GenericDialogButton buttonDesc = new GenericDialogButton();

            buttonDesc.setEnabled(true);
            buttonDesc.setClickListener(this);
            buttonDesc.setTag(value);
            buttonDesc.setTextResourceId(value.getResourceTranslation());

            items.add(buttonDesc);
        }

        return items;
    }

    private void resumeEdit() {
        try {
            // Does nothing when the host is another activity; exceptions from the activity call
            // are only logged.
            if (getActivity() instanceof EditImageActivity) {
                EditImageActivity activity = (EditImageActivity) getActivity();
                activity.resumeSession();
            }
        } catch (Exception e) {
            Log.d("ResumeEditDialogFrag", e.getMessage());
        }
    }

    private void ignorePrevious() {
        try {
            if (getActivity() instanceof EditImageActivity) {
                EditImageActivity activity = (EditImageActivity) getActivity();
                activity.ignorePreviousSession();
            }
        } catch (Exception e) {
            Log.d("ResumeEditDialogFrag", e.getMessage());
        }
    }

    @Override
    public void onClick(View v) {
        ResumeMediaButtonsType buttonType = (ResumeMediaButtonsType) v.getTag();

        // Dismissed before acting, so the dialog closes whichever branch runs; a view without a
        // tag only closes it.
        dismiss();

        if (buttonType != null) {
            switch (buttonType) {
                case CONFIRM : {
                    resumeEdit();
                } break;
                case CLOSE: {
                    ignorePrevious();
                } break;
                // Reached only by an enum value that has no case of its own, and only logs.
                default:
                    Log.d("ResumeEditDialogFrag", "Unexpected tag while user clicked in button of dialog");
            }
        }
    }
}
