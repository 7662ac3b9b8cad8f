// Small working replacement of the maker's org.gardavan.base.interfaces.ObjectSerializer for this project.
package org.gardavan.base.interfaces;

public interface ObjectSerializer<T> {
    byte[] serialize(T object);

    T deserialize(byte[] data);
}
