/*
 * Holds one named-entity hit: its non-empty text, its start offset of zero or more, and an
 * optional label set after construction. Equality compares all three fields, while the hash uses
 * the text alone, so entities that are equal always share a hash.
 */
package org.gardavan.txtx.ner;

import java.io.Serializable;
import java.util.Objects;

import org.apache.commons.lang3.Validate;

public class NerEntity implements Serializable {
    /**
     * 实体
     */
    protected String entity;

    /**
     * 标签，比如实体类型
     */
    protected String label;

    /**
     * 偏移
     */
    protected int offset;

    /**
     * 构造函数
     *
     * @param entity
     * @param offset
     */
    public NerEntity(String entity, int offset) {
        // Validate throws on a null or empty entity, and any offset of -1 or less is refused.
        Validate.notEmpty(entity, "entity is empty!");
        Validate.isTrue(offset > -1, "index is less than 0!");
        this.entity = entity;
        this.offset = offset;
    }

    /**
     * @return the entity
     */
    public String getEntity() {
        return entity;
    }

    /**
     * @return the offset
     */
    public int getOffset() {
        return offset;
    }

    /**
     * @return the label
     */
    public String getLabel() {
        return label;
    }

    /**
     * @param label the label to set
     */
    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public int hashCode() {
        // Entities with the same text but different offsets or labels share this hash yet stay
        // unequal, because equals checks the other fields.
        return entity.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NerEntity)) {
            return false;
        }

        NerEntity ne = (NerEntity) obj;
        if (ne.offset != offset) {
            return false;
        }

        // Objects.equals lets two null labels match, so two unlabelled entities are equal when
        // their text and offset agree.
        if (!Objects.equals(ne.label, label)) {
            return false;
        }

        return ne.entity.equals(entity);
    }
}
