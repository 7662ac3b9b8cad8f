// Small working replacement of the maker's org.gardavan.algox.trie.acda.AcdaTrie for this project.
package org.gardavan.algox.trie.acda;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.gardavan.base.interfaces.ObjectSerializer;

/**
 * A dictionary matcher: a key to value map that finds every occurrence of every key in a text.
 */
public class AcdaTrie<V> {
    private final Map<String, V> map = new LinkedHashMap<String, V>();
    private int maxKeyLength;

    void put(String key, V value) {
        map.put(key, value);
        maxKeyLength = Math.max(maxKeyLength, key.length());
    }

    public V get(String key) {
        return map.get(key);
    }

    /** Every occurrence of every key, overlapping ones too, by begin then end. */
    public List<AcdaHit<V>> parseText(String text) {
        List<AcdaHit<V>> hits = new ArrayList<AcdaHit<V>>();
        for (int begin = 0; begin < text.length(); begin++) {
            int last = Math.min(text.length(), begin + maxKeyLength);
            for (int end = begin + 1; end <= last; end++) {
                V value = map.get(text.substring(begin, end));
                if (value != null) {
                    hits.add(new AcdaHit<V>(begin, end, value));
                }
            }
        }
        return hits;
    }

    public List<AcdaHit<V>> parseText(String text, boolean ignored, Object unused) {
        return parseText(text);
    }

    /** Writes the entry count, then each key and its serialized value, and flushes. */
    public void save(OutputStream outputStream, ObjectSerializer<V> serializer) throws IOException {
        DataOutputStream out = new DataOutputStream(outputStream);
        out.writeInt(map.size());
        for (Map.Entry<String, V> entry : map.entrySet()) {
            out.writeUTF(entry.getKey());
            byte[] value = serializer.serialize(entry.getValue());
            out.writeInt(value.length);
            out.write(value);
        }
        out.flush();
    }

    public static <V> AcdaTrie<V> load(InputStream inputStream, ObjectSerializer<V> serializer)
            throws IOException {
        DataInputStream in = new DataInputStream(inputStream);
        AcdaTrie<V> trie = new AcdaTrie<V>();
        int size = in.readInt();
        for (int i = 0; i < size; i++) {
            String key = in.readUTF();
            byte[] value = new byte[in.readInt()];
            in.readFully(value);
            trie.put(key, serializer.deserialize(value));
        }
        return trie;
    }
}
