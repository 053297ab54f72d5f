/*
 * Escher container record (header type 1036) that holds one DgContainer child of type 61442, which
 * getDgContainer looks up once and then caches.
 */
package ppt.records;

import app.io2.BinaryReader;
import app.registry.ObjectConverter;

public class DrawingContainer4 extends EscherContainerBase {
	public static final int[] typeIds = new int[]{61442, Integer.MAX_VALUE};

	public SlideShowContainer cachedDgContainer = null;

	public DrawingContainer4() {
		header.type = 1036;
	}

	@Override
	public void readData(BinaryReader reader) {

		// The record ends at the current position plus the header length. Reading must consume
		// exactly one child record, and stopping before that end is treated as extra records and
		// throws.
		int position = (int) (reader.stream.getPosition() + header.length);

		SlideShowContainer dgContainer = ObjectConverter.castOrNull(RecordFactory.readNext(reader), SlideShowContainer.class);
		if (dgContainer == null)
			throw new com.aspose.slides.exceptions.Exception("First Escher record is not DgContainer.");
		children.appendItem(dgContainer);

		long endPosition = reader.stream.getPosition();
		if (endPosition < position)
			throw new com.aspose.slides.exceptions.Exception("Probably DrawingContainer contains more DgContainer records.");
	}

	@Override
	public int[] getChildTypes() {
		return typeIds;
	}


	public final SlideShowContainer getDgContainer() {
		if (cachedDgContainer != null)
			return cachedDgContainer;
		return cachedDgContainer = (SlideShowContainer) findChildByType(61442);
	}

}
