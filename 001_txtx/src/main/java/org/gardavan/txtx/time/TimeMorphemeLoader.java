/*
 * Loads and caches one TimeMorpheme per language from TIME_MORPHEME_PATH_PREFIX plus the language
 * code, for example "classpath:/timeMorpheme/timeMorpheme_fr". It returns null for a language
 * whose file could not be opened.
 */
package org.gardavan.txtx.time;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.gardavan.base.io.DefaultResourceLoader;
import org.gardavan.base.io.Resource;

public abstract class TimeMorphemeLoader
{
    public static String TIME_MORPHEME_PATH_PREFIX = "classpath:/timeMorpheme/timeMorpheme_";

    protected static Map<String, TimeMorpheme> timeMorphemeMap = new ConcurrentHashMap<String, TimeMorpheme>();

    protected static DefaultResourceLoader resourceLoader = new DefaultResourceLoader();

    public static TimeMorpheme loadTimeMorpheme(String lang)
    {
        // The first read happens outside the lock on a concurrent map. Only the miss path is
        // synchronized, using double-checked lookup.
        TimeMorpheme timeMorpheme = timeMorphemeMap.get(lang);
        if (timeMorpheme == null)
        {
            synchronized (timeMorphemeMap)
            {
                timeMorpheme = timeMorphemeMap.get(lang);
                if (timeMorpheme == null)
                {
                    String fileName = String.format("%s%s",
                            TIME_MORPHEME_PATH_PREFIX, lang);
                    // If the file opens but its properties are invalid, TimeMorpheme's
                    // IllegalArgumentException leaves before put, so nothing is cached and the
                    // next call tries again.
                    timeMorpheme = loadTimeMorpheme(lang, fileName);
                    // cache a marker for missing languages so they are not looked up again
                    if (timeMorpheme == null)
                        timeMorpheme = TimeMorpheme.NULL_TIME_MORPHEME;
                    timeMorphemeMap.put(lang, timeMorpheme);
                }
            }
        }
        if (timeMorpheme == TimeMorpheme.NULL_TIME_MORPHEME)
            return null;
        return timeMorpheme;
    }

    protected static TimeMorpheme loadTimeMorpheme(String lang, String fileName)
    {
        Resource resource = resourceLoader.getResource(fileName);
        try
        {
            // Only an IOException from opening the stream becomes null.
            InputStream inputStream = resource.getInputStream();
            return new TimeMorpheme(lang, inputStream);
        } catch (IOException e)
        {
            System.out.println(String.format("There is no time morpheme of '%s'!", lang));
        }
        return null;
    }

}
