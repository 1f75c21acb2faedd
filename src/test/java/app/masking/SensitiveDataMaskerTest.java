/*
 * Tests the masking of phone and bank card numbers. A valid number keeps some digits and shows
 * stars for the rest in fixed groups. An invalid one returns a fixed error text.
 */
package app.masking;

import static app.masking.SensitiveDataMasker.*;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SensitiveDataMaskerTest {

    /**
     * These are the error texts the masker is expected to load from resources.
     */
    private static final String PHONE_ERROR = "手机号码格式不正确";
    private static final String CARD_ERROR = "银行卡号格式不正确";

    @Test
    public void j16_masksValidPhoneAndBankCardNumbers() {
        // The 11-digit number keeps its first three and last four digits.
        assertEquals("138****5678", maskMobileNumber("13812345678"));
        // The tail form stars three groups and keeps the last four digits; the edges form also
        // keeps the first four.
        assertEquals("**** **** **** 0123", maskBankCardTail("6222021234567890123"));
        assertEquals("6222 **** **** 0123", maskBankCardEdges("6222021234567890123"));
    }

    @Test
    public void invalidNumbersGiveTheErrorTextsFromResources() {
        // A number starting with 12 is rejected as a mobile number.
        assertEquals(PHONE_ERROR, maskMobileNumber("12812345678"));
        // A 15-digit card number and a null one are both rejected.
        assertEquals(CARD_ERROR, maskBankCardTail("622202123456789"));
        assertEquals(CARD_ERROR, maskBankCardEdges(null));
    }
}
