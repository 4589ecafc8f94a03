/*
 * Links each drawing tool's button id and button image id to the shape class that tool paints. A
 * caller finds the tool from a clicked button id with findShapeByItemId. It then keeps its current
 * painter when canReusePainter accepts it, or builds a fresh one with createPainter.
 */
package lu.teltevia.oditoo.edit_image.helper;

import lu.teltevia.oditoo.R;
import lu.teltevia.oditoo.edit_image.helper.shapes.Brush;
import lu.teltevia.oditoo.edit_image.helper.shapes.Circle;
import lu.teltevia.oditoo.edit_image.helper.shapes.Rectangle;

public enum ShapeEnum {
    BRUSH(R.id.activity_edit_image_brush_button, R.id.activity_edit_image_brush_button_img, Brush.class),
    CIRCLE(R.id.activity_edit_image_circle_button, R.id.activity_edit_image_circle_button_img, Circle.class),
    RECTANGLE(R.id.activity_edit_image_rectangle_button, R.id.activity_edit_image_rectangle_button_img, Rectangle.class);

    private final int itemId;
    private final int itemImageId;
    private final Class drawClass;

    ShapeEnum(int itemId, int itemImageId, Class drawClass) {
        this.itemId = itemId;
        this.itemImageId = itemImageId;
        this.drawClass = drawClass;
    }

    /**
     * Scans the values in declaration order and returns the first match, or null when no tool uses
     * the id.
     */
    public static ShapeEnum findShapeByItemId(int id) {
        for (ShapeEnum shapeEnum : ShapeEnum.values()) {
            if (shapeEnum.getItemId() == id) {
                return shapeEnum;
            }
        }
        return null;
    }

    public int getItemId() {
        return itemId;
    }

    public int getItemImageId() {
        return itemImageId;
    }

    /**
     * Needs a public no-argument constructor on the shape class. Any reflection failure is printed
     * and gives null, and so does a class that does not implement IShapePainter.
     */
    public IShapePainter createPainter() {
        try {
            Object instance = drawClass.getConstructor().newInstance();
            return instance instanceof IShapePainter ? ((IShapePainter) instance) : null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * True for instances of drawClass or any of its subclasses; a null painter gives false.
     */
    public boolean canReusePainter(IShapePainter painter) {
        if (painter != null && drawClass.isInstance(painter)) {
            return true;
        }
        return false;
    }
}
