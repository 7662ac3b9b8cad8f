/*
 * Splits plain text into TextToken pieces, each holding its text and its start offset in the
 * input: lines, paragraphs, sentences, and blocks of lines cut at regex boundaries. Block
 * extraction first splits the text with extractLines. It then walks the lines with an optional
 * start pattern that opens the range, an optional end pattern that stops it, and boundary patterns
 * whose BoundaryExtractionMode decides what happens to the matching line; mergeBlocks joins the
 * collected lines. Sentence extraction feeds characters into a SentenceStack and turns it into a
 * token at each separator, using one-character look-ahead. The newline substitute for sentences is
 * a static setting shared by every call.
 */
package org.gardavan.txtx.text;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.gardavan.base.lang.Pair;
import org.gardavan.datax.parser.TextToken;
import org.gardavan.txtx.util.AlgoCharUtils;

/**
 * The tool that able to extract text struct
 */
public abstract class TextStructExtractor {
	/**
	 * For boundary patterns, DISCARD drops the matching line, FRONT appends it to the block it
	 * closes, and POST makes it the first line of the next block; a start line is kept only under
	 * POST and an end line only under FRONT.
	 */
	public static enum BoundaryExtractionMode {
		DISCARD, FRONT, POST
	};

	/**
	 * Must stay a compile-time constant because extractSentences uses it as a switch case label.
	 */
	public static final char dotSep = '.';
	/**
	 * Static, so a change through setLineSubstitutor affects every later extractSentences call; it
	 * is appended in place of a newline that ends a sentence when reservedPunctuation is true.
	 */
	private static char lineSubstitutor = '.';

	/**
	 * With randomBoundary true any boundary pattern may split at any line; with false the patterns
	 * must match in list order, cycling back to the first after the last.
	 */
	public static List<TextToken> extractBlocks(String text,
			List<Pair<String, BoundaryExtractionMode>> boundaryPatterns,
			boolean randomBoundary) {
		if (randomBoundary) {
			return extractBlocks(text, null, null, boundaryPatterns);
		} else {
			return extractBlocksByOrderlyBoundaries(text, null, null,
					boundaryPatterns);
		}
	}

	public static List<TextToken> extractBlocks(String text,
			Pair<String, BoundaryExtractionMode> startPattern,
			Pair<String, BoundaryExtractionMode> endPattern,
			List<Pair<String, BoundaryExtractionMode>> boundaryPatterns,
			boolean randomBoundary) {
		if (randomBoundary) {
			return extractBlocks(text, startPattern, endPattern,
					boundaryPatterns);
		} else {
			return extractBlocksByOrderlyBoundaries(text, startPattern,
					endPattern, boundaryPatterns);
		}
	}

	public static List<TextToken> extractBlocksByOrderlyBoundaries(String text,
			List<Pair<String, BoundaryExtractionMode>> boundaryPatterns) {
		return extractBlocksByOrderlyBoundaries(text, null, null,
				boundaryPatterns);
	}

