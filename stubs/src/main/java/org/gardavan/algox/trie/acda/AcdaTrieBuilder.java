// Small working replacement of the maker's org.gardavan.algox.trie.acda.AcdaTrieBuilder for this project.
package org.gardavan.algox.trie.acda;

import java.util.Map;

public class AcdaTrieBuilder<V> {
    public AcdaTrie<V> build(Map<String, V> map) {
        AcdaTrie<V> trie = new AcdaTrie<V>();
        for (Map.Entry<String, V> entry : map.entrySet()) {
            trie.put(entry.getKey(), entry.getValue());
        }
        return trie;
    }
}
