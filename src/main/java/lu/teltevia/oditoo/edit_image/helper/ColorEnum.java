/*
 * Lists the editing colors with their color ints and steps through them in a ring.
 */
package lu.teltevia.oditoo.edit_image.helper;

/**
 * Colors available for editing, cycled in declaration order.
 */
public enum ColorEnum {
    RED(0xFFFF0000);

    private final int code;

    ColorEnum(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    private int getColorIndex(ColorEnum color) {
        for (ColorEnum ce : ColorEnum.values()) {
            if (color == ce)
                return ce.ordinal();
        }
        return 0;
    }

    public ColorEnum getNext(){
        // With RED as the only constant, (0 + 1) % 1 = 0, so getNext returns RED itself.
        int index = (getColorIndex(this) + 1) % values().length;
        return values()[index];
    }
}
