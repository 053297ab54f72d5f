/*
 * Decodes compressed TIFF strips into int pixel arrays, one rectangle at a time. decodeStrip
 * builds a CompressedStripReader around a copy of the rectangle and passes it to
 * ArrayUtil.traverse. For each rectangle its onNode receives, the reader loops until every pixel
 * is filled. Whenever the current strip is used up it starts a new one through the subclass's
 * initDecoder, pulls bytes through decompress and turns them into pixels with a row reader. The
 * row reader, the strip byte budget and the reset flag persist across onNode calls, so one strip
 * can feed several rectangles.
 */
package app.codec.ccitt;

import com.aspose.slides.exceptions.InvalidOperationException;

import app.helpers.Calculations;
import app.io2.ByteStream;
import app.callback.NodeListener;
import app.callback.SplitVisitor;
import app.drawing3.IntPoint;
import app.drawing3.IntRectangle;
import app.tiff.TiffIfd;
import app.text.StringUtils;
import app.util.refs.ArrayUtil;
import app.wmf.math.ValueConverter;
import bitstream.BitReader;
import f.g.b.yf0.cache2.CacheKey;
import f.g.b.yf0.layout.MapData;
import f.g.b.yf0.offsets.Sentinel;
import f.g.b.yf0.tiffimage.StripDecoder;
import f.g.b.yf0.tiffimage.TiffPixelDecoder;
import f.g.b.yf0.tiffimage.TiffPixelDecoder.TiffRowReader;
import app.core.graphics.drawing.binary.ArrayStream;
import memory.MemoryExhaustedError;

public abstract class CompressedStripDecoder extends StripDecoder {
	public final MapData params;

	@Override
	public void decodeStrip(ArrayStream stream, IntRectangle rect, SplitVisitor sink) {
		CompressedStripReader reader = new CompressedStripReader(this, stream, sink, rect.duplicate());
		ArrayUtil.traverse(rect.duplicate().duplicate(), reader, 0, 0, 0);
	}

	public CompressedStripDecoder(TiffIfd tiffOptions, int width, int height, MapData decodeParams) {
		super(tiffOptions, width, height);

		this.params = decodeParams;
	}

	/**
	 * Called with the shared BitReader right after a new strip is selected and its row reader
	 * created, before decompress is used on that strip.
	 */
	public abstract void initDecoder(BitReader bitReader);

	/**
	 * Fills data with up to count decoded bytes; the returned key's level is the number of bytes
	 * handed to fillColors, and visible false marks corrupt data, with label as the message.
	 */
	public abstract CacheKey decompress(byte[] data, int count);

	public static class CompressedStripReader implements NodeListener {
		public final CompressedStripDecoder owner;
		public final SplitVisitor sink;
		public final BitReader codec;
		public final int[][] tables;
		public final MapData params;
		public final int stride;
		public final int bytesPerRow;
		public final IntRectangle scratch = new IntRectangle();
		public int rowLimit;
		public int stepBytes;
		public boolean needsReset;
		public Sentinel cursor;

		public CompressedStripReader(CompressedStripDecoder owner, ArrayStream stream, SplitVisitor sink, IntRectangle rect) {
			rect.copyTo(scratch);
			this.sink = sink;
			this.owner = owner;
			long[] stripOffsets = owner.options.getStripOffsets();
			// Holds the rows-per-strip count despite its name; multiplied by stride it gives the
			// byte size of a full strip.
			bytesPerRow = owner.getRowsPerStrip();
			int bpp = owner.options.getTotalBitsPerPixel();
			stride = Calculations.quotientProductSum(owner.width, bpp, 7, 8);

			stream.prepare();
			ByteStream byteStream = stream.stream;
			codec = new BitReader(byteStream, owner.options, owner.height, stripOffsets.length, bytesPerRow);
			tables = TiffPixelDecoder.createPalette(owner.options);
			params = owner.params;
		}

		@Override
		public void onNode(IntRectangle rect) {
			int count = rect.width * rect.height;
			int[] out = new int[count];
			// Sized for one whole strip; each decompress request is capped at this length.
			byte[] buffer = ArrayUtil.allocateBytes(stride * bytesPerRow);

			try {
				int pos = 0;
				for (; ; ) {
					if (pos >= count)
						break;

					int Y = rect.y + pos / rect.width;

					if (Y < rowLimit) {
						if (cursor != null) {
							TiffRowReader reader = (TiffRowReader) cursor;

							int[] ptr = {pos};
							reader.drainPending(out, ptr);
							pos = ptr[0];
							if (pos == count) continue;
						}

						// Rows before rowLimit get no decoded data: pixels up to the row returned
						// by symbolFor are set to params.mode, and needsReset forces a fresh strip
						// once decoded rows resume.
						int fillStop = codec.symbolFor(Y);
						fillStop = (fillStop - rect.y) * rect.width;

						int color = params.mode;

						for (int fillMax = ValueConverter.minInt(fillStop - pos, count - pos); fillMax-- > 0; )
							out[pos++] = color;

						needsReset = true;
						continue;
					}

					int offset = 0;
					boolean hadPending = false;

					if (cursor != null) {
						offset = ((TiffRowReader) cursor).consumedSamples;
						hadPending = ((TiffRowReader) cursor).pendingBytes != null;
					}

					// start a new strip once the current one is used up
					if (needsReset || offset == stepBytes && !hadPending) {
						int firstRow = codec.selectTable(Y);
						owner.initDecoder(codec);
						cursor = owner.createRowReader(owner.options, tables, scratch.duplicate());

						// Rows in the new strip are capped by the rows left in the image, e.g.
						// height 100, first row 96 and 8 rows per strip give 4 rows, so stepBytes
						// is 4 * stride.
						int chunk = owner.height - firstRow;
						chunk = ValueConverter.minInt(chunk, bytesPerRow);
						stepBytes = chunk * stride;

						TiffRowReader reader = (TiffRowReader) cursor;
						reader.bitPosition = (long) firstRow * reader.rowBits;
						reader.bytesRemaining = (int) ((reader.layout.y - (long) firstRow) * reader.rowBits / 8L);

						needsReset = false;
					}

					TiffRowReader reader = (TiffRowReader) cursor;

					int[] ptr = {pos};
					reader.drainPending(out, ptr);
					pos = ptr[0];
					// Bytes left pending from the previous chunk may finish the rectangle without
					// decompressing more.
					if (pos >= count) continue;

					int consumed = ((TiffRowReader) cursor).consumedSamples;
					// Requests no more than the buffer holds and never past the strip end: with
					// stepBytes 1000, a 400-byte buffer and 800 consumed, min(1200, 1000) - 800 =
					// 200.
					int fillAmount = ValueConverter.minInt(consumed + buffer.length, stepBytes) - consumed;
					CacheKey results = owner.decompress(buffer, fillAmount).duplicate();

					ptr[0] = pos;
					reader = (TiffRowReader) cursor;

					reader.fillColors(buffer, results.level, out, ptr);
					pos = ptr[0];

					// The pixels from this chunk are already written to out before a corrupt
					// result is reported.
					if (!results.visible)
						throw new InvalidOperationException(StringUtils.concatObjects("TiffImageException: The strip ", ValueConverter.formatIntWithDefaults(codec.tableIndex),
								" has corrupt data and cannot be decoded. Error: ", results.label));
				}

				sink.visit(rect.duplicate(), out, rect.getLocation().duplicate(), new IntPoint(rect.getRight(), rect.getBottom()));
			} catch (OutOfMemoryError e) {
				throw new MemoryExhaustedError("FrameworkException: Fatal error", e);
			}
		}
	}
}
