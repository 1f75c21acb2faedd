package app.intent;

/**
 * Empty holder returned by DrawableShapes.createShapeHolder().
 */
public class ShapeHolder {

    /**
     * Holds no state, so every instance is interchangeable.
     */
    public ShapeHolder() {
    }
}
