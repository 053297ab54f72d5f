/*
 * Decodes strips stored as raw pixel bytes by seeking straight to each strip's offset in the
 * stream and reading only the bytes a rectangle needs. decodeStrip passes a StreamStripReader to
 * ArrayUtil.traverse. For each rectangle, onNode finds the strip for each row through OffsetTable
 * and reads either one row or a run of whole rows when the rectangle spans the full row width. It
 * then converts the bytes to int pixels with a single row reader and hands them to the sink.
 * lastRow and the row reader's pending bytes carry over between calls, so a rectangle starting on
 * the same row as the previous one first drains what was left.
 */
package app.codec.ccitt;

import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.exceptions.InvalidOperationException;

import app.callback.NodeListener;
import app.callback.SplitVisitor;
import app.drawing3.Color2;
import app.drawing3.IntPoint;
import app.drawing3.IntRectangle;
import app.io2.ByteStream;
import app.text.StringUtils;
import app.text.SystemArray;
import app.tiff.TiffIfd;
import app.util.refs.ArrayUtil;
import app.wmf.math.ValueConverter;
import f.g.b.yf0.cache2.ReadResult;
import f.g.b.yf0.layout.MapData;
import f.g.b.yf0.offsets.OffsetTable;
import f.g.b.yf0.offsets.Sentinel;
import f.g.b.yf0.tiffimage.StripDecoder;
import f.g.b.yf0.tiffimage.TiffPixelDecoder;
import f.g.b.yf0.tiffimage.TiffPixelDecoder.TiffRowReader;
import app.core.graphics.drawing.binary.ArrayStream;

public class StreamStripDecoder extends StripDecoder {
	public final MapData params;

	@Override
	public void decodeStrip(ArrayStream stream, IntRectangle rect, SplitVisitor sink) {
		StreamStripReader reader = new StreamStripReader(this, stream, sink, rect.duplicate());
		ArrayUtil.traverse(rect.duplicate().duplicate(), reader, 0, 0, 0);
	}

	public StreamStripDecoder(TiffIfd tiffOptions, int width, int height, MapData decodeParams) {
		super(tiffOptions, width, height);

		this.params = decodeParams;
	}

	public static class StreamStripReader implements NodeListener {
		public final SplitVisitor sink;
		public final Sentinel codec;
		public final ArrayStream source;
		public final MapData params;
		public final long[] offsets;
		public final int originX;
		public final int imageWidth;
		public final OffsetTable offsetTable;
		public final int rowBytes;
		/**
		 * Index of the last byte holding pixel data in a row; a rectangle with startByte 0 and
		 * stopByte equal to this covers whole rows.
		 */
		public final int lastByteIndex;
		public final int bitsPerSample;
		public int fillValue = Color2.getPreset164().toInt();
		public int lastRow;
		public int rowLimit;

		public StreamStripReader(StreamStripDecoder owner, ArrayStream stream, SplitVisitor sink, IntRectangle rect) {
			originX = rect.x;
			imageWidth = rect.getRight();
			this.sink = sink;
			source = stream;
			offsets = owner.options.getStripOffsets();
			offsetTable = new OffsetTable(owner.height, offsets.length, owner.getRowsPerStrip());
			int[][] tables = TiffPixelDecoder.createPalette(owner.options);
			codec = owner.createRowReader(owner.options, tables, rect.duplicate());
			bitsPerSample = owner.options.getTotalBitsPerPixel();
			int rowBits = bitsPerSample * owner.width;
			rowBytes = (rowBits + 7) / 8;
			params = owner.params;
			lastByteIndex = (rowBits - 1) / 8;
		}

