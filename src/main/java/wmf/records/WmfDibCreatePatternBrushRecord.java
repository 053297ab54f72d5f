/*
 * Reads a pattern brush made of a style word, a color-usage word and a bitmap into a
 * DibCreatePatternBrushRecord. Both words are checked against their enumerations, and an invalid
 * one is logged and makes play return false without replacing record[0]. The bitmap is first read
 * as a DIB from the current position. If that read throws or ends past the record's bound, the
 * stream is rewound and a plain bitmap header with packed pixel rows is read instead.
 */
package wmf.records;

import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.logging.DebugLog;
import app.registry.ObjectConverter;
import app.text.EnumBase;
import app.wmf.lookup.TypeCache;
import f.g.b.yf0.dib.BitmapData;
import f.g.b.yf0.dib.DibImage;
import app.imaging.model.CopyableRecord;
import app.chart2.metafile.records.RecordBase;
import app.chart2.metafile.records.DibCreatePatternBrushRecord;
import font.charset.BrushStyles;
import app.draw.constants.ColorUsage;
import image.dib.DibRecordReader;
import rendering.emf.records.RecordHandler;

public class WmfDibCreatePatternBrushRecord extends RecordHandler {

	@Override
	public boolean play(RecordBase[] record, ByteStream stream) {
		DibCreatePatternBrushRecord rec = new DibCreatePatternBrushRecord(record[0]);
		BinaryReader reader = new BinaryReader(stream);

		// The style word is read as unsigned, so it lies in 0..65535 before the enumeration check.
		int style = reader.readUInt16();

		if (EnumBase.isDefinedValue(ObjectConverter.typeOf(BrushStyles.class), style)) {
			// style 3 is kept, every other style is stored as 6
			rec.first = ((style & 0xFFFF) != 3) ? 6 : 3;
			// The color-usage word is read only after the style has passed its check.
			int colorUsage = reader.readUInt16();
			if (EnumBase.isDefinedValue(TypeCache.forClass(ColorUsage.class), colorUsage)) {
				// with style 3 the color usage is stored as 0
				rec.second = (rec.first == 3) ? 0
						: (colorUsage & 0xFFFF);
				// The DIB start is saved so both failure paths can rewind to it.
				int dibImagePosition = (int) reader.stream.getPosition();
				CopyableRecord image = null;
				try {
					// The size handed to DibRecordReader is twice rec.sequence minus 10, computed
					// as unsigned 32-bit. For example, sequence 60 gives 120 - 10 = 110.
					image = (DibImage) new DibRecordReader(dibImagePosition, (int) (((rec.sequence & 0xFFFFFFFFL) * 2 & 0xFFFFFFFFL) - 10))
							.readBitmap(reader);
				} catch (RuntimeException e) {
					// A RuntimeException from the DIB read rewinds to the saved start, so the
					// fallback reads the same bytes.
					reader.stream.seek(dibImagePosition, 0);
					image = null;
				}
				// fall back to a plain bitmap when the DIB could not be read or overran the record
				if (image == null || reader.stream.getPosition() > ((rec.length & 0xFFFFFFFFL)
						+ ((rec.sequence & 0xFFFFFFFFL) * 2 & 0xFFFFFFFFL) & 0xFFFFFFFFL)) {
					// The bound is rec.length plus twice rec.sequence, both unsigned 32-bit. For
					// example, length 6 and sequence 100 allow positions up to 206.
					reader.stream.seek(dibImagePosition, 0);
					BitmapData bc = new BitmapData();
					image = bc;
					bc.left = reader.readInt16();
					bc.width = reader.readInt16();
					bc.height = reader.readInt16();
					bc.top = reader.readInt16();
					bc.depth = reader.readByte();

					// Row size is bits per row rounded up to 16 bits, in bytes. For depth 8 and
					// width 5: (40+15)>>4 = 3, <<1 = 6 bytes, so height 4 needs 24 bytes.
					int stride = ((((bc.depth * bc.width + 15) >> 4) << 1));
					int data = (stride * bc.height);
					bc.bits = reader.readBytes(data);
				}

				rec.bitmap = image;
			} else {
				DebugLog.debug("Invalid ColorUsage for WmfDibCreatePatternBrush");
				return false;
			}
		} else {
			DebugLog.debug("Invalid Style for WmfDibCreatePatternBrush");
			return false;
		}

		record[0] = rec;
		return true;

	}
}
