/*
 * Container whose getRecordArray collects its HandoutRecord children, in order, into an array.
 */
package ppt.records;

import app.collections2.ResizableArray;
import app.registry.ObjectConverter;

public class RecordGroupContainer extends AbstractControlRecord {

	public static final int[] supportedTypes = new int[] { 0xFAD, Integer.MAX_VALUE };

	@Override
	public int[] getChildTypes() {
		return supportedTypes;
	}

	public final HandoutRecord[] getRecordArray() {
		ResizableArray<HandoutRecord> records = new ResizableArray<HandoutRecord>();
		for (int i = 0; i < children.size(); i++) {
			HandoutRecord rec = ObjectConverter.castOrNull(children.getAt(i), HandoutRecord.class);
			if (rec != null)
				records.appendItem(rec);
		}
		// Returns an empty array, not null, when no child is a HandoutRecord.
		return records.toArray(new HandoutRecord[] {});
	}
}