	public static List<TextToken> extractBlocksByOrderlyBoundaries(String text,
			Pair<String, BoundaryExtractionMode> startPattern,
			Pair<String, BoundaryExtractionMode> endPattern,
			List<Pair<String, BoundaryExtractionMode>> boundaryPatterns) {
		List<TextToken> lines = extractLines(text);
		List<TextToken> blocks = new LinkedList<TextToken>();
		Pair<Pattern, BoundaryExtractionMode> startBoundary = null;
		if (startPattern != null) {
			startBoundary = new Pair<Pattern, BoundaryExtractionMode>(
					Pattern.compile(startPattern.getKey()),
					startPattern.getValue());
		}
		Pair<Pattern, BoundaryExtractionMode> endBoundary = null;
		if (endPattern != null) {
			endBoundary = new Pair<Pattern, BoundaryExtractionMode>(
					Pattern.compile(endPattern.getKey()), endPattern.getValue());
		}
		List<Pair<Pattern, BoundaryExtractionMode>> patterns = buildPatterns(boundaryPatterns);
		List<TextToken> block = new LinkedList<TextToken>();
		boolean started = false;
		if (startBoundary == null) {
			started = true;
		}
		// Cursor into the pattern list: on each line only the pattern under the cursor is tested,
		// so a line matching a later pattern stays ordinary content until the cursor reaches that
		// pattern.
		Iterator<Pair<Pattern, BoundaryExtractionMode>> iterator = patterns
				.iterator();
		Pair<Pattern, BoundaryExtractionMode> boundaryPattern = iterator.next();
		for (TextToken line : lines) {
			// Lines before the start match are discarded, and the start line itself is never
			// tested against the end or boundary patterns.
			if (!started) {
				BoundaryExtractionMode mode = matchBoundary(line, startBoundary);
				if (mode != null) {
					if (mode == BoundaryExtractionMode.POST) {
						block.add(line);
					}
					started = true;
				}
			} else {
				// The end pattern is tested before the boundary pattern, so a line matching both
				// stops the scan, and no line after it is read.
				if (endBoundary != null) {
					BoundaryExtractionMode mode = matchBoundary(line,
							endBoundary);
					if (mode != null) {
						if (mode == BoundaryExtractionMode.FRONT) {
							block.add(line);
						}
						break;
					}
				}
				if (boundaryPattern == null) {
					continue;
				}
				BoundaryExtractionMode mode = matchBoundary(line,
						boundaryPattern);
				// With lines "A\n", "--\n", "B\n" and a boundary matching "--": FRONT yields
				// "A\n--\n" and "B\n", POST yields "A\n" and "--\nB\n", DISCARD yields "A\n" and
				// "B\n".
				if (mode != null) {
					if (mode == BoundaryExtractionMode.FRONT) {
						block.add(line);
					}
					// A boundary on the first line, or two boundaries in a row, leave the block
					// empty, and no empty token is emitted.
					if (block.size() > 0) {
						blocks.add(mergeBlocks(block));
					}
					block = new LinkedList<TextToken>();
					if (mode == BoundaryExtractionMode.POST) {
						block.add(line);
					}
					// With patterns [P1, P2], a P1 match moves the cursor to P2, and a P2 match
					// wraps it back to P1.
					if (iterator.hasNext()) {
						boundaryPattern = iterator.next();
					} else {
						iterator = patterns.iterator();
						boundaryPattern = iterator.next();
					}
				} else {
					block.add(line);
				}
			}
		}
		// Flushes the open block at the end of text, or when the end pattern broke the loop.
		if (block.size() > 0) {
			blocks.add(mergeBlocks(block));
		}
		return blocks;
	}

	public static List<TextToken> extractBlocks(String text,
			List<Pair<String, BoundaryExtractionMode>> boundaryPatterns) {
		return extractBlocks(text, null, null, boundaryPatterns);
	}

	public static List<TextToken> extractBlocks(String text,
			Pair<String, BoundaryExtractionMode> startPattern,
			Pair<String, BoundaryExtractionMode> endPattern,
			List<Pair<String, BoundaryExtractionMode>> boundaryPatterns) {
		List<TextToken> lines = extractLines(text);
		List<TextToken> blocks = new LinkedList<TextToken>();
		Pair<Pattern, BoundaryExtractionMode> startBoundary = null;
		if (startPattern != null) {
			startBoundary = new Pair<Pattern, BoundaryExtractionMode>(
					Pattern.compile(startPattern.getKey()),
					startPattern.getValue());
		}
		Pair<Pattern, BoundaryExtractionMode> endBoundary = null;
		if (endPattern != null) {
			endBoundary = new Pair<Pattern, BoundaryExtractionMode>(
					Pattern.compile(endPattern.getKey()), endPattern.getValue());
		}
		List<Pair<Pattern, BoundaryExtractionMode>> patterns = buildPatterns(boundaryPatterns);
		List<TextToken> block = new LinkedList<TextToken>();
		boolean started = false;
		if (startBoundary == null) {
			started = true;
		}
		for (TextToken line : lines) {
			if (!started) {
				BoundaryExtractionMode mode = matchBoundary(line, startBoundary);
				if (mode != null) {
					if (mode == BoundaryExtractionMode.POST) {
						block.add(line);
					}
					started = true;
				}
			} else {
				if (endBoundary != null) {
					BoundaryExtractionMode mode = matchBoundary(line,
							endBoundary);
					if (mode != null) {
						if (mode == BoundaryExtractionMode.FRONT) {
							block.add(line);
						}
						break;
					}
				}
				// All boundary patterns are tried on each line, and the mode of the first that
				// matches applies.
				BoundaryExtractionMode mode = matchBoundaries(line, patterns);
				if (mode != null) {
					if (mode == BoundaryExtractionMode.FRONT) {
						block.add(line);
					}
					if (block.size() > 0) {
						blocks.add(mergeBlocks(block));
					}
					block = new LinkedList<TextToken>();
					if (mode == BoundaryExtractionMode.POST) {
						block.add(line);
					}
				} else {
					block.add(line);
				}
			}
		}
		if (block.size() > 0) {
			blocks.add(mergeBlocks(block));
		}
		return blocks;
	}

