/*
 * Holds picture records addressed by 1-based position: indexOf passes a record to ByteUtil.addTo
 * and returns the resulting size, which getNode accepts back as a position.
 */
package app.layout;

import app.chart2.ByteUtil;
import java.util.ArrayList;

public final class ElementList7 implements ParagraphSource {

	public ArrayList<PictureRecord> items;

	public ElementList7() {
		items = new ArrayList<PictureRecord>();
	}

	// Returns the 1-based entry, clamped to the last one
	@Override
	public final PictureRecord getNode(int height) {
		if (items.size() == 0) {
            return null;
        }
        // A height of 0 or less gives index -1 and throws.
        return items.get((height <= items.size() ? height : items.size()) - 1);
    }

	@Override
	public final int indexOf(PictureRecord el) {
        ByteUtil.addTo(items, el);
        return items.size();
    }
}
