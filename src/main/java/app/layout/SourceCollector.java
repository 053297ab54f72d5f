/*
 * Loads a document from a source string and appends its main section, when present, to results. A
 * blank source is ignored, and any exception from fetching, parsing or flushing the stream is
 * caught and ignored.
 */
package app.layout;

import app.codec2.ByteStream2;
import app.codec2.FontLoader;
import app.codec2.StringUtil;
import app.chart2.ByteUtil;

import java.util.ArrayList;

public final class SourceCollector {
	public ArrayList<BookmarkField> results;
	public Document parser;

	public SourceCollector(Document parser) {
		this.parser = parser;
	}

	public final void parseAndCollect(String src) throws Exception {
		if (!StringUtil.hasText(src)) {
			return;
		}

		try {
			ByteStream2 stream = FontLoader.fetchStream(src);
			try {
				Document doc = new Document(stream, null, false);
				BookmarkField section = doc.mainSection;
				if (section != null) {
					ByteUtil.addToList(this.results, section);
				}
			} finally {
				// The stream is flushed even when parsing fails.
				stream.flush();
			}
		} catch (Exception ex) {
			return;
		}
	}
}
