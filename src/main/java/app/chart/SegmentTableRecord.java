/*
 * Turns a list of styled spans into a table of start and style pairs covering 0 up to limit, with
 * defaultValue filling the gaps. When the spans leave a single segment, its style is returned and
 * no data is written. Otherwise data holds a count followed by two-byte start and style fields,
 * and the method returns -1.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.helpers.Calculations;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public class SegmentTableRecord extends RecordHeader4 {
	public SegmentTableRecord() {
		this.recordType = 4176;
	}

	public int buildSegments(int limit, int defaultValue, ArrayList nodes) {
		Collections.sort(nodes, new ValueComparator());
		ArrayList entries = new ArrayList<>();
		Collections.sort(nodes, new ValueComparator());
		Iterator iterator = nodes.iterator();
		int position = 0;

		while (iterator.hasNext()) {
			Node node = (Node) iterator.next();
			int start = node.start;
			// A span that starts inside the covered part is dropped if it also ends there. A span
			// reaching past it adds a default segment from position, not its own style.
			if (start < position) {
				if (start + node.length <= position) {
					continue;
				}

				SegmentEntry overlapEntry = new SegmentEntry();
				overlapEntry.start = position;
				overlapEntry.style = defaultValue;
				entries.add(overlapEntry);
			} else {
				if (start > position) {
					SegmentEntry gapEntry = new SegmentEntry();
					gapEntry.start = position;
					gapEntry.style = defaultValue;
					entries.add(gapEntry);
				}

				SegmentEntry nodeEntry = new SegmentEntry();
				nodeEntry.start = node.start;
				if (node.style == null) {
					nodeEntry.style = defaultValue;
				} else {
					nodeEntry.style = node.getStyle().index;
				}

				entries.add(nodeEntry);
			}

			position = node.start + node.length;
		}

		if (position < limit) {
			SegmentEntry tailEntry = new SegmentEntry();
			tailEntry.start = position;
			tailEntry.style = defaultValue;
			entries.add(tailEntry);
		}

		// With limit 10 and one span at 2 of length 3, the entries are (0, default), (2, style),
		// (5, default) and (10, default): a count of 4 and 18 bytes.
		SegmentEntry endEntry = new SegmentEntry();
		endEntry.start = limit;
		endEntry.style = defaultValue;
		entries.add(endEntry);
		int count = entries.size();
		// a single segment needs no table; its value is returned instead
		if (count == 2) {
			return ((SegmentEntry) entries.get(0)).style;
		}

		this.data = new byte[this.dataLength = (short) (count * 4 + 2)];
		System.arraycopy(ByteUtil.shortToBytes((short) count), 0, this.data, 0, 2);
		int offset = 2;
		for (SegmentEntry entry : (ArrayList<SegmentEntry>) entries) {
			System.arraycopy(ByteUtil.shortToBytes((short) entry.start), 0, this.data, offset, 2);
			offset = Calculations.copyBytesOffset(offset, 2, ByteUtil.shortToBytes((short) entry.style), 0, this.data,
					2, offset, 4);
		}

		return -1;
	}
}
