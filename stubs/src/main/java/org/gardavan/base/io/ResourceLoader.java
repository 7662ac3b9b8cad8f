// Small working replacement of the maker's org.gardavan.base.io.ResourceLoader for this project.
package org.gardavan.base.io;

public interface ResourceLoader {
    /** Never null; a missing resource fails only when it is opened. */
    Resource getResource(String location);
}
