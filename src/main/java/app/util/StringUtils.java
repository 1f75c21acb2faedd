/*
 * Null-tolerant string checks and conversions: emptiness and equality tests over single values and
 * varargs, whitespace trimming that also strips the byte order mark, URL-encoding applied only to
 * non-ASCII text, and filling "{...}" placeholders in order. The varargs helpers are built from
 * isEmpty, isNotEmpty and isEqual, so their null handling follows those methods. The class is
 * stateless, apart from two constants read once at class load.
 */
package app.util;

import android.os.Build;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串工具类
 */
public class StringUtils {

    private StringUtils() {
        // 防止实例化
    }

    /**
     * 判断一个字符串是否为空字符串 判断字符串的长度是否为0，如果为0则为空字符串；
     *
     * @param string 源字符串
     * @return true：字符串为空字符串；false：字符串不为空字符串
     */
    public static boolean isEmpty(CharSequence string) {
        return string == null || string.length() == 0;
    }

    /**
     * 判断两个字符串是否相等
     *
     * @param str1 源字符串1
     * @param str2 源字符串2
     * @return true：相等
     */
    public static boolean isEqual(String str1, String str2) {
        // Reference equality covers the case where both are null. When only str1 is null the
        // result is false, and when only str2 is null, equals returns false.
        return str1 == str2 || (str1 != null && str1.equals(str2));
    }

    /**
     * 判断一个字符串是否不为空字符串
     * 判断字符串的长度是否不为0，如果不为0则为不空字符串；
     *
     * @param string 源字符串
     * @return true：字符串为不空字符串；false：不为空字符串
     */
    public static boolean isNotEmpty(CharSequence string) {
        return string != null && string.length() > 0;
    }

    /**
     * 比较两个字符串是否不相等
     *
     * @param str1 源字符串1
     * @param str2 源字符串2
     * @return true：不相等
     */
    public static boolean notEquals(String str1, String str2) {
        return !isEqual(str1, str2);
    }

    /**
     * 检查传的字符串中是否包含中文
     *
     * @param str 待检验字符串
     * @return 是否包含中文字符
     */
    public static boolean containsChinese(String str) {
        // Covers the CJK Unified Ideographs range U+4E00 to U+9FA5. The pattern is compiled on
        // every call, and find() stops at the first match.
        String regex = "[\u4E00-\u9FA5]";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(str);
        return matcher.find();
    }

    /**
     * U+3000, the full-width space that takes up the width of one CJK character.
     */
    private static final char IDEOGRAPHIC_SPACE = '\u3000';

    /**
     * System.lineSeparator exists from API 19. Earlier releases read the same value from the
     * "line.separator" property.
     */
    private static final String LINE_SEPARATOR = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
            ? System.lineSeparator()
            : System.getProperty("line.separator");

    /**
     * Returns a string made of the given number of ideographic spaces.
     *
     * @param length the number of ideographic spaces
     * @return the repeated ideographic spaces
     */
    public static String repeatIdeographicSpace(int length) {
        // Both branches give the same string. A length of zero or less returns "", and a length of
        // 3 gives three U+3000 characters.
        if (length < 100) {
            String str = "";
            for (int i = 0; i < length; i++) {
                str += IDEOGRAPHIC_SPACE;
            }
            return str;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(IDEOGRAPHIC_SPACE);
        }
        return sb.toString();
    }

    public static String defaultIfEmpty(final String str, final String defaultStr) {
        return isEmpty(str) ? defaultStr : str;
    }

    /**
     * A null array gives false, while a call with no arguments passes the loop and gives true.
     */
    public static boolean allNotEmpty(final CharSequence... css) {
        if (css == null) {
            return false;
        }
        for (final CharSequence cs : css) {
            if (isEmpty(cs)) {
                return false;
            }
        }
        return true;
    }

    public static boolean hasEmpty(final CharSequence... css) {
        // Negating allNotEmpty means a null array counts as having an empty value, and a call with
        // no arguments gives false.
        return !allNotEmpty(css);
    }

    /**
     * A null array and a call with no arguments both count as all empty and give true.
     */
    public static boolean allEmpty(final CharSequence... css) {
        if (css == null) {
            return true;
        }
        for (final CharSequence cs : css) {
            if (isNotEmpty(cs)) {
                return false;
            }
        }
        return true;
    }

