// Small working replacement of the maker's org.gardavan.datax.parser.TextToken for this project.
package org.gardavan.datax.parser;

import java.lang.Character.UnicodeBlock;

/**
 * A piece of a text and its start offset in that text.
 */
public class TextToken {
    private final int offset;
    private final String token;
    private TokenType tokenType;
    private UnicodeBlock unicodeBlock;

    public TextToken(int offset, String token) {
        this.offset = offset;
        this.token = token;
    }

    TextToken(int offset, String token, TokenType tokenType) {
        this(offset, token);
        this.tokenType = tokenType;
        this.unicodeBlock = UnicodeBlock.of(token.charAt(0));
    }

    public int getOffset() {
        return offset;
    }

    public String getToken() {
        return token;
    }

    public TokenType getTokenType() {
        return tokenType;
    }

    public void setTokenType(TokenType tokenType) {
        this.tokenType = tokenType;
    }

    public UnicodeBlock getUnicodeBlock() {
        return unicodeBlock;
    }

    public void setUnicodeBlock(UnicodeBlock unicodeBlock) {
        this.unicodeBlock = unicodeBlock;
    }
}
