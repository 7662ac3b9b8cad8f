// Small working replacement of the maker's org.gardavan.datax.parser.TokenType for this project.
package org.gardavan.datax.parser;

public class TokenType {
    private final TextType mainType;
    private final String subType;

    public TokenType(TextType mainType) {
        this(mainType, null);
    }

    public TokenType(TextType mainType, String subType) {
        this.mainType = mainType;
        this.subType = subType;
    }

    public TextType getMainType() {
        return mainType;
    }

    /** May be null. */
    public String getSubType() {
        return subType;
    }
}
