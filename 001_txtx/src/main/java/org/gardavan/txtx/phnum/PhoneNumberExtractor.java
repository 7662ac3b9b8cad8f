/*
 * Finds phone numbers in free text and returns each with its start and end offsets in that text.
 * extract looks for four digits in a row and hands a window around them to parse. parse splits the
 * window into digit groups with extractNums and keeps groups up to the longest with cutNums. It
 * rejects a lone group unless it has 11 characters or a '+' or '00' header.
 * buildPhoneNumberSegment then walks the groups from the end to pick subscriber groups, an
 * optional country group and an optional header, and fillPhoneNumber splits long groups into
 * blocks of four. All methods are static and share only the pnSeps table.
 */
package org.gardavan.txtx.phnum;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.gardavan.datax.parser.TextToken;
import org.gardavan.txtx.util.PhoneCodeUtils;

public abstract class PhoneNumberExtractor
{

    /**
     * Characters that may sit inside one phone number between digit runs. Any other non-digit,
     * except '+', ends the number; the run it ends is kept as described at extractNums.
     */
    protected static char[] pnSeps = new char[] { ')', '）', '-', ' ', '/' };

    /**
     * 使用默认区域的国家代码提取电话号码
     */
    public static List<PhoneNumberSegment> extract(String text)
    {
        // Locale.getCountry gives an empty string when the default locale has no region; the value
        // is passed on as is and only looked up later through PhoneCodeUtils.
        String countryCode = Locale.getDefault().getCountry();
        return extract(text, countryCode);
    }

    public static List<PhoneNumberSegment> extract(String text,
            String countryCode)
    {
        List<PhoneNumberSegment> phoneNumberSegments = new LinkedList<PhoneNumberSegment>();
        // offset is where the current digit run began (-1 outside a run), numCount its length so
        // far, and lastEnd the end offset of the last number found.
        int offset = -1;
        int numCount = 0;
        int lastEnd = 0;
        // A candidate is found only after 4 consecutive digits. A window from 20 characters before
        // the run to 12 after it is then parsed, clamped to the text. For a run at 25 this is
        // [5,37). A window starts no earlier than the end of the last segment found, and scanning
        // resumes past the window, so matches never overlap.
        for (int i = 0; i < text.length(); i++)
        {
            char ch = text.charAt(i);
            if (ch >= '0' && ch <= '9')
            {
                if (offset == -1)
                {
                    offset = i;
                }
                numCount++;
                if (numCount == 4)
                {
                    int start = (offset - 20);
                    int end = (offset + 12);
                    // Because lastEnd starts at 0, this also lifts a negative start to 0: a run at
                    // 5 gives start -15, which becomes 0.
                    if (start < lastEnd)
                    {
                        start = lastEnd;
                    }
                    if (end > text.length())
                    {
                        end = text.length();
                    }
                    String modText = text.substring(start, end);
                    PhoneNumberSegment segment = parse(modText, start,
                            countryCode);
                    // When parse returns null, lastEnd stays where it was, so the next window may
                    // again reach back into this one.
                    if (segment != null)
                    {
                        phoneNumberSegments.add(segment);
                        lastEnd = segment.getEnd();
                    }
                    // The count starts again at end, so a number running across the window's
                    // end is still found.
                    i = end - 1;
                    offset = -1;
                    numCount = 0;
                }
            } else
            {
                offset = -1;
                numCount = 0;
            }
        }
        return phoneNumberSegments;
    }

    protected static PhoneNumberSegment parse(String modText, int offset,
            String countryCode)
    {
        // Token offsets are positions in the whole text, because the window's start is added to
        // each index inside the window.
        List<TextToken> nums = extractNums(modText, offset);
        if (nums.size() == 0)
        {
            return null;
        }
        // tokenAry is never empty after the null check: nums has at least one token, and cutNums
        // returns null or an array of index+1 tokens.
        TextToken[] tokenAry = cutNums(nums);
        if (tokenAry == null)
        {
            return null;
        }
        // A lone "12345678" yields null here, while a lone "13812345678" or "+8613812345678" goes
        // on.
        if (tokenAry.length < 2 && tokenAry[0].getToken().length() != 11
                && !isIntCodeHeader(tokenAry[0].getToken()))
        {
            return null;
        }
        return buildPhoneNumberSegment(tokenAry, countryCode);
    }

