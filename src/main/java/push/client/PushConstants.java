/*
 * Holds push constants; ReportCode groups the single report code 1030.
 */
package push.client;

public final class PushConstants {

    public interface ReportCode {
        int REPORT_CODE = 1030;

    }

}
