/*
 * Loads the footnote part and then the endnote part when constructed. Each note element with a
 * non-empty id becomes one of two objects. Without a parsable type it is a BookmarkNote registered
 * with the context and appended to a list keyed by its numeric id, so repeated ids accumulate.
 * With a type it is a TextFrameFilter stored in the document's docState under that type. A part
 * that cannot be resolved leaves its map empty.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.NameTable;
import app.codec2.NumberFormats;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import java.util.ArrayList;
import java.util.HashMap;

public final class NoteReader {

	public static final NameTable noteAttributes = new NameTable("type", "id");

	public HashMap<Integer, ArrayList<BookmarkNote>> endnotes;
	public HashMap<Integer, ArrayList<BookmarkNote>> footnotes;

	public DocxContext context;

	public NoteReader(DocxContext context) throws Exception {
		endnotes = new HashMap<Integer, ArrayList<BookmarkNote>>();
		footnotes = new HashMap<Integer, ArrayList<BookmarkNote>>();
		this.context = context;
		readNotes(0);
		readNotes(1);
	}

	/**
	 * Only 0 (footnotes) and 1 (endnotes) are accepted; any other value throws.
	 */
	public final void readNotes(int type) throws Exception {
		String partPath;
		HashMap<Integer, ArrayList<BookmarkNote>> target;
		String tagName;
		int typeId;
		switch (type) {
		case 0:
			partPath = context.getStyleIdCache().footnotes();
			target = footnotes;
			tagName = "footnote";
			typeId = 0;
			break;
		case 1:
			partPath = context.getStyleIdCache().endnotes();
			target = endnotes;
			tagName = "endnote";
			typeId = 1;
			break;
		default:
			throw new IllegalStateException("Unknown footnote type.");
		}

		FontDescriptor2 reader = context.resolvePart(partPath);
		// With no part, this returns before popReader, so popReader runs only when a reader was
		// obtained.
		if (reader == null) {
			return;
		}

		reader.sync();
		String rootName = reader.getName();
		while (reader.atElement(rootName, 0)) {
			if (StringUtils2.equalsNullSafe(reader.getName(), tagName)) {
				String id = null;
				int refType = -1;
				while (reader.hasNextAttribute()) {
					// Lookup indices follow the table order, 0 for type and 1 for id; any other
					// attribute only logs a warning.
					int attr = noteAttributes.lookup(reader.getName());
					switch (attr) {
					case 0:
						String typeValue = reader.value();
						// The value stays -1 when the type is absent or cannot be parsed by the
						// chosen table, and that routes the note to the id map.
						refType = (typeId == 0 ? NumberUtils.footnoteIds : NumberUtils.endnoteIds).parseOrDefault(typeValue, -1);
						break;
					case 1:
						id = reader.value();
						break;
					default:
						reader.emitWarning(16777216, 9, StringUtils2.format("Tag or attribute with name '{0}' is unexpected.", reader.getName()));
					}
				}
				// Notes without an id are dropped, whether typed or not.
				if (StringUtil.isNotEmpty(id)) {
					if (refType == -1) {
						BookmarkNote ref = new BookmarkNote(context.getDocument(), type);
						BodyTagHandler textItemService = ServiceLocator.blockElementHandler;
						context.register(ref);

						int idNum = NumberFormats.parseIntValue(id);
						if (target.containsKey(idNum)) {
							ArrayList<BookmarkNote> refList = target.get(idNum);
							ByteUtil.add(refList, ref);
						} else {
							ArrayList<BookmarkNote> refList = new ArrayList<BookmarkNote>();
							refList.add(ref);
							target.put(idNum, refList);
						}
					} else {
						// Typed notes are kept by type in the document's docState, not by id.
						TextFrameFilter ref = new TextFrameFilter((Document) context.getDocument(), refType);
						BodyTagHandler textItemService = ServiceLocator.blockElementHandler;
						context.register(ref);
						context.getDocument().docState.putAt(refType, ref);
					}
				}
			} else {
				reader.skip();
			}
		}
		context.popReader();
	}
}
