package org.gardavan.txtx.term;

import java.io.Serializable;

/**
 * 表示分词结果
 *
 */
public class TokenizedText implements Serializable {
    /**
     * 原始文本
     */
    protected String text;

    /**
     * 分词结果
     */
    protected TermEntity[] termEntities;

    /**
     * @return the text
     */
    public String getText() {
        return text;
    }

    /**
     * @param text the text to set
     */
    public void setText(String text) {
        this.text = text;
    }

    /**
     * @return the termEntities
     */
    public TermEntity[] getTermEntities() {
        return termEntities;
    }

    /**
     * @param termEntities the termEntities to set
     */
    public void setTermEntities(TermEntity[] termEntities) {
        this.termEntities = termEntities;
    }
}
