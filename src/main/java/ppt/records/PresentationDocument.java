/*
 * Top-level list of a presentation's records. Slides and other persisted records are appended as
 * children, each tagged with an id from a counter that starts at 2. A document container that is
 * created here gets persistRef 1 and goes to index 0. addSlide links a new slide container to an
 * entry in the document container's list. updatePersistOffsets rebuilds the 6002 directory from
 * the current order and sizes of the children.
 */
package ppt.records;

import app.collections2.ResizableArray;
import app.drawing3.Size;
import app.registry.ObjectConverter;
import com.aspose.slides.PptException;

public final class PresentationDocument extends EscherContainerBase {
	public static final int[] supportedTypes = new int[] { 0x3E8, Integer.MAX_VALUE, 0x3F8, Integer.MAX_VALUE,
			0x3EE, Integer.MAX_VALUE, 0x3F0, Integer.MAX_VALUE, 0x1011, 0x0000, 0x1772, 0x0001, 0x0FF5, 0x0002 };

	/**
	 * Next id handed out by nextPersistId: the first call returns 2 and the next returns 3.
	 */
	public long persistIdCounter = 2;
	public DocumentContainer5 documentContainer = null;

	@Override
	public int[] getChildTypes() {
		return supportedTypes;
	}

	public final Record findRecordByPersistId(long persistId) {
		// Linear scan that returns the first LongValueHolder child whose value equals persistId,
		// or null when no child matches.
		for (int i = 0; i < children.size(); i++) {
			if (ObjectConverter.isInstanceOfType(children.getAt(i), LongValueHolder.class)
					&& ((LongValueHolder) children.getAt(i)).getValue() == persistId) {
				return children.getAt(i);
			}
		}
		return null;
	}

	public final ShapeAtom2 addSlide(PathInfoContainer slideContainer, long slideIdToInsertAt) {
		// The id is taken before any later step runs, so each call uses up one id even when the
		// null check below throws.
		slideContainer.recordId = nextPersistId();

		children.appendItem(slideContainer);

		DocumentContainer5 docContainer = getOrCreateDocumentContainer();
		
		// This is null when no document container exists and this document is not dirty.
		if (docContainer == null)
			throw new NullPointerException();
		
		ListContainer rsi = docContainer.getSlideShowInfoRaw();
		
		// The list container is created only once, with instance 1, and is also stored as the
		// document container's environment.
		if (rsi == null)
		
		{
			rsi = new ListContainer();
			rsi.header.instance = 1;
			docContainer.addChild(rsi);
			docContainer.environment = rsi;
		}

		ShapeAtom2 slide = new ShapeAtom2(null);
		rsi.recordHolder.appendRecord(slide);
		// The new entry refers to the slide by its persist id and carries the requested slide id,
		// which is also stored on the slide container.
		slide.shapeId = slideContainer.recordId;
		slide.setFlagBit(false);
		slide.propertyBits = slideIdToInsertAt;
		slideContainer.value = slideIdToInsertAt;

		if (docContainer.dirty)
			slideContainer.setDirty(true);

		return slide;
	}

	public final IdClusterRecord getPersistDirectory() {
		IdClusterRecord persistDirectory = null;
		// Every 6002 child is counted, and the last one found is the one returned.
		int directoryFound = 0;
		for (int i = 0; i < children.size(); i++)
			if ((children.getAt(i).getTypeCode() & 0xFFFF) == 6002) {
				persistDirectory = (IdClusterRecord) children.getAt(i);
				directoryFound++;
			}
		if (directoryFound == 0)
			throw new PptException("Can't open presentation. PersistDirectoryAtom record not found.");

		return persistDirectory;
	}

	public final UserEditAtom getUserEditAtom() {
		// Scans from the end, so the last 4085 child is returned, or null when there is none.
		for (int i = children.size() - 1; i >= 0; i--)
		{
			if ((children.getAt(i).getTypeCode() & 0xFFFF) == 4085) {
				return (UserEditAtom) children.getAt(i);
			}
		}
		return null;
	}

