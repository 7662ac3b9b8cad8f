// Small working replacement of the maker's org.gardavan.datax.parser.TextParser for this project.
package org.gardavan.datax.parser;

import java.lang.Character.UnicodeScript;

import org.gardavan.base.lang.BiCircularList;

/**
 * Splits a text into tokens that cover it in order: ASCII digit runs (Integer, "Decimal"), a lone
 * digits.digits pair (Float), letter runs of one script (String), and every other character as
 * its own Symbol.
 */
public class TextParser {
    private static final TokenType DECIMAL = new TokenType(TextType.Integer, NumberType.Decimal.name());
    private static final TokenType FLOAT = new TokenType(TextType.Float, NumberType.Decimal.name());
    private static final TokenType WORD = new TokenType(TextType.String);
    private static final TokenType SYMBOL = new TokenType(TextType.Symbol);

    public BiCircularList<TextToken> parse(String text, boolean unused) {
        BiCircularList<TextToken> tokens = new BiCircularList<TextToken>();
        int i = 0;
        while (i < text.length()) {
            char ch = text.charAt(i);
            int end = i + 1;
            TokenType type = SYMBOL;
            if (isDigit(ch)) {
                end = digitsEnd(text, i);
                type = DECIMAL;
                boolean dotBefore = i > 1 && text.charAt(i - 1) == '.' && isDigit(text.charAt(i - 2));
                if (!dotBefore && isDotDigit(text, end)) {
                    int fractionEnd = digitsEnd(text, end + 1);
                    if (!isDotDigit(text, fractionEnd)) {
                        end = fractionEnd;
                        type = FLOAT;
                    }
                }
            } else if (Character.isLetter(ch)) {
                UnicodeScript script = UnicodeScript.of(ch);
                while (end < text.length() && Character.isLetter(text.charAt(end))
                        && UnicodeScript.of(text.charAt(end)) == script) {
                    end++;
                }
                type = WORD;
            }
            tokens.add(new TextToken(i, text.substring(i, end), type));
            i = end;
        }
        return tokens;
    }

    private static boolean isDigit(char ch) {
        return ch >= '0' && ch <= '9';
    }

    private static int digitsEnd(String text, int i) {
        while (i < text.length() && isDigit(text.charAt(i))) {
            i++;
        }
        return i;
    }

    private static boolean isDotDigit(String text, int i) {
        return i + 1 < text.length() && text.charAt(i) == '.' && isDigit(text.charAt(i + 1));
    }
}
