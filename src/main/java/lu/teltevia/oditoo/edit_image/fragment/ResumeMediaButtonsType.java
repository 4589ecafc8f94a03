/*
 * Lists the resume dialog's buttons in display order, each with the string resource used as its
 * label.
 */
package lu.teltevia.oditoo.edit_image.fragment;

import lu.teltevia.oditoo.R;

public enum ResumeMediaButtonsType {

    CONFIRM(R.string.Confirm),
    CLOSE(R.string.Alert_Close_Title)

    ;

    private final int resourceTranslation;

    ResumeMediaButtonsType(int resourceTranslation) {
        this.resourceTranslation = resourceTranslation;
    }

    public int getResourceTranslation() {
        return resourceTranslation;
    }
}
