/*
 * Tests the HtmlExtractor entry points. extractText flattens markup to plain text and puts a
 * newline after paragraphs and line breaks, dropping style and script bodies. extractHtml and
 * extractSimpleHtml cut the markup out of surrounding text. correctHtmlElement repairs nesting,
 * attributes and void tags.
 */
package org.gardavan.txtx.html;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HtmlExtractorTest {

    @Test
    public void extractsTextHtmlAndSimpleHtml() {
        // The title text stays, followed by a space, while the style body is dropped.
        assertEquals("T Hello World\nTwo\n", HtmlExtractor.extractText("<html><head><title>T</title>"
                + "<style>p{}</style></head><body><p>Hello <b>World</b></p><p>Two</p></body></html>"));
        // extractSimpleHtml keeps the tag but drops its single- and double-quoted attributes,
        // along with the text before the tag.
        assertEquals("<a>hi</a>", HtmlExtractor.extractSimpleHtml("x <a href='x' class=\"y\">hi</a>"));
        // The text before the first tag and after the last closing tag is cut away.
        assertEquals("<div><p>a</p></div>", HtmlExtractor.extractHtml("junk <div><p>a</p></div> tail"));
        assertEquals("<div><p>It's here</p></div>", HtmlExtractor.extractHtml("<div><p>It's here</p></div>"));
        assertEquals("<div>a<br>b<img src='x.png'></div>", HtmlExtractor.extractHtml("<div>a<br>b<img src='x.png'></div>"));
        // An outer element that is never closed still yields everything from its opening tag to
        // the end.
        assertEquals("<div><p>a</p>", HtmlExtractor.extractHtml("x <div><p>a</p>"));
        // Input with no tag at all gives null, not an empty string.
        assertEquals(null, HtmlExtractor.extractHtml("no tags"));
        // The < inside the script body is not read as a tag, and the whole script text is left
        // out.
        assertEquals("one\ntwo\n", HtmlExtractor.extractText("<p>one</p><script>if (a < b) go();</script><p>two</p>"));
        assertEquals("Line one\nLine two\nLine three\nend\n",
                HtmlExtractor.extractText("<p>Line one<br>Line two<br/>Line three<br />end</p>"));
    }

    @Test(expected = IllegalStateException.class)
    public void badlyNestedHtmlIsRejected() {
        // A closing tag that skips an open child makes extractHtml throw, whereas
        // correctHtmlElement closes the child instead.
        HtmlExtractor.extractHtml("<div><p>a</div>");
    }

    @Test
    public void correctsElements() {
        assertEquals("<div><p>a</p></div>", HtmlExtractor.correctHtmlElement("<div><p>a</div>"));
        // An attribute with no value is dropped.
        assertEquals("<a d=\"1\">x</a>", HtmlExtractor.correctHtmlElement("<a c d=\"1\">x</a>"));
        // A > inside a quoted value is escaped as &gt;.
        assertEquals("<a title=\"x&gt;y\">t</a>", HtmlExtractor.correctHtmlElement("<a title=\"x>y\">t</a>"));
        assertEquals("<p>a<br/>b</p>", HtmlExtractor.correctHtmlElement("<p>a<br/>b</p>"));
        // A plain void tag comes out self-closed, and an already self-closed img keeps its
        // single-quoted attribute.
        assertEquals("<p>a<br/>b</p>", HtmlExtractor.correctHtmlElement("<p>a<br>b</p>"));
        assertEquals("<p>a<img src='i.png'/>b</p>", HtmlExtractor.correctHtmlElement("<p>a<img src='i.png'/>b</p>"));
    }
}
