/*
 * Builds the shape menu from one item per ShapeEnum value, found by the enum's item and image ids,
 * plus a separate undo item. Clicks and long clicks on shape items go to one shared shape event
 * handler, and clicks on undo go to an undo handler. Both handlers get the model and the
 * model-changed callback through this fragment's setters. On setModel, the item matching the
 * current shape is tinted gray and marked selected, and the other items are tinted white and
 * unselected. setModel reads the model's current shape directly, so it expects a non-null model.
 */
package lu.teltevia.oditoo.edit_image.fragment;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import lu.teltevia.oditoo.R;
import lu.teltevia.oditoo.edit_image.activity.IGenericModelChangedHandler;
import lu.teltevia.oditoo.edit_image.fragment.event_handler.EditImageShapeItemEventHandler;
import lu.teltevia.oditoo.edit_image.fragment.event_handler.UndoItemEventHandler;
import lu.teltevia.oditoo.edit_image.helper.CollectionHelper;
import lu.teltevia.oditoo.edit_image.helper.EditImageModel;
import lu.teltevia.oditoo.edit_image.helper.ShapeEnum;

public class EditImageMenuFragment extends GenericModelFragment<EditImageModel> {

    /**
     * One instance serves every shape item; it acts on whatever model and callback were last
     * passed through setModel and setModelChangedHandler.
     */
    private final EditImageShapeItemEventHandler shapeItemEventHandler = new EditImageShapeItemEventHandler();
    private final UndoItemEventHandler undoItemEventHandler = new UndoItemEventHandler();
    private List<MenuItemViews> shapeItems;

    /**
     * Pairs an item's clickable layout with its icon; either may be null when the inflated layout
     * lacks that id, and the loops below skip such items.
     */
    private static class MenuItemViews {

        private final ViewGroup mainItemLayout;
        private final ImageView imageView;

        public MenuItemViews(View view, int mainItemId, int imageViewId) {
            this.mainItemLayout = view.findViewById(mainItemId);
            this.imageView = view.findViewById(imageViewId);
        }

        public ViewGroup getMainItemLayout() {
            return mainItemLayout;
        }

        public ImageView getImageView() {
            return imageView;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_edit_image_menu, container, false);
        setupViews(view);

        return view;
    }

    @Override
    public void setModel(EditImageModel model) {
        super.setModel(model);
        // Buttons are restyled before the handlers receive the new model.
        changeColorOfButtons(model.getCurrentShape());
        setButtonSelected(model.getCurrentShape());

        shapeItemEventHandler.setModel(model);
        undoItemEventHandler.setModel(model);
    }

    public void setModelChangedHandler(IGenericModelChangedHandler modelChangedHandler) {
        shapeItemEventHandler.setModelChangedHandler(modelChangedHandler);
        undoItemEventHandler.setModelChangedHandler(modelChangedHandler);
    }

    /**
     * Multiplies each icon by white, which leaves it unchanged, or by gray for the item whose
     * layout id equals the shape's item id. Example: if the current shape's item id matches the
     * second item's layout, only that icon is darkened. A null shape leaves every icon white.
     */
    private void changeColorOfButtons(ShapeEnum shapeToExclude) {
        if (CollectionHelper.isNotEmpty(shapeItems)) {
            for (MenuItemViews itemView : shapeItems) {

                // if no item
                if ((itemView.getImageView() == null) || (itemView.getMainItemLayout() == null)) {
                    continue;
                }

                ViewGroup mainItemLayout = itemView.getMainItemLayout();

                // get color
                int color = Color.WHITE;
                if ((shapeToExclude != null) && (shapeToExclude.getItemId() == mainItemLayout.getId())) {
                    color = Color.GRAY;
                }

                itemView.getImageView().getDrawable().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
            }
        }
    }

    /**
     * An item is selected only when its layout id equals the current shape's item id; every other
     * item is deselected, and a null shape deselects all of them.
     */
    private void setButtonSelected(ShapeEnum currentShape) {
        if (CollectionHelper.isNotEmpty(shapeItems)) {
            for (MenuItemViews itemView : shapeItems) {

                // if no item
                if ((itemView.getImageView() == null) || (itemView.getMainItemLayout() == null)) {
                    continue;
                }

                ViewGroup mainItemLayout = itemView.getMainItemLayout();
                mainItemLayout.setSelected((currentShape != null) && (currentShape.getItemId() == mainItemLayout.getId()));
            }
        }

    }

    /**
     * Only the layout is needed here, so an item with a layout but no icon still gets both
     * listeners.
     */
    private void bindShapeButtons() {
        if (CollectionHelper.isNotEmpty(shapeItems)) {
            for (MenuItemViews itemViews : shapeItems) {

                // if no item
                if (itemViews.getMainItemLayout() == null) {
                    continue;
                }

                // bind
                ViewGroup mainItemLayout = itemViews.getMainItemLayout();
                mainItemLayout.setOnClickListener(shapeItemEventHandler);
                mainItemLayout.setOnLongClickListener(shapeItemEventHandler);

            }
        }
    }

    private void setupViews(View view) {

        // Items follow ShapeEnum declaration order, and the list is rebuilt each time the view is
        // created.
        ShapeEnum[] shapeEnums = ShapeEnum.values();

        shapeItems = new ArrayList<>();
        for (ShapeEnum anEnum : shapeEnums) {
            MenuItemViews item = new MenuItemViews(view, anEnum.getItemId(), anEnum.getItemImageId());
            shapeItems.add(item);
        }

        // bind shapes
        bindShapeButtons();

        // undo
        MenuItemViews undoItem = new MenuItemViews(view, R.id.activity_edit_image_undo_button, R.id.activity_edit_image_undo_button_img);
        if (undoItem.getMainItemLayout() != null) {
            undoItem.getMainItemLayout().setOnClickListener(undoItemEventHandler);
        }

    }

}
