// Small working replacement of the maker's org.gardavan.datax.parser.CharPatternParser for this project.
package org.gardavan.datax.parser;

import java.util.ArrayList;
import java.util.List;

public class CharPatternParser {
    /**
     * Maximal runs of characters in, or not in, the pattern, in order; a pattern run has the
     * subtype "true", any other run "false".
     */
    public static List<TextToken> parse(String data, char[] pattern) {
        List<TextToken> tokens = new ArrayList<TextToken>();
        int start = 0;
        while (start < data.length()) {
            boolean inPattern = contains(pattern, data.charAt(start));
            int end = start + 1;
            while (end < data.length() && contains(pattern, data.charAt(end)) == inPattern) {
                end++;
            }
            tokens.add(new TextToken(start, data.substring(start, end),
                    new TokenType(TextType.String, String.valueOf(inPattern))));
            start = end;
        }
        return tokens;
    }

    static boolean contains(char[] chars, char ch) {
        for (char c : chars) {
            if (c == ch) {
                return true;
            }
        }
        return false;
    }
}
