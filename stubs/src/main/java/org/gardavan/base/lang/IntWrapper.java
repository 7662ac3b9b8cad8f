// Small working replacement of the maker's org.gardavan.base.lang.IntWrapper for this project.
package org.gardavan.base.lang;

public class IntWrapper {
    private int value;

    public IntWrapper(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
