/*
 * Stream helpers, mostly in pairs: a method that throws IOException and a Quietly variant that
 * catches any Exception, prints its trace and returns null or false. Readers decode through an
 * InputStreamReader using the named charset, UTF-8 by default, line by line. Writers copy in 8 KB
 * chunks. Each reading and writing method closes the streams it is given, so callers must not
 * reuse them afterwards.
 */
package app.util;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class IoUtils {
    /**
     * Passed by name to InputStreamReader, so an unknown charset name fails with
     * UnsupportedEncodingException when the reader is built.
     */
    private static final String defaultCharset = "UTF-8";

    @Deprecated
    public static String readStringLegacy(InputStream input) {
        return readStringQuietly(input);
    }

    @Deprecated
    public static String readStringLegacy(InputStream input, String charsetName) {
        return readStringQuietly(input, charsetName);
    }

    public static String readStringQuietly(InputStream input) {
        return readStringQuietly(input, defaultCharset);
    }

    public static String readString(InputStream inputStream) throws IOException {
        return readString(inputStream, defaultCharset);
    }

    public static String readString(InputStream inputStream, String charsetName) throws IOException {
        final StringBuilder stringBuilder = readStringBuilder(inputStream, charsetName);
        return stringBuilder.toString();
    }

    public static StringBuilder readStringBuilder(InputStream input) throws IOException {
        return readStringBuilder(input, defaultCharset);
    }

    /**
     * Returns null on any failure, which lets callers tell failure apart from an empty stream,
     * which yields "".
     */
    public static String readStringQuietly(InputStream input, String charsetName) {
        String data = null;
        try {
            data = readString(input, charsetName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * readLine strips each terminator, and lines are rejoined with StringUtils.getLineSeparator
     * placed only between them. So "a\r\nb\n" becomes "a", separator, "b", with no trailing
     * separator. Closing the reader in finally also closes the caller's stream.
     */
    public static StringBuilder readStringBuilder(InputStream inputStream, String charsetName) throws IOException {
        final StringBuilder builder = new StringBuilder();
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream, charsetName));
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                if (builder.length() != 0) {
                    builder.append(StringUtils.getLineSeparator());
                }
                builder.append(line);
            }
        } finally {
            if (bufferedReader != null) {
                bufferedReader.close();
            }
        }
        return builder;
    }

    public static StringBuilder readStringBuilderQuietly(InputStream input) {
        return readStringBuilderQuietly(input, defaultCharset);
    }

    public static StringBuilder readStringBuilderQuietly(InputStream input, String charsetName) {
        StringBuilder data = null;
        try {
            data = readStringBuilder(input, charsetName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    public static void writeFile(InputStream inputStream, File file) throws IOException {
        writeFile(inputStream, file, false);
    }

    /**
     * The parent directory is created first. Its mkdirs result is ignored, so a failure shows up
     * as FileNotFoundException from FileOutputStream. With append true, bytes go after the
     * existing content.
     */
    public static void writeFile(InputStream inputStream, File file, boolean append) throws IOException {
        Objects.requireNonNull(inputStream, "inputStream == null");
        Objects.requireNonNull(file, "file == null");

        final File fileParent = file.getParentFile();
        if (fileParent != null && !fileParent.exists()) {
            fileParent.mkdirs();
        }

        OutputStream outputStream = null;
        try {
            outputStream = new BufferedOutputStream(new FileOutputStream(file, append));
            final byte[] buffer = new byte[8192];
            int length;
            while ((length = inputStream.read(buffer, 0, buffer.length)) != -1) {
                outputStream.write(buffer, 0, length);
            }
        } finally {
            // The nested finally closes the output even if closing the input throws. Closing the
            // buffered output flushes its last chunk, so a write error can surface there.
            try {
                inputStream.close();
            } finally {
                if (outputStream != null) {
                    outputStream.close();
                }
            }
        }
    }

    public static boolean writeFileQuietly(InputStream inputStream, File file) {
        return writeFileQuietly(inputStream, file, false);
    }

    /**
     * Returns false on any failure. Bytes already written stay in the file.
     */
    public static boolean writeFileQuietly(InputStream inputStream, File file, boolean append) {
        boolean success = false;
        try {
            writeFile(inputStream, file, append);
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return success;
    }

    /**
     * Closes the stream if it is not null, ignoring any IOException.
     */
    public static void closeQuietly(Closeable closeable) {
        // Only IOException is swallowed; runtime exceptions from close still propagate.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // ignore
            }
        }
    }

    // write string to OutputStream
    public static void writeString(String data, OutputStream output) throws IOException {
        try {
            // getBytes() uses the platform default charset, not defaultCharset. The stream is
            // closed whether or not the write succeeds.
            output.write(data.getBytes());
        } finally {
            if (output != null) {
                output.close();
            }
        }
    }

    public static boolean writeStringQuietly(String data, OutputStream output) {
        boolean success = false;
        try {
            writeString(data, output);
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return success;
    }

    /**
     * Same loop as writeFile, but with no extra buffering around the caller's output. Both streams
     * are closed afterwards, the output even if closing the input fails.
     */
    public static void copy(InputStream inputStream, OutputStream outputStream) throws IOException {
        Objects.requireNonNull(inputStream, "inputStream == null");
        Objects.requireNonNull(outputStream, "outputStream == null");
        try {
            final byte[] buffer = new byte[8192];
            int length;
            while ((length = inputStream.read(buffer, 0, buffer.length)) != -1) {
                outputStream.write(buffer, 0, length);
            }
        } finally {
            try {
                inputStream.close();
            } finally {
                outputStream.close();
            }
        }
    }

    @Deprecated
    public static boolean writeFileLegacy(InputStream inputStream, File file) {
        return writeFileQuietly(inputStream, file);
    }

    public static List<String> readLinesQuietly(final InputStream input) {
        return readLinesQuietly(input, defaultCharset);
    }

    public static List<String> readLinesQuietly(final InputStream input, final String charsetName) {
        List<String> lines = null;
        try {
            lines = readLinesCharset(input, charsetName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lines;
    }

    /**
     * Each list entry is one line without its terminator. An empty stream gives an empty list,
     * while the Quietly variant returns null only on failure.
     */
    public static List<String> readLinesCharset(final InputStream input, final String charsetName) throws IOException {
        final List<String> lines = new ArrayList<>();
        BufferedReader br = null;
        try {
            br = new BufferedReader(new InputStreamReader(input, charsetName));
            String line;
            while ((line = br.readLine()) != null) {
                lines.add(line);
            }
        } finally {
            if (br != null) {
                br.close();
            }
        }
        return lines;
    }

    public static List<String> readLines(final InputStream input) throws IOException {
        return readLinesCharset(input, defaultCharset);
    }
}
