package app.support.core.util.image;

/**
 * Holds the view-tag id (a resource id) under which ImageLoader marks the URL a view waits for.
 */
public class GlideTagHelper {

    /**
     * Static, so one id serves the whole process; a later setTag replaces it.
     */
    private static int tagId;

    private GlideTagHelper() {
    }

    public static void setTag(int tagId) {
        GlideTagHelper.tagId = tagId;
    }

    /** The id given to setTag, or 0 when none was given. */
    public static int getTag() {
        return tagId;
    }
}
