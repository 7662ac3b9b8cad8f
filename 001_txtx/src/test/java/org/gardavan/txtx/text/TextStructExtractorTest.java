/*
 * Tests the text splitters. Sentences, paragraphs and enclosures come from TextStructExtractor and
 * TextBlockExtractor, named fields come from StructureBlockParser, and blocks are cut at regex
 * boundaries. Each boundary is paired with a mode saying whether its line opens a block, closes
 * one, or is discarded. Results are TextToken lists that show renders as (offset,text) pairs,
 * where offset is the token's position in the input.
 */
package org.gardavan.txtx.text;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.gardavan.base.lang.Pair;
import org.gardavan.datax.parser.TextToken;
import org.gardavan.txtx.text.TextStructExtractor.BoundaryExtractionMode;
import org.junit.Test;

public class TextStructExtractorTest {

    /**
     * Concatenates the pairs with no separator, so an empty list gives an empty string.
     */
    private static String show(List<TextToken> tokens) {
        StringBuilder sbud = new StringBuilder();
        for (TextToken token : tokens) {
            sbud.append('(').append(token.getOffset()).append(',').append(token.getToken()).append(')');
        }
        return sbud.toString();
    }

    private static Pair<String, BoundaryExtractionMode> boundary(String pattern, BoundaryExtractionMode mode) {
        return new Pair<String, BoundaryExtractionMode>(pattern, mode);
    }

    @Test
    public void extractsSentencesParagraphsAndEnclosures() {
        // "Hello world." takes 0 to 12, and the space after it belongs to no token, so the next
        // sentence starts at 13. It ends after "!" at 27 even without a space, and the dot in 3.5
        // does not split it.
        assertEquals("(0,Hello world.)(13,It is 3.5 now!)(27,Next)",
                show(TextStructExtractor.extractSentences("Hello world. It is 3.5 now!Next", true)));
        // Leading spaces are trimmed but still counted. The first paragraph starts at 2 and ends
        // at 13; the blank line and two spaces then push the second to 17.
        assertEquals("(2,First para.)(17,Second)", show(TextStructExtractor.extractParagraphs("  First para.\n\n  Second")));
        // Curly quotes and angle brackets both enclose text, and the parentheses nested in the
        // first enclosure stay inside its token.
        assertEquals("(9,hello (there))(29,b)", show(TextBlockExtractor.extractEnclosures("He said “hello (there)” and <b>")));
    }

    @Test
    public void parsesStructureBlocks() {
        // Blocks split on the separator string, and each value runs from the end of its field name
        // to the next name, so the space before Age: stays in the first value.
        List<Map<String, String>> blocks = StructureBlockParser.parse("Name:Tom Age:3\n---\nName:Ann Age:5", "\n---\n",
                Arrays.asList("Name:", "Age:"));
        assertEquals(2, blocks.size());
        assertEquals("Tom ", blocks.get(0).get("Name:"));
        assertEquals("3", blocks.get(0).get("Age:"));
        assertEquals("Ann ", blocks.get(1).get("Name:"));
        // a name inside a longer one is not taken for it
        blocks = StructureBlockParser.parse("FirstName:Tom Name:Lee", "\n", Arrays.asList("FirstName:", "Name:"));
        // FirstName: contains Name:, yet Name: is matched only at its own occurrence.
        assertEquals("Tom ", blocks.get(0).get("FirstName:"));
        assertEquals("Lee", blocks.get(0).get("Name:"));
    }

    @Test
    public void boundaryModesDecideWhereTheBoundaryLineGoes() {
        // Lines start at 0, 5, 9, 12 and 16.
        String text = "HEAD\n# A\na1\n# B\nb1\n";
        // POST makes each boundary line open a new block, at 5 and 12.
        assertEquals("(0,HEAD\n)(5,# A\na1\n)(12,# B\nb1\n)",
                show(TextStructExtractor.extractBlocks(text, Arrays.asList(boundary("^# ", BoundaryExtractionMode.POST)))));
        // FRONT makes each boundary line close the block before it, so the next blocks start at 9
        // and 16.
        assertEquals("(0,HEAD\n# A\n)(9,a1\n# B\n)(16,b1\n)",
                show(TextStructExtractor.extractBlocks(text, Arrays.asList(boundary("^# ", BoundaryExtractionMode.FRONT)))));
        // DISCARD drops the boundary lines, leaving blocks at 0, 9 and 16.
        assertEquals("(0,HEAD\n)(9,a1\n)(16,b1\n)",
                show(TextStructExtractor.extractBlocks(text, Arrays.asList(boundary("^# ", BoundaryExtractionMode.DISCARD)))));
    }

    @Test
    public void startAndEndPatternsBoundTheBlocks() {
        String text = "junk\nBEGIN\na\n--\nb\nEND\ntail\n";
        // Everything before the BEGIN line and from the END line on is dropped. The -- line splits
        // the body into blocks at 11 and 16.
        assertEquals("(11,a\n)(16,b\n)", show(TextStructExtractor.extractBlocks(text,
                boundary("^BEGIN", BoundaryExtractionMode.DISCARD), boundary("^END", BoundaryExtractionMode.DISCARD),
                Arrays.asList(boundary("^--", BoundaryExtractionMode.DISCARD)), true)));
    }

    @Test
    public void orderlyBoundariesMatchOnlyInTurn() {
        // Lines start at 0, 2, 4, 6, 8, 10 and 12.
        String text = "x\nB\ny\nA\nz\nB\nw\n";
        List<Pair<String, BoundaryExtractionMode>> boundaries = Arrays.asList(
                boundary("^A", BoundaryExtractionMode.DISCARD), boundary("^B", BoundaryExtractionMode.DISCARD));
        // In order, the B line at 2 is not a boundary because A must match first, so 0 to 8 stays
        // one block. After that, A at 6 and B at 10 each cut in turn.
        assertEquals("(0,x\nB\ny\n)(8,z\n)(12,w\n)",
                show(TextStructExtractor.extractBlocksByOrderlyBoundaries(text, boundaries)));
        // This overload cuts at every A or B line regardless of order, giving four blocks.
        assertEquals("(0,x\n)(4,y\n)(8,z\n)(12,w\n)", show(TextStructExtractor.extractBlocks(text, boundaries, true)));
    }
}
