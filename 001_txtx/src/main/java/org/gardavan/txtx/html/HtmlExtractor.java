/*
 * Turns HTML strings into smaller or cleaner strings with static, character-by-character scanners
 * that need no parser or DOM. extractHtml cuts out the first balanced element, extractSimpleHtml
 * strips attributes from every tag, the extractText overloads produce plain text, and
 * correctHtmlElement rebuilds tags so they nest properly. All of them read the static name sets
 * and the inserted-character map that the static block fills. correctHtmlElement passes each
 * rebuilt tag to removeInvalidAttribute, which uses addAttrs to write the attributes it keeps.
 */
package org.gardavan.txtx.html;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.TreeSet;

/**
 * Has only static members, so the shared tables below are filled once when the class loads and
 * read by every method.
 */
public abstract class HtmlExtractor {
	protected static final char GT = '>';
	protected static final char LT = '<';
	protected static final char SLASH = '/';
	protected static final char QUOTA = '\'';
	protected static final char DQUOTA = '"';

	/**
	 * extractHtml neither pushes nor pops these names, so a missing end tag cannot unbalance its
	 * stack.
	 */
	protected static Set<String> ignoredElements = new HashSet<String>();

	/**
	 * extractText drops all text from a start tag with one of these names until an end tag with
	 * one of these names.
	 */
	protected static Set<String> discardedElements = new HashSet<String>();

	/**
	 * extractTextReservedStructure writes these tags back as bare tags with no attributes, so
	 * table layout survives in the text.
	 */
	protected static Set<String> structElements = new HashSet<String>();

	/**
	 * These are void elements that take no end tag: extractHtml never stacks them, and
	 * correctHtmlElement writes them self-closed and drops their end tags.
	 */
	protected static Set<String> halfElements = new HashSet<String>();

	/**
	 * extractText writes the mapped character when it meets the end tag of that name, or any br
	 * tag.
	 */
	protected static Map<String, Character> tagInsertedCharMap = new HashMap<String, Character>();

	static {
		ignoredElements.add("meta");
		ignoredElements.add("link");
		ignoredElements.add("!DOCTYPE");

		discardedElements.add("style");
		discardedElements.add("script");

		structElements.add("table");
		structElements.add("tr");
		structElements.add("td");
		structElements.add("col");
		structElements.add("colgroup");
		structElements.add("thead");
		structElements.add("tbody");
		structElements.add("th");
		structElements.add("tfoot");

		tagInsertedCharMap.put("br", '\n');
		tagInsertedCharMap.put("p", '\n');
		tagInsertedCharMap.put("dt", '\n');
		tagInsertedCharMap.put("li", '\n');
		tagInsertedCharMap.put("tr", '\n');

		tagInsertedCharMap.put("title", ' ');
		tagInsertedCharMap.put("h1", ' ');
		tagInsertedCharMap.put("h2", ' ');
		tagInsertedCharMap.put("h3", ' ');
		tagInsertedCharMap.put("h4", ' ');
		tagInsertedCharMap.put("h5", ' ');
		tagInsertedCharMap.put("h6", ' ');
		tagInsertedCharMap.put("td", ' ');
		tagInsertedCharMap.put("th", ' ');
		tagInsertedCharMap.put("col", ' ');

		halfElements.add("meta");
		halfElements.add("link");
		halfElements.add("col");
		halfElements.add("br");
		halfElements.add("hr");
		halfElements.add("img");
		halfElements.add("input");
		halfElements.add("area");
		halfElements.add("base");
		halfElements.add("embed");
		halfElements.add("param");
		halfElements.add("source");
		halfElements.add("track");
		halfElements.add("wbr");
	}

	public static String extractHtml(String text) {
		return extractHtml(text, 0);
	}

