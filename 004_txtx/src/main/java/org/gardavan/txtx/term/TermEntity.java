/*
 * Value object for a tokenized term, set once through the constructor and never changed. Because
 * equals and hashCode ignore the offset, a hash set keeps only the first entity added for each
 * word.
 */
package org.gardavan.txtx.term;

import java.io.Serializable;

/**
 * 分词后的词条：词条文本及其在全文中的字符偏移；相等与哈希只看词条文本
 */
public class TermEntity implements Serializable {
    /**
     * 词条
     */
    protected String term;

    /**
     * 偏移
     */
    protected int offset;

    public TermEntity(String term, int offset) {
        this.term = term;
        this.offset = offset;
    }

    /**
     * @return the term
     */
    public String getTerm() {
        return term;
    }

    /**
     * @return the offset
     */
    public int getOffset() {
        return offset;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof TermEntity && term.equals(((TermEntity) obj).term);
    }

    @Override
    public int hashCode() {
        return term.hashCode();
    }

    @Override
    public String toString() {
        // A term "cat" at offset 12 prints as cat/12.
        return term + "/" + offset;
    }
}
