/*
 * Matches a fixed dictionary of terms against text, with each term tagged by an IocType. The
 * constructor loads the term file through a resource loader, so locations such as classpath: forms
 * work, and builds an AcdaTrie from it once. Every extract call then reuses that trie.
 */
package org.gardavan.txtx.ioc.extractor;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.gardavan.algox.trie.acda.AcdaHit;
import org.gardavan.algox.trie.acda.AcdaTrie;
import org.gardavan.algox.trie.acda.AcdaTrieBuilder;
import org.gardavan.base.io.DefaultResourceLoader;
import org.gardavan.base.io.Resource;
import org.gardavan.base.io.ResourceLoader;
import org.gardavan.base.lang.Pair;
import org.gardavan.txtx.ioc.metadata.IocMetadata;
import org.gardavan.txtx.ioc.metadata.IocType;

public class IocTermExtractor {

    protected AcdaTrie acdaTrie;

    public IocTermExtractor(String termFile) throws IOException {
        ResourceLoader resourceLoader = new DefaultResourceLoader();
        Resource resource = resourceLoader.getResource(termFile);
        InputStream is = resource.getInputStream();
        // The stream is closed in the finally block whether loading and building succeed or throw.
        try {
            Map<String, Pair<String, IocType>> termMap = loadTerm(new BufferedReader(
                    new InputStreamReader(is)));
            AcdaTrieBuilder<Pair<String, IocType>> acdaTrieBuilder = new AcdaTrieBuilder<>();
            acdaTrie = acdaTrieBuilder.build(termMap);
        } finally {
            if (is != null) {
                is.close();
            }
        }
    }

    public List<IocMetadata> extract(String text) {
        List<AcdaHit<Pair<String, IocType>>> acdaHits = acdaTrie.parseText(text);
        List<IocMetadata> iocs = new ArrayList<>(acdaHits.size());
        for (AcdaHit<Pair<String, IocType>> acdaHit : acdaHits) {
            // Each hit yields metadata built from the term stored for it in the file and the hit's
            // begin and end offsets, typed with the stored IocType.
            IocMetadata ioc = new IocMetadata(acdaHit.value.getKey(), acdaHit.begin,
                    acdaHit.end);
            ioc.setIocType(acdaHit.value.getValue());
            iocs.add(ioc);
        }

        return iocs;
    }

    protected Map<String, Pair<String, IocType>> loadTerm(BufferedReader reader)
            throws IOException {
        Map<String, Pair<String, IocType>> termMap = new HashMap<>();
        for (; ; ) {
            String line = reader.readLine();
            if (line == null) {
                break;
            }

            // Each line must split into exactly two fields, so a blank line, a term containing a
            // comma or a line ending in a bare comma all throw. For example, ' foo , YARA ' gives
            // term 'foo' with type YARA, while an unknown type name makes valueOf throw.
            String[] segs = line.split(",");
            if (segs.length != 2) {
                throw new IllegalArgumentException(String
                        .format("'%s' is invalid!", line));
            }

            IocType iocType = IocType.valueOf(segs[1].trim());
            String term = segs[0].trim();
            Pair<String, IocType> pair = new Pair<>(term, iocType);
            // A term listed twice keeps only the type from its last line.
            termMap.put(term, pair);
        }

        return termMap;
    }

}
