/*
 * Finds date and time expressions in free text and turns each one into a TimeSegment holding its
 * offset, matched substring, a Date and a TimeSimilarity level. The static extract methods
 * lower-case the text, append a space and call parse, which feeds characters to a TimeModBean and,
 * on each reported match, cuts a window of text around the match position. Each window is split
 * into tokens, optionally passed through a ModeTextCorrector, adjusted by correctTokens, and then
 * handed to a TimeSegmentParser. The parser fills a Calendar field by field while setting bits in
 * a flag, and that flag decides whether the segment is kept and which similarity it gets. Scanning
 * resumes just after each found segment and stops early once maxLimit segments exist.
 */
package org.gardavan.txtx.time;

import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 时间提取引擎
 */
public class TimeExtractor {
	/**
	 * Used only by parse, to log the message of any failure while building a segment.
	 */
	protected static final Logger logger = LoggerFactory
			.getLogger(TimeExtractor.class);

	protected String[] langs;
	/**
	 * Holds the lower-cased input with one trailing space, and every token start and segment
	 * offset indexes into this string.
	 */
	protected String text;
	/**
	 * Zero means no limit; parse compares it with the result count after each added segment.
	 */
	protected int maxLimit = 0;
	/**
	 * May be null, in which case tokens are used exactly as parseTokens produced them.
	 */
	protected ModeTextCorrector modeTextCorrector;

	/**
	 * Expects text that is already lower-cased and padded by an extract method, because the
	 * parsers compare it against lower-case letters such as 't'.
	 */
	protected TimeExtractor(String text, String[] langs, int maxLimit,
			ModeTextCorrector modeTextCorrector) {
		this.text = text;
		this.langs = langs;
		this.maxLimit = maxLimit;
		this.modeTextCorrector = modeTextCorrector;
	}

	/**
	 * 静态方法
	 * @param text 待提取的文本
	 */
	public static List<TimeSegment> extract(String text) {
		return extract(text, TimeExtractorHelper.DEFAULT_LANGS);
	}

	/**
	 * 静态方法
	 * @param text 待提取的文本
	 * @param langs 语言列表
	 */
	public static List<TimeSegment> extract(String text, String[] langs) {
		// Validate.notEmpty throws NullPointerException for null and IllegalArgumentException for
		// an empty value.
		Validate.notEmpty(text, "text is empty!");
		Validate.notEmpty(langs, "langs is empty!");

		// Lower-casing lets upper-case input such as "T" or month names hit the same lower-case
		// checks.
		text = text.toLowerCase() + ' ';
		TimeExtractor timeParser = new TimeExtractor(text, langs, 0, null);
		return timeParser.parse();
	}

	/**
	 * 静态方法
	 * @param text 待提取的文本
	 * @param maxLimit 最大限制 0 表示无限制
	 */
	public static List<TimeSegment> extract(String text, int maxLimit) {
		return extract(text, TimeExtractorHelper.DEFAULT_LANGS, maxLimit);
	}

	/**
	 * 静态方法
	 * @param text 待提取的文本
	 * @param langs 语言列表
	 * @param maxLimit 最大限制 0 表示无限制
	 */
	public static List<TimeSegment> extract(String text, String[] langs,
			int maxLimit) {
		Validate.notEmpty(text, "text is empty!");
		Validate.isTrue(maxLimit > -1, "maxLimit should be bigger than -1!");

		text = text.toLowerCase() + ' ';
		TimeExtractor timeParser = new TimeExtractor(text, langs, maxLimit,
				null);
		return timeParser.parse();
	}

	public static List<TimeSegment> extract(String text, int maxLimit,
			ModeTextCorrector modeTextCorrector) {
		return extract(text, TimeExtractorHelper.DEFAULT_LANGS, maxLimit,
				modeTextCorrector);
	}

