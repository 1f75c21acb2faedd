/*
 * Static helpers that convert between representations: hex text and bytes, Android dp, sp and px
 * units, letter case, full-width and half-width characters, pinyin initials, numeric strings,
 * byte-size units, and in-memory streams. The unit conversions read display metrics from
 * AppContextUtils resources on each call. Pinyin lookup chains three methods: gbkCode encodes one
 * character as GB2312, getPinyinInitial maps that code through GbkTable, and toPinyinInitials or
 * firstPinyinInitial build on that result. The stream helpers route through
 * convertInputStream2Bytes, which closes its input, and the BigDecimal formatters all end in
 * formatScale.
 */
package app.masking;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Locale;

import annotation.annotation.SuppressedMarker;
import app.util.AppContextUtils;
import app.util.IoUtils;
import app.util.StringUtils;
import app.masking.core.data.GbkTable;
import app.masking.core.data.SizeConstants.SizeUnit;

/**
 * Holds no instance state, so every helper but toInputStream(OutputStream) is static and can be
 * called in any order.
 */
public class ConvertUtils {

  
    /**
     * Uppercase digit for each nibble value 0 to 15, so bytesToHex always emits uppercase text.
     */
    private static final char HEX_DIGITS[] = {'0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    /**
     * Groups thousands with commas and always shows two decimals, and the 0 before the point keeps
     * a leading zero for values below one.
     */
    private static final String MONEY_PATTERN = "###,###,###,##0.00";

    /**
     * 16进制转为10进制
     */
    public static byte[] hexToBytes(String hexString) {
        // An odd length is rejected because every byte needs two hex characters.
        int length = hexString.length();
        if (length % 2 != 0) {
            throw new IllegalArgumentException("长度不是偶数");
        } else {
            // The input is uppercased first because hexCharToInt only accepts 0-9 and A-F; "1aF0"
            // becomes "1AF0" and yields bytes 0x1A and 0xF0.
            char[] chars = hexString.toUpperCase().toCharArray();
            byte[] bytes = new byte[length >>> 1];

            for (int i = 0; i < length; i += 2) {
                // The first character of each pair is the high nibble, shifted left by 4, and it
                // is ORed with the low nibble.
                bytes[i >> 1] = (byte) (hexCharToInt(chars[i]) << 4 | hexCharToInt(chars[i + 1]));
            }

            return bytes;
        }
    }

    /**
     * Subtracting 48 gives the value of a digit. For letters, 65 is subtracted and 10 added, so
     * 'C' (67) gives 12. Lowercase input throws.
     */
    public static int hexCharToInt(char c) {
        if (c >= '0' && c <= '9') {
            return c - 48;
        } else if (c >= 'A' && c <= 'F') {
            return c - 65 + 10;
        } else {
            throw new IllegalArgumentException();
        }
    }


    /**
     * bytes转换成16进制
     */
    public static String bytesToHex(byte[] bytes) {
        char str[] = new char[bytes.length << 1];
        for (int i = 0, index = 0; i < bytes.length; i++) {
            // A byte is sign-extended when promoted to int, so the mask is needed after the shift:
            // byte 0xF0 (-16) shifted right by 4 is 0x0FFFFFFF, and the mask leaves 15, giving
            // 'F'.
            str[index++] = HEX_DIGITS[bytes[i] >>> 4 & 0xf];
            str[index++] = HEX_DIGITS[bytes[i] & 0xf];
        }
        return new String(str);
    }

    /**
     * Keeps only the low 8 bits of each char. Together with bytesToChars, which maps each byte to
     * 0 to 255, a round trip is exact only for chars up to 255.
     */
    public static byte[] charsToBytes(char chars[]) {
        int len = chars.length;
        byte result[] = new byte[len];
        for (int i = 0; i < len; i++)
            result[i] = (byte) chars[i];
        return result;
    }

    public static char[] bytesToChars(byte bytes[]) {
        int len = bytes.length;
        char result[] = new char[len];
        for (int i = 0; i < len; i++)
            result[i] = (char) (bytes[i] & 0xff);
        return result;
    }

    /**
     * 将dp转成px
     */
    public static int dpToPx(float dp) {
        Resources r = AppContextUtils.getResources();
        // For DIP units, applyDimension multiplies by the display density. The cast truncates, so
        // 1dp at density 2.75 gives 2 here but 3 in dpToPxInt.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
        return (int) px;
    }

    /**
     * 将dp转成px, 精确
     */
    public static int dpToPxInt(float dp) {
        Resources r = AppContextUtils.getResources();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
        // Adding 0.5 before truncating rounds positive values to the nearest pixel.
        return (int) (px + 0.5f);
    }

    /**
     * 将dp转成px
     */
    public static float dpToPxFloat(float dp) {
        Resources r = AppContextUtils.getResources();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
    }

    /**
     * 将sp转成px, 精确
     */
    public static int spToPx(float sp) {
        Resources r = AppContextUtils.getResources();
        // scaledDensity also includes the user's font scale, so sp sizes follow the font-size
        // setting while dp sizes do not.
        float px = sp * r.getDisplayMetrics().scaledDensity;
        return (int) (px + 0.5f);
    }

    /**
     * 将sp转成px, 精确
     */
    public static float spToPxFloat(float sp) {
        Resources r = AppContextUtils.getResources();
        return sp * r.getDisplayMetrics().scaledDensity;
    }

    /**
     * 将px转成sp
     */
    public static float pxToSpFloat(float px) {
        Resources r = AppContextUtils.getResources();
        return px / r.getDisplayMetrics().scaledDensity;
    }

    /**
     * 将px转成dp
     */
    public static int pxToDp(float px) {
        Resources r = AppContextUtils.getResources();
        // The added 0.5 rounds positive results to the nearest whole dp before the cast truncates.
        float dp = px / r.getDisplayMetrics().density + 0.5f;
        return (int) dp;
    }

    /**
     * 将px转成dp
     */
    public static float pxToDpFloat(float px) {
        Resources r = AppContextUtils.getResources();
        return px / r.getDisplayMetrics().density;
    }

    /**
     * 将px转成sp
     */
    public static int pxToSp(float px) {
        Resources r = AppContextUtils.getResources();
        float sp = px / r.getDisplayMetrics().scaledDensity + 0.5f;
        return (int) sp;
    }

    /**
     * 获取屏幕密度
     */
    public static float getScreenDensity(Activity activity) {
        DisplayMetrics metric = new DisplayMetrics();
        // Reads the metrics of the activity's default display instead of the application resources
        // used by the other conversions.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        return metric.density;
    }

    /**
     * 首字符大写化
     */
    public static String capitalize(String str) {
        // Only a lowercase first character is changed. Subtracting 32 maps 'a' (97) to 'A' (65),
        // so "hello" becomes "Hello".
        if (StringUtils.isEmpty(str) || Character.isLowerCase(str.charAt(0)) == false) {
            return str;
        } else {
            int uCh = str.charAt(0) - 32;
            return String.valueOf((char) uCh) + str.substring(1);
        }
    }

    /*指定第n个字符大写化*/
    public static String capitalizeAt(String str, int index) {
        // An index at or past the end returns the string unchanged. The length is read before the
        // empty check, so str must not be null.
        if (index >= str.length())
            return str;
        if (StringUtils.isEmpty(str) || Character.isLowerCase(str.charAt(index)) == false) {
            return str;
        } else {
            int uCh = str.charAt(index) - 32;
            return str.substring(0, index) + String.valueOf((char) uCh) + str.substring(index + 1, str.length());
        }
    }

    /**
     * 首字符小写化
     */
    public static String decapitalize(String str) {
        if (StringUtils.isEmpty(str) || Character.isUpperCase(str.charAt(0)) == false) {
            return str;
        } else {
            // Adding 32 maps 'A' (65) to 'a' (97).
            int lCh = str.charAt(0) + 32;
            return String.valueOf((char) lCh) + str.substring(1);
        }
    }

    public static String decapitalizeAt(String str, int index) {
        if (index >= str.length())
            return str;
        if (StringUtils.isEmpty(str) || Character.isUpperCase(str.charAt(index)) == false) {
            return str;
        } else {
            int lCh = str.charAt(index) + 32;
            return str.substring(0, index) + String.valueOf((char) lCh) + str.substring(index + 1, str.length());
        }
    }

    //全角
    public static String toFullWidth(String str) {
        if (StringUtils.isEmpty(str)) {
            return str;
        }

        char[] cArray = str.toCharArray();
        for (int i = 0, nSize = cArray.length; i < nSize; i++) {
            // Space maps to 12288, which toHalfWidth maps back.
            if (cArray[i] == ' ') {
                cArray[i] = (char) 12288;
            } else if (33 <= cArray[i] && cArray[i] <= '~') {
                // 33 ('!') plus 65248 is 65281, and 126 ('~') plus 65248 is 65374, exactly the
                // range toHalfWidth shifts back, so the two methods invert each other for
                // printable ASCII. Other characters are left as they are.
                cArray[i] = (char) (cArray[i] + 65248);
            } else {
                cArray[i] = cArray[i];
            }
        }
        return new String(cArray);
    }

    //半角
    public static String toHalfWidth(String str) {
        if (StringUtils.isEmpty(str)) {
            return str;
        }

        char[] cArray = str.toCharArray();
        for (int i = 0, nSize = cArray.length; i < nSize; i++) {
            if (cArray[i] == 12288) {
                cArray[i] = ' ';
            } else if (65281 <= cArray[i] && cArray[i] <= 65374) {
                cArray[i] = (char) (cArray[i] - 65248);
            } else {
                cArray[i] = cArray[i];
            }
        }
        return new String(cArray);
    }

    /**
     * 获取字符串中各个字符的拼音首字母串
     */
    public static String toPinyinInitials(String str) {
        StringBuilder sBuf = new StringBuilder();

        // Works on one char at a time and writes "?" for any char with no initial, so the result
        // has the same length as the input whenever each table name has one character.
        for (int i = 0; i < str.length(); i++) {
            String c = str.substring(i, i + 1);
            String get = getPinyinInitial(c);
            if (get == null)
                sBuf.append("?");
            else
                sBuf.append(get);
        }
        return sBuf.toString();
    }

    /**
     * 获取以字符串开头的拼音首字母
     */
    public static String firstPinyinInitial(String str) {
        if (StringUtils.isEmpty(str)) {
            return "";
        }

        // Only the first char is looked up, and only the first character of its table name is
        // returned. Null means no initial was found.
        str = str.substring(0, 1);
        String get = getPinyinInitial(str);
        if (get == null) {
            return null;
        } else {
            return get.substring(0, 1);
        }
    }

    /**
     * 获取一个字符的拼音首字母串
     */
    public static String getPinyinInitial(String str) {
        int gbkCode = gbkCode(str);
        // -1 means the input was not exactly one char. A code from 0 to 127 is a single-byte
        // character and is returned as itself.
        if (gbkCode == -1)
            return null;
        if (gbkCode >= 0 && gbkCode <= 127)
            return String.valueOf((char) gbkCode);
        int i = 0;
        // Scans from the end of GbkTable.gbkCodes and returns the name at the last index whose
        // code does not exceed this one. Null is returned if none does.
        for (i = GbkTable.gbkCodes.length - 1; i >= 0; i--) {
            if (GbkTable.gbkCodes[i] <= gbkCode)
                return GbkTable.gbkNames[i];
        }
        return null;
    }

    /**
     * 求一个字符字符的gbk码, 通过GB2312编码计算得到
     * gbk码只能对应一个字符, 否则返回-1
     */
    public static int gbkCode(String str) {
        if (str.length() != 1)
            return -1;
        try {
            // A single-byte result is returned as the signed byte. Two bytes are combined into a
            // negative value: for bytes 0xB0 and 0xA1 the result is (176*256 + 161) - 65536 =
            // -20319.
            byte[] ss = str.getBytes("GB2312");
            if (ss.length == 1)
                return ss[0];
            else if (ss.length == 2)
                return (ss[0] + 256) * 256 + (ss[1] + 256) - 65536;
            else
                throw new IllegalArgumentException("Illegal resource string");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // A missing GB2312 charset yields 0, which getPinyinInitial returns as the string
            // holding char 0.
            return 0;
        }
    }

    /**
     * 将字符串类型的数字,解析为double型
     * 空和异常情况下, 都返回0
     */
    public static double parseDoubleSafe(String value) {
        if (StringUtils.isEmpty(value))
            return 0;
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 按照指定形式格式化数字字符串, 从String到String
     * 空和异常情况下, 都返回0
     */
    public static String formatNumber(String value, String format) {

        DecimalFormat decimalFormat = new DecimalFormat(format);//格式化设置

        // With a pattern such as "#.00", a value below one formats without a leading digit, e.g.
        // ".50", so "0" is prepended to give "0.50".
        if (decimalFormat.format(parseDoubleSafe(value)).startsWith(".")) {
            return "0" + decimalFormat.format(parseDoubleSafe(value));
        } else {
            return decimalFormat.format(parseDoubleSafe(value));
        }

    }

    public static String formatTwoDecimals(String value) {


        // An empty or unparsable value becomes 0, which formats as ".00" and is returned as
        // "0.00". DecimalFormat rounds half-even by default.
        DecimalFormat decimalFormat = new DecimalFormat("#.00");//格式化设置

        if (decimalFormat.format(parseDoubleSafe(value)).startsWith(".")) {
            return "0" + decimalFormat.format(parseDoubleSafe(value));
        } else {
            return decimalFormat.format(parseDoubleSafe(value));
        }

    }

    /**
     * 将字符串类型的数字,解析为float型
     * 空和异常情况下, 都返回0
     */
    public static float parseFloatSafe(String value) {
        if (StringUtils.isEmpty(value))
            return 0;
        try {
            return Float.parseFloat(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 将字符串类型的数字,解析为int型
     * 空和异常情况下, 都返回0
     */
    public static int parseIntSafe(String value) {
        if (StringUtils.isEmpty(value))
            return 0;
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            // Out-of-range input such as "3000000000" also throws NumberFormatException and
            // returns 0. Only this parser prints the exception.
            System.out.print(e);
            return 0;
        }
    }

    /**
     * 将字符串类型的数字,解析为long型
     * 空和异常情况下, 都返回0
     */
    public static long parseLongSafe(String value) {
        if (StringUtils.isEmpty(value))
            return 0;
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static double sizeInUnit(long sizeInBytes, SizeUnit unit) {
        // A negative size returns -1 as an error marker. Otherwise 1536 bytes in KB gives 1.5.
        if (sizeInBytes < 0) {
            return -1;
        }
        switch (unit) {
            case BYTE:
                return sizeInBytes / 1.0D;
            case KB:
                return sizeInBytes / 1024.0D;
            case MB:
                return sizeInBytes / (1024.0D * 1024.0D);
            case GB:
                return sizeInBytes / (1024.0D * 1024.0D * 1024.0D);
            default:
                return -1;
        }
    }

    public static long toBytes(long size, SizeUnit unit) {
        if (size < 0) {
            return -1;
        }
        // BYTE matches no case and keeps ratio 1. The GB ratio, 1073741824, still fits in an int
        // before it is widened to long.
        long ratio = 1;
        switch (unit) {
            case KB:
                ratio = 1024;
                break;
            case MB:
                ratio = 1024 * 1024;
                break;
            case GB:
                ratio = 1024 * 1024 * 1024;
                break;
        }
        return size * ratio;
    }

    public static String formatFileSize(long sizeInBytes) {
        // A negative size returns a message rather than a size. Otherwise 1536 gives "1.500KB",
        // using the default locale's decimal separator.
        if (sizeInBytes < 0) {
            return "shouldn't be less than zero!";
        } else if (sizeInBytes < 1024) {
            return String.format(Locale.getDefault(), "%.3fB", (double) sizeInBytes);
        } else if (sizeInBytes < 1024 * 1024) {
            return String.format(Locale.getDefault(), "%.3fKB", (double) sizeInBytes / 1024);
        } else if (sizeInBytes < 1024 * 1024 * 1024) {
            return String.format(Locale.getDefault(), "%.3fMB", (double) sizeInBytes / (1024 * 1024));
        } else {
            return String.format(Locale.getDefault(), "%.3fGB", (double) sizeInBytes / (1024 * 1024 * 1024));
        }
    }


    public static InputStream toInputStream(byte[] bytes) {
        return new ByteArrayInputStream(bytes);
    }

    /**
     * 字符串转换为输入流(方式一)
     */
    public static InputStream toInputStream(String input) {

        // getBytes() with no argument uses the platform default charset.
        return new ByteArrayInputStream(input.getBytes());
    }

    /**
     * 字符串转换为输入流(方式二)
     */
    public static InputStream toInputStream(String input, String charsetName) {

        // Returns null for null input, an empty charset name, or a charset the platform does not
        // support.
        if (input == null || StringUtils.isEmpty(charsetName))
            return null;
        try {
            return new ByteArrayInputStream(input.getBytes(charsetName));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String inputStreamToString(InputStream ins, String charsetName) {
        if (ins == null || StringUtils.isEmpty(charsetName))
            return null;
        try {
            // Reading the stream fully also closes ins, and a read error returns null.
            byte[] bytes = toByteArray(ins);
            return bytes == null ? null : new String(bytes, charsetName);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static byte[] toByteArray(InputStream ins) {

        ByteArrayOutputStream bos = convertInputStream2Bytes(ins);
        return bos == null ? null : bos.toByteArray();
    }

    /**
     * 输入流转换为bytes
     */
    public static ByteArrayOutputStream convertInputStream2Bytes(InputStream ins) {

        // A null stream returns null without any attempt to close it.
        if (ins == null)
            return null;
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // Copies in chunks of up to 1024 bytes, writing only the count each read returned.
            byte[] buffer = new byte[1024];
            int len = 0;
            // Reads until end of stream. The input stream is always closed in finally, including
            // on error, and null is returned on IOException, which toByteArray and
            // inputStreamToString pass on.
            while ((len = ins.read(buffer, 0, buffer.length)) != -1) {
                bos.write(buffer, 0, len);
            }

            return bos;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            IoUtils.closeQuietly(ins);
        }
    }

    /**
     * 输出流转换为输入流
     */
    public ByteArrayInputStream toInputStream(OutputStream out) {
        if (out == null)
            return null;
        ByteArrayOutputStream byteArrayOutputStream = (ByteArrayOutputStream) out;

        return new ByteArrayInputStream(byteArrayOutputStream.toByteArray());
    }


    public static OutputStream toOutputStream(String input, String charsetName) {

        if (input == null || StringUtils.isEmpty(charsetName))
            return null;
        try {
            return toOutputStream(input.getBytes(charsetName));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static OutputStream toOutputStream(byte[] input) {
        ByteArrayOutputStream bos = null;
        try {
            // Closing a ByteArrayOutputStream has no effect, so the stream returned after the
            // finally block still holds the written bytes.
            bos = new ByteArrayOutputStream();

            // write(byte[]) is declared by OutputStream to throw IOException, which is why the
            // catch is needed.
            bos.write(input);

            return bos;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            IoUtils.closeQuietly(bos);
        }
    }

    public static String outputStreamToString(OutputStream out, String charsetName) {
        if (out == null)
            return null;
        try {
            // Goes through toByteArray(OutputStream), so out has the same ByteArrayOutputStream
            // precondition.
            return new String(toByteArray(out), charsetName);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static byte[] toByteArray(OutputStream out) {
        if (out == null)
            return null;
        ByteArrayOutputStream byteArrayOutputStream = (ByteArrayOutputStream) out;
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * Uses two decimals and appends "%", so 0.5 gives "50.00%". toPercentValue gives the same
     * digits without the sign.
     */
    public static String toPercent(double input) {
        return toPercentString(input, 2);
    }

    public static String toPercentValue(double input) {
        return toPercentValue(input, 2);
    }

    public static String toPercentString(double input, int scale) {
        return scalePercent(BigDecimal.valueOf(input), scale) + "%";
    }

    public static String toPercentValue(double input, int scale) {
        return scalePercent(BigDecimal.valueOf(input), scale);
    }

    @SuppressedMarker
    private static String scalePercent(BigDecimal input, int scale) {

        // The value passed to BigDecimal is the double's decimal text, so HALF_UP rounds the
        // digits as shown; 0.1234 with scale 2 gives "12.34".
        return formatScale(input.multiply(new BigDecimal(100)), scale);
    }

    public static String toScaledString(double input, int scale) {
        return formatScale(BigDecimal.valueOf(input), scale);
    }

    @SuppressedMarker
    private static String formatScale(BigDecimal source, int scale) {
        // HALF_UP rounds a trailing 5 away from zero, so 2.345 at scale 2 gives "2.35".
        return source.setScale(scale, BigDecimal.ROUND_HALF_UP).toString();
    }

    public static String formatMoney(String money) {

        // Empty input returns "0.00". Any other text goes to Double.parseDouble and throws
        // NumberFormatException if it is not a number; "1234567.891" gives "1,234,567.89".
        if (StringUtils.isEmpty(money))
            return "0.00";

        DecimalFormat decimalFormat = new DecimalFormat(MONEY_PATTERN);//格式化设置

        return decimalFormat.format(Double.parseDouble(money));
    }

    public static String formatScaled(String input, int scale) {
        // Empty input returns "0" without applying the scale. new BigDecimal(String) keeps the
        // exact decimal digits, so "1.005" at scale 2 gives "1.01", and non-numeric text throws
        // NumberFormatException.
        if (StringUtils.isEmpty(input))
            return "0";

        return formatScale(new BigDecimal(input), scale);
    }

    public static int[] toIntArray(String input) {

        // Each char is parsed as a separate digit, so "307" gives {3, 0, 7}. A non-digit throws
        // NumberFormatException.
        int[] ret = new int[input.length()];

        if (StringUtils.isEmpty(input))
            return ret;
        int index = 0;

        for (int i = 0; i < input.length(); ) {

            ret[index++] = Integer.parseInt(input.substring(i, ++i));
        }

        return ret;
    }

    /**
     * 字符串反转
     */
    public static String reverse(String in) {
        int length = in.length();
        if (length <= 1)
            return in;
        // Swaps chars from both ends toward the middle, so for odd lengths the middle char stays
        // in place: "abcde" becomes "edcba".
        int halfLength = length >> 1;
        char[] c = in.toCharArray();
        for (int i = 0; i < halfLength; i++) {
            char temp = c[i];
            int back = length - 1 - i;
            c[i] = c[back];
            c[back] = temp;
        }
        return new String(c);
    }
}
