/*
 * Checks each edit against the whole text it would produce: filter puts source in place of dest's
 * dstart..dend range and tests the result against a regex built from digits.
 */
package com.obrevik.base.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Lets an amount field hold only digits with at most one "." and at most digits decimals, e.g.
 * "12.34" with setDigits(2). An edit that would break that is refused.
 */
public class MoneyValueFilter implements InputFilter {

    private int digits = 2;

    public MoneyValueFilter setDigits(int digits) {
        this.digits = digits;
        return this;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString()
                + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        // With digits 2 the pattern is \d*(\.\d{0,2})?, which also accepts "" and "5."; digits of
        // 0 or below allow no point at all. For example, "12.3" plus "4" gives "12.34" and passes,
        // while a further "5" gives "12.345" and fails.
        String pattern = digits > 0 ? "\\d*(\\.\\d{0," + digits + "})?" : "\\d*";
        if (result.matches(pattern)) {
            return null;
        }
        // Refused: keep the text that was about to be replaced.
        return dest.subSequence(dstart, dend);
    }
}
