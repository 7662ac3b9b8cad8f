// Small working replacement of the maker's org.gardavan.util.io.PathUtils for this project.
package org.gardavan.util.io;

public class PathUtils {
    /** Replaces what follows the last '/' of path with relativePath. */
    public static String applyRelativePath(String path, String relativePath) {
        int slash = path.lastIndexOf('/');
        return slash == -1 ? relativePath : path.substring(0, slash + 1) + relativePath;
    }
}
