/*
 * Packs deduplicated entries into a 512-byte buffer: serialized data grows down from the end while
 * the PlcfList grows up, and hasRoom checks that they do not meet. Equal objects, by hashCode,
 * share one stored copy, and subclasses turn its offset into a list value through makeValue.
 */
package app.layout;

import app.codec2.ByteBuffer2;
import app.codec2.TextCodec;
import app.codec2.DataWriter;
import app.codec2.IntHashMap;
import app.codec2.IntStack2;
import app.codec2.MathUtil2;

public abstract class HashedStore {
	public PlcfList block;
	public IntHashMap index;
	public DataWriter writer;
	public ByteBuffer2 buffer;
	public int limit;

	public HashedStore(int structType) {
		index = new IntHashMap();
		block = new PlcfList(structType);

		buffer = new ByteBuffer2(512);
		TextCodec cp = TextCodec.getUnicode();
		DataWriter w = new DataWriter(buffer);
		w.encoder = cp;
		writer = w;

		// limit marks the lowest byte used by data; it starts two bytes short of the buffer's end.
		limit = (512 - 2);
	}

	public final boolean hasRoom(int size) {
		int available = limit - block.getSizeInBytes();
		PlcfList plc = block;
		// The first entry costs 8 bytes of overhead and later ones 4, plus structType bytes each.
		int overhead = plc.size() == 0 ? 8 : 4;
		int needed = plc.structType + overhead;

		needed += size;
		return available >= needed;
	}

	public final boolean addEntry(int pos, int key, ChartWriter writeable)
			throws Exception {
		int hash = writeable.hashCode();
		int txoPtr = index.get(hash);
		// A known hash reuses its stored offset and needs room only for a list entry.
		if (!IntHashMap.isSentinel(txoPtr)) {
			if (!hasRoom(0)) {
				return false;
			}
		} else {
			int size = writeable.getLength();
			// Size is rounded up to even because offsets are kept in 2-byte units; for example, 5
			// bytes take 6, limit 510 becomes 504, and the offset is 252.
			if ((size & 1) != 0) {
				size += 1;
			}
			if (!hasRoom(size)) {
				return false;
			}
			if (size > 0) {
				limit -= size;
				buffer.setValue(limit, (byte) 0);

				DataWriter writer = this.writer;
				writeable.write(writer, true);
				txoPtr = (limit / 2);
				index.insert(hash, txoPtr, false);
			} else {
				txoPtr = 0;
			}
		}
		PlcfList plc = block;
		Object arr = makeValue(txoPtr);
		IntStack2 stack = plc.positions;
		// The position is pushed only for the first entry.
		if (stack.size == 0) {
			stack.push(pos);
		}

		plc.addEntry(key, arr);
		return true;
	}

	public abstract Object makeValue(int position);
}
