/*
 * Gives a fragment one model slot, read with getModel; subclasses override setModel to refresh
 * their views.
 */
package lu.teltevia.oditoo.edit_image.fragment;

import androidx.fragment.app.Fragment;

public abstract class GenericModelFragment<T> extends Fragment {

    private T model;

    protected T getModel() {
        return model;
    }

    public void setModel(T model) {
        this.model = model;
    }
}
