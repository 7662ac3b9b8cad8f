// Small working replacement of the maker's org.gardavan.datax.parser.NumberType for this project.
package org.gardavan.datax.parser;

public enum NumberType {
    Decimal, TextNum
}