	protected static List<Pair<Pattern, BoundaryExtractionMode>> buildPatterns(
			List<Pair<String, BoundaryExtractionMode>> boundaryPatterns) {
		List<Pair<Pattern, BoundaryExtractionMode>> patterns = new LinkedList<Pair<Pattern, BoundaryExtractionMode>>();
		for (Pair<String, BoundaryExtractionMode> pair : boundaryPatterns) {
			patterns.add(new Pair<Pattern, BoundaryExtractionMode>(Pattern
					.compile(pair.getKey()), pair.getValue()));
		}
		return patterns;
	}

	/**
	 * Patterns are tried in list order, so when two patterns match a line the earlier one's mode
	 * wins.
	 */
	protected static BoundaryExtractionMode matchBoundaries(TextToken line,
			List<Pair<Pattern, BoundaryExtractionMode>> patterns) {
		for (Pair<Pattern, BoundaryExtractionMode> pattern : patterns) {
			BoundaryExtractionMode boundaryExtractionMode = matchBoundary(line,
					pattern);
			if (boundaryExtractionMode != null) {
				return boundaryExtractionMode;
			}
		}
		return null;
	}

	protected static BoundaryExtractionMode matchBoundary(TextToken line,
			Pair<Pattern, BoundaryExtractionMode> pattern) {
		// find() lets the regex match anywhere inside the line, which still carries its trailing
		// newline; anchors are needed to restrict it.
		Matcher matcher = pattern.getKey().matcher(line.getToken());
		if (matcher.find()) {
			return pattern.getValue();
		}
		return null;
	}

	/**
	 * Takes the offset of the first token and concatenates texts without separators; since lines
	 * keep their newlines, the result spans the original text when no line was dropped. Callers
	 * pass only non-empty lists.
	 */
	protected static TextToken mergeBlocks(List<TextToken> textTokens) {
		StringBuilder sbud = new StringBuilder();
		int offset = -1;
		for (TextToken textToken : textTokens) {
			if (offset == -1) {
				offset = textToken.getOffset();
			}
			sbud.append(textToken.getToken());
		}
		return new TextToken(offset, sbud.toString());
	}

	/**
	 * Extract lines from text
	 * 
	 * @param text
	 * @return token list
	 */
	public static List<TextToken> extractLines(String text) {
		// Each line keeps its '\n', so for "ab\ncd" the result is (0, "ab\n") and (3, "cd"); a
		// text ending in '\n' yields no empty last line, and empty text yields an empty list.
		List<TextToken> lines = new LinkedList<TextToken>();
		int offset = 0;
		for (int i = 0; i < text.length(); i++) {
			char ch = text.charAt(i);
			if (ch == '\n') {
				String line = text.substring(offset, i + 1);
				TextToken partOfText = new TextToken(offset, line);
				lines.add(partOfText);
				offset = i + 1;
			}
		}
		if (offset < text.length()) {
			String line = text.substring(offset);
			TextToken partOfText = new TextToken(offset, line);
			lines.add(partOfText);
		}
		return lines;
	}

	/**
	 * Extract paragraphs from text
	 * 
	 * @param text
	 * @return token list
	 */
	public static List<TextToken> extractParagraphs(String text) {
		List<TextToken> paras = new LinkedList<TextToken>();
		// -1 means no paragraph is open, so whitespace between paragraphs is skipped.
		int offset = -1;
		for (int i = 0; i < text.length(); i++) {
			char ch = text.charAt(i);
			if (offset == -1) {
				if (!Character.isWhitespace(ch)) {
					offset = i;
				}
			} else {
				// The character that opened a paragraph is never itself tested as a separator; the
				// separator is left out of the token, but whitespace just before it stays in.
				if (AlgoCharUtils.isParagraphSeparator(ch)) {
					String para = text.substring(offset, i);
					if (para.length() > 0) {
						TextToken partOfText = new TextToken(offset, para);
						paras.add(partOfText);
					}
					offset = -1;
				}
			}
		}
		// Keeps a final paragraph that has no separator after it.
		if (offset != -1) {
			String para = text.substring(offset);
			TextToken partOfText = new TextToken(offset, para);
			paras.add(partOfText);
		}
		return paras;
	}

