/*
 * Lists the save dialog's buttons in display order, each with the string resource for its label;
 * the dialog reads this value back from the button tag.
 */
package lu.teltevia.oditoo.edit_image.fragment;

import lu.teltevia.oditoo.R;

public enum SaveMediaButtonsType {

    CONFIRM(R.string.Confirm),
    QUIT(R.string.Config_Close_Title),
    RESUME(R.string.Alert_Resume_Title)

    ;

    private final int resourceTranslation;

    SaveMediaButtonsType(int resourceTranslation) {
        this.resourceTranslation = resourceTranslation;
    }

    public int getResourceTranslation() {
        return resourceTranslation;
    }
}
