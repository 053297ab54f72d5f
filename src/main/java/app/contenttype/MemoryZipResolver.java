/*
 * XmlResolver that serves entities from an in-memory map of byte arrays keyed by absolute URI
 * string and wraps each hit in a MemoryStream.
 */
package app.contenttype;

import app.io2.MemoryStream;
import app.media.chunks.ArrayHelper;
import app.collections2.LookupMap;
import util.collections.ReadableMap;
import app.text.ProgIdInfo;
import app.text.TypeRef;
import xml.namespace.writer.XmlResolver;

public class MemoryZipResolver extends XmlResolver {
	public LookupMap<String, byte[]> entries = new LookupMap<>();

	public MemoryZipResolver(ReadableMap<String, byte[]> entries) {
		this.entries = new LookupMap(entries, null);
	}

	/**
	 * Returns null for a null URI, for an unknown key, or when opening the stream throws a
	 * RuntimeException, so callers get no entity instead of an error.
	 */
	@Override
	public Object getEntity(ProgIdInfo xsdUri, String version, TypeRef refs) {
		if (xsdUri != null && entries.containsKey(xsdUri.getAbsoluteUri())) {
			try {
				return new MemoryStream(entries.get(xsdUri.getAbsoluteUri()), false);
			} catch (RuntimeException ex) {
				ArrayHelper.noOp();
				return null;
			}
		} else {
			return null;
		}
	}

	static {
		new ProgIdInfo("http://zip/", false);
	}


}
