/*
 * Factory methods that build rectangular GradientDrawable backgrounds. Every method starts from
 * createBase or from another factory here, then layers fill, corner radii and stroke on top. For
 * example, createSolidWithStroke builds on createRoundedSolid, which builds on createSolid. Each
 * call returns a new drawable, so changing one result does not affect another.
 */
package app.util;

import android.annotation.TargetApi;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;

import app.intent.ShapeHolder;

public class DrawableShapes {
    private DrawableShapes() {
        // no inst.
    }

    /**
     * setCornerRadii takes eight values, x and y radius pairs for top-left, top-right,
     * bottom-right and bottom-left. {8,8,8,8,0,0,0,0} rounds only the top corners.
     */
    public static GradientDrawable createShape(final float[] radius) {
        final GradientDrawable gd = createBase();
        gd.setCornerRadii(radius);
        return gd;
    }

    public static GradientDrawable createSolidWithStroke(final int solidColor,
                                                         final float cornerRadius,
                                                         final int strokeWidth,
                                                         final int strokeColor) {
        final GradientDrawable shape = createRoundedSolid(solidColor, cornerRadius);
        // Applied after the fill and uniform radius, so the stroke follows the rounded outline.
        // The width is in pixels.
        shape.setStroke(strokeWidth, strokeColor);
        return shape;
    }

    public static GradientDrawable createSolid(final int solidColor) {
        final GradientDrawable shape = createBase();
        shape.setColor(solidColor);
        return shape;
    }

    /**
     * setColor with a ColorStateList exists only from API 21. The annotation silences lint but
     * performs no check, so callers on older devices must guard with an SDK check.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static GradientDrawable createShapeCS(final ColorStateList colorStateList, final float[] radius) {
        final GradientDrawable gd = createShape(radius);
        gd.setColor(colorStateList);
        return gd;
    }

    public static GradientDrawable createRoundedSolid(final int solidColor,
                                                      final float cornerRadius) {
        final GradientDrawable shape = createSolid(solidColor);
        shape.setCornerRadius(cornerRadius);
        return shape;
    }

    /**
     * Base Shape
     */
    private static GradientDrawable createBase() {
        final GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        return shape;
    }

    public static GradientDrawable createShapeSolid(final int color, final float[] radius) {
        final GradientDrawable gd = createShape(radius);
        gd.setColor(color);
        return gd;
    }

    public static GradientDrawable createRoundedStroked(final float cornerRadius,
                                                        final int strokeWidth,
                                                        final int strokeColor) {
        // No fill color is set, so only the stroked outline is drawn unless a color is added
        // later.
        final GradientDrawable shape = createBase();
        shape.setCornerRadius(cornerRadius);
        shape.setStroke(strokeWidth, strokeColor);
        return shape;
    }

    public static ShapeHolder createShapeHolder() {
        return new ShapeHolder();
    }


}
