package app.util.common.format;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class SizeFormatter {

    private static final BigDecimal BYTES_PER_GB = BigDecimal.valueOf(1024L * 1024L * 1024L);

    private SizeFormatter() {
    }

    /**
     * The size in GB (1024^3 bytes), rounded half up to the given number of decimal digits.
     */
    public static float formatSize(long bytes, int decimalDigits) {
        // Example: 1,610,612,736 bytes with 2 digits gives 1.50; floatValue then drops the
        // trailing zero.
        return BigDecimal.valueOf(bytes).divide(BYTES_PER_GB, decimalDigits, RoundingMode.HALF_UP).floatValue();
    }
}
