/*
 * Lists the three rotations a bitmap may get, each with its angle in degrees for
 * Matrix.postRotate.
 */
package lu.teltevia.oditoo.edit_image.helper;

public enum RotationType {
    ANTI_CLOCKWISE_ROTATION(-90),
    WITHOUT_ROTATION(0),
    CLOCKWISE_ROTATION(90);

    private final int angle;

    RotationType(int angle) {
        this.angle = angle;
    }

    public int getAngle() {
        return angle;
    }
}
