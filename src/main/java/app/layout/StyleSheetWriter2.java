/*
 * Text accessor whose setter packs the given CSS text as a text/css blob named styles.css and
 * appends it to the shared entry list. The getter returns that fixed name, not the text.
 */
package app.layout;

import app.codec2.Utf8Flag;
import app.chart2.ByteUtil;

/**
 * Adds the given style sheet text to the output entries as "styles.css".
 */
public final class StyleSheetWriter2 extends TextAccessor {
	public EntryList2 output;


	public StyleSheetWriter2(EntryList2 output) {
		this.output = output;
	}

	@Override
	public final void setValue(String value) throws Exception {
		CompressedBlobSource css = new CompressedBlobSource(new Utf8Flag(Boolean.FALSE), "text/css", "styles.css", value);
		// Each call appends a new entry, so setting the value twice adds two styles.css entries.
		ByteUtil.add(output.items, new PackageItem(css.encoding, css.mediaType, css.href, css.createBlob()));
	}


	@Override
	public final String getValue() {
		return "styles.css";
	}


}
