// Small working replacement of the maker's org.gardavan.datax.parser.biz.NumberDotExtractor for this project.
package org.gardavan.datax.parser.biz;

/**
 * Digits with dots, such as "1.2.3".
 */
public class NumberDotExtractor extends BizExtractor {
    public NumberDotExtractor() {
        super("\\d+(?:\\.\\d+)+");
    }
}