		@Override
		public void onNode(IntRectangle rect) {
			int count = rect.width * rect.height;
			int originX = rect.x;
			int imageRight = rect.getRight();
			int originY = rect.y;
			int boundsBottom = rect.getBottom();
			int[] buffer = new int[count];
			int pos = 0;

			// Only a rectangle on the same top row as the previous call can use bytes the row
			// reader still holds.
			if (lastRow == originY) {
				int[] ptr = {0};
				((TiffRowReader) codec).drainPending(buffer, ptr);
				pos = ptr[0];
			}

			if (pos >= count) {
				lastRow = originY;
				sink.visit(rect.duplicate(), buffer, rect.getLocation().duplicate(), new IntPoint(imageRight, boundsBottom));
				return;
			}

			// Byte range of this rectangle's columns within a row: with 4 bits per sample, x 3 and
			// right edge 10 give startByte 12/8 = 1 and stopByte 39/8 = 4, so lineBytes is 4.
			int startByte = (originX + pos) * bitsPerSample / 8;
			int stopByte = (bitsPerSample * imageRight - 1) / 8;
			int lineBytes = stopByte - startByte + 1;
			int tableIndex = 0;

			// Row 0 uses strip 0 without a lookup.
			if (originY > 0)
				tableIndex = offsetTable.findSegment(originY);

			int lineY = originY;

			for (; ; ) {
				if (pos >= count)
					break;
				if (lineY >= boundsBottom)
					break;

				// move on to the next strip when the row crosses a strip boundary
				if (lineY == offsetTable.offsets[tableIndex + 1] && imageWidth == imageRight)
					++tableIndex;

				// Rows before rowLimit are filled with fillValue instead of being read, and lineY
				// is recomputed from how far the fill reached.
				if (lineY < rowLimit) {
					int[] iPtr = {pos};
					fillRun(buffer, originY, rect.width, iPtr);
					pos = iPtr[0];

					lineY = originY + pos / rect.width;
					continue;
				}

				// When the rectangle starts at the reader's own left edge, the reader is moved to
				// this row's first sample and bytesRemaining is reset to 0.
				if (originX == this.originX) {
					TiffRowReader reader = (TiffRowReader) codec;
					long rowStart = lineY * reader.rowBits;
					reader.bitPosition = (long) originX * reader.bitsPerSample + rowStart;
					reader.bytesRemaining = 0;
				}

				// The strip offset is taken as an unsigned 32-bit value, then advanced by whole
				// rows from the strip's first row plus the column byte offset.
				long streamPos = offsets[tableIndex] & 0xFFFFFFFFL;
				int[] rowOffsets = offsetTable.offsets;
				streamPos = streamPos + (lineY - rowOffsets[tableIndex]) * rowBytes + startByte;

				// full-width rows can be read together up to the end of the strip
				int rowCount;

				// With the next strip starting at row 16, lineY 10 and 30 rectangle rows left,
				// min(6, 30) gives six rows in one read; partial-width rectangles read one row at
				// a time because their bytes are not contiguous across rows.
				if (startByte == 0 && stopByte == lastByteIndex)
					rowCount = ValueConverter.minInt(rowOffsets[tableIndex + 1] - lineY, rect.height - (lineY - originY));
				else
					rowCount = 1;

				lineY += rowCount;
				// Pixel index the read loop must reach before the next row or strip is handled.
				long target = (lineY - originY) * rect.width;
				long need = rowCount * lineBytes;

				source.prepare();
				ByteStream byteStream = source.stream;

				if (byteStream == null)
					throw new ArgumentNullException("stream");

				if (need < 0L)
					throw new ArgumentOutOfRangeException("bytesCount", "Must be positive number.");

				byte[] chunk;

				if (need == 0L)
					chunk = new byte[0];
				else
					chunk = ArrayUtil.allocateBytes((int) need);

				long fileOffset = streamPos;
				long end = need + streamPos;

				do {
					SystemArray temp = SystemArray.wrap(chunk);

					// Each pass reads into the start of chunk at most the bytes still left before
					// end; if they run out before pos reaches target, window becomes 0 and the
					// status-1 path throws.
					int window = (int) ValueConverter.minLong(temp.getLength(), end - fileOffset);

					int bytesRead;
					String details;
					int status;

					if (window > 0) {
						byteStream.seek(fileOffset, 0);

						bytesRead = byteStream.read(chunk, 0, window);

						// A read that returns no bytes becomes status 2 and aborts the strip.
						if (bytesRead > 0) {
							fileOffset += (long) bytesRead;
							details = null;
							status = 0;
						} else {
							details = StringUtils.concatObjects("Cannot read ", ValueConverter.formatIntWithDefaults(window), " bytes from stream.");
							status = 2;
							bytesRead = 0;
						}
					} else if (window != 0) {
						bytesRead = 0;
						details = null;
						status = 0;
					} else {
						details = "There is no more data to read.";
						status = 1;
						bytesRead = 0;
					}

					ReadResult result = new ReadResult();
					result.message = details;
					result.status = status;
					result.data = chunk;
					result.count = bytesRead;

					ReadResult outcome = result.copy();

					if (outcome.status != 0)
						throw new InvalidOperationException(StringUtils.concatObjects("TiffImageException: Failed to decode the image strip ",
								ValueConverter.formatIntWithDefaults(tableIndex), ". Details: ", outcome.message));

					int[] ptr = {pos};

					((TiffRowReader) codec).fillColors(outcome.data, outcome.count, buffer, ptr);

					pos = ptr[0];
				} while (pos < target);
			}

			// Recorded so the next call can tell whether it continues on the same top row.
			lastRow = originY;
			sink.visit(rect.duplicate(), buffer, rect.getLocation().duplicate(), new IntPoint(imageRight, boundsBottom));
		}

		/**
		 * Fills from posPtr up to the start of row rowLimit, measured from originY with stride
		 * pixels per row and capped at the buffer end: rowLimit 5, originY 2 and stride 10 fill up
		 * to index 30.
		 */
		public final void fillRun(int[] buffer, int originY, int stride, int[] posPtr) {
			int position = posPtr[0];
			int fillStop = rowLimit - originY;
			fillStop = fillStop * stride;
			int fillMax = ValueConverter.minInt(buffer.length - position, fillStop - position);

			while (fillMax-- > 0)
				buffer[posPtr[0]++] = fillValue;
		}
	}
}
