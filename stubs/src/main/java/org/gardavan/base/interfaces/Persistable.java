// Small working replacement of the maker's org.gardavan.base.interfaces.Persistable for this project.
package org.gardavan.base.interfaces;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface Persistable {
    void load(InputStream inputStream) throws IOException;

    void store(OutputStream outputStream) throws IOException;
}
