// Small working replacement of the maker's org.gardavan.datax.parser.BizTokenParser for this project.
package org.gardavan.datax.parser;

import java.lang.Character.UnicodeScript;
import java.util.ArrayList;
import java.util.List;

import org.gardavan.datax.parser.biz.BizExtractor;

/**
 * Splits a text into terms: a span that a registered extractor matches is one token; elsewhere a
 * run of letters and combining marks, each CJK ideograph or kana, a digit run, or any other
 * non-space character. Whitespace gives no token, and tokens shorter than the minimum term length
 * are dropped.
 */
public class BizTokenParser {
    private static final TokenType BIZ = new TokenType(TextType.Symbol, "biz");
    private static final TokenType WORD = new TokenType(TextType.String);
    private static final TokenType NUMBER = new TokenType(TextType.Integer, NumberType.Decimal.name());
    private static final TokenType SYMBOL = new TokenType(TextType.Symbol);

    private final List<BizExtractor> extractors = new ArrayList<BizExtractor>();
    private final List<char[]> extractorSymbols = new ArrayList<char[]>();
    private int minTermLength;

    public void addIntegerExtractor(BizExtractor extractor) {
        extractors.add(extractor);
        extractorSymbols.add(null);
    }

    /** The extractor is tried only on a word that holds one of the symbols. */
    public void addSymbolExtractor(char[] symbols, BizExtractor extractor) {
        extractors.add(extractor);
        extractorSymbols.add(symbols);
    }

    public void setMinTermLength(int minTermLength) {
        this.minTermLength = minTermLength;
    }

    public List<TextToken> parse(String text) {
        List<TextToken> tokens = new ArrayList<TextToken>();
        int i = 0;
        while (i < text.length()) {
            char ch = text.charAt(i);
            if (Character.isWhitespace(ch)) {
                i++;
                continue;
            }
            int end = matchExtractors(text, i);
            TokenType type = BIZ;
            if (end == -1) {
                end = i + 1;
                type = SYMBOL;
                if (Character.isDigit(ch)) {
                    while (end < text.length() && Character.isDigit(text.charAt(end))) {
                        end++;
                    }
                    type = NUMBER;
                } else if (isSingleCharTerm(ch)) {
                    type = WORD;
                } else if (Character.isLetter(ch)) {
                    while (end < text.length() && isWordChar(text.charAt(end))) {
                        end++;
                    }
                    type = WORD;
                }
            }
            if (end - i >= minTermLength) {
                tokens.add(new TextToken(i, text.substring(i, end), type));
            }
            i = end;
        }
        return tokens;
    }

    private int matchExtractors(String text, int offset) {
        if (offset > 0 && Character.isLetterOrDigit(text.charAt(offset - 1))) {
            return -1;
        }
        int wordEnd = offset;
        while (wordEnd < text.length() && !Character.isWhitespace(text.charAt(wordEnd))) {
            wordEnd++;
        }
        String word = text.substring(offset, wordEnd);
        for (int j = 0; j < extractors.size(); j++) {
            if (extractorSymbols.get(j) != null && !holdsAny(word, extractorSymbols.get(j))) {
                continue;
            }
            int end = extractors.get(j).match(text, offset);
            if (end != -1) {
                return end;
            }
        }
        return -1;
    }

    private static boolean holdsAny(String word, char[] symbols) {
        for (char symbol : symbols) {
            if (word.indexOf(symbol) != -1) {
                return true;
            }
        }
        return false;
    }

    private static boolean isSingleCharTerm(char ch) {
        UnicodeScript script = UnicodeScript.of(ch);
        return Character.isIdeographic(ch) || script == UnicodeScript.HIRAGANA
                || script == UnicodeScript.KATAKANA;
    }

    private static boolean isWordChar(char ch) {
        int type = Character.getType(ch);
        return (Character.isLetter(ch) && !isSingleCharTerm(ch)) || type == Character.NON_SPACING_MARK
                || type == Character.ENCLOSING_MARK || type == Character.COMBINING_SPACING_MARK;
    }
}