	/**
	 * 静态方法
	 * @param text 待提取的文本
	 * @param langs 语言列表
	 * @param maxLimit 最大限制 0 表示无限制
	 * @param modeTextCorrector 错误修复
	 *
	 */
	public static List<TimeSegment> extract(String text, String[] langs,
			int maxLimit, ModeTextCorrector modeTextCorrector) {
		Validate.notEmpty(text, "text is empty!");
		// This overload only rejects a null langs array, so an empty array passes here but not in
		// the two-argument overload.
		Validate.notNull(langs, "langs is null!");
		Validate.isTrue(maxLimit > -1, "maxLimit should be bigger than -1!");

		text = text.toLowerCase() + ' ';
		TimeExtractor timeParser = new TimeExtractor(text, langs, maxLimit,
				modeTextCorrector);
		return timeParser.parse();
	}

	/**
	 * 文本解析
	 */
	protected List<TimeSegment> parse() {
		List<TimeSegment> timeSegments = new LinkedList<TimeSegment>();
		TimeSegment lastTimeSegment = null;
		TimeModBean timeModBean = new TimeModBean();
		// Besides the i++ step, i jumps forward past each segment that is found.
		for (int i = 0; i < text.length(); i++) {
			if (timeModBean.isMatch(i, text.charAt(i))) {
				int begin = 0, end = 0;
				// Time-mode matches look mostly backwards (24 characters before the match, 8
				// after), while other matches use 16 before and 24 after. For example, a time-mode
				// match starting at 30 gives the window [6, 38) before clamping.
				if (timeModBean.isTimeMode()) {
					begin = timeModBean.getStart() - 24;
					end = timeModBean.getStart() + 8;
				} else {
					begin = timeModBean.getStart() - 16;
					end = timeModBean.getStart() + 24;
				}
				if (begin < 0) {
					begin = 0;
				}
				if (end > text.length()) {
					end = text.length();
				}
				// When the window overlaps the previous segment, begin moves to just after that
				// segment so no text is parsed twice. If the match itself lies inside that
				// segment, the character is skipped, and the continue also skips transit below.
				if (lastTimeSegment != null
						&& lastTimeSegment.isIntersect(begin, end)) {
					begin = lastTimeSegment.offset
							+ lastTimeSegment.getSegment().length();
					if (timeModBean.getStart() < begin) {
						continue;
					}
				}
				// begin is passed along so that token starts are absolute positions in text.
				String modText = text.substring(begin, end);
				try {
					TimeSegment timeSegment = parse(begin, modText);
					if (timeSegment != null) {
						timeSegments.add(timeSegment);
						// Places i on the segment's last character, so the loop's i++ lands on the
						// first character after it. For example, offset 10 and length 10 give i =
						// 19 and the next step is 20.
						i = timeSegment.getOffset()
								+ timeSegment.getSegment().length() - 1;
						lastTimeSegment = timeSegment;
						if (maxLimit > 0 && timeSegments.size() == maxLimit) {
							return timeSegments;
						}
					}
				} catch (Throwable t) {
					if (logger.isWarnEnabled()) {
						logger.warn(t.getMessage());
					}
				}
				// Runs after every handled match, whether or not a segment was produced.
				timeModBean.transit();
			}
		}
		return timeSegments;
	}

	/**
	 * 文本解析
	 * @param start 文本在原来开始的位置
	 * @param modText 待解析的文本
	 */
	protected TimeSegment parse(int start, String modText) {
		List<Token> tokens = parseTokens(start, modText);

		if (modeTextCorrector != null) {
			tokens = modeTextCorrector.correct(tokens);
		}

		Token[] tokenArray = new Token[tokens.size()];
		tokens.toArray(tokenArray);
		correctTokens(tokenArray);
		return buildTimeSegment(tokenArray);
	}

