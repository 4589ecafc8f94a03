/*
 * Callback a host implements so it can push a changed shared model out again.
 */
package lu.teltevia.oditoo.edit_image.activity;

public interface IGenericModelChangedHandler {
    void notifyModelChanges();
}
