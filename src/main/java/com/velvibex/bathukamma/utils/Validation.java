package com.velvibex.bathukamma.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

/**
 * Rules of the photo contest form: names are letters and spaces, mobile numbers ten digits.
 */
public class Validation {

    private static final String NAME_PATTERN = "[\\p{L} ]+";
    private static final String MOBILE_PATTERN = "[0-9]{10}";

    /**
     * Drops every typed or pasted character that is not a letter or a space.
     */
    public static void setTextFilter(EditText editText) {
        editText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder kept = new StringBuilder();
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    if (Character.isLetter(c) || c == ' ') {
                        kept.append(c);
                    }
                }
                return kept.length() == end - start ? null : kept;
            }
        }});
    }

    public static boolean isValidText(String text) {
        return text != null && !text.trim().isEmpty() && text.matches(NAME_PATTERN);
    }

    public static boolean isValidPhoneNumber(String phoneNumber) {
        return phoneNumber != null && phoneNumber.matches(MOBILE_PATTERN);
    }
}
