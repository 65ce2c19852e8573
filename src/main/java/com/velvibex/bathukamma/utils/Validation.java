package com.velvibex.bathukamma.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

/**
 * Rules of the photo contest form: names are letters (with their vowel signs, as Telugu writes
 * them) and spaces, mobile numbers ten digits.
 */
public class Validation {

    private static final String NAME_CHARACTER = "[\\p{L}\\p{M} ]";
    private static final String MOBILE_PATTERN = "[0-9]{10}";

    /**
     * Drops every typed or pasted character that is not a letter, a vowel sign or a space.
     */
    public static void setTextFilter(EditText editText) {
        editText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder kept = new StringBuilder();
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    if (String.valueOf(c).matches(NAME_CHARACTER)) {
                        kept.append(c);
                    }
                }
                return kept.length() == end - start ? null : kept;
            }
        }});
    }

    public static boolean isValidText(String text) {
        return text != null && !text.trim().isEmpty() && text.matches(NAME_CHARACTER + "+");
    }

    public static boolean isValidPhoneNumber(String phoneNumber) {
        return phoneNumber != null && phoneNumber.matches(MOBILE_PATTERN);
    }
}
