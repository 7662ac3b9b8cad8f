/*
 * Converts single CJK chars between simplified and traditional forms through two lookup tables
 * indexed by code point minus 0x4E00. Both tables are filled from one classpath dictionary on the
 * first call to s2t or t2s, guarded by a class lock and a null check on s2t. isSimple and
 * isTranditional go through t2s, so they trigger the same load. Chars outside the range, or chars
 * with no entry, map to 0.
 */
package org.gardavan.txtx.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedList;
import java.util.List;

import org.gardavan.base.io.DefaultResourceLoader;
import org.gardavan.base.io.Resource;
import org.gardavan.base.io.ResourceLoader;

/**
 * 简繁显示转换工具
 *
 */
public abstract class S2TUtils {
    protected static String DICT_FILE = "classpath:s2t.dict";
    protected static volatile char[] s2t;
    protected static char[] t2s;

    protected static void loadDict() {
        try {
            // Each dictionary line supplies one pair: the simplified char at index 0 and the
            // traditional char at index 2. Index 1 is not read, and a line shorter than three
            // chars makes charAt throw.
            List<String> items = loadDictItems();
            // Tables cover 0x4E00..0x9FA5 inclusive, 20902 slots; a slot left 0 means no mapping.
            // s2t is published last, once both tables are filled.
            char[] s2tTable = new char[0x9FA5 - 0x4E00 + 1];
            t2s = new char[0x9FA5 - 0x4E00 + 1];

            for (String item : items) {
                char s = item.charAt(0);
                char t = item.charAt(2);
                if (s <= 0x9FA5) {
                    if (t <= 0x9FA5) {
                        // When lines repeat a slot, later lines overwrite earlier ones; for
                        // example, a simplified char 0x4E01 is stored at index 1.
                        s2tTable[s - 0x4E00] = t;
                        t2s[t - 0x4E00] = s;
                    } else {
                        throw new IllegalArgumentException(String.format(
                                "char '%c' is bigger than 0x9FA5!", t));
                    }
                } else {
                    throw new IllegalArgumentException(String.format(
                            "char '%c' is bigger than 0x9FA5!", s));
                }
            }
            s2t = s2tTable;

        } catch (IOException e) {
            // An IOException surfaces as IllegalStateException, and because s2t stays null, the
            // next call tries the load again.
            throw new IllegalStateException("dict load failed!", e);
        }

    }

    protected static List<String> loadDictItems() throws IOException {
        List<String> items = new LinkedList<String>();
        ResourceLoader resourceLoader = new DefaultResourceLoader(
                S2TUtils.class.getClassLoader());
        Resource resource = resourceLoader.getResource(DICT_FILE);
        BufferedReader reader = new BufferedReader(new InputStreamReader(
                resource.getInputStream(), StandardCharsets.UTF_8));
        try {
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }

                items.add(line);
            }
        } finally {
            // The reader is closed even if readLine fails, and the IOException then propagates to
            // loadDict.
            reader.close();
        }

        return items;
    }

    /**
     * 简体转繁体
     * 
     * @param ch
     * @return
     */
    public static char s2t(char ch) {
        if (s2t == null) {
            synchronized (S2TUtils.class) {
                if (s2t == null) {
                    loadDict();
                }
            }
        }

        if (ch >= 0x4E00 && ch <= 0x9FA5) {
            return s2t[ch - 0x4E00];
        }

        return 0;
    }

    /**
     * 繁体转简体
     * 
     * @param ch
     * @return
     */
    public static char t2s(char ch) {
        // The check is on s2t rather than t2s because s2t is assigned only after t2s has been
        // filled.
        if (s2t == null) {
            synchronized (S2TUtils.class) {
                if (s2t == null) {
                    loadDict();
                }
            }
        }

        if (ch >= 0x4E00 && ch <= 0x9FA5) {
            return t2s[ch - 0x4E00];
        }

        return 0;
    }

    /**
     * 判断是否为简体字
     * 
     * @param ch
     * @return
     */
    public static boolean isSimple(char ch) {
        if (ch >= 0x4E00 && ch <= 0x9FA5) {
            // A char in range counts as simple when it is not the traditional side of any pair, so
            // a char absent from the dictionary is also reported as simple.
            if (t2s(ch) == 0) {
                return true;
            } else {
                return false;
            }
        }

        return false;
    }

    /**
     * 判断是否为繁体字
     * 
     * @param ch
     * @return
     */
    public static boolean isTranditional(char ch) {
        // t2s returns 0 for chars out of range, so only chars found as the traditional side of a
        // pair return true.
        if (t2s(ch) != 0) {
            return true;
        }

        return false;
    }
}
