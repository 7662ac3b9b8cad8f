// Small working replacement of the maker's org.gardavan.lang.util.BytesOffset for this project.
package org.gardavan.lang.util;

/**
 * A read position in a byte array, moved forward by BytesConvertor.
 */
public class BytesOffset {
    int offset;

    public BytesOffset() {
    }
}
