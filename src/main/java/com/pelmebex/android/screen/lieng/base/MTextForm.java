package com.pelmebex.android.screen.lieng.base;

import java.text.Normalizer;

/**
 * Text checks and conversions for names and passwords.
 */
public class MTextForm {

    /**
     * The text without Vietnamese marks: accents are dropped and "đ"/"Đ" become "d"/"D", so
     * "Nguyễn Văn Đức" gives "Nguyen Van Duc".
     */
    public static String MEnglishForm(String text) {
        String decomposed = Normalizer.normalize(text, Normalizer.Form.NFD);
        String plain = decomposed.replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
        return plain.replace('đ', 'd').replace('Đ', 'D');
    }

    /**
     * True when the text holds at least one digit and at least one letter, as a password must.
     */
    public static boolean MCheckHaveNumvsText(String text) {
        boolean hasNumber = false;
        boolean hasLetter = false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.isDigit(c)) {
                hasNumber = true;
            } else if (Character.isLetter(c)) {
                hasLetter = true;
            }
        }
        return hasNumber && hasLetter;
    }
}