    public static boolean isAnyNotEmpty(final CharSequence... css) {
        return !allEmpty(css);
    }

    public static String urlEncodeIfNeeded(String value) {
        if (isEmpty(value)) {
            return value;
        }
        // Uses the default charset, which is UTF-8 on Android, so a byte count equal to the char
        // count means every char is ASCII. For example, "中" is 3 bytes for 1 char and is encoded
        // to "%E4%B8%AD". ASCII text such as "a b" is returned unencoded, space included.
        int asciiLength = value.getBytes().length;
        boolean isAscii = asciiLength == value.length();
        if (!isAscii) {
            try {
                // UTF-8 support is required on every Java platform, so the catch branch only
                // satisfies the checked exception.
                return URLEncoder.encode(value, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException("UnsupportedEncodingException occurred. ", e);
            }
        }
        return value;
    }

    public static String getLineSeparator() {
        return LINE_SEPARATOR;
    }

    public static String fillPlaceholders(String format, Object... params) {
        String result = format;
        for (Object param : params) {
            // Each parameter replaces the first "{...}" that holds at least one character, so "{}"
            // is never matched. For example, "{a}-{b}" with ("x", 2) gives "x-2". quoteReplacement
            // keeps "$" and "\" literal. Extra parameters change nothing, and a null parameter
            // throws NullPointerException from toString.
            result = result.replaceFirst("\\{[^\\}]+\\}", Matcher.quoteReplacement(param.toString()));
        }
        return result;
    }

    public static String trimOrNull(final String string) {
        return string == null ? null : string.trim();
    }

    public static boolean isTrimmedEmpty(String string) {
        return string == null || string.trim().length() == 0;
    }

    public static boolean equalsAny(final String string, final String... searchStrings) {
        if (searchStrings == null) {
            return false;
        }
        for (final String next : searchStrings) {
            if (isEqual(string, next)) {
                return true;
            }
        }
        return false;
    }

    public static String ideographicSpaceString() {
        return String.valueOf(IDEOGRAPHIC_SPACE);
    }

    public static String trimWhitespace(String string) {
        if (string == null) {
            return null;
        }

        int start = 0;
        int end = string.length();

        // 从前往后找第一个非空白字符
        while (start < end) {
            char c = string.charAt(start);
            if (!Character.isWhitespace(c) && c != '\ufeff') {
                break;
            }
            start++;
        }

        // 从后往前找第一个非空白字符
        while (start < end) {
            char c = string.charAt(end - 1);
            if (!Character.isWhitespace(c) && c != '\ufeff') {
                break;
            }
            end--;
        }

        // 如果没有实际移除空白，返回原字符串
        if (start > 0 || end < string.length()) {
            return string.substring(start, end);
        }

        return string;
    }

    public static boolean isBlankOrBom(String string) {
        if (string == null) {
            return true;
        }

        // Null and "" count as blank. Otherwise any char other than whitespace or U+FEFF makes the
        // result false.
        int len = string.length();
        for (int i = 0; i < len; i++) {
            char c = string.charAt(i);
            // A byte order mark counts as blank, as in trimWhitespace, which strips it.
            if (!Character.isWhitespace(c) && c != '\ufeff') {
                return false;
            }
        }

        return true;
    }

    public static String urlEncodeOrDefault(String value, String defaultValue) {
        if (isEmpty(value)) {
            // Null or "" is returned as it is, not replaced by defaultValue. defaultValue is used
            // only when encoding throws.
            return value;
        }
        int asciiLength = value.getBytes().length;
        boolean isAscii = asciiLength == value.length();
        if (!isAscii) {
            try {
                return URLEncoder.encode(value, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                return defaultValue;
            }
        }
        return value;
    }

    public static String toStringSafe(Object value) {
        if (value == null) {
            return "";
        }
        // A null value gives "" here, while toStringOrDefault gives the caller's default instead.
        if (value instanceof String) {
            return (String) value;
        }
        return value.toString();
    }

    public static String toStringOrDefault(Object value, String defaultValue) {
        if (value != null) {
            return value.toString();
        }
        return defaultValue;
    }
}
