/*
 * Breaks text into words, splitting once per whitespace char.
 */
package unnamed;

import java.util.Arrays;

public final class Tokenizer {
    // Splits at each whitespace char; skipEmpty drops the empty tokens of runs and ends.
    public static String[] tokenize(String text, boolean skipEmpty) {
        // Limit -1 keeps trailing empties, so "a  b " gives a, "", b, ""; with skipEmpty it gives
        // just a and b.
        String[] parts = text.split("\\s", -1);
        return skipEmpty ? Arrays.stream(parts).filter(s -> !s.isEmpty()).toArray(String[]::new) : parts;
    }
}
