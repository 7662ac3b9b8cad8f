// Small working replacement of the maker's org.gardavan.base.io.Resource for this project.
package org.gardavan.base.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface Resource {
    /** Throws FileNotFoundException when the resource does not exist. */
    InputStream getInputStream() throws IOException;

    OutputStream getOutputStream() throws IOException;
}
