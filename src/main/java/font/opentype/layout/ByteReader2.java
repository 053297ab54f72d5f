/*
 * Keeps a stack of byte-range segments over arrays and reads bytes relative to the active one.
 * setSegment moves position forward one slot, reusing a slot that already exists when position is
 * below segmentCount and appending a new ByteSegment otherwise. rewind steps back one slot without
 * discarding it, so the next setSegment overwrites that slot in place. byteAt and currentLength
 * both read through the segment at position.
 */
package font.opentype.layout;

import app.collections.ObjectList;
import com.aspose.slides.exceptions.IndexOutOfRangeException;

public class ByteReader2 {
	public ObjectList segments = new ObjectList();
	/**
	 * Both counters start at -1 so the first setSegment lands on slot 0; the no-argument
	 * constructor leaves them there, so currentSegment must not be called before a setSegment.
	 */
	public int position = -1;
	public int segmentCount = -1;

	public ByteReader2(byte[] data) {
		this.reset(data);
	}

	public ByteReader2(byte[] data, int offset, int length) {
		this.setSegment(data, offset, length);
	}

	public ByteReader2() {
	}

	public final byte byteAt(int index) {
		// Only the upper bound is checked, against the segment length; the index is then added to
		// the segment offset.
		if (index >= this.currentSegment().length) {
			throw new IndexOutOfRangeException();
		} else {
			return this.currentSegment().data[this.currentSegment().offset + index];
		}
	}

	public final void rewind() {
		// rewind never goes below slot 0, so at least one segment stays current once any has been
		// set.
		if (this.position > 0) {
			--this.position;
		}

	}

	public final void reset(byte[] data) {
		this.setSegment(data, 0, data.length);
	}

	public final void setSegment(byte[] data, int offset, int length) {
		if (this.position < this.segmentCount) {
			++this.position;
		} else {
			++this.position;
			++this.segmentCount;
			this.segments.add2(new ByteReader2.ByteSegment());
		}

		this.currentSegment().data = data;
		this.currentSegment().offset = offset;
		this.currentSegment().length = length;
	}

	public final ByteReader2.ByteSegment currentSegment() {
		return (ByteReader2.ByteSegment)this.segments.getAt(this.position);
	}

	public final long currentLength() {
		return ((ByteReader2.ByteSegment)this.segments.getAt(this.position)).length;
	}

	public static class ByteSegment {
		public byte[] data;
		public int offset;
		public int length;
	}
}