    protected static PhoneNumberSegment buildPhoneNumberSegment(
            TextToken[] tokenAry, String countryCode)
    {
        List<TextToken> phoneNums = new LinkedList<TextToken>();
        boolean matchPhoneNum = true;
        TextToken inetCode = null;
        TextToken countryToken = null;
        // The walk runs backwards from the last, longest group in two phases. While matchPhoneNum
        // holds, a group longer than 4 characters is the whole subscriber number by itself;
        // shorter groups are put in front one by one until three are held. After that each earlier
        // group is either a '+' or '00' header, which ends the walk, or a country group. A header
        // met in the first phase also ends the walk.
        for (int i = tokenAry.length - 1; i >= 0; i--)
        {
            TextToken token = tokenAry[i];
            String txt = token.getToken();
            if (matchPhoneNum)
            {
                if (txt.length() > 4)
                {
                    phoneNums.add(token);
                    matchPhoneNum = false;
                } else
                {
                    if (isIntCodeHeader(txt))
                    {
                        inetCode = token;
                        break;
                    }
                    phoneNums.add(0, token);
                    if (phoneNums.size() == 3)
                    {
                        matchPhoneNum = false;
                    }
                }
            } else
            {
                if (isIntCodeHeader(txt))
                {
                    inetCode = token;
                    break;
                }
                // With a null countryCode, any non-header group before the subscriber number makes
                // the whole match fail. Otherwise countryToken is overwritten on each step, so
                // only the earliest such group reached is kept.
                if (countryCode == null)
                {
                    return null;
                } else
                {
                    countryToken = token;
                }
            }
        }
        // For "+86 138 1234 5678" the walk holds 5678, 1234 and 138 as subscriber groups, then
        // meets "+86" as the header and stops.
        PhoneNumberSegment phoneNumberSegment = createPhoneNumberSegment(
                inetCode, countryToken, phoneNums);
        // The caller's region code is turned into a calling code only when neither a header nor a
        // long '+' or '00' group supplied one.
        if (phoneNumberSegment != null
                && phoneNumberSegment.getPhoneNumber().getContryCode() == null)
        {
            phoneNumberSegment.getPhoneNumber().setContryCode(
                    PhoneCodeUtils.getPhoneCode(countryCode));
        }
        return phoneNumberSegment;
    }

    protected static PhoneNumberSegment createPhoneNumberSegment(
            TextToken inetCode, TextToken countryCode, List<TextToken> nums)
    {
        // nums is empty when the walk met a header before any subscriber group; no number is built
        // then.
        if (nums.size() == 0)
        {
            return null;
        }
        PhoneNumberSegment phoneNumberSegment = new PhoneNumberSegment();
        PhoneNumber phoneNumber = new PhoneNumber();
        phoneNumberSegment.setPhoneNumber(phoneNumber);
        if (inetCode != null)
        {
            phoneNumberSegment.setStart(inetCode.getOffset());
            String txt = inetCode.getToken();
            // The header loses its '00' or '+' and the rest is the calling code. A bare "+" or
            // "00" leaves an empty string, and the country group supplies the code, so "+ 86 138
            // 1234 5678" gets code "86". Otherwise the country group is put in front of the
            // subscriber groups.
            if (txt.startsWith("00"))
            {
                txt = txt.substring(2);
            } else if (txt.charAt(0) == '+')
            {
                txt = txt.substring(1);
            }
            if (txt.length() == 0 && countryCode != null)
            {
                txt = countryCode.getToken();
            } else if (countryCode != null)
            {
                nums.add(0, countryCode);
            }
            phoneNumber.setContryCode(txt);
        } else
        {
            // Without a header the segment starts at the country group, if there is one, which is
            // also put first among the groups; otherwise it starts at the first subscriber group.
            if (countryCode == null)
            {
                TextToken token = nums.get(0);
                phoneNumberSegment.setStart(token.getOffset());
            } else
            {
                phoneNumberSegment.setStart(countryCode.getOffset());
                nums.add(0, countryCode);
            }
        }
        // The end is one past the last character of the last group, the same exclusive end
        // substring uses.
        TextToken token = nums.get(nums.size() - 1);
        phoneNumberSegment.setEnd(token.getOffset() + token.getToken().length());
        fillPhoneNumber(phoneNumber, nums);
        return phoneNumberSegment;
    }

    protected static void fillPhoneNumber(PhoneNumber phoneNumber,
            List<TextToken> nums)
    {
        // Groups under 5 characters are copied unchanged. A longer group loses a '00' or '+'
        // prefix, which sets hasCountry. hasCountry is never reset, so it also applies to later
        // long groups. An 11-character group without such a prefix marks a cellphone:
        // "13812345678" gives cellphone true and groups 138, 1234, 5678.
        List<String> segs = new LinkedList<String>();
        boolean hasCountry = false;
        for (TextToken num : nums)
        {
            String txt = num.getToken();
            if (txt.length() < 5)
            {
                segs.add(txt);
                continue;
            }
            if (txt.startsWith("00"))
            {
                txt = txt.substring(2);
                hasCountry = true;
            } else if (txt.charAt(0) == '+')
            {
                hasCountry = true;
                txt = txt.substring(1);
            }
            if (txt.length() == 11 && !hasCountry)
            {
                phoneNumber.setCellphone(true);
            }
            List<String> list = splitNum(txt);
            // The first block from splitNum becomes the country code, replacing one set from a
            // header. Its length is the digit count mod 4, or 4 when that is 0.
            if (hasCountry)
            {
                String country = list.remove(0);
                phoneNumber.setContryCode(country);
            }
            segs.addAll(list);
        }
        phoneNumber.setNumSegments(segs.toArray(new String[segs.size()]));
    }

