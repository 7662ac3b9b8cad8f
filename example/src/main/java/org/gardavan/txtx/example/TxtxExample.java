/*
 * Runs each tool of the library once on a fixed sample and prints the result. The tools are
 * language detection, time and phone-number extraction, indicator extraction from text with
 * bracketed dots, HTML-to-text, URL stem extraction and summarisation. The summariser needs
 * tokenized input, which the local tokenize method builds.
 */
package org.gardavan.txtx.example;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.gardavan.txtx.html.HtmlExtractor;
import org.gardavan.txtx.ioc.extractor.IocExtractor;
import org.gardavan.txtx.ioc.metadata.IocMetadata;
import org.gardavan.txtx.lang.LangDetector;
import org.gardavan.txtx.phnum.PhoneNumberExtractor;
import org.gardavan.txtx.phnum.PhoneNumberSegment;
import org.gardavan.txtx.summary.CommonSummaryExtractor;
import org.gardavan.txtx.term.TermEntity;
import org.gardavan.txtx.term.TokenizedText;
import org.gardavan.txtx.time.TimeExtractor;
import org.gardavan.txtx.time.TimeSegment;
import org.gardavan.txtx.url.UrlStemExtractor;

/**
 * Calls each part of the library on a few lines of sample text and prints what comes back.
 */
public class TxtxExample {

    public static void main(String[] args) {
        System.out.println("language: " + new LangDetector().recognize("this is a good day and we go to the park"));

        for (TimeSegment segment : TimeExtractor.extract("The meeting is on 2020-03-15 10:30 in room 4.")) {
            System.out.println("time: " + segment.getSegment() + " -> " + segment.getTime());
        }

        // "CN" is passed as the second argument along with the text.
        for (PhoneNumberSegment segment : PhoneNumberExtractor.extract("Call me at 138 1234 5678 today", "CN")) {
            System.out.println("phone: " + segment.getPhoneNumber());
        }

        // The input writes dots as "[.]" and the scheme as "hxxp", so the extractor is given these
        // forms, not plain addresses.
        for (IocMetadata ioc : new IocExtractor().extract("Lazarus Group used 10[.]0[.]0[.]1 and hxxp://evil[.]com/a.php")) {
            System.out.println("ioc: " + ioc.getIocType() + " " + ioc.getValue());
        }

        // trim removes whitespace at both ends of the extracted text before it is printed.
        System.out.println("html: " + HtmlExtractor.extractText("<p>Hello <b>World</b></p>").trim());

        System.out.println("url stem: " + UrlStemExtractor.extract("http://a.com/news/list.html?page=2"));

        String text = "Cats chase mice. Dogs chase cats. Birds sing songs. Cats and dogs chase birds. Dogs sing songs to birds.";
        System.out.println("summary: " + new CommonSummaryExtractor().extractSummary(tokenize(text), 40));
    }

    /**
     * Every word of the text, lowercased, as a term at its offset.
     */
    protected static TokenizedText tokenize(String text) {
        List<TermEntity> terms = new ArrayList<TermEntity>();
        // Without UNICODE_CHARACTER_CLASS, \w matches only [a-zA-Z_0-9], so a word with other
        // letters is split: "café" yields "caf".
        Matcher matcher = Pattern.compile("\\w+").matcher(text);
        while (matcher.find()) {
            // The offset is the character position of the match, unlike the list indexes used in
            // the tests. toLowerCase() with no argument uses the default locale.
            terms.add(new TermEntity(matcher.group().toLowerCase(), matcher.start()));
        }
        TokenizedText tokenizedText = new TokenizedText();
        tokenizedText.setText(text);
        // A zero-length array lets toArray allocate one of the right size; text with no word
        // characters gives an empty array.
        tokenizedText.setTermEntities(terms.toArray(new TermEntity[0]));
        return tokenizedText;
    }
}