	/**
	 * Returns the text from the first '<' at or after offset through the '>' that closes its
	 * outermost element, e.g. "x<div><b>a</b></div>y" gives "<div><b>a</b></div>".
	 */
	public static String extractHtml(String text, int offset) {
		List<String> elementStack = new LinkedList<String>();
		int start = -1;
		int end = -1;
		// flag: 0 outside a tag, 1 inside a start tag, 2 inside an end tag, 3 slash after the tag name
		int flag = 0;
		// Quote parities: each is 1 while a quote of that kind is open inside a tag, so a slash in
		// a quoted value is not read as an end marker.
		int q = 0;
		int dq = 0;
		StringBuilder sbud = new StringBuilder();
		String element = null;
		for (int i = offset; i < text.length(); i++) {
			char ch = text.charAt(i);
			if (ch == LT) {
				if (start == -1) {
					start = i;
				}
				flag = 1;
			} else if (ch == SLASH && dq == 0 && q == 0 && flag == 1) {
				// A slash before any name character marks an end tag. A slash after the name marks
				// a self-closed tag, and flag 3 then neither pushes nor pops at '>'.
				if (sbud.length() == 0) {
					flag = 2;
				} else {
					flag = 3;
				}
			} else if (ch == GT) {
				// A name is still null here when nothing but '>' ended it, as in "<div>".
				if (element == null) {
					element = sbud.toString();
				}
				if (!ignoredElements.contains(element) && !halfElements.contains(element)) {
					if (flag == 1) {
						// Only start tags are pushed, and names in ignoredElements or halfElements
						// never enter the stack, so their missing end tags do not unbalance it.
						elementStack.add(element);
					} else if (flag == 2) {
						String name = elementStack.isEmpty() ? null : elementStack.remove(elementStack.size() - 1);
						// End tags must close the innermost open element. Any other order, or an end
						// tag with no open element, is rejected rather than repaired.
						if (element.equals(name)) {
							// The stack being empty again means the outermost element has closed,
							// so its '>' ends the cut.
							if (elementStack.size() == 0) {
								end = i;
								break;
							}
						} else {
							throw new IllegalStateException("Invalid html format!");
						}
					}
				}
				// All per-tag state resets at every '>' so the next tag starts clean.
				sbud = new StringBuilder();
				element = null;
				flag = 0;
			} else if (ch == QUOTA && flag != 0) {
				// Quote state is tracked only inside a tag and while the other quote kind is
				// closed, so an apostrophe inside a double-quoted value does not hide a slash.
				if (dq == 0) {
					q++;
					q = q % 2;
				}
			} else if (ch == DQUOTA && flag != 0) {
				if (q == 0) {
					dq++;
					dq = dq % 2;
				}
			} else if (flag != 0) {
				if (element == null) {
					// The name is the run of characters up to the first whitespace, so attributes
					// after it never reach the stack.
					if (!Character.isWhitespace(ch)) {
						sbud.append(ch);
					} else {
						if (element == null) {
							element = sbud.toString();
						}
					}
				}
			}
		}
		// No '<' gives null; an outermost element never closed runs to the end of the text.
		if (start == -1) {
			return null;
		}
		return end == -1 ? text.substring(start) : text.substring(start, end + 1);
	}

	/**
	 * Copies from the first '<' onward and keeps only each tag's name, e.g. "<a href='x'>t</a>"
	 * becomes "<a>t</a>". It returns null when the text has no '<'.
	 */
	public static String extractSimpleHtml(String html) {
		StringBuilder sbud = new StringBuilder();
		int index = html.indexOf(LT);
		if (index < 0) {
			return null;
		}

		boolean beginElement = true;
		boolean discardAttr = false;
		for (int i = index; i < html.length(); i++) {
			char ch = html.charAt(i);
			if (ch == LT) {
				sbud.append(ch);
				beginElement = true;
			} else if (ch == GT) {
				sbud.append(ch);
				beginElement = false;
				discardAttr = false;
			} else {
				if (beginElement) {
					// The first whitespace inside a tag starts dropping characters until '>'.
					// Quotes are not tracked here, so a '>' inside a value ends the tag early.
					if (Character.isWhitespace(ch) && !discardAttr) {
						discardAttr = true;
					}
					if (!discardAttr) {
						sbud.append(ch);
					}
				} else {
					sbud.append(ch);
				}
			}
		}
		return sbud.toString();
	}

	public static String extractText(String html) {
		return extractText(html, new HashSet<String>(), discardedElements, true);
	}

	public static String extractTextReservedStructure(String html) {
		return extractText(html, structElements, discardedElements, true);
	}

	public static String extractText(String html, Set<String> reservedTags, Set<String> discardedTags) {
		return extractText(html, reservedTags, discardedTags, true);
	}

