/*
 * Checks user-typed mobile and bank card numbers against fixed patterns; null input gives false
 * instead of an exception.
 */
package app.masking;

import java.util.regex.Pattern;

public class InputValidator {

    /** Mainland China mobile number: 11 digits, "1" then 3-9. */
    private static final Pattern MOBILE = Pattern.compile("1[3-9]\\d{9}");
    /** Bank card number: 16 to 19 digits. */
    private static final Pattern BANK_CARD = Pattern.compile("\\d{16,19}");

    private InputValidator() {
    }

    public static boolean isValidMobileNumber(String number) {
        // matches() needs the whole string to fit, so "13812345678 " with a trailing space fails.
        return number != null && MOBILE.matcher(number).matches();
    }

    public static boolean isValidBankCard(String number) {
        return number != null && BANK_CARD.matcher(number).matches();
    }
}
