/*
 * Builds a summary from the leading sentences in their given order: each text is appended whole
 * while it fits, the first one that does not fit is cut to the remaining length, and the loop ends
 * once the budget reaches zero.
 */
package org.gardavan.txtx.summary;

import java.util.List;

import org.apache.commons.lang3.Validate;
import org.gardavan.txtx.term.TokenizedText;

public class HeadBasedSummaryExtractor extends AbstractSummaryExtractor
{

    @Override
    public String extractSummary(List<TokenizedText> termSentences,
            int maxSummaryLength)
    {
        Validate.isTrue(maxSummaryLength > 1, "maxSummaryLength is invalid!");

        StringBuffer sbuf = new StringBuffer();
        for (TokenizedText sentence : termSentences)
        {
            String data = null;
            if (sentence.getText().length() > maxSummaryLength)
            {
                data = sentence.getText().substring(0, maxSummaryLength);
            }
            else
            {
                data = sentence.getText();
            }

            sbuf.append(data);

            // Never goes below zero, since data is at most the remaining budget.
            maxSummaryLength -= data.length();
            if (maxSummaryLength == 0)
            {
                break;
            }
        }

        return sbuf.toString();
    }

}
