/*
 * Ordered list of Box records read from a binary section, indexed and iterated straight from
 * items.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.BinaryReader2;
import java.util.ArrayList;
import java.util.Iterator;

public final class RecordList implements Iterable<Box> {
	public ArrayList<Box> items = new ArrayList<Box>();

	public Box getItem(int recordId) {
		return this.items.get(recordId);
	}

	public Box get(int index) {
		return getItem(index);
	}

	public void readItems(BinaryReader2 r, int sectionLength, Visitor3 sectionVisitor) throws Exception {
		long endTime = (long)sectionLength + r.source.getPosition();
		long rangeEnd = r.source.getLength();
		// The end is clamped to the stream length, so a declared length past the data stops at the
		// stream end; the position is checked only before each record, so a record may end beyond
		// endTime.
		endTime = Math.min(endTime, rangeEnd);
		while (r.source.getPosition() < endTime) {
			Box record = DocumentSupport.readRecord(r, sectionVisitor);
			ByteUtil.addToList(this.items, record);
		}
	}

	public int getCount() {
		return this.items.size();
	}

	@Override
	public Iterator<Box> iterator() { return items.iterator(); };
}
