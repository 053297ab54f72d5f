/*
 * Reads a device-style delta table, a size range followed by packed signed deltas with one per
 * size, and answers lookups by size. readBody seeks to the table offset, reads startSize, endSize
 * and a format, and unpacks endSize - startSize + 1 values into deltas. getDelta maps a size to
 * its position in that list.
 */
package font.opentype.layout;

import app.collections2.ResizableArray;
import app.registry.ObjectConverter;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import com.aspose.slides.internal.fonts.FontTableFormatException;

public class DeviceDeltaTable extends Table2 {
	public int startSize;
	public int endSize;
	public ResizableArray<Byte> deltas = new ResizableArray();

	public final byte getDelta(int size) {
		if (size >= this.startSize && size <= this.endSize) {
			// Sizes outside the range give 0, and so does an empty deltas list, as before readBody
			// runs; otherwise the index is size - startSize.
			return this.deltas.size == 0 ? 0 : this.deltas.getAt(size - this.startSize).byteValue();
		} else {
			return 0;
		}
	}

	public DeviceDeltaTable(long offset) {
		super(offset);
	}

	@Override
	public void readBody(FontDataReader reader) {
		reader.seek(this.offset & 4294967295L);
		this.startSize = reader.readUInt16() & '\uffff';
		this.endSize = reader.readUInt16() & '\uffff';
		if (this.endSize < this.startSize) {
			throw new FontTableFormatException(StringUtils.format("incorrect size values for device table StartSize = {0} EndSize={1}", this.startSize, this.endSize));
		} else {
			int deltaFormat = reader.readUInt16() & '\uffff';
			if (deltaFormat >= 1 && deltaFormat <= 3) {
				// bitsPerValue is 2 to the power of the format: format 1 gives 2 bits (8 values
				// per word), 2 gives 4 bits (4 per word), 3 gives 8 bits (2 per word).
				int bitsPerValue = ObjectConverter.toInt32(ValueConverter.powerOrNaN(2.0D, (double)deltaFormat), 14);
				int count = this.endSize - this.startSize + 1;
				int valuesPerWord = 16 / bitsPerValue;

				while(this.deltas.size < count) {
					int word = reader.readUInt16();
					// A whole word is unpacked only while more than valuesPerWord values are still
					// needed; otherwise just the remaining ones are taken from the top of the
					// word. Example: format 2, sizes 9 to 14 gives count 6, so the first word
					// yields 4 values and the second only 2.
					if (count > this.deltas.size + valuesPerWord) {
						for(int index = 0; index < valuesPerWord; ++index) {
							this.deltas.appendItem(extractBits(word, index * bitsPerValue, bitsPerValue));
						}
					} else {
						int remaining = count - this.deltas.size;

						for(int index = 0; index < remaining; ++index) {
							this.deltas.appendItem(extractBits(word, index * bitsPerValue, bitsPerValue));
						}
					}
				}

			} else {
				throw new FontTableFormatException(StringUtils.format("incorrect DeltaFormat = {0} for device table", deltaFormat));
			}
		}
	}

	/**
	 * Reads the signed value of count bits that starts offset bits below the top of a 16-bit word.
	 */
	private static byte extractBits(int word, int offset, int count) {
		// Example: count 2 at offset 0 with top bits 11 gives 3, which is at least 2, so the
		// result is 3 - 4 = -1.
		int value = (word >> (16 - offset - count)) & ((1 << count) - 1);
		return (byte) (value >= 1 << (count - 1) ? value - (1 << count) : value);
	}
}
