/*
 * Returns the text inside each outermost pair of opening and closing punctuation, as AlgoCharUtils
 * classifies them, with the offset of its first inner character. count is the nesting depth, and
 * any closing mark lowers it whatever opener it follows. Closers at depth 0 are ignored, empty
 * pairs give nothing, and a pair still open at the end is dropped.
 */
package org.gardavan.txtx.text;

import java.util.LinkedList;
import java.util.List;

import org.gardavan.datax.parser.TextToken;
import org.gardavan.txtx.util.AlgoCharUtils;

public abstract class TextBlockExtractor
{

  public static List<TextToken> extractEnclosures(String text)
  {
    List<TextToken> partOfTexts = new LinkedList<TextToken>();
    int dataOffset = 0;
    int count = 0;
    for (int i = 0; i < text.length(); i++)
    {
      char ch = text.charAt(i);
      if (AlgoCharUtils.isStartPunctutaions(ch))
      {
        if (count == 0)
        {
          dataOffset = i;
        }
        count++;
      } else if (AlgoCharUtils.isEndPunctutaions(ch))
      {
        if (count == 0)
        {
          continue;
        }
        count--;
        if (count == 0)
        {
          // With the outer opener at 3 and its closer at 9, the token is text.substring(4, 9) at
          // offset 4, with any nested pairs included.
          if (dataOffset + 1 == i)
          {
            continue;
          }
          String t = text.substring(dataOffset + 1, i);
          TextToken partOfText = new TextToken(dataOffset + 1, t);
          partOfTexts.add(partOfText);
        }
      }
    }
    return partOfTexts;
  }
}
