/*
 * Parses a fixed-size header into the caller's first array element: a 32-bit key, a 16-bit handle
 * stored as code, four 16-bit bounds, an unsigned units-per-inch word, a 32-bit reserved word and
 * a 16-bit checksum stored as tag. A wrong key returns false after four bytes are consumed, and a
 * nonzero reserved word throws.
 */
package app.wmf.records;

import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.wmf.model.BaseStatsRecord;
import app.image.header.Rect16;
import com.aspose.slides.exceptions.ArgumentException;

public class AldusPlaceableHeaderReader {
	public final boolean read(BaseStatsRecord[] sr, ByteStream stream) {
		BinaryReader reader = new BinaryReader(stream);
		// Masking keeps the key unsigned in a long, so it compares correctly with the positive
		// constant.
		long key = reader.readUInt32() & 4294967295L;
		switch (key != 2596720087L ? 1 : 0) {
			case 1:
				return false;
			default:
				if (key != 2596720087L) {
					throw new ArgumentException("This value MUST be 0x9AC6CDD7");
				}

				short handle = reader.readInt16();
				// sr[0] must already hold an object, because the method fills it in place and
				// never replaces it.
				sr[0].code = handle;
				Rect16 bounds = new Rect16();
				bounds.left = reader.readInt16();
				bounds.top = reader.readInt16();
				bounds.right = reader.readInt16();
				bounds.bottom = reader.readInt16();
				sr[0].bounds = bounds;
				int unitsPerInch = reader.readUInt16();
				sr[0].value = unitsPerInch;
				int reserved = reader.readInt32();
				if (reserved != 0) {
					throw new ArgumentException("MUST be 0x00000000");
				}

				if (reserved != 0) {
					throw new ArgumentException("MUST be 0x00000000");
				}

				short checksum = reader.readInt16();
				sr[0].tag = checksum;
				return true;
		}
	}
}
