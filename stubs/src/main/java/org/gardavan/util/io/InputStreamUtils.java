// Small working replacement of the maker's org.gardavan.util.io.InputStreamUtils for this project.
package org.gardavan.util.io;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class InputStreamUtils {
    /** The whole stream as UTF-8 text; the stream is left open. */
    public static String readAsString(InputStream inputStream) throws IOException {
        return new String(inputStream.readAllBytes(), StandardCharsets.UTF_8);
    }
}
