/*
 * String helpers: one returns the text after the last dot, the other searches for a char with
 * flags that can reset the start index.
 */
package text;

import runtime.support.NullChecks;

public class StringsKt extends TextBase {
    public static String substringAfterLast(String str) {
        NullChecks.checkParameter(str, "<this>");
        NullChecks.checkParameter(str, "missingDelimiterValue");
        // Searches backwards from the last character; with no dot the whole string is returned,
        // "a.b.c" gives "c", and "file." gives an empty string.
        int lastIndexOf = str.lastIndexOf('.', str.length() - 1);
        if (lastIndexOf == -1) {
            return str;
        }
        String substring = str.substring(lastIndexOf + 1, str.length());
        NullChecks.checkExpressionValue(substring, "this as java.lang.String\u2026ing(startIndex, endIndex)");
        return substring;
    }

    public static int indexOfChar(String charSequence, char c, int startIndex, int flags) {
        // Bit 2 in flags forces the search to start at 0, so flags 3 with startIndex 5 searches
        // from 0.
        if ((flags & 2) != 0) {
            startIndex = 0;
        }
        return charSequence.indexOf(c, startIndex);
    }

}
