/*
 * Holds one phone number found in text: a prefix string, a country calling code, a cellphone flag
 * and the number's digit groups, which toString prints as the code in parentheses followed by the
 * groups joined with '-'.
 */
package org.gardavan.txtx.phnum;

import java.io.Serializable;

public class PhoneNumber implements Serializable
{

    /**
     * 前缀编码
     */
    protected String prefixCode = "+";

    /**
     * 国际电话区号
     */
    protected String contryCode;

    /**
     * 是否是手机
     */
    protected boolean cellphone = false;

    /**
     * 号码分段
     */
    protected String[] numSegments = new String[3];

    public String getPrefixCode()
    {
        return prefixCode;
    }

    public void setPrefixCode(String prefixCode)
    {
        this.prefixCode = prefixCode;
    }

    public String getContryCode()
    {
        return contryCode;
    }

    public void setContryCode(String contryCode)
    {
        this.contryCode = contryCode;
    }

    public boolean isCellphone()
    {
        return cellphone;
    }

    public void setCellphone(boolean cellphone)
    {
        this.cellphone = cellphone;
    }

    public String[] getNumSegments()
    {
        return numSegments;
    }

    /**
     * Stores the given array itself, so later changes to that array show in toString; extraction
     * fills it with the groups fillPhoneNumber collects.
     */
    public void setNumSegments(String[] numSegments)
    {
        this.numSegments = numSegments;
    }

    @Override
    public String toString()
    {
        // The text always starts with "(+" whatever prefixCode holds, and a null code prints as
        // "null". For code "86" and groups {"138","1234","5678"} the result is
        // "(+86)138-1234-5678".
        StringBuilder sbud = new StringBuilder();
        sbud.append("(+").append(contryCode).append(")");
        for (int i = 0; i < numSegments.length; i++)
        {
            if (i != 0)
            {
                sbud.append('-');
            }
            sbud.append(numSegments[i]);
        }
        return sbud.toString();
    }

}
