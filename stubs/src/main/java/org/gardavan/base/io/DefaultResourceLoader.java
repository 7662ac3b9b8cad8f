// Small working replacement of the maker's org.gardavan.base.io.DefaultResourceLoader for this project.
package org.gardavan.base.io;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * "classpath:NAME" loads through a class loader; anything else (an optional "file:" prefix
 * stripped) is a file path.
 */
public class DefaultResourceLoader implements ResourceLoader {
    private static final String CLASSPATH_PREFIX = "classpath:";
    private static final String FILE_PREFIX = "file:";

    private final ClassLoader classLoader;

    public DefaultResourceLoader() {
        this(null);
    }

    public DefaultResourceLoader(ClassLoader classLoader) {
        this.classLoader = classLoader;
    }

    @Override
    public Resource getResource(String location) {
        if (location.startsWith(CLASSPATH_PREFIX)) {
            String name = location.substring(CLASSPATH_PREFIX.length()).replaceFirst("^/+", "");
            return new Resource() {
                @Override
                public InputStream getInputStream() throws IOException {
                    InputStream in = getClassLoader().getResourceAsStream(name);
                    if (in == null) {
                        throw new FileNotFoundException(location);
                    }
                    return in;
                }

                @Override
                public OutputStream getOutputStream() throws IOException {
                    throw new IOException("Cannot write to " + location);
                }
            };
        }
        String path = location.startsWith(FILE_PREFIX) ? location.substring(FILE_PREFIX.length()) : location;
        return new Resource() {
            @Override
            public InputStream getInputStream() throws IOException {
                return new FileInputStream(path);
            }

            @Override
            public OutputStream getOutputStream() throws IOException {
                return new FileOutputStream(path);
            }
        };
    }

    private ClassLoader getClassLoader() {
        if (classLoader != null) {
            return classLoader;
        }
        ClassLoader context = Thread.currentThread().getContextClassLoader();
        return context != null ? context : DefaultResourceLoader.class.getClassLoader();
    }
}
