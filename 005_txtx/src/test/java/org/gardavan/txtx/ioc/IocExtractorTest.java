/*
 * Tests indicator extraction. IocPatternExtractor finds typed indicators by pattern in text, files
 * and streams, and undoes defanged forms such as [.] and hxxp in the value. Start and end still
 * give UTF-16 offsets of the original text. IocExtractor adds matches from a term list and reports
 * a whole rule block as one entry. Its groupExtract groups results by type through replaceable
 * per-type handlers. The generated ANTLR lexer, parser and listener are also driven directly, and
 * show renders each result as type [start,end) value.
 */
package org.gardavan.txtx.ioc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.antlr.v4.runtime.CharStreams;
import org.antlr.v4.runtime.CommonTokenStream;
import org.antlr.v4.runtime.tree.ParseTreeWalker;
import org.gardavan.txtx.ioc.antlr.IocLexer;
import org.gardavan.txtx.ioc.antlr.IocParser;
import org.gardavan.txtx.ioc.antlr.IocParserBaseListener;
import org.gardavan.txtx.ioc.extractor.IocExtractor;
import org.gardavan.txtx.ioc.extractor.IocPatternExtractor;
import org.gardavan.txtx.ioc.extractor.IocTermExtractor;
import org.gardavan.txtx.ioc.metadata.IocMetadata;
import org.gardavan.txtx.ioc.metadata.IocType;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class IocExtractorTest {
    /**
     * Rule text that extract reports whole as one entry spanning 0 to 64, along with the quoted
     * domain inside it.
     */
    static final String RULE = "rule APT_Foo : tag1 {\n strings: $a = \"evil.com\"\n condition: $a }";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    static String show(List<IocMetadata> iocs) {
        StringBuilder sbud = new StringBuilder();
        for (IocMetadata ioc : iocs) {
            sbud.append(ioc.getIocType()).append(" [").append(ioc.getStart()).append(',').append(ioc.getEnd()).append(") ")
                    .append(ioc.getValue()).append(" | ");
        }
        return sbud.toString();
    }

    @Test
    public void patternExtractionFindsSeveralKinds() {
        // The span covers the defanged text while the value has plain dots. The second address
        // spans 18 to 32, which is 14 characters, though its value has 8. The /24 suffix makes the
        // last one a CIDR block.
        assertEquals("IpV4 [6,13) 1.2.3.4 | IpV4 [18,32) 10.0.0.1 | CIDR [38,52) 192.168.0.0/24 | ",
                show(IocPatternExtractor.extract("C2 at 1.2.3.4 and 10[.]0[.]0[.]1, net 192.168.0.0/24")));
        // The span from 6 to 36 covers the 30 defanged characters, and the value is the rewritten
        // 28-character URL. The full stop after it is left out.
        assertEquals("URL [6,36) http://evil.com/a/b.php?id=1 | Email [41,57) bad.guy@evil.com | ",
                show(IocPatternExtractor.extract("Visit hxxp://evil[.]com/a/b.php?id=1. Or bad.guy@evil.com")));
        // 32 hex digits are read as MD5, and the CVE, AS and T-number forms each get their own
        // type.
        assertEquals("MD5 [4,36) d41d8cd98f00b204e9800998ecf8427e | CVE [37,50) CVE-2017-0144 | ASN [51,58) AS13335 | Technical [59,64) T1059 | ",
                show(IocPatternExtractor.extract("MD5 d41d8cd98f00b204e9800998ecf8427e CVE-2017-0144 AS13335 T1059")));
        String monero = "48abcdefghijkmnopqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ123456789abcdefghijkmnopqrstuvwxyzABCDEFGHJK";
        // The 95-character string after the 12-character prefix spans 12 to 107.
        assertEquals("Monero [12,107) " + monero + " | ", show(IocPatternExtractor.extract("Send XMR to " + monero + " now")));
    }

    @Test
    public void patternExtractionReadsStreamsAndFiles() throws Exception {
        File file = folder.newFile("a.txt");
        Files.write(file.toPath(), "see evil.com".getBytes(StandardCharsets.UTF_8));
        // The path overload reads the file, with null as the second argument, and finds the same
        // match as the stream overload.
        assertEquals("Domain [4,12) evil.com | ", show(IocPatternExtractor.extract(file.getPath(), null)));
        assertEquals("Domain [4,12) evil.com | ",
                show(IocPatternExtractor.extract(new ByteArrayInputStream("see evil.com".getBytes(StandardCharsets.UTF_8)))));
    }

    @Test(expected = IllegalArgumentException.class)
    public void emptyTextIsRejected() {
        // Empty input is rejected.
        IocPatternExtractor.extract("");
    }

    @Test
    public void iocExtractorAddsTermsAndCompletesYaraRules() {
        // Results come in text order. The rule block comes first, then the domain inside it, then
        // the two term-list names found from offset 65, after the rule and its newline.
        List<IocMetadata> iocs = new IocExtractor().extract(RULE + "\nLazarus Group used Mimikatz");
        assertEquals("YARA [0,64) " + RULE + " | Domain [38,46) evil.com | APT [65,78) Lazarus Group | Tool [84,92) Mimikatz | ",
                show(iocs));
    }

    @Test
    public void groupExtractAndHandlers() throws Exception {
        IocExtractor extractor = new IocExtractor();
        Map<IocType, List<IocMetadata>> groups = extractor.groupExtract("WannaCry hit 1.2.3.4 and 5.6.7.8");
        // Both addresses land in the IpV4 group, and the term-list name lands in the Maleware
        // group.
        assertEquals(2, groups.get(IocType.IpV4).size());
        assertEquals("WannaCry", groups.get(IocType.Maleware).get(0).getValue());
        // A handler that returns an empty list leaves no IpV4 key at all, so get returns null.
        extractor.setIocHandler(IocType.IpV4, (ioc, text) -> new ArrayList<IocMetadata>());
        assertEquals(null, extractor.groupExtract("WannaCry hit 1.2.3.4").get(IocType.IpV4));
    }

    @Test
    public void termExtractorReadsItsFile() throws Exception {
        File file = folder.newFile("terms.txt");
        // Each line of the term file is the text, a comma, then the type.
        Files.write(file.toPath(), "Black Energy,Maleware\n".getBytes(StandardCharsets.UTF_8));
        assertEquals("Maleware [4,16) Black Energy | ", show(new IocTermExtractor(file.getPath()).extract("the Black Energy kit")));
        // The IocExtractor constructor that takes a path uses that file as its term list and gives
        // the same result.
        assertEquals("Maleware [4,16) Black Energy | ", show(new IocExtractor(file.getPath()).extract("the Black Energy kit")));
    }

    @Test
    public void aTreeWalkReachesTheListener() {
        // Parsing starts at the iocExtractor rule, and the walk calls enterIpv4Literal once per
        // address, in text order.
        IocParser parser = new IocParser(new CommonTokenStream(new IocLexer(CharStreams.fromString("at 1.2.3.4 and 5.6.7.8"))));
        List<String> seen = new ArrayList<String>();
        new ParseTreeWalker().walk(new IocParserBaseListener() {
            @Override
            public void enterIpv4Literal(IocParser.Ipv4LiteralContext ctx) {
                seen.add(ctx.getText());
            }
        }, parser.iocExtractor());
        assertEquals("[1.2.3.4, 5.6.7.8]", seen.toString());
    }

    @Test
    public void defangedIndicatorsAreUndone() {
        // [@] and (.) are also undone, and the /x after the second domain is not part of its
        // 10-character span.
        assertEquals("Email [0,15) bad@evil.ru | Domain [16,26) evil.com | ",
                show(IocPatternExtractor.extract("bad[@]evil[.]ru evil(.)com/x")));
        assertEquals("URL [0,16) http://a.com/b | ", show(IocPatternExtractor.extract("hxxp://a[.]com/b")));
        assertEquals("URL [0,23) http://evil.xyz:8080/a | ", show(IocPatternExtractor.extract("hxxp__evil[.]xyz:8080/a")));
        // A Windows path, a registry key and a name with a version are each given a type; each
        // backslash in the string literal is a single character of the text.
        assertEquals("Path [0,19) C:\\Windows\\evil.dll | RegKey [20,37) HKLM\\Software\\Run | Tool [38,47) nmap/7.80 | ",
                show(IocPatternExtractor.extract("C:\\Windows\\evil.dll HKLM\\Software\\Run nmap/7.80")));
        // a full stop after a key or path ends the sentence
        assertEquals("RegKey [16,74) HKCU\\Software\\Microsoft\\Windows\\CurrentVersion\\Run\\Updater | ",
                show(IocPatternExtractor.extract("Persistence via HKCU\\Software\\Microsoft\\Windows\\CurrentVersion\\Run\\Updater.")));
        // The 27-character path spans 8 to 35, one character short of the end of the text.
        assertEquals("Path [8,35) C:\\Users\\Public\\svchost.exe | ", show(IocPatternExtractor.extract("dropped C:\\Users\\Public\\svchost.exe.")));
    }

    @Test
    public void indicatorsAreWholeWords() {
        // A domain inside a longer word, five dotted numbers, a file name, an octet above 255 and
        // a clock time each give nothing.
        assertTrue(IocPatternExtractor.extract("evil.community 1.2.3.4.5 file.exe 256.1.1.1 10:30:45").isEmpty());
        // A slashed date is not taken for any indicator.
        assertTrue(IocPatternExtractor.extract("Meeting on 12/05/2021 about the budget").isEmpty());
    }

    @Test
    public void hashKindsFollowTheLength() {
        String md5 = "d41d8cd98f00b204e9800998ecf8427e";
        String sha1 = "da39a3ee5e6b4b0d3255bfef95601890afd80709";
        // Doubling gives 64 and 128 hex digits, which are read as SHA256 and SHA512. The 33-digit
        // string at the end matches no kind, so four results remain.
        String sha256 = md5 + md5;
        String sha512 = sha256 + sha256;
        List<IocMetadata> iocs = IocPatternExtractor.extract(md5 + " " + sha1 + " " + sha256 + " " + sha512 + " " + md5 + "a");
        assertEquals(4, iocs.size());
        assertEquals(IocType.MD5, iocs.get(0).getIocType());
        assertEquals(IocType.SHA1, iocs.get(1).getIocType());
        assertEquals(IocType.SHA256, iocs.get(2).getIocType());
        assertEquals(IocType.SHA512, iocs.get(3).getIocType());
    }

    @Test
    public void positionsAreUtf16IndexesAfterAnEmoji() {
        // The emoji takes two UTF-16 chars, so the address starts at index 7 rather than at code
        // point 6, and substring with the reported bounds must return it.
        String text = "😀 see 1.2.3.4";
        IocMetadata ioc = IocPatternExtractor.extract(text).get(0);
        assertEquals("1.2.3.4", text.substring(ioc.getStart(), ioc.getEnd()));
    }
}
