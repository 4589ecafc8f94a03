/*
 * Builds dialogs from three pieces that subclasses supply: a title view, content added to a shared
 * parent layout, and a list of button descriptions. onCreateDialog asks for the title first.
 * getContainerView then inflates the parent, lets the subclass add its content, appends a separate
 * buttons container and fills it with one inflated button per description. The result becomes an
 * AlertDialog with the custom title and view. Style and theme reach subclasses through the static
 * newInstance helper, and show(FragmentManager) uses one fixed tag, so it does not add a second
 * dialog while one is registered under that tag.
 */
package lu.teltevia.oditoo.edit_image.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

import lu.teltevia.oditoo.R;
import lu.teltevia.oditoo.edit_image.helper.CollectionHelper;

public abstract class GenericDialogFragment extends DialogFragment {

    /**
     * Shared by every subclass, so show() treats any dialog of this family already in the manager
     * as present, whatever its concrete type.
     */
    private static final String DIALOG_VIEW_TAG = "GenericDialogFragmentTag";

    /**
     * Applies style and theme to the given fragment and returns it
     */
    protected static GenericDialogFragment newInstance(int style, int theme, GenericDialogFragment myFragment) {
        // Returns the same instance it was given, with style and theme set before onCreateDialog
        // builds the dialog.
        myFragment.setStyle(style, theme);
        return myFragment;
    }

    /**
     * A null or empty list hides the buttons container; otherwise each entry becomes one button,
     * in list order.
     */
    protected abstract List<GenericDialogButton> getButtonsDescription();

    private void inflateButtons(LayoutInflater inflater, ViewGroup buttonsContainer) {
        List<GenericDialogButton> buttonsDescription = getButtonsDescription();

        if (CollectionHelper.isEmpty(buttonsDescription)) {
            buttonsContainer.setVisibility(View.GONE);
        } else {
            for (GenericDialogButton buttonDesc : buttonsDescription) {
                // Each button comes wrapped in its own FrameLayout, inflated without a parent and
                // then added whole to the container.
                FrameLayout buttonLayout = (FrameLayout) inflater.inflate(R.layout.generic_dialog_fragment_button, null);
                Button button = (Button) buttonLayout.getChildAt(0);
                // If the wrapper has no child, the loop ends here: buttons already added stay and
                // the remaining descriptions are skipped.
                if (button == null) {
                    return;
                }
                // Text, tag and listener are set only when present, leaving the layout's defaults
                // otherwise; subclasses read the tag back in their click handler to tell buttons
                // apart.
                if (buttonDesc.getTextResourceId() != null) {
                    button.setText(buttonDesc.getTextResourceId());
                }
                button.setEnabled(buttonDesc.isEnabled());
                if (buttonDesc.getTag() != null) {
                    button.setTag(buttonDesc.getTag());
                }
                if (buttonDesc.getClickListener() != null) {
                    button.setOnClickListener(buttonDesc.getClickListener());
                }

                buttonsContainer.addView(buttonLayout);
            }

        }

    }

    /**
     * Gets custom title view
     */
    protected abstract View getCustomTitleView(LayoutInflater inflater);

    /**
     * Gets custom content view
     */
    protected abstract View getCustomContent(LayoutInflater inflater, ViewGroup dialogView);

    /**
     * Returns null when either inflation yields null, and the dialog then gets no custom view.
     * getCustomContent must attach its views to dialogView itself, because its return value is not
     * used. Buttons are added after the content in child order.
     */
    private View getContainerView(LayoutInflater inflater) {
        // inflate generic parent view
        ViewGroup dialogView = (ViewGroup) inflater.inflate(R.layout.generic_dialog_fragment, null);

        // inflate custom children
        getCustomContent(inflater, dialogView);

        // inflate buttons
        ViewGroup buttonsContainer = (ViewGroup) inflater.inflate(R.layout.generic_dialog_fragment_buttons, dialogView, false);
        // The buttons get a container of their own, so hiding it leaves the content shown.
        if (CollectionHelper.allNotNull(dialogView, buttonsContainer)) {
            dialogView.addView(buttonsContainer);
            inflateButtons(inflater, buttonsContainer);
            return dialogView;
        }

        return null;
    }

    /**
     * Uses the host activity for both the inflater and the builder, so it needs the fragment to be
     * attached to an activity.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // get layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();

        // get custom title
        View customTitle = getCustomTitleView(inflater);

        // get custom content
        View contentView = getContainerView(inflater);

        // create alert dialog builder
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        return builder
                .setCustomTitle(customTitle)
                .setView(contentView)
                .create();
    }

    /**
     * Skips showing when the manager already holds a fragment under the shared tag, so calling it
     * twice in a row, for example on a double tap, adds only one dialog.
     */
    public void show(FragmentManager manager) {
        if (manager.findFragmentByTag(DIALOG_VIEW_TAG) == null) {
            super.show(manager, DIALOG_VIEW_TAG);
        }
    }

}
