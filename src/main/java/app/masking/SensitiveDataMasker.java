/*
 * Masks phone and bank card numbers for display; input the validator rejects yields a localized
 * error message instead of a masked value.
 */
package app.masking;

import com.netease.common.R;
import app.util.AppContextUtils;

public class SensitiveDataMasker {

    public static String maskMobileNumber(String phone) {
        if (!InputValidator.isValidMobileNumber(phone)) {
            return AppContextUtils.requireContext().getString(R.string.mobile_number_error);
        }
        // 13812345678 becomes 138****5678; the substrings need at least 11 characters, which
        // depends on the validator check above.
        return phone.substring(0, 3) + "****" + phone.substring(7, 11);//中间四位用*号代替
    }

    public static String maskBankCardTail(String cardNumber) {
        if (!InputValidator.isValidBankCard(cardNumber)) {
            return AppContextUtils.requireContext().getString(R.string.blank_card_error);
        }
        // Keeps only the last four digits, so 6222021234567890 becomes **** **** **** 7890.
        return "**** **** **** " + cardNumber.substring(cardNumber.length() - 4);
    }

    public static String maskBankCardEdges(String cardNumber) {
        if (!InputValidator.isValidBankCard(cardNumber)) {
            return AppContextUtils.requireContext().getString(R.string.blank_card_error);
        }
        // Shows the first and last four digits, e.g. 6222 **** **** 7890.
        return cardNumber.substring(0, 4) + " **** **** " + cardNumber.substring(cardNumber.length() - 4);
    }
}