	/**
	 * 分词
	 * @param start 文本开始的位置
	 * @param modText 待解析的文本
	 * @return 分词的结果集
	 */
	protected List<Token> parseTokens(int start, String modText) {
		// Groups consecutive characters of the same class into one token. Letters known to inChNum
		// become CHNUM, other letters become TEXT, digits become NUMBER and everything else
		// becomes SYMBOL. For example, "12:30" gives "12", ":", "30".
		List<Token> tokens = new LinkedList<Token>();
		Token token = null;
		TokenType tokenType = null;
		for (int i = 0; i < modText.length(); i++) {
			char ch = modText.charAt(i);
			if (Character.isLetter(ch)) {
				if (TimeExtractorHelper.inChNum(ch) != -1) {
					tokenType = TokenType.CHNUM;
				} else {
					tokenType = TokenType.TEXT;
				}
			} else if (Character.isDigit(ch)) {
				tokenType = TokenType.NUMBER;
			} else {
				tokenType = TokenType.SYMBOL;
			}

			// The same-type check comes before the whitespace check, so a space that follows a
			// SYMBOL token is appended to it ("-" becomes "- "). Otherwise whitespace just ends
			// the current token and adds nothing.
			if (token != null && token.tokenType == tokenType) {
				token.insert(ch);
			} else {
				if (Character.isWhitespace(ch)) {
					token = null;
					tokenType = null;
				} else {
					token = new Token(start + i, ch, tokenType);
					tokens.add(token);
				}
			}
		}
		return tokens;
	}

	/**
	 * 对分词结果进行预处理
	 * 长度为2的分词，如果后面还有"年"一词，则加上"20"
	 */
	protected void correctTokens(Token[] tokens) {
		// Any two-character token, of any type, that is followed by exactly "年" is rebuilt as "20"
		// plus its two characters, keeping its start and type, so "23年" yields "2023". The new
		// token is four characters long, so the year test in dealRegularNumToken accepts it.
		for (int i = 0; i < tokens.length - 1; i++) {
			if (tokens[i + 1].getToken().equals("年")) {
				if (tokens[i].getToken().length() == 2) {
					Token token = new Token(tokens[i].start, '2',
							tokens[i].tokenType);
					token.insert('0');
					token.insert(tokens[i].getToken().charAt(0));
					token.insert(tokens[i].getToken().charAt(1));
					tokens[i] = token;
				}
			}
		}
	}

	/**
	 * 构造时间对象
	 * @param tokens 经过预处理之后的分词结果
	 */
	protected TimeSegment buildTimeSegment(Token[] tokens) {
		// The first token that qualifies decides the result. A valid number followed by a fitting
		// next token starts a regular parse, a multi-character month name also starts a regular
		// parse, and a relative-time word starts a relative parse. Single-character text is passed
		// over, and null is returned when nothing qualifies.
		for (int i = 0; i < tokens.length; i++) {
			TokenType tokenType = tokens[i].tokenType;
			if (tokens[i].isNum()) {
				if (tokens[i].isValidateNumber() && checkRegularTime(tokens, i)) {
					return buildRegularTimeSegment(tokens, i);
				}
			} else if (tokenType == TokenType.TEXT) {
				String data = tokens[i].getToken();
				if (data.length() != 1) {
					int month = getMonth(tokens[i]);
					if (month != -1) {
						return buildRegularTimeSegment(tokens, i);
					}
					int inx = TimeExtractorHelper.inRelativeTime(data, langs);
					if (inx != -1) {
						return buildRelativeTimeSegment(tokens, i);
					}
				}
			}
		}
		return null;
	}

