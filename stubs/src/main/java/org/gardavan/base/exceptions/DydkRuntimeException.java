// Small working replacement of the maker's org.gardavan.base.exceptions.DydkRuntimeException for this project.
package org.gardavan.base.exceptions;

public class DydkRuntimeException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public DydkRuntimeException(String message, Throwable cause) {
        super(message, cause);
    }
}
