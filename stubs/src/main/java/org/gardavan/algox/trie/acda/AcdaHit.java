// Small working replacement of the maker's org.gardavan.algox.trie.acda.AcdaHit for this project.
package org.gardavan.algox.trie.acda;

/**
 * One occurrence of a key in a text: begin inclusive, end exclusive, and the key's value.
 */
public class AcdaHit<V> {
    public int begin;
    public int end;
    public V value;

    public AcdaHit(int begin, int end, V value) {
        this.begin = begin;
        this.end = end;
        this.value = value;
    }
}