	/**
	 * Text before the first '<' is never output. Tag names are lowercased before lookup, and the
	 * result is null when there is no '<'.
	 */
	public static String extractText(String html, Set<String> reservedTags, Set<String> discardedTags, boolean withoutBlankLine) {
		StringBuilder sbud = new StringBuilder();
		int index = html.indexOf(LT);
		if (index < 0) {
			return null;
		}

		StringBuilder tagBud = new StringBuilder();
		boolean buildTag = true;
		boolean inTag = true;
		boolean endTag = false;
		boolean discarded = false;
		String tag = null;
		Character lastChar = null;
		for (int i = index; i < html.length(); i++) {
			char ch = html.charAt(i);
			if (ch == LT) {
				tagBud = new StringBuilder();
				tag = null;
				buildTag = true;
				inTag = true;
			} else if (ch == GT) {
				if (tag == null) {
					tag = tagBud.toString().toLowerCase();
				}
				// "br" inserts its line break whether written <br>, <br/> or <br />.
				if (endTag || tag.equals("br")) {
					// The end tag of a discarded element lets text through again.
					if (discardedTags.contains(tag)) {
						discarded = false;
					} else if (reservedTags.contains(tag)) {
						sbud.append("</");
						sbud.append(tag);
						sbud.append(">");
					} else {
						Character ins = tagInsertedCharMap.get(tag);
						if (ins != null) {
							// With withoutBlankLine, "<p>a</p><br>" gives "a\n": the br's '\n' is
							// skipped because the last character written was already '\n'.
							if (withoutBlankLine && lastChar != null && lastChar == ins && ins == '\n') {
								// skip repeated line breaks
							} else {
								sbud.append(ins);
								lastChar = ins;
							}
						}
					}
				} else {
					// A start tag writes nothing unless it is reserved, and a reserved tag is
					// written without its attributes.
					if (discardedTags.contains(tag)) {
						discarded = true;
					} else if (reservedTags.contains(tag)) {
						sbud.append("<");
						sbud.append(tag);
						sbud.append(">");
					}
				}

				buildTag = false;
				inTag = false;
				endTag = false;
				tag = null;
			} else if (ch == SLASH && buildTag) {
				endTag = true;
			} else {
				if (buildTag) {
					if (Character.isWhitespace(ch)) {
						buildTag = false;
						tag = tagBud.toString().toLowerCase();
					} else {
						tagBud.append(ch);
					}
				}

				// Only CR and LF are dropped from text, and other whitespace is kept. lastChar
				// follows every character written, so any text between two breaks lets the second
				// '\n' through.
				if (!inTag && !discarded) {
					if (ch != '\r' && ch != '\n') {
						sbud.append(ch);
						lastChar = ch;
					}
				}
			}
		}

		return sbud.toString();
	}

	/**
	 * Copies text outside tags unchanged. It rebuilds each tag through removeInvalidAttribute,
	 * closes elements left open when an outer end tag arrives, and drops "!" tags, comments and
	 * unmatched end tags.
	 */
	public static String correctHtmlElement(String html) {
		StringBuilder sbud = new StringBuilder();
		StringBuilder tagBud = new StringBuilder();
		StringBuilder elBud = new StringBuilder();
		boolean element = false;
		boolean comment = false;
		int endComment = 0;
		char enclosure = 0;
		String tag = null;
		int ltIndex = 0;
		int gtIndex = 0;
		int slashIndex = 0;
		Stack<String> stack = new Stack<String>();
		for (int i = 0; i < html.length(); i++) {
			char ch = html.charAt(i);
			// Counts a run of '-' or '>' characters. The run reaching 3, as in "-->", ends the
			// comment and drops all of it.
			if (comment) {
				if (ch == '-') {
					endComment = endComment + 1;
				} else if (ch == GT) {
					endComment = endComment + 1;
				} else {
					endComment = 0;
				}

				if (endComment == 3) {
					element = false;
					comment = false;
					endComment = 0;
					tag = null;
					ltIndex = slashIndex = gtIndex = 0;
					elBud = new StringBuilder();
					tagBud = new StringBuilder();
				}
			} else {
				// While a quote is open inside a tag, enclosure is non-zero, so '<' and '>' there
				// neither start nor end the tag.
				if (ch == LT && enclosure == 0) {
					element = true;
					ltIndex = i;
				} else if (ch == GT && enclosure == 0) {
					gtIndex = i;
					elBud.append(ch);
					if (tag == null) {
						tag = tagBud.toString();
					}
					// Tags whose name starts with "!", such as "!DOCTYPE", are dropped entirely.
					if (!tag.startsWith("!")) {
						if (!halfElements.contains(tag)) {
							// A slash right after '<' makes this an end tag.
							if (slashIndex - ltIndex == 1) {
								// "<div><b>x</div>" becomes "<div><b>x</b></div>": popping b
								// writes "</b>", then div matches and the loop stops. An end tag
								// with no open match writes nothing.
								if (stack.contains(tag)) {
									while (true) {
										String obj = stack.pop();
										if (obj.equals(tag)) {
											break;
										}
										sbud.append("</");
										sbud.append(obj);
										sbud.append(">");
									}
									sbud.append(removeInvalidAttribute(elBud.toString()));
								}
							} else {
								// A self-closed element is written but not pushed.
								if (gtIndex - slashIndex != 1) {
									stack.push(tag);
								}
								sbud.append(removeInvalidAttribute(elBud.toString()));
							}
						} else if (slashIndex - ltIndex != 1) {
							if (gtIndex - slashIndex != 1) {
								elBud.insert(elBud.length() - 1, '/');
							}
							sbud.append(removeInvalidAttribute(elBud.toString()));
						}
					}

					element = false;
					tag = null;
					slashIndex = gtIndex = ltIndex = 0;
					elBud = new StringBuilder();
					tagBud = new StringBuilder();
					continue;
				} else if (ch == QUOTA || ch == DQUOTA) {
					if (element) {
						if (enclosure == 0) {
							enclosure = ch;
						} else if (enclosure == ch) {
							enclosure = 0;
						}
					}
				} else if (ch == '/') {
					// Only where a slash sits relative to '<' or '>' matters, so each slash simply
					// overwrites slashIndex.
					slashIndex = i;
				}
				if (element) {
					// The name ends at the first whitespace. '<' and '/' are kept out of the name
					// but stay in elBud, so "</div" rebuilds as written.
					if (tag == null) {
						if (Character.isWhitespace(ch)) {
							tag = tagBud.toString();
							if (tag.equals("!--")) {
								comment = true;
							}
						} else {
							if (ch != '<' && ch != '/') {
								tagBud.append(ch);
							}
						}
						elBud.append(ch);
					} else {
						// After the name, a '<' or '>' that reaches here is written as an entity
						// so the rebuilt tag stays well formed.
						if (ch == '<') {
							elBud.append("&lt;");
						} else if (ch == '>') {
							elBud.append("&gt;");
						} else {
							elBud.append(ch);
						}
					}
				} else {
					sbud.append(ch);
				}
			}
		}

		return sbud.toString();
	}

