/*
 * Finds indicators in text by merging two passes: grammar pattern matches from IocPatternExtractor
 * and dictionary term matches from IocTermExtractor. Each result then goes through a handler
 * chosen by its IocType. Both constructors seed the handler map with a YARA handler, and
 * setIocHandler can change it before later extract calls. Stream variants read the whole input
 * into one string first, and the group methods bucket the handled results by type.
 */
package org.gardavan.txtx.ioc.extractor;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.Validate;
import org.gardavan.txtx.ioc.handler.IocHandler;
import org.gardavan.txtx.ioc.handler.YaraHandler;
import org.gardavan.txtx.ioc.metadata.IocMetadata;
import org.gardavan.txtx.ioc.metadata.IocType;
import org.gardavan.util.io.InputStreamUtils;

public class IocExtractor {

	/**
	 * Handlers keyed by type; a type with no entry passes its results through unchanged.
	 */
	protected Map<IocType, IocHandler> iocHandlerMap = new HashMap<IocType, IocHandler>();

	protected IocTermExtractor iocTermExtractor;

	public IocExtractor() {
		iocHandlerMap.put(IocType.YARA, new YaraHandler());
		try {
			// The no-argument form loads its terms from the classpath resource iocTerms.txt.
			iocTermExtractor = new IocTermExtractor("classpath:iocTerms.txt");
		} catch (IOException e) {
		}
	}

	public IocExtractor(String iocTermFile) throws IOException {
		iocHandlerMap.put(IocType.YARA, new YaraHandler());
		Validate.notEmpty(iocTermFile, "iocTermFile is empty!");
		iocTermExtractor = new IocTermExtractor(iocTermFile);
	}

	public List<IocMetadata> extract(String text) {
		Validate.notEmpty(text, "text is empty!");
		List<IocMetadata> iocs = new LinkedList<>();

		// A pattern failure is printed and ignored so that term matching still runs.
		try {
			List<IocMetadata> pattIocs = IocPatternExtractor.extract(text);
			iocs.addAll(pattIocs);
		} catch (Throwable t) {
			t.printStackTrace();
		}

		try {
			List<IocMetadata> termIocs = iocTermExtractor.extract(text);
			iocs.addAll(termIocs);
		} catch (Throwable t) {
			// A term failure is rethrown only when the pattern pass found nothing; otherwise the
			// pattern results are kept and returned.
			if (iocs.size() == 0) {
				throw t;
			}
		}

		return handle(iocs, text);
	}

	public Map<IocType, List<IocMetadata>> groupExtract(InputStream inputStream) throws IOException {
		Validate.notNull(inputStream, "inputStream is null!");
		String text = InputStreamUtils.readAsString(inputStream);
		return groupExtract(text);
	}

	public Map<IocType, List<IocMetadata>> groupExtract(String text) {
		List<IocMetadata> iocMetadatas = extract(text);
		return groupByType(iocMetadatas);
	}

	protected Map<IocType, List<IocMetadata>> groupByType(List<IocMetadata> iocMetadatas) {
		Map<IocType, List<IocMetadata>> iocsMap = new HashMap<IocType, List<IocMetadata>>();
		for (IocMetadata iocMetadata : iocMetadatas) {
			// Each list keeps the input order, but the HashMap gives no order across types.
			List<IocMetadata> iocs = iocsMap.get(iocMetadata.getIocType());
			if (iocs == null) {
				iocs = new LinkedList<IocMetadata>();
				iocsMap.put(iocMetadata.getIocType(), iocs);
			}

			iocs.add(iocMetadata);
		}

		return iocsMap;
	}

	protected List<IocMetadata> handle(List<IocMetadata> iocs, String text) {
		List<IocMetadata> result = new LinkedList<>();
		for (IocMetadata ioc : iocs) {
			IocHandler iocHandler = iocHandlerMap.get(ioc.getIocType());
			// A handled entry is replaced by the list its handler returns, so one match may become
			// several, or none when null comes back.
			if (iocHandler != null) {
				List<IocMetadata> rs = iocHandler.handle(ioc, text);
				if (rs != null) {
					result.addAll(rs);
				}
			} else {
				result.add(ioc);
			}
		}

		return result;
	}

	public List<IocMetadata> extract(InputStream inputStream) throws IOException {
		Validate.notNull(inputStream, "inputStream is null!");
		String text = InputStreamUtils.readAsString(inputStream);
		return extract(text);
	}

	public IocHandler setIocHandler(IocType iocType, IocHandler iocHandler) {
		Validate.notNull(iocType, "iocType is null!");
		Validate.notNull(iocHandler, "iocHandler is null!");
		// Returns the handler previously registered for the type, or null if there was none.
		IocHandler oldHandler = iocHandlerMap.get(iocType);
		iocHandlerMap.put(iocType, iocHandler);
		return oldHandler;
	}

}
