// Small working replacement of the maker's org.gardavan.datax.parser.biz.UrlExtractor for this project.
package org.gardavan.datax.parser.biz;

/**
 * A URL starting with a scheme ("http://...") or with "www.".
 */
public class UrlExtractor extends BizExtractor {
    public UrlExtractor() {
        super("(?i)(?:[a-z][a-z0-9+.-]*://|www\\.)\\S+");
    }

    public char[] getSymbols() {
        return new char[] { ':', '.' };
    }
}
