package org.gardavan.txtx.time;

public class Token
{
    protected int start;

    protected TokenType tokenType = TokenType.UNKNOWN;

    /**
     * Characters are stored lower-cased so they compare directly with the lower-case word tables.
     */
    protected StringBuffer sbuf = new StringBuffer();

    protected String token;

    public Token(int start, char ch, TokenType tokenType)
    {
        this.start = start;
        sbuf.append(Character.toLowerCase(ch));
        this.tokenType = tokenType;
    }

    public void insert(char ch)
    {
        sbuf.append(Character.toLowerCase(ch));
    }

    /**
     * Only lengths 1, 2 and 4 are accepted, matching day, month or hour values and four-digit
     * years.
     */
    public boolean isValidateNumber()
    {
        if (sbuf.length() > 4 || sbuf.length() == 3)
            return false;
        return true;
    }

    public String getToken()
    {
        if (token == null)
            token = sbuf.toString();
        return token;
    }

    public boolean isNum()
    {
        if (tokenType == TokenType.NUMBER || tokenType == TokenType.CHNUM)
            return true;
        return false;
    }

    public int toNum()
    {
        // Reads the cached token field, so getToken must have been called first or this fails on
        // null.
        if (tokenType == TokenType.NUMBER)
        {
            return Integer.valueOf(token);
        }
        StringBuffer sbuf = new StringBuffer();
        for (int i = 0; i < token.length(); i++)
        {
            int inx = TimeExtractorHelper.inChNum(token.charAt(i));
            // tens characters map to their leading digit; a trailing ten contributes a zero
            if (inx > 9)
            {
                // Folds the tens characters to 1, 2 and 3 (index 10 becomes 1, 11 becomes 2, 12
                // becomes 3). A ten at the very end becomes 0, so "二十" gives "20". A ten elsewhere
                // stays 1, so "十五" gives "15", but "二十五" gives "215".
                inx %= 9;
                if (inx == 1 && i == token.length() - 1)
                    inx = 0;
            }
            sbuf.append((char) (inx + '0'));
        }
        return Integer.valueOf(sbuf.toString());
    }

    public int getStart()
    {
        return start;
    }

    public TokenType getTokenType()
    {
        return tokenType;
    }

}