    protected static List<String> splitNum(String num)
    {
        List<String> segs = new LinkedList<String>();
        // The leading block takes the remainder, so every later block has exactly 4 digits: 11
        // digits give 3+4+4, and 8 give 4+4.
        int mod = num.length() % 4;
        if (mod > 0)
        {
            segs.add(num.substring(0, mod));
        }
        for (int i = mod; i < num.length(); i += 4)
        {
            segs.add(num.substring(i, i + 4));
        }
        return segs;
    }

    protected static TextToken[] cutNums(List<TextToken> nums)
    {
        int inx = getMaxNumIndex(nums);
        if (inx < 0)
        {
            return null;
        }
        // Groups after that index are dropped, so the last group in the array is the longest of
        // those kept.
        TextToken[] ary = new TextToken[inx + 1];
        int i = 0;
        for (TextToken num : nums)
        {
            ary[i++] = num;
            if (i > inx)
            {
                break;
            }
        }
        return ary;
    }

    protected static int getMaxNumIndex(List<TextToken> nums)
    {
        // Returns the index of the last group at least as long as every group before it. A group
        // that ties or beats a current longest of more than 4 characters returns -1. Lengths 3,4,4
        // give index 2, lengths 5,3 give 0, and lengths 5,5 give -1.
        int index = 0;
        int len = 0;
        int i = 0;
        for (TextToken num : nums)
        {
            if (num.getToken().length() >= len)
            {
                if (len > 4)
                {
                    return -1;
                }
                len = num.getToken().length();
                index = i;
            }
            i++;
        }
        return index;
    }

    /**
     * Collects runs of digits and '+' that end at a separator. A '+' inside a run drops what was
     * collected, and the next digit starts a new run. A run ended by another character is
     * remembered when it has more than 5 characters or follows groups already collected, as the
     * last group of that number. It is appended last only if no digit or '+' follows it. Any later
     * digit clears both it and the list.
     */
    protected static List<TextToken> extractNums(String modText, int offset)
    {
        // For the window "no. 138-1234-5678." the '-' ends 138 and 1234, which are listed. The '.'
        // ends 5678, which is remembered because groups are already listed and is appended at the
        // end, giving [138, 1234, 5678].
        List<TextToken> nums = new LinkedList<TextToken>();
        // secNum holds the run ended by a character outside pnSeps; start is the index in modText
        // of the current run, -1 between runs.
        TextToken secNum = null;
        int start = -1;
        for (int i = 0; i < modText.length(); i++)
        {
            char ch = modText.charAt(i);
            if ((ch >= '0' && ch <= '9') || ch == '+')
            {
                if (start == -1)
                {
                    start = i;
                } else if (ch == '+')
                {
                    start = -1;
                }
                if (secNum != null)
                {
                    nums.clear();
                    secNum = null;
                }
            } else if (isPnSep(ch))
            {
                if (start != -1)
                {
                    TextToken token = new TextToken(offset + start,
                            modText.substring(start, i));
                    nums.add(token);
                    start = -1;
                }
            } else
            {
                if (start != -1)
                {
                    // i - start is the run length, so a lone run needs 6 or more characters:
                    // "12345." on its own is dropped, while "123456." is kept.
                    if (i - start > 5 || nums.size() > 0)
                    {
                        secNum = new TextToken(offset + start,
                                modText.substring(start, i));
                    }
                }
                start = -1;
            }
        }
        // A run that reaches the end of the window has no closing character and is listed here,
        // before any remembered run.
        if (start != -1)
        {
            TextToken token = new TextToken(offset + start,
                    modText.substring(start));
            nums.add(token);
        }
        if (secNum != null)
        {
            nums.add(secNum);
        }
        return nums;
    }

    protected static boolean isIntCodeHeader(String number)
    {
        // Any group whose text starts with '+' or "00" counts as a header, whatever its length.
        // Tokens from extractNums are never empty, so charAt(0) always has a character to read.
        if (number.charAt(0) != '+' && !number.startsWith("00"))
        {
            return false;
        }
        return true;

    }

    protected static boolean isPnSep(char ch)
    {
        // A linear search over pnSeps, so adding a character to that table is enough to let it sit
        // inside a number.
        for (int i = 0; i < pnSeps.length; i++)
        {
            if (pnSeps[i] == ch)
            {
                return true;
            }
        }
        return false;
    }
}
