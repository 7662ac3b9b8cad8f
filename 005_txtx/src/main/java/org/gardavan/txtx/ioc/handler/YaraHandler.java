/*
 * Grows a matched YARA rule head into the whole rule by counting braces after the match; the list
 * holds that rule, or is empty if the braces never balance before the text ends.
 */
package org.gardavan.txtx.ioc.handler;

import java.util.LinkedList;
import java.util.List;

import org.gardavan.txtx.ioc.metadata.IocMetadata;

public class YaraHandler implements IocHandler {

	@Override
	public List<IocMetadata> handle(IocMetadata ioc,
			String rawtext) {
		// the matched value already opened one brace; scan until all braces are closed
		int depth = 1;
		List<IocMetadata> iocs = new LinkedList<IocMetadata>();
		int idx = ioc.getStart() + ioc.getValue().length();
		while (idx < rawtext.length()) {
			char ch = rawtext.charAt(idx);
			if (ch == '{') {
				depth++;
			}
			else if (ch == '}') {
				depth--;
			}

			if (depth == 0) {
				// ++idx keeps the closing brace in the result: a match of "rule a {" in "rule a
				// {x}" gives substring(0, 10).
				IocMetadata yaraIoc = new IocMetadata(rawtext.substring(ioc.getStart(), ++idx), ioc.getStart(), idx);
				yaraIoc.setIocType(ioc.getIocType());
				yaraIoc.setFrom(ioc.getFrom());
				iocs.add(yaraIoc);
				break;
			}
			idx++;
		}
		return iocs;
	}

}