	/**
	 * Extract sentences from text
	 * 
	 * @param text
	 * @return token list
	 */
	public static List<TextToken> extractSentences(String text,
			boolean reservedPunctuation) {
		List<TextToken> sentences = new LinkedList<TextToken>();
		// The stack holds the sentence being built; each separator below turns it into a token and
		// clears it.
		SentenceStack sentenceStack = new SentenceStack();
		TextToken partOfText = null;
		for (int i = 0; i < text.length(); i++) {
			// i points the current character of investigation.
			char ch = text.charAt(i);
			switch (ch) {
			// Because '\r' never reaches the stack, "\r\n" behaves like "\n".
			case '\r':
				// is weak separator ,do nothing;
				break;
			case '\n':
				// is weak separator.
				if (lookAHead4Reduction(text, i + 1)) {
					// The offset check stops the substitute from opening a sentence by itself,
					// which add would allow if it were an opening bracket.
					if (sentenceStack.offset != -1 && reservedPunctuation) {
						sentenceStack.add(i, lineSubstitutor);
					}
					partOfText = sentenceStack.reduction();
					if (partOfText != null) {
						sentences.add(partOfText);
					}
				}
				break;
			case dotSep:
				// is weak separator.
				if (lookAHead4Reduction(text, i + 1)) {
					if (sentenceStack.offset != -1 && reservedPunctuation) {
						sentenceStack.add(i, ch);
					}
					partOfText = sentenceStack.reduction();
					if (partOfText != null) {
						sentences.add(partOfText);
					}
				} else {
					sentenceStack.add(i, ch);
				}
				break;
			default:
				// Separators as defined by AlgoCharUtils end the sentence the same way a closing
				// dot does.
				if (AlgoCharUtils.isSentenceSeparator(ch)
						|| AlgoCharUtils.isRangeSeparator(ch)) {
					if (sentenceStack.offset != -1 && reservedPunctuation) {
						sentenceStack.add(i, ch);
					}
					partOfText = sentenceStack.reduction();
					if (partOfText != null) {
						sentences.add(partOfText);
					}
				} else {
					sentenceStack.add(i, ch);
				}
				break;
			}
		}
		// Flushes a sentence that runs to the end of the text without a separator.
		partOfText = sentenceStack.reduction();
		if (partOfText != null) {
			sentences.add(partOfText);
		}
		return sentences;
	}

	/**
	 * Returns true when the separator at cursor - 1 ends a sentence: at the end of text or when
	 * the next character is not a letter or digit.
	 */
	protected static boolean lookAHead4Reduction(String text, int cursor) {
		if (cursor == text.length()) {
			return true;
		}
		char ch = text.charAt(cursor);
		if (Character.isLetterOrDigit(ch)) {
			return false;
		}
		return true;
	}

	/**
	 * offset is -1 while no sentence is open, and otherwise the index in the text of the
	 * sentence's first kept character.
	 */
	protected static class SentenceStack {
		protected int offset;

		protected StringBuffer sbuf;

		public SentenceStack() {
			offset = -1;
			sbuf = new StringBuffer();
		}

		/**
		 * Characters arriving before a sentence opens are dropped unless they are letters, digits
		 * or opening punctuation such as '(', so leading spaces never start a sentence.
		 */
		public void add(int i, char ch) {
			if (offset == -1) {
				// a sentence may only begin with a letter, a digit or an opening bracket
				if (!Character.isLetterOrDigit(ch)) {
					int type = Character.getType(ch);
					if (type == Character.START_PUNCTUATION) {
						offset = i;
					} else {
						return;
					}
				} else {
					offset = i;
				}
			}
			sbuf.append(ch);
		}

		/**
		 * Returns the finished sentence and resets the stack; with nothing open it only resets and
		 * returns null.
		 */
		public TextToken reduction() {
			if (offset != -1 && sbuf.length() != 0) {
				TextToken partOfText = new TextToken(offset, sbuf.toString());
				offset = -1;
				sbuf = new StringBuffer();
				return partOfText;
			} else {
				offset = -1;
			}
			return null;
		}
	}

	public static char getLineSubstitutor() {
		return lineSubstitutor;
	}

	/**
	 * Static setting that applies to all later extractSentences calls.
	 */
	public static void setLineSubstitutor(char lineSubstitutor) {
		TextStructExtractor.lineSubstitutor = lineSubstitutor;
	}

}
