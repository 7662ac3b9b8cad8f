/*
 * Answers whether a char appears in a dictionary resource read from the classpath. The first call
 * to isCantoneseChar loads the resource under a class lock into a shared char table, along with a
 * count of the filled slots. Later calls only scan that table linearly.
 */
package org.gardavan.txtx.util;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.gardavan.base.io.DefaultResourceLoader;
import org.gardavan.base.io.Resource;
import org.gardavan.base.io.ResourceLoader;

/**
 * 
 * 粤语（广东话）工具
 *
 */
public abstract class CantoneseUtils {
    protected static String DICT_FILE = "classpath:cantonese.dict";
    protected static int MAX_CANTONESES_LEN = 0x1000;
    protected static volatile char[] cantoneses = null;
    protected static int cantonesesLen = 0;

    protected static void loadCantoneses() {
        // At most 0x1000 chars are kept; anything past that in the file is ignored without notice.
        // The table is published once filled.
        char[] chars = new char[MAX_CANTONESES_LEN];
        ResourceLoader resourceLoader = new DefaultResourceLoader(
                CantoneseUtils.class.getClassLoader());
        Resource resource = resourceLoader.getResource(DICT_FILE);
        InputStreamReader isr = null;
        try {
            // The resource is decoded as UTF-8 and read one char at a time, so every char in it,
            // line breaks included, becomes a table entry.
            isr = new InputStreamReader(resource.getInputStream(), StandardCharsets.UTF_8);
            while (true) {
                if (cantonesesLen >= MAX_CANTONESES_LEN) {
                    break;
                }

                int intCh = isr.read();
                if (intCh == -1) {
                    break;
                }

                chars[cantonesesLen] = (char) intCh;
                cantonesesLen++;
            }
        } catch (IOException e) {
            // On a read error the stack trace is printed, and whatever was read so far is still
            // published, so later calls do not load the resource again.
            e.printStackTrace();
        } finally {
            if (isr != null) {
                try {
                    isr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        cantoneses = chars;
    }

    public static boolean isCantoneseChar(char ch) {
        if (cantoneses == null) {
            synchronized (CantoneseUtils.class) {
                if (cantoneses == null) {
                    loadCantoneses();
                }
            }
        }

        // Only the first cantonesesLen slots are scanned; the zero slots past them would otherwise
        // match the char 0.
        for (int i = 0; i < cantonesesLen; i++) {
            if (cantoneses[i] == ch) {
                return true;
            }
        }

        return false;
    }
}
