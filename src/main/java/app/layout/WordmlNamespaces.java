/*
 * Reads an attribute against the fixed prefix-to-namespace table below. The attribute counts as
 * supported only when its prefix is in the table and its namespace URI equals the one the table
 * gives. Its default integer is a line type parsed from the value by NumberUtils.lineType.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.ByteStream2;
import app.codec2.FieldOps2;
import app.codec2.StringUtils2;
import java.util.HashMap;

public final class WordmlNamespaces extends AttributeReader {
	public WordmlNamespaces(final ByteStream2 r, final Visitor3 options) throws Exception {
		super(r, options, 13);
	}

	@Override
	public final boolean checkSupported() {
		// A prefix missing from the table gives null and is unsupported; a known prefix bound to a
		// different URI is rejected as well.
		final String str_ns = FieldOps2.getValue(namespaces, getPrefix());
		return str_ns != null && StringUtils2.equalsNullSafe(str_ns, getNamespaceUri());
	}

	@Override
	public final int readDefaultInt() {
		final String str_val = getValue();
		// Unknown border names read as 0.
		return NumberUtils.lineType(str_val);
	}

	/**
	 * Static and shared by all instances; the keys are prefixes and the values are namespace URIs,
	 * filled once by the static block.
	 */
	public static HashMap<String, String> namespaces;

	static {
		namespaces = new HashMap();
		ByteUtil.putEntry(namespaces, "aml", "http://schemas.microsoft.com/aml/2001/core");
		ByteUtil.putEntry(namespaces, "wx", "http://schemas.microsoft.com/office/word/2003/auxHint");
		ByteUtil.putEntry(namespaces, "dt", "uuid:C2F41010-65B3-11d1-A29F-00AA00C14882");
		ByteUtil.putEntry(namespaces, "sl", "http://schemas.microsoft.com/schemaLibrary/2003/core");
		ByteUtil.putEntry(namespaces, "w", "http://schemas.microsoft.com/office/word/2003/wordml");
		ByteUtil.putEntry(namespaces, "wsp", "http://schemas.microsoft.com/office/word/2003/wordml/sp2");
		ByteUtil.putEntry(namespaces, "o", "urn:schemas-microsoft-com:office:office");
		ByteUtil.putEntry(namespaces, "v", "urn:schemas-microsoft-com:vml");
		ByteUtil.putEntry(namespaces, "w10", "urn:schemas-microsoft-com:office:word");
	}
}
