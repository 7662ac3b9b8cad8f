/*
 * Checks that UrlStemExtractor keeps a query parameter that names the page, drops one that does
 * not, and rejects a URL with no scheme.
 */
package org.gardavan.txtx.url;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UrlStemExtractorTest {

    @Test
    public void dropsParametersThatDoNotNameThePage() {
        assertEquals("http://a.com/news/list.html", UrlStemExtractor.extract("http://a.com/news/list.html?page=2"));
        assertEquals("http://a.com/news/view.html?id=7", UrlStemExtractor.extract("http://a.com/news/view.html?id=7"));
        // An empty "=" pair is dropped along with the paging parameter.
        assertEquals("http://a.com/news/list.html", UrlStemExtractor.extract("http://a.com/news/list.html?=&page=2"));
    }

    @Test(expected = IllegalArgumentException.class)
    public void rejectsAUrlWithoutScheme() {
        UrlStemExtractor.extract("x.html?id=1");
    }
}
