// Small working replacement of the maker's org.gardavan.datax.parser.TextType for this project.
package org.gardavan.datax.parser;

public enum TextType {
    Integer, Float, String, Symbol
}
