// Small working replacement of the maker's org.gardavan.datax.parser.biz.PercentExtractor for this project.
package org.gardavan.datax.parser.biz;

/**
 * A percentage such as "45%" or "2.5%".
 */
public class PercentExtractor extends BizExtractor {
    public PercentExtractor() {
        super("\\d+(?:\\.\\d+)?%");
    }

    public char[] getSymbols() {
        return new char[] { '%' };
    }
}
