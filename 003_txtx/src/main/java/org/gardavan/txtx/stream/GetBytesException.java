/*
 * Exception that only wraps another throwable as its cause, passed to the DydkException base.
 */
package org.gardavan.txtx.stream;

import org.gardavan.base.exceptions.DydkException;

public class GetBytesException extends DydkException {
    private static final long serialVersionUID = 1L;

    public GetBytesException(Throwable cause) {
	super(cause);
    }

}