	public final long updatePersistOffsets() {

		IdClusterRecord persistDirectory = getPersistDirectory();
		ResizableArray<Record> children = this.children;
		persistDirectory.entries.clear();

		long lastPersistId = 0;
		long cumulativeSize = 0;
		for (int j = 0; j < children.size(); j++) {
			// Every child other than the directory (6002) and the user edit record (4085) is cast
			// to LongValueHolder, so a child of any other class ends the loop with a
			// ClassCastException.
			if ((children.getAt(j).getTypeCode() & 0xFFFF) != 6002
					&& (children.getAt(j).getTypeCode() & 0xFFFF) != 4085) {
				lastPersistId = ((LongValueHolder) children.getAt(j)).getValue();

				// Each offset is the sum of (data size + 8) over the earlier persisted children.
				// For example, data sizes 40 and 100 give offsets 0 and 48, leaving 156 in the
				// running total.
				persistDirectory.entries.appendItem(new IdEntry(lastPersistId, cumulativeSize));

				// offsets are kept as unsigned 32-bit values
				cumulativeSize = (cumulativeSize & 0xFFFFFFFFL)
						+ (children.getAt(j).getDataSize() + 8 & 0xFFFFFFFFL) & 0xFFFFFFFFL;
			}
		}
		// Returns the id of the last persisted child, or 0 when there is none.
		return lastPersistId;
	}

	public final DocumentContainer5 getOrCreateDocumentContainer() {
		if (documentContainer != null)
			return documentContainer;
		documentContainer = (DocumentContainer5) findChildByType(1000);
		// A default container is built only for a dirty document. Otherwise null is returned and
		// the cache stays empty, so the search runs again on the next call.
		if (documentContainer == null && dirty) {
			documentContainer = new DocumentContainer5();
			documentContainer.setDirty(true);

			children.insert(0, documentContainer);

			documentContainer.persistRef = 1;

			DocumentAtom documentAtom = new DocumentAtom();
			documentContainer.children.appendItem(documentAtom);

			Size slideSize = new Size(5760, 4320);
			documentAtom.slideWidth = slideSize.width;
			documentAtom.slideHeight = slideSize.height;

			Size notesSize = new Size(4320, 5760);
			documentAtom.notesWidth = notesSize.width;
			documentAtom.notesHeight = notesSize.height;

			Size zoomSize = new Size(5, 10);
			documentAtom.zoomWidth = zoomSize.width;
			documentAtom.zoomHeight = zoomSize.height;

			documentAtom.slideIdRef = 0;
			documentAtom.notesIdRef = 0;
			documentAtom.sizeType = 1;
			documentAtom.flags = 0;
			documentAtom.omitTitle = false;
			documentAtom.omitNotes = false;
			documentAtom.rightToLeft = false;
			documentAtom.saveWithBackground = true;

			RulerGroupRecord vbaInfoContainer = new RulerGroupRecord();
			documentContainer.getVbaInfo().children.appendItem(vbaInfoContainer);

			TextBytesAtom vbaInfoAtom = new TextBytesAtom();
			vbaInfoContainer.children.appendItem(vbaInfoAtom);
			vbaInfoAtom.flags = 1;

			EmptyRecord mmc = new EmptyRecord();
			documentContainer.children.appendItem(mmc);

		}
		return documentContainer;
	}

	public final ResizableArray<PathInfoContainer> getSlideContainers() {
		ResizableArray<PathInfoContainer> slideContainers = new ResizableArray<PathInfoContainer>();
		for (int i = 0; i < children.size(); i++) {
			PathInfoContainer slideContainer = ObjectConverter.castOrNull(children.getAt(i), PathInfoContainer.class);
			if (slideContainer != null)
				slideContainers.appendItem(slideContainer);
		}
		return slideContainers;
	}

	public final long nextPersistId() {
		return persistIdCounter++;
	}

	public final long getNextPersistId() {
		return nextPersistId();
	}

	/** Appends a persisted record (its persist id already set), where findRecordByPersistId finds it. */
	public final void addRecord(Record record) {
		children.appendItem(record);
	}
}
