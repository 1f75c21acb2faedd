/*
 * Holds the SizeUnit enum of byte, KB, MB and GB units.
 */
package app.masking.core.data;

public class SizeConstants {

    private SizeConstants() {
    }

    public enum SizeUnit {
        BYTE, KB, MB, GB
    }
}
