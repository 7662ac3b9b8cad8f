// Small working replacement of the maker's org.gardavan.base.lang.DoubleWrapper for this project.
package org.gardavan.base.lang;

public class DoubleWrapper {
    private double value;

    public DoubleWrapper(double value) {
        this.value = value;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }
}
