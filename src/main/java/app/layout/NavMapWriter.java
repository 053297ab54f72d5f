package app.layout;

import app.codec2.StringUtil;
import java.util.ArrayList;

/**
 * Writes NCX navigation-map markup for one EPUB group at the path from EpubItem.ncxPath, and keeps
 * the entries to be listed.
 */
public final class NavMapWriter extends EpubItem {
	public String fileName;
	public ArrayList<TextStyle2> entries;

	public NavMapWriter(String groupName, CommentStore resources, ArrayList<TextStyle2> entries) throws Exception {
		super(EpubItem.ncxPath(groupName, false), groupName, resources);
		this.entries = entries;
	}
	
	/**
	 * Writes nothing when text is empty, so such a point has no label.
	 */
	public final void writeNavLabel (String tag, String text) {
		if (StringUtil.isNonEmpty(text)) {
			startElement(tag);
			startElement("text");
			writeText(text);
			endElement(true);
			endElement(true);
		}
	}
	
	/**
	 * Only content is closed here; navPoint stays open for the caller to end, after any nested
	 * points.
	 */
	public final void writeNavPoint(String id, int index, String text, String src) {
		startElement("navPoint");
		writeAttributeValue("id", id);
		writeIntAttr("playOrder", index);
		writeNavLabel("navLabel", text);
		startElement("content");
		writeAttributeValue("src", src);
		endElement(false);
	}
	
}
