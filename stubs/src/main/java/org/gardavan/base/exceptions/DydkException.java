// Small working replacement of the maker's org.gardavan.base.exceptions.DydkException for this project.
package org.gardavan.base.exceptions;

public class DydkException extends Exception {
    private static final long serialVersionUID = 1L;

    public DydkException(Throwable cause) {
        super(cause);
    }
}