	/**
	 * Keeps the text before the first space and then only attributes whose value is quoted after
	 * '=', written in sorted order. For example, "<a id='y' href=\"x\" hidden>" gives "<a
	 * href=\"x\" id='y'>".
	 */
	protected static String removeInvalidAttribute(String element) {
		int index = element.indexOf(' ');
		if (index == -1) {
			return element;
		}
		StringBuilder sbud = new StringBuilder();
		StringBuilder attrBud = new StringBuilder();
		sbud.append(element.substring(0, index));
		Set<String> attrs = new TreeSet<String>();
		char enclosure = 0;
		int slashIndex = 0;
		boolean hasEq = false;
		boolean getAttr = false;
		for (int i = index + 1; i < element.length(); i++) {
			char ch = element.charAt(i);
			if (enclosure != 0) {
				// An attribute is stored only when the matching quote closes it after an '=', and
				// stored attributes form a set, so exact duplicates collapse.
				if (enclosure == ch && hasEq) {
					enclosure = 0;
					attrBud.append(ch);
					attrs.add(attrBud.toString());
					attrBud = new StringBuilder();
					getAttr = false;
					hasEq = false;
				} else {
					attrBud.append(ch);
				}
			} else {
				if (Character.isWhitespace(ch)) {
					if (attrBud.length() > 0) {
						// A token followed by whitespace is thrown away when a new token starts.
						// This drops bare names such as hidden, yet "a = \"x\"" still becomes
						// "a=\"x\"", because '=' and quotes append without resetting.
						getAttr = true;
					}
				} else if (ch == '=') {
					attrBud.append(ch);
					hasEq = true;
				} else if (ch == QUOTA || ch == DQUOTA) {
					if (enclosure == 0) {
						enclosure = ch;
					}
					attrBud.append(ch);
				} else if (ch == SLASH) {
					// A slash clears the pending token, so unquoted values ending in one are lost.
					// A slash directly before '>' is written back as "/>".
					attrBud = new StringBuilder();
					getAttr = false;
					slashIndex = i;
				} else if (ch == GT) {
					// The attributes are flushed only at '>' and then cleared.
					addAttrs(sbud, attrs);
					attrs.clear();
					if (i - slashIndex == 1) {
						sbud.append('/');
					}
					sbud.append(ch);
				} else {
					if (getAttr) {
						attrBud = new StringBuilder();
						getAttr = false;
					}
					attrBud.append(ch);
				}
			}
		}
		return sbud.toString();
	}

	/**
	 * Writes each attribute preceded by one space, in the set's iteration order.
	 */
	protected static void addAttrs(StringBuilder sbud, Set<String> attrs) {
		for (String attr : attrs) {
			sbud.append(' ');
			sbud.append(attr);
		}
	}
}
