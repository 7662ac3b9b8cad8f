// Small working replacement of the maker's org.gardavan.base.types.DataTypeUtils for this project.
package org.gardavan.base.types;

public class DataTypeUtils {
    /**
     * The decimal value of a digit string, or -1 for anything that is not an int-sized number.
     */
    public static int intValue(String digits) {
        try {
            return Integer.parseInt(digits);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
