package app.layout;

import app.codec2.NameTable;
import app.codec2.NumberFormats;

import java.util.Arrays;

public final class CommentsExReader {
	public static final NameTable COMMENT_EX_KEY = new NameTable("commentEx");

	public static void readCommentsEx(DocxContext reader) throws Exception {
		// A missing part yields null and is skipped. popReader runs only when a part was opened.
		FontDescriptor2 partReader = reader.resolvePart(reader.getStyleIdCache().get(15));
		if (partReader != null) {
			while (partReader.seekElement("commentsEx", 0)) {
				// Elements other than commentEx are skipped whole.
				if (COMMENT_EX_KEY.indexOf(partReader.getName()) == 0) {
					// Missing ids fall back to the same default hex string. Any done value other
					// than "0", "false" or "off" marks the comment done.
					int paraId = StyleValues.parseHexLong(partReader.getAttribute("paraId", "00000000"));
					int parentParaId = NumberFormats.parseHexSafe(partReader.getAttribute("paraIdParent", "00000000"));
					boolean done = !Arrays.asList("0", "false", "off").contains(partReader.getAttribute("done", "0"));
					CommentEntry entry = new CommentEntry(parentParaId, done);
					reader.commentLinks.put(paraId, entry, true);
				} else {
					partReader.skip();
				}
			}

			reader.popReader();
		}
	}
}
