/*
 * Runs the IocLexer and IocParser over text taken from a string, reader, stream or named file, and
 * returns the indicator list held by the parser's top rule context. Each public entry point builds
 * an ANTLR CharStream and delegates to the shared protected method. Any error, including a parse
 * error recorded on the context, surfaces as a DydkRuntimeException.
 */
package org.gardavan.txtx.ioc.extractor;

import java.io.InputStream;
import java.io.Reader;
import java.nio.charset.Charset;
import java.util.List;

import org.antlr.v4.runtime.CharStream;
import org.antlr.v4.runtime.CharStreams;
import org.antlr.v4.runtime.CommonTokenStream;
import org.apache.commons.lang3.Validate;
import org.gardavan.base.exceptions.DydkRuntimeException;
import org.gardavan.txtx.ioc.antlr.IocLexer;
import org.gardavan.txtx.ioc.antlr.IocParser;
import org.gardavan.txtx.ioc.metadata.IocMetadata;

public abstract class IocPatternExtractor {

	public static List<IocMetadata> extract(String data) {
		Validate.notEmpty(data, "data is empty!");
		try {
			CharStream charStream = CharStreams.fromString(data);
			return extract(charStream);
		}catch (Throwable t){
			// Wrapping here covers both CharStream construction and parsing, so callers see one
			// unchecked exception type.
			throw new DydkRuntimeException(t.getMessage(), t);
		}
	}

	public static List<IocMetadata> extract(Reader reader) {
		Validate.notNull(reader, "reader is null!");
		try {
			CharStream charStream = CharStreams.fromReader(reader);
			return extract(charStream);
		}catch (Throwable t){
			throw new DydkRuntimeException(t.getMessage(), t);
		}
	}

	public static List<IocMetadata> extract(InputStream inputStream) {
		Validate.notNull(inputStream, "inputStream is null!");
		try {
			CharStream charStream = CharStreams.fromStream(inputStream);
			return extract(charStream);
		}catch (Throwable t){
			throw new DydkRuntimeException(t.getMessage(), t);
		}
	}

	public static List<IocMetadata> extract(String fileName, String charSet) {
		Validate.notEmpty(fileName, "fileName is empty!");
		// A null charset name falls back to utf-8; an unknown name makes Charset.forName throw,
		// and that is wrapped like any other failure.
		if (charSet == null) {
			charSet = "utf-8";
		}
		try {
			CharStream charStream = CharStreams.fromFileName(fileName, Charset.forName(charSet));
			return extract(charStream);
		}catch (Throwable t){
			throw new DydkRuntimeException(t.getMessage(), t);
		}
	}

	protected static List<IocMetadata> extract(CharStream charStream){
		IocLexer iocLexer = new IocLexer(charStream);
		CommonTokenStream tokens = new CommonTokenStream(iocLexer);
		IocParser iocParser = new IocParser(tokens);
		IocParser.IocExtractorContext context = iocParser.iocExtractor();
		// A recognition error kept on the top rule context is raised instead of returning a
		// partial list.
		if(context.exception!=null) {
			throw new DydkRuntimeException(context.exception.getMessage(), context.exception);
		}
		return context.iocs;
	}

}
