/*
 * Shared integer codes and string keys for the research feature, grouped by prefix into icon
 * resource numbers, action codes, action key strings and error codes.
 */
package app.feature.module.data.research;

public class ResearchConstants {
    /**
     * Every member is a compile-time constant, so callers get the values inlined and must be
     * recompiled when one changes.
     */
    final static public int ICON_RES_SHARE = 52;
    final static public int ICON_RES_LIKE = 53;
    final static public int ICON_RES_COMMENT = 54;
    final static public int ICON_RES_COLLECTION = 55;
    final static public int ICON_RES_LINK = 56;
    final static public int ICON_RES_FOLLOW = 57;
    final static public int ICON_RES_REFRESH = 64;
    final static public int ICON_RES_REPORT = 65;
    final static public int ICON_RES_DIALOG = 67;
    final static public int ICON_RES_DELETE = 69;

    final static public int ACTION_CODE_LIKE = 11118;
    final static public int ACTION_CODE_REPORT = 11117;
    final static public int ACTION_CODE_FAVORITE = 111221;
    final static public int ACTION_CODE_SHARE = 11120;
    final static public int ACTION_CODE_COMMENT = 11121;
    final static public int ACTION_CODE_FOLLOW = 11119;
    final static public int ACTION_CODE_BLOCK = 11106;

    public static final String KEY_REFRESH_WEIBO_COUNT_ACTION = "research_action_refresh_weibo_count";
    public static final String KEY_COLLECTION_WEIBO_ACTION = "research_action_collection_weibo";
    public static final String KEY_LINKE_WEIBO_ACTION = "research_action_linke_weibo";

    /**
     * The three error codes run consecutively from 501 to 503.
     */
    public final static int ERROR_CODE_TIMEOUT = 501;
    public final static int ERROR_CODE_NETWORK = 502;
    public final static int ERROR_CODE_SERVER = 503;
}
