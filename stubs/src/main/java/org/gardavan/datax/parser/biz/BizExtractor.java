// Small working replacement of the maker's token extractors in org.gardavan.datax.parser.biz for this project.
package org.gardavan.datax.parser.biz;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Matches one kind of business token (a number with dots, a percentage, a URL) at an offset.
 */
public abstract class BizExtractor {
    private final Pattern pattern;

    protected BizExtractor(String regex) {
        this.pattern = Pattern.compile(regex);
    }

    /** The end of the token starting at offset, or -1 when none starts there. */
    public int match(String text, int offset) {
        Matcher matcher = pattern.matcher(text).region(offset, text.length());
        return matcher.lookingAt() ? matcher.end() : -1;
    }
}
