/*
 * Maps a file name to a built-in android.R drawable id by the text after its last dot, lower-cased
 * with Locale.ROOT, so "Photo.JPG" gives the gallery icon.
 */
package app.bootstrap.core.util;

import java.util.Locale;

/**
 * An icon for a file by the extension of its name, from the framework's own drawables.
 */
public class FileIconHelper {

    public static int getFileIcon(String fileName) {
        String ext = "";
        // A null name or one with no dot leaves the extension empty, and a trailing dot as in
        // "file." also gives an empty extension; both fall to the help icon.
        int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
        if (dot >= 0) {
            ext = fileName.substring(dot + 1).toLowerCase(Locale.ROOT);
        }
        switch (ext) {
            case "jpg": case "jpeg": case "png": case "gif": case "bmp": case "webp":
                return android.R.drawable.ic_menu_gallery;
            case "mp3": case "wav": case "amr": case "aac": case "m4a": case "ogg":
            case "mp4": case "3gp": case "avi": case "mkv": case "mov": case "rmvb":
                return android.R.drawable.ic_media_play;
            case "zip": case "rar": case "7z": case "tar": case "gz":
                return android.R.drawable.ic_menu_save;
            case "txt": case "doc": case "docx": case "pdf": case "xls": case "xlsx": case "ppt": case "pptx":
                return android.R.drawable.ic_menu_edit;
            case "apk":
                return android.R.drawable.sym_def_app_icon;
            default:
                return android.R.drawable.ic_menu_help;
        }
    }
}