	/**
	 * 检查常规时间
	 * @param tokens 分词结果
	 * @param offset 偏移量
	 * @return 检测成功则返回true否则返回false
	 */
	protected boolean checkRegularTime(Token[] tokens, int offset) {
		// Looks only at the following token or two. It accepts a single-character word followed by
		// a number, a month name, a valid number, or a one-character non-text token such as ":" in
		// "12:30".
		if (offset + 1 >= tokens.length) {
			return false;
		}
		Token token = tokens[offset + 1];
		TokenType tokenType = token.tokenType;
		if (tokenType == TokenType.TEXT) {
			String data = token.getToken();
			if (data.length() == 1) {
				if (offset + 2 >= tokens.length) {
					return false;
				}
				token = tokens[offset + 2];
				if (token.isNum()) {
					return true;
				}
			} else {
				int index = getMonth(token);
				if (index != -1) {
					return true;
				}
			}
		} else {
			if (token.isNum()) {
				if (token.isValidateNumber()) {
					return true;
				}
			} else {
				if (token.getToken().length() == 1) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 构建常规时间
	 * @param tokens 分词结果
	 * @param offset 偏移量
	 */
	protected TimeSegment buildRegularTimeSegment(Token[] tokens, int offset) {
		TimeSegmentParser timeSegmentParser = new TimeSegmentParser(tokens,
				offset);
		return timeSegmentParser.buildRegularTimeSegment();
	}

	/**
	 * 获取日历对象
	 */
	protected Calendar createCalendar() {
		// Starts from epoch so fields the text does not set stay at fixed values instead of the
		// current time.
		Calendar calendar = Calendar.getInstance(Locale.getDefault());
		// Date(0) is midnight UTC, which in the default zone can fall at another hour, so the hour
		// is reset to 0 afterwards.
		calendar.setTime(new Date(0));
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		return calendar;
	}

	/**
	 * 构建相对时间
	 * @param tokens 分词结果
	 * @param offset 偏移量
	 */
	protected TimeSegment buildRelativeTimeSegment(Token[] tokens, int offset) {
		TimeSegmentParser timeSegmentParser = new TimeSegmentParser(tokens,
				offset);
		return timeSegmentParser.buildRelativeTimeSegment();
	}

	/**
	 * 获得段落起始的时间
	 * @param tokens 分词结果
	 * @param offset 偏移量
	 */
	protected Calendar createCalendar(Token[] tokens, int offset) {
		Token token = tokens[offset];
		// Starts from the current clock time, cut back to midnight. Index 0 from inRelativeTime
		// keeps today and index 1 moves one day back, with Calendar's lenient rollover turning day
		// 0 into the last day of the previous month. Any other index returns null.
		Calendar calendar = Calendar.getInstance(Locale.getDefault());
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		int inx = TimeExtractorHelper.inRelativeTime(token.getToken(), langs);
		if (inx == 0) {
			return calendar;
		} else if (inx == 1) {
			int day = calendar.get(Calendar.DAY_OF_MONTH);
			day--;
			calendar.set(Calendar.DAY_OF_MONTH, day);
			return calendar;
		}
		return null;
	}

	/**
	 * 获得月份
	 */
	protected int getMonth(Token token) {
		String data = token.getToken();
		// Three-letter words are checked as month abbreviations. The result is used directly as a
		// zero-based Calendar.MONTH value.
		if (data.length() == 3) {
			return TimeExtractorHelper.inMonth3(data, langs);
		} else {
			return TimeExtractorHelper.inMonth(data, langs);
		}
	}

	/**
	 * 是否是月的后缀
	 */
	protected boolean isMonthSuffix(Token token) {
		// True only for the single character '月'.
		if (token.getToken().length() == 1) {
			if (token.getToken().charAt(0) == '月') {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * 是否是小时的后缀
	 */
	protected boolean isHourSuffix(Token token) {
		if (token.getToken().length() == 1) {
			int inx = TimeExtractorHelper.inHourSuffix(token.getToken()
					.charAt(0));
			if (inx == -1) {
				return false;
			} else {
				return true;
			}
		} else {
			return false;
		}
	}

	/**
	 * A day bit together with seconds gives Datetime, a day bit with an hour gives PartOfDatetime,
	 * and a day bit alone gives Date. Without a day bit the result is PartOfDate, whatever else is
	 * set.
	 */
	protected TimeSimilarity getTimeSimilarity(int flag) {
		if ((flag & TimeExtractorHelper.FLAG_DAY) != 0) {
			if ((flag & TimeExtractorHelper.FLAG_SECOND) != 0) {
				return TimeSimilarity.Datetime;
			} else if ((flag & TimeExtractorHelper.FLAG_HOUR) != 0) {
				return TimeSimilarity.PartOfDatetime;
			} else {
				return TimeSimilarity.Date;
			}
		} else {
			return TimeSimilarity.PartOfDate;
		}
	}

	/**
	 * 时间段的解析
	 */
	protected class TimeSegmentParser {
		/**
		 * Each instance parses one segment; end tracks the index of the last token that set a
		 * field, which fixes where the segment text stops.
		 */
		protected TimeSegment timeSegment;
		protected Calendar calendar;
		protected int flag = 0;
		protected int end = 0;
		protected Token[] tokens;
		protected int offset;

		public TimeSegmentParser(Token[] tokens, int offset) {
			timeSegment = new TimeSegment();
			timeSegment.setOffset(tokens[offset].start);
			this.tokens = tokens;
			this.offset = offset;
			// The segment covers at least its first token.
			this.end = offset;
		}

		/**
		 * Requires the flag to equal FLAG_DATETIME exactly; the build loops stop as soon as this
		 * holds.
		 */
		protected boolean isCaptured() {
			return flag == TimeExtractorHelper.FLAG_DATETIME;
		}

		public TimeSegment buildRegularTimeSegment() {
			calendar = createCalendar();
			// A negative handler result discards the whole segment, a positive one ends the
			// segment before this token, and tokens that are neither numbers nor TEXT return 0 and
			// are stepped over.
			for (int i = offset; i < tokens.length; i++) {
				Token token = tokens[i];
				int ret = 0;
				if (token.isNum()) {
					ret = dealRegularNumToken(token, i);
				} else if (token.tokenType == TokenType.TEXT) {
					ret = dealRegularTextToken(token, i);
				}
				if (ret < 0) {
					return null;
				} else if (ret > 0 || isCaptured()) {
					break;
				}
			}

			// A regular segment is kept only when every bit of FLAG_DATE is set.
			if ((flag & TimeExtractorHelper.FLAG_DATE) != TimeExtractorHelper.FLAG_DATE) {
				return null;
			}

			int endIndex = tokens[end].start
					+ tokens[end].getToken().length();
			timeSegment
					.setSegment(text.substring(timeSegment.getOffset(),
							endIndex));
			timeSegment.setTime(calendar.getTime());
			timeSegment
					.setTimeSimilarity(getTimeSimilarity(flag));
			return timeSegment;
		}

		protected int dealRegularNumToken(Token token, int i) {
			// A four-character number is always read as a year, and a second one aborts the
			// segment.
			if (token.getToken().length() == 4) {
				if ((flag & TimeExtractorHelper.FLAG_YEAR) != 0) {
					return -1;
				}
				return setYear(token, i);
			}
			if ((flag & TimeExtractorHelper.FLAG_DATE) != TimeExtractorHelper.FLAG_DATE) {
				// A trailing number can only be a day, and only once both year and month are
				// known.
				if (i + 1 == tokens.length) {
					if (!((flag & TimeExtractorHelper.FLAG_YEAR) != 0 && (flag & TimeExtractorHelper.FLAG_MONTH) != 0)) {
						return -1;
					}
					return setDay(token, i);
				}

				// A number before an hour suffix needs month and day already set; the year is then
				// taken from the clock and the number becomes the hour.
				if (isHourSuffix(tokens[i + 1])) {
					if ((flag & TimeExtractorHelper.FLAG_MONTH) == 0 || (flag & TimeExtractorHelper.FLAG_DAY) == 0) {
						return -1;
					}
					return fillYear(token, i);
				}

				// With no year yet, no '月' next, and no four-digit number two tokens on, the
				// number is taken as a month only if the next number ahead has four characters.
				// Otherwise it becomes the month when month is unset and the value fits.
				if ((flag & TimeExtractorHelper.FLAG_YEAR) == 0 && !isMonthSuffix(tokens[i + 1])
						&& (i + 2 >= tokens.length || !tokens[i + 2].isNum() || tokens[i + 2]
								.getToken().length() != 4)) {
					Token num = lookAhead4Num(tokens, i);
					if (num != null && num.getToken().length() == 4) {
						if ((flag & TimeExtractorHelper.FLAG_MONTH) == 0) {
							return setMonth(token, i);
						}
					}
				} else if (((flag & TimeExtractorHelper.FLAG_MONTH) == 0)
						&& TimeExtractorHelper.isMonth(token.toNum())) {
					return setMonth(token, i);
				}

				if ((flag & TimeExtractorHelper.FLAG_DAY) == 0) {
					return setDay(token, i);
				} else {
					// When day is already set, the earlier day value moves to month and this
					// number becomes the day. For example, day 5 followed by 20 ends with month
					// index 4 and day 20.
					if (exchangeDay2Month(token, i) < 0) {
						return -1;
					}
					return 0;
				}
			} else {
				// Once the date is complete, further numbers fill hour, minute and second in that
				// order.
				return fillTime(token, i);
			}
		}

		protected Token lookAhead4Num(Token[] tokens, int i) {
			for (int c = i + 1; c < tokens.length; c++) {
				if (tokens[c].isNum()) {
					return tokens[c];
				}
			}
			return null;
		}

		protected int setYear(Token token, int i) {
			int year = token.toNum();
			// Any year above 2100 aborts the whole segment, for example "3000".
			if (year > 2100) {
				return -1;
			}
			calendar.set(Calendar.YEAR, year);
			flag |= TimeExtractorHelper.FLAG_YEAR;
			end = i;
			return 0;
		}

		protected int fillYear(Token token, int i) {
			Calendar temp = Calendar.getInstance(Locale.getDefault());
			// Only the year comes from the current clock; month and day were already parsed.
			calendar.set(Calendar.YEAR, temp.get(Calendar.YEAR));
			flag |= TimeExtractorHelper.FLAG_YEAR;
			return fillTime(token, i);
		}

		protected int setMonth(Token token, int i) {
			int month = token.toNum();
			if (!TimeExtractorHelper.isMonth(month)) {
				return -1;
			}
			// Calendar months start at zero, so "5" is stored as 4.
			calendar.set(Calendar.MONTH, month - 1);
			flag |= TimeExtractorHelper.FLAG_MONTH;
			end = i;
			return 0;
		}

		protected int setDay(Token token, int i) {
			int day = token.toNum();
			if (!TimeExtractorHelper.isMonthDay(day)) {
				return -1;
			}
			calendar.set(Calendar.DAY_OF_MONTH, day);
			flag |= TimeExtractorHelper.FLAG_DAY;
			end = i;
			return 0;
		}

		protected int exchangeDay2Month(Token token, int i) {
			// Fails when the stored day value (1–31) is not a valid month number.
			int m = calendar.get(Calendar.DAY_OF_MONTH);
			if (!TimeExtractorHelper.isMonth(m)) {
				return -1;
			}
			calendar.set(Calendar.MONTH, m - 1);
			flag |= TimeExtractorHelper.FLAG_MONTH;
			return setDay(token, i);
		}

		protected int fillTime(Token token, int i) {
			if ((flag & TimeExtractorHelper.FLAG_HOUR) == 0) {
				return setHour(token, i);
			} else if ((flag & TimeExtractorHelper.FLAG_MINUTE) == 0) {
				return setMinute(token, i);
			} else if ((flag & TimeExtractorHelper.FLAG_SECOND) == 0) {
				return setSecond(token, i);
			} else {
				// After seconds are set, extra numbers are accepted but change nothing.
				return 0;
			}
		}

		protected int setHour(Token token, int i) {
			int hour = token.toNum();
			if (!TimeExtractorHelper.isHour(hour)) {
				return -1;
			}
			calendar.set(Calendar.HOUR_OF_DAY, hour);
			flag |= TimeExtractorHelper.FLAG_HOUR;
			end = i;
			return 0;
		}

		protected int setMinute(Token token, int i) {
			int minute = token.toNum();
			if (!TimeExtractorHelper.isMinute(minute)) {
				return -1;
			}
			calendar.set(Calendar.MINUTE, minute);
			flag |= TimeExtractorHelper.FLAG_MINUTE;
			end = i;
			return 0;
		}

		protected int setSecond(Token token, int i) {
			int second = token.toNum();
			if (!TimeExtractorHelper.isSecond(second)) {
				return -1;
			}
			calendar.set(Calendar.SECOND, second);
			flag |= TimeExtractorHelper.FLAG_SECOND;
			end = i;
			return 0;
		}

		protected int dealRegularTextToken(Token token, int i) {
			// A single character keeps the segment going only if it is 't' or a known separator;
			// any other single character aborts it.
			if (token.getToken().length() == 1) {
				if (token.getToken().charAt(0) == 't') {
					// 适应特定的格式，因为T在英文的表达中经常是时间的分隔符
					return 0;
				}
				int inx = TimeExtractorHelper.inTextSeps(token.getToken()
						.charAt(0));
				if (inx != -1) {
					return 0;
				}
				return -1;
			}
			// Before a month is known, a month name sets it without moving end, and any other word
			// is simply passed over.
			if ((flag & TimeExtractorHelper.FLAG_MONTH) == 0) {
				int inx = getMonth(token);
				if (inx != -1) {
					calendar.set(Calendar.MONTH, inx);
					flag |= TimeExtractorHelper.FLAG_MONTH;
				}
				return 0;
			} else {
				if ((flag & TimeExtractorHelper.FLAG_HOUR) != 0) {
					// A pm word adds 12 to hours below 12, so 3 becomes 15, and extends the
					// segment. An am word extends it but still falls through to return 1.
					if (TimeExtractorHelper.inPm(token.getToken(), langs) != -1) {
						int hour = calendar.get(Calendar.HOUR_OF_DAY);
						if (hour < 12) {
							hour += 12;
							calendar.set(Calendar.HOUR_OF_DAY, hour);
						}
						end = i;
						return 0;
					} else if (TimeExtractorHelper.inAm(token.getToken(), langs) != -1) {
						end = i;
					}
				} else {
					if (TimeExtractorHelper.inTs(token.getToken(), langs) != -1) {
						return 0;
					}
				}

				// An unrecognised word ends the segment just before it.
				return 1;
			}
		}

		public TimeSegment buildRelativeTimeSegment() {
			calendar = createCalendar(tokens, offset);
			// 相对时间的日期部分视为已确定
			flag = TimeExtractorHelper.FLAG_DATE;
			int ret = 0;
			for (int i = offset + 1; i < tokens.length; i++) {
				Token token = tokens[i];
				if (token.isNum()) {
					ret = dealRelativeNumToken(token, i);
				} else if (token.tokenType == TokenType.TEXT) {
					ret = dealRelativeTextToken(token, i);
				}
				if (ret < 0) {
					return null;
				} else if (ret > 0 || isCaptured()) {
					break;
				}
			}

			int endIndex = tokens[end].start
					+ tokens[end].getToken().length();
			timeSegment
					.setSegment(text.substring(timeSegment.getOffset(),
							endIndex));
			timeSegment.setTime(calendar.getTime());
			timeSegment
					.setTimeSimilarity(getTimeSimilarity(flag));
			return timeSegment;
		}

		protected int dealRelativeNumToken(Token token, int i) {
			// A four-digit number aborts a relative segment.
			if (token.getToken().length() == 4) {
				return -1;
			}

			if ((flag & TimeExtractorHelper.FLAG_HOUR) == 0) {
				// The hour must be followed by a token whose first character is an hour suffix; a
				// last number with no suffix aborts the segment.
				if (i + 1 == tokens.length || TimeExtractorHelper.inHourSuffix(tokens[i + 1].sbuf
						.charAt(0)) == -1) {
					return -1;
				}
				return setHour(token, i);
			} else if ((flag & TimeExtractorHelper.FLAG_MINUTE) == 0) {
				return setMinute(token, i);
			} else if ((flag & TimeExtractorHelper.FLAG_SECOND) == 0) {
				return setSecond(token, i);
			} else {
				return 0;
			}
		}

		protected int dealRelativeTextToken(Token token, int i) {
			// Unlike the regular parser, any single character here is passed over.
			if (token.getToken().length() == 1) {
				return 0;
			}

			if ((flag & TimeExtractorHelper.FLAG_HOUR) != 0) {
				if (TimeExtractorHelper.inPm(token.getToken(), langs) != -1) {
					int hour = calendar.get(Calendar.HOUR_OF_DAY);
					if (hour < 12) {
						hour += 12;
						calendar.set(Calendar.HOUR_OF_DAY, hour);
					}
					end = i;
					return 0;
				} else if (TimeExtractorHelper.inAm(token.getToken(), langs) != -1) {
					end = i;
				}
			} else if (TimeExtractorHelper.inTs(token.getToken(), langs) != -1) {
				return 0;
			}

			return 1;
		}
	}
}
