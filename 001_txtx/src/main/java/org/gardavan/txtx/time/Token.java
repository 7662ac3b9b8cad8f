/*
 * Accumulates the lowercased characters of one token from its start index, tagged with a
 * TokenType, and converts NUMBER or CHNUM tokens to int.
 */
package org.gardavan.txtx.time;

public class Token
{
    protected int start;

    protected TokenType tokenType = TokenType.UNKNOWN;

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
     * Accepts lengths 1, 2 and 4; a length of 3 or above 4 fails.
     */
    public boolean isValidateNumber()
    {
        if (sbuf.length() > 4 || sbuf.length() == 3)
            return false;
        return true;
    }

    /**
     * The string is cached on the first call, so characters inserted afterwards are not reflected.
     */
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

    /**
     * Reads the cached token field, so getToken must have run first. Otherwise token is null and
     * Integer.valueOf throws NumberFormatException.
     */
    public int toNum()
    {
        if (tokenType == TokenType.NUMBER)
        {
            return Integer.valueOf(token);
        }
        int num = 0;
        boolean ten = false;
        for (int i = 0; i < token.length(); i++)
        {
            int inx = TimeExtractorHelper.inChNum(token.charAt(i));
            // A tens character (十, 廿, 卅) sets the tens, a lone or leading 十 counting as one
            // ten, and a digit after it adds the units: "十" 10, "二十五" 25, "廿五" 25.
            if (inx > 9)
            {
                num = (inx == 10 ? Math.max(num, 1) : inx - 9) * 10;
                ten = true;
            } else
            {
                num = ten ? num + inx : num * 10 + inx;
            }
        }
        return num;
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
