/*
 * Mutable holder of one dialog button's settings, meaning its text resource, enabled flag, tag and
 * click listener, each read back through a getter and set through a setter with no checks.
 */
package lu.teltevia.oditoo.edit_image.dialog;

import android.view.View;

/**
 * Describes one button of a {@link GenericDialogFragment}; a null text resource keeps the
 * button's own text.
 */
public class GenericDialogButton {
    /**
     * Boxed Integer, so null can be told apart from any real resource id.
     */
    private Integer textResourceId;
    /**
     * Reads false until setEnabled(true) is called, because Java initialises boolean fields to
     * false.
     */
    private boolean enabled;
    private Object tag;
    private View.OnClickListener clickListener;

    public Integer getTextResourceId() {
        return textResourceId;
    }

    public void setTextResourceId(Integer textResourceId) {
        this.textResourceId = textResourceId;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
