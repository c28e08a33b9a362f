/*
 * Parses ISO-8601 period text into a value that keeps only a day count. The static parser matches
 * text against PATTERN, turns each present field into a signed int through parseField, folds weeks
 * into days and builds the result through create. Overflow is checked by addExact and
 * multiplyExact, and most parse failures surface as a RuntimeException naming the input.
 */
package com.dradario.inapplibrary.y;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Period {
    private static final Pattern PATTERN;
    public static final Period.PeriodParser parser = new Period.PeriodParser();
    private static final Period ZERO = new Period(0, 0, 0);
    /**
     * Only field kept: the constructor takes years and months but stores neither.
     */
    private final int days;

    public static final class PeriodParser {

        private final Period create(int years, int months, int days) {
            // An all-zero result returns the shared ZERO, so "P0D" and "P0Y0M" give the same
            // instance.
            return years == 0 && months == 0 && days == 0?Period.getZero():new Period(years, months, days);
        }

        /**
         * A missing group arrives as null and counts as 0. negate is 1 or -1 from the leading
         * sign, so "-P3D" gives 3 * -1 = -3. A NumberFormatException from parseInt is not caught
         * here and reaches parse.
         */
        private final int parseField(CharSequence text, String str, int negate) {
            int value;
            if(str == null) {
                value = 0;
            } else {
                try {
                    value = multiplyExact(Integer.parseInt(str), negate);
                } catch (ArithmeticException e) {
                    RuntimeException error = new RuntimeException(new StringBuilder()
                            .append("Text cannot be parsed to a Period: ")
                            .append(text).toString());
                    error.initCause(e);
                    throw error;
                }
            }
            return value;
        }

        // Parses ISO-8601 periods such as "P1Y2M3W4D"; weeks are folded into the days.
        public final Period parse(CharSequence text) {
            Matcher matcher = Period.getPattern().matcher(text);
            if(matcher.matches()) {
                int negate = 1;
                // The leading sign applies to every field and stacks with a field's own sign:
                // "-P-2D" gives -2 * -1 = 2.
                if ("-".equals(matcher.group(1))) {
                    negate = -1;
                }
                String yearsStr = matcher.group(2);
                String monthsStr = matcher.group(3);
                String weeksStr = matcher.group(4);
                String daysStr = matcher.group(5);
                // A bare "P" matches the pattern but has no fields, so it is rejected here.
                if (yearsStr != null || monthsStr != null || weeksStr != null || daysStr != null) {
                    try {
                        int years = parseField(text, yearsStr, negate);
                        int monthsInt = parseField(text, monthsStr, negate);
                        int weeks = parseField(text, weeksStr, negate);
                        // Example: "P1W2D" gives 2 + 1 * 7 = 9 days. An ArithmeticException from
                        // this line is not wrapped and leaves parse unchanged.
                        int daysInt = addExact(parseField(text, daysStr, negate), multiplyExact(weeks, 7));
                        return this.create(years, monthsInt, daysInt);
                    } catch (NumberFormatException e) {
                        RuntimeException error = new RuntimeException(new StringBuilder()
                                .append("Text cannot be parsed to a Period: ")
                                .append(text).toString());
                        error.initCause(e);
                        throw error;
                    }
                } else {
                    throw new RuntimeException(new StringBuilder()
                            .append("Text cannot be parsed to a Period: ")
                            .append(text).toString());
                }
            } else {
                throw new RuntimeException(new StringBuilder()
                        .append("Text cannot be parsed to a Period: ")
                        .append(text).toString());
            }
        }

        private PeriodParser() {
        }
    }

    private Period(int years, int months, int days) {
        this.days = days;
    }

    public final int getDays() {
        return this.days;
    }

    static {
        // Flag 2 is Pattern.CASE_INSENSITIVE, so "p1d" is accepted too; matches() requires the
        // whole text to fit.
        PATTERN = Pattern.compile("([-+]?)P(?:([-+]?[0-9]+)Y)?(?:([-+]?[0-9]+)M)?(?:([-+]?[0-9]+)W)?(?:([-+]?[0-9]+)D)?", 2);
    }

    private static int addExact(int x, int y) {
        int sum = x + y;
        // Overflow happens only when both operands share a sign and the sum's sign differs, as
        // when Integer.MAX_VALUE + 1 wraps to a negative value.
        if ((x ^ sum) < 0 && (x ^ y) >= 0) {
            throw new ArithmeticException("Addition overflows an int: " + x + " + " + y);
        }

        return sum;
    }

    private static int multiplyExact(int x, int y) {
        // The product is computed in 64 bits and fits an int only if narrowing leaves it
        // unchanged.
        long r = (long) x * y;
        if ((int) r != r) {
            throw new ArithmeticException("Multiplication overflows an int: " + x + " * " + y);
        }
        return (int) r;
    }

    public static final Pattern getPattern() {
        return PATTERN;
    }

    public static final Period getZero() {
        return ZERO;
    }
}
