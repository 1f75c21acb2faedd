/*
 * Switches an EditText between unfocusable and focusable states, optionally giving it focus with
 * the cursor at the end of the text.
 */
package app.util;

import android.widget.EditText;

public class EditTextUtils {
	private EditTextUtils(){}
	public static void disableFocus(EditText editText) {
		editText.clearFocus();
		editText.setFocusable(false);
		editText.setFocusableInTouchMode(false);
	}

	public static void setFocusEnabled(EditText editText, boolean isSelectEnd) {
		editText.setFocusableInTouchMode(true);
		editText.setFocusable(true);
		// Focus is taken only when isSelectEnd is true.
		if (isSelectEnd) {
			editText.requestFocus();
			selectEndAndFocus(editText);
		}
	}

	public static void selectEndAndFocus(EditText editText) {
		editText.requestFocus();
		editText.setSelection(editText.getText().length());
	}
}
