/*
 * Decodes a JPEG stream into 8-bit sample planes, one MCU row at a time, for a requested band of
 * MCU rows. readMarkers walks the segments: frame headers call initialize, table segments fill
 * frameState's maps, and each scan header sets up the block layout and marks a scan pending for
 * decodeScanRows. decodeScanRows stores decoded band blocks in rangeBlocks, deduplicated through
 * packBlock. Progressive scans also keep every other block in outsideBlocks so later scans can
 * refine it. When an MCU row is complete, a coefficient-row event fires, and the handler
 * decodeImage attaches there runs the inverse DCT and raises a pixel-row event.
 */
package app.jpeg2;

import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.NotSupportedException;
import com.aspose.slides.exceptions.BadImageFormatException;

import app.drawing3.IntRectangle;
import app.registry.ItemRegistry;
import app.text.Binder2;
import app.text.Placeholder;
import app.util.refs.ArrayUtil;
import app.wmf.math.ValueConverter;
import f.g.b.yf0.cache2.RawDataSettings;
import f.g.b.yf0.jpeg2.QuantTableMap;
import f.g.b.yf0.layout.MapData;
import image.tile.TileIndex;
import imaging.jpeg.CoefficientBlock;
import imaging.jpeg.ComponentInfo;
import imaging.jpeg.ComponentSpec;
import imaging.jpeg.FrameHeader;
import imaging.jpeg.FrameState;
import imaging.jpeg.HuffmanTable;
import imaging.jpeg.HuffmanTableSet;
import imaging.jpeg.JpegScanReader;
import imaging.jpeg.JpegSegment;
import imaging.jpeg.QuantTable;
import imaging.jpeg.QuantTable2;
import app.scan.BaselineScanDecoder;
import app.scan.ProgressiveScanDecoder;
import app.scan.ScanDecoder;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class JpegDecoder {
	/**
	 * Shared sample range-limit table, built on first use; see getRangeLimitTable for its layout.
	 */
	public static JpegSegment rangeLimitTable;
	public int frameIndex;
	/**
	 * Current frame: header, scan info, table maps and the entropy reader; initialize replaces it
	 * on each frame header.
	 */
	public FrameState frameState;
	/**
	 * For each frame component (10 slots), a grid [block row within the band][block column] of
	 * packed coefficient blocks; a null cell means that block has not been decoded yet.
	 */
	public QuantTable[][][] rangeBlocks;
	/**
	 * Same layout for the block rows outside the band, filled only by progressive scans so later
	 * scans can refine those coefficients.
	 */
	public QuantTable[][][] outsideBlocks;
	/**
	 * Chosen in initialize by frame type; decodeScanRows stops the current scan as soon as its
	 * decodeMcu returns false.
	 */
	public ScanDecoder scanDecoder;
	public RawDataSettings bitReader;
	/**
	 * Built in initialize from the components and the largest sampling factors.
	 */
	public TileIndex samplingLayout;
	/**
	 * Forwards to every handler in coefficientRowDecoded; assigned by the constructor.
	 */
	public Binder2 coefficientRowHandler;
	/**
	 * Forwards to every handler in imageListeners; assigned by the constructor.
	 */
	public Binder2 pixelRowsHandler;
	/**
	 * Forwards to every handler in frameListeners; assigned by the constructor.
	 */
	public Binder2 completedHandler;
	/**
	 * Packed coefficient arrays keyed by content, column-form and full-form; decodeImage clears
	 * both, so equal blocks share one array within one decode.
	 */
	public Map<BlockKey, short[]> columnBlocks = new HashMap<>();
	public Map<BlockKey, short[]> fullBlocks = new HashMap<>();
	/**
	 * Set by a scan header and cleared once that scan is consumed; decodeScanRows refuses to run
	 * while it is false.
	 */
	public boolean scanPending;
	public final ItemRegistry<Binder2> coefficientRowDecoded;
	public final ItemRegistry<Binder2> imageListeners;
	public final ItemRegistry<Binder2> frameListeners;

	/**
	 * Returns the same table as getRangeLimitTable.
	 */
	public static JpegSegment getLimitTables() {
		return getRangeLimitTable();
	}

	/**
	 * Lazily builds the table used to clamp decoded samples to 0..255.
	 */
	public static JpegSegment getRangeLimitTable() {
		// Layout, with length 256 and callers indexing at value + 384 masked to 10 bits: entries
		// 256..511 hold 0..255, entries 512..895 hold 255, and entries 0..255 and 896..1407 are
		// zero (never written or passed to clearRange). So a descaled 0 maps to 128, -128..127 map
		// to 0..255, 128..511 map to 255, and -384..-129 map to 0; -400 wraps to -16 & 0x3ff =
		// 1008, also zero.
		JpegSegment table = rangeLimitTable;
		if (table == null) {
			table = new JpegSegment();
			byte[] values = new byte[1408];
			table.length = 256;
			for (int i = 0; i <= 255; i++) {
				values[256 + i] = (byte) i;
			}
			for (int i = 128; i < 512; i++) {
				values[i + 384] = -1;
			}
			ArrayUtil.clearRange(values, 896, 384);
			table.data = values;
			rangeLimitTable = table;
		}
		return table;
	}

	/**
	 * Derives mcuY, the number of MCU rows, from the height and the largest vertical sampling
	 * factor, and mcuBlockRows, which decodeScanRows multiplies into block row positions. A frame
	 * and a scan header must already be parsed. Example: height 75 with largest vertical sampling
	 * 2 gives ceil(75 / 16) = 5 MCU rows.
	 */
	public void computeSamplingFactors() {
		FrameState current = frameState;
		FrameHeader frame = current.header;
		current.mcuY = ArrayUtil.ceilDiv(frame.height & 0xffff, frame.quantSelector * 8);
		FrameState layoutContext = frameState;
		ComponentInfo scan = layoutContext.component;
		// Interleaved scans use 1; a single-component scan uses the vertical sampling of the
		// component whose frame index the scan header put in coeffOrder[0].
		if (scan.blockIndices.length > 1) {
			layoutContext.mcuBlockRows = 1;
		} else {
			int componentIndex = scan.coeffOrder[0];
			layoutContext.mcuBlockRows = layoutContext.header.components[componentIndex].getVerticalSampling() & 0xff;
		}
	}

	/**
	 * Decodes the frame from the start of the stream, keeping coefficient blocks only for MCU rows
	 * startRow..endRow, and raises a pixel-row event through imageListeners for each completed
	 * row. lastRow is the frame's final MCU row, and bounds is the pixel area that is clipped per
	 * row.
	 */
	public void decodeImage(int startRow, int endRow, int lastRow, IntRectangle bounds) {
		// Caches and block grids are reset so nothing from an earlier decode is reused; 10 matches
		// the component limit that initialize enforces.
		columnBlocks.clear();
		fullBlocks.clear();
		for (int component = 0; component < 10; component++) {
			rangeBlocks[component] = null;
			outsideBlocks[component] = null;
		}
		// The reader is rewound and its buffered state dropped so that marker parsing starts again
		// at the first byte.
		JpegScanReader reader = frameState.huffmanState;
		reader.source.rewind();
		reader.available = 0;
		reader.bufferPos = 0;
		reader.buffer = null;
		reader.pendingByte = 0;
		// Turns one complete MCU row of coefficients into per-component pixel planes and forwards
		// them as an ImageEvent; if any needed block is still missing it returns without an event.
		Binder2 rowHandler = new Binder2() {
			@Override
			public void bind(Object sender, Placeholder args) {
				CoefficientRowEventArgs rowArgs = (CoefficientRowEventArgs) args;
				JpegDecoder decoder = JpegDecoder.this;
				byte[][] planes = new byte[10][];
				FrameHeader frame = decoder.frameState.header;
				// All planes share one stride, the width rounded up to whole MCUs, and hold one
				// MCU row. Example: width 100 with largest horizontal sampling 2 gives stride 112,
				// and with largest vertical sampling 2 each plane is 112 * 16 bytes.
				int stride = roundUp(frame.width & 0xffff, frame.hSampling * 8);
				int rowHeight = decoder.frameState.header.quantSelector * 8;
				for (int plane = 0; plane < decoder.frameState.header.components.length; plane++) {
					planes[plane] = new byte[stride * rowHeight];
				}
				int componentIndex = 0;
				while (true) {
					FrameState current = decoder.frameState;
					ComponentSpec[] components = current.header.components;
					// Once every component is done, the event carries the planes, the row bounds
					// and the MCU row number.
					if (componentIndex >= components.length) {
						ImageEvent pixelArgs = new ImageEvent(planes, rowArgs.bounds.duplicate().duplicate(), rowArgs.row);
						Binder2 handler = decoder.pixelRowsHandler;
						if (handler != null) {
							handler.bind(decoder, pixelArgs);
						}
						return;
					}
					// If the offsets array covers fewer components than the frame has, the loop
					// ends and no event is raised.
					if (componentIndex >= rowArgs.rowOffsets.length) {
						break;
					}
					ComponentSpec component = components[componentIndex];
					// Dequantization values are looked up in this map by the component's id byte.
					QuantTableMap dequantizer = new QuantTableMap(current);
					int verticalSampling = component.getVerticalSampling() & 0xff;
					// Absolute block row of this component at the top of the MCU row; for example,
					// MCU row 3 with vertical sampling 2 starts at block row 6.
					int firstBlockRow = rowArgs.row * (component.getVerticalSampling() & 0xff);
					for (int blockRow = 0; blockRow < verticalSampling; blockRow++) {
						// Subtracting the component's band offset gives the row inside
						// rangeBlocks. Block rows at or past vSamplingBits, the component's
						// block-row count, lie beyond the frame and end the row loop.
						int storedRow = firstBlockRow + blockRow - rowArgs.rowOffsets[componentIndex];
						if (firstBlockRow + blockRow >= component.vSamplingBits) {
							break;
						}
						for (int blockColumn = 0; blockColumn < component.quantIndex; blockColumn++) {
							QuantTable[][][] blocks = decoder.rangeBlocks;
							// A missing band row or block means the MCU row is not complete, so
							// the whole handler stops instead of emitting partial planes.
							if (blocks[componentIndex] == null || blocks[componentIndex][storedRow] == null
									|| blocks[componentIndex][storedRow][blockColumn] == null) {
								return;
							}
							short[] coefficients;
							// Column-form blocks are expanded back to 64 entries; trimmed blocks
							// are zero-padded to 64.
							if (blocks[componentIndex][storedRow][blockColumn].enabled) {
								short[][] expanded = {null};
								expandColumnBlock(blocks[componentIndex][storedRow][blockColumn].values, expanded);
								coefficients = expanded[0];
							} else {
								coefficients = padBlock(blocks[componentIndex][storedRow][blockColumn].values, 64);
							}
							int componentId = component.componentId & 0xff;
							byte[] pixels = new byte[64];
							int[] workspace = new int[64];
							int[] quant = dequantizer.tableMap.get(componentId).values;
							int input = 0;
							int quantIndex = 0;
							int output = 0;
							// Column pass of the integer inverse DCT
							for (int remaining = 8; remaining > 0; remaining--) {
								// Each pass reads one coefficient column (stride 8), multiplies
								// each entry by the quantization value at the same index, and
								// writes the results to the same positions in workspace. Products
								// use fixed point with 13 fractional bits, and the descale by 11
								// leaves 2 extra bits of precision.
								int secondRow = input + 8;
								// When every AC term of the column is zero, all eight outputs
								// equal the dequantized DC value; the shift left by 2 gives it the
								// same 2 extra bits as the full path.
								if (coefficients[secondRow] == 0 && coefficients[input + 16] == 0 && coefficients[input + 24] == 0
										&& coefficients[input + 32] == 0 && coefficients[input + 40] == 0
										&& coefficients[input + 48] == 0 && coefficients[input + 56] == 0) {
									int dc = coefficients[input + 0] * quant[quantIndex + 0] << 2;
									workspace[output + 0] = dc;
									workspace[output + 8] = dc;
									workspace[output + 16] = dc;
									workspace[output + 24] = dc;
									workspace[output + 32] = dc;
									workspace[output + 40] = dc;
									workspace[output + 48] = dc;
									workspace[output + 56] = dc;
									input++;
									quantIndex++;
									output++;
								} else {
									// Even part: inputs 2 and 6 are rotated through the shared
									// product z1, inputs 0 and 4 are summed and differenced, and
									// the four tmp values combine the two.
									int z2 = coefficients[input + 16] * quant[quantIndex + 16];
									int z3 = coefficients[input + 48] * quant[quantIndex + 48];
									int z1 = (z2 + z3) * 4433;
									int tmp2 = z3 * -15137 + z1;
									int tmp3 = z2 * 6270 + z1;
									int even0 = coefficients[input + 0] * quant[quantIndex + 0];
									int even4 = coefficients[input + 32] * quant[quantIndex + 32];
									int tmp0 = even0 + even4 << 13;
									int tmp1 = even0 - even4 << 13;
									int tmp10 = tmp0 + tmp3;
									int tmp13 = tmp0 - tmp3;
									int tmp11 = tmp1 + tmp2;
									int tmp12 = tmp1 - tmp2;
									// Odd part: inputs 1, 3, 5 and 7 pass through the shared
									// products z5, z71 and z53, and then each output adds its own
									// term.
									int odd7 = coefficients[input + 56] * quant[quantIndex + 56];
									int odd5 = coefficients[input + 40] * quant[quantIndex + 40];
									int odd3 = coefficients[input + 24] * quant[quantIndex + 24];
									int odd1 = coefficients[secondRow] * quant[quantIndex + 8];
									int sum73 = odd7 + odd3;
									int sum51 = odd5 + odd1;
									int z5 = (sum73 + sum51) * 9633;
									int z71 = (odd7 + odd1) * -7373;
									int z53 = (odd5 + odd3) * -20995;
									int z73 = sum73 * -16069 + z5;
									int z51 = sum51 * -3196 + z5;
									int out7 = z71 + z73 + odd7 * 2446;
									int out5 = z53 + z51 + odd5 * 16819;
									int out3 = z53 + z73 + odd3 * 25172;
									int out1 = z71 + z51 + odd1 * 12299;
									// Outputs pair up symmetrically: sums fill rows 0..3 of the
									// column and differences fill rows 7..4.
									workspace[output + 0] = ArrayUtil.descale(tmp10 + out1, 11);
									workspace[output + 56] = ArrayUtil.descale(tmp10 - out1, 11);
									workspace[output + 8] = ArrayUtil.descale(tmp11 + out3, 11);
									workspace[output + 48] = ArrayUtil.descale(tmp11 - out3, 11);
									workspace[output + 16] = ArrayUtil.descale(tmp12 + out5, 11);
									workspace[output + 40] = ArrayUtil.descale(tmp12 - out5, 11);
									workspace[output + 24] = ArrayUtil.descale(tmp13 + out7, 11);
									workspace[output + 32] = ArrayUtil.descale(tmp13 - out7, 11);
									input++;
									quantIndex++;
									output++;
								}
							}
							// Row pass, clamped through the range-limit table
							byte[] limit = JpegDecoder.getRangeLimitTable().data;
							// Offset 384 (length 256 plus 128) centres the signed result on 128
							// and points into the middle of the range-limit table; the 0x3ff mask
							// keeps each index below 1024, inside the 1408-entry array.
							int limitOffset = JpegDecoder.getRangeLimitTable().length + 128;
							int rowStart = 0;
							// Each pass reads one contiguous workspace row. The descale by 18
							// removes the 13 fixed-point bits, the 2 extra bits from the column
							// pass, and 3 more bits of scaling.
							for (int row = 0; row < 8; row++) {
								int second = rowStart + 1;
								// Zero AC terms in the row give eight equal samples; the descale
								// by 5 drops the same 2 + 3 bits that the full path drops on top
								// of the fixed-point bits.
								if (workspace[second] == 0 && workspace[rowStart + 2] == 0 && workspace[rowStart + 3] == 0
										&& workspace[rowStart + 4] == 0 && workspace[rowStart + 5] == 0
										&& workspace[rowStart + 6] == 0 && workspace[rowStart + 7] == 0) {
									byte value = limit[ArrayUtil.descale(workspace[rowStart + 0], 5) + limitOffset & 0x3ff];
									// Results are written with stride 8, so pixels ends up
									// column-major, at index row + 8 * column.
									pixels[row] = value;
									pixels[row + 8] = value;
									pixels[row + 16] = value;
									pixels[row + 24] = value;
									pixels[row + 32] = value;
									pixels[row + 40] = value;
									pixels[row + 48] = value;
									pixels[row + 56] = value;
									rowStart += 8;
								} else {
									int value2 = workspace[rowStart + 2];
									int value6 = workspace[rowStart + 6];
									int z1 = (value2 + value6) * 4433;
									int tmp2 = value6 * -15137 + z1;
									int tmp3 = value2 * 6270 + z1;
									int first = rowStart + 0;
									int value0 = workspace[first];
									int fourth = rowStart + 4;
									int tmp0 = value0 + workspace[fourth] << 13;
									int tmp1 = workspace[first] - workspace[fourth] << 13;
									int tmp10 = tmp0 + tmp3;
									int tmp13 = tmp0 - tmp3;
									int tmp11 = tmp1 + tmp2;
									int tmp12 = tmp1 - tmp2;
									int value7 = workspace[rowStart + 7];
									int value5 = workspace[rowStart + 5];
									int value3 = workspace[rowStart + 3];
									int value1 = workspace[second];
									int sum73 = value7 + value3;
									int sum51 = value5 + value1;
									int z5 = (sum73 + sum51) * 9633;
									int z71 = (value7 + value1) * -7373;
									int z53 = (value5 + value3) * -20995;
									int z73 = sum73 * -16069 + z5;
									int z51 = sum51 * -3196 + z5;
									int out7 = z71 + z73 + value7 * 2446;
									int out5 = z53 + z51 + value5 * 16819;
									int out3 = z53 + z73 + value3 * 25172;
									int out1 = z71 + z51 + value1 * 12299;
									pixels[row] = limit[descaleSumOffset(tmp10, out1, 18, limitOffset) & 0x3ff];
									pixels[row + 56] = limit[descaleDiffOffset(tmp10, out1, 18, limitOffset) & 0x3ff];
									pixels[row + 8] = limit[descaleSumOffset(tmp11, out3, 18, limitOffset) & 0x3ff];
									pixels[row + 48] = limit[descaleDiffOffset(tmp11, out3, 18, limitOffset) & 0x3ff];
									pixels[row + 16] = limit[descaleSumOffset(tmp12, out5, 18, limitOffset) & 0x3ff];
									pixels[row + 40] = limit[descaleDiffOffset(tmp12, out5, 18, limitOffset) & 0x3ff];
									pixels[row + 24] = limit[descaleSumOffset(tmp13, out7, 18, limitOffset) & 0x3ff];
									pixels[row + 32] = limit[descaleDiffOffset(tmp13, out7, 18, limitOffset) & 0x3ff];
									rowStart += 8;
								}
							}
							// size is 8; transposed[y][x] takes pixels[x * 8 + y], which turns the
							// column-major samples back into rows so that each row can be copied
							// in one call.
							int size = (int) Math.sqrt(64);
							byte[][] transposed = new byte[size][];
							for (int y = 0; y < size; y++) {
								transposed[y] = new byte[size];
								for (int x = 0; x < size; x++) {
									transposed[y][x] = pixels[x * size + y];
								}
							}
							// The block is placed at its block column and at its block row within
							// the MCU row; rowOffset computes (top + y) * stride + left.
							int left = blockColumn * 8;
							int top = blockRow * 8;
							for (int y = 0; y < size; y++) {
								System.arraycopy(transposed[y], 0, planes[componentIndex], rowOffset(top, y, stride, left), transposed[y].length);
							}
						}
					}
					componentIndex++;
				}
			}
		};
		// The pixel handler stays attached only for this decode and is removed even if parsing
		// throws.
		coefficientRowDecoded.add(rowHandler);
		try {
			JpegScanReader scanReader = frameState.huffmanState;
			// decodeRows is true, so each scan is decoded as soon as its header has been read.
			readMarkers(bounds.duplicate(), startRow, endRow, lastRow, true);
		} finally {
			coefficientRowDecoded.removeByKey(rowHandler);
		}
	}

	/**
	 * Marker loop: handles frame, table, restart-interval and scan segments, skips any other
	 * segment by its length, and ends at end-of-image or when the reader has no more data. With
	 * decodeRows false, a scan header only sets scanPending.
	 */
	public void readMarkers(IntRectangle bounds, int startRow, int endRow, int lastRow, boolean decodeRows) {
		scanPending = false;
		// Tables supplied in frameState.sampler are loaded first: Huffman tables go into dcTables
		// keyed by their class-and-index byte, quantization tables go into acTables keyed by their
		// index. Table segments found later in the stream overwrite entries with the same key.
		MapData tables = frameState.sampler;
		if (tables != null) {
			HuffmanTable[] huffmanTables = tables.segments;
			if (huffmanTables != null) {
				for (HuffmanTable table : huffmanTables) {
					frameState.dcTables.put(table.classAndIndex & 0xff, table);
				}
			}
			QuantTable2[] quantizationTables = frameState.sampler.points;
			if (quantizationTables != null) {
				for (QuantTable2 table : quantizationTables) {
					frameState.acTables.put(table.getIndex() & 0xff, table);
				}
			}
		}
		boolean finished = false;
		while (!finished) {
			// A scan header only sets scanPending; its entropy data is decoded on the next pass of
			// the loop, before the next marker is read.
			if (decodeRows && scanPending) {
				decodeScanRows(startRow, endRow, lastRow, bounds.duplicate());
				scanPending = false;
				continue;
			}
			byte marker = frameState.huffmanState.readMarker();
			// DHT
			if (marker == -60) {
				for (HuffmanTable table : HuffmanTable.readTables(frameState.huffmanState)) {
					frameState.dcTables.put(table.classAndIndex & 0xff, table);
				}
				continue;
			}
			// A marker value of 1 ends the loop when the reader has no data left; otherwise it
			// falls through to the length-based skip at the end of the loop.
			if (marker == 1) {
				if (!frameState.huffmanState.hasData()) {
					finished = true;
					continue;
				}
			} else {
				switch (marker) {
					// SOF0, SOF1
					case -64:
					case -63: {
						FrameState current = frameState;
						// Both frame types here are parsed with the same type byte, -64;
						// initialize then rebuilds the per-frame state.
						current.header = FrameHeader.parse(current.huffmanState, (byte) -64);
						initialize(frameState);
						continue;
					}
					// SOF2
					case -62: {
						FrameState current = frameState;
						current.header = FrameHeader.parse(current.huffmanState, (byte) -62);
						initialize(frameState);
						continue;
					}
					// SOI
					case -40:
						continue;
					// EOI
					case -39: {
						// Reports the band's end row through frameListeners and stops the loop.
						FrameEvent completedArgs = new FrameEvent(startRow, endRow);
						Binder2 handler = this.completedHandler;
						if (handler != null) {
							handler.bind(this, completedArgs);
						}
						finished = true;
						continue;
					}
					// SOS
					case -38: {
						FrameState current = frameState;
						JpegScanReader reader = current.huffmanState;
						FrameHeader frame = current.header;
						// After the two length bytes come the component count, an id byte and a
						// table-selector byte per component, and then the spectral start, spectral
						// end and approximation bytes.
						ComponentInfo scan = new ComponentInfo();
						reader.skipBytes(2);
						int[] countValue = {0};
						reader.readByte(countValue);
						int componentCount = countValue[0];
						scan.blockIndices = new int[componentCount];
						for (int scanComponent = 0; scanComponent < componentCount; scanComponent++) {
							int[] idValue = {0};
							reader.readByte(idValue);
							int componentId = idValue[0];
							int index = 0;
							boolean found;
							while (true) {
								ComponentSpec[] components = frame.components;
								if (index >= components.length) {
									found = false;
									index = 0;
									break;
								}
								// Ids are compared as unsigned bytes; an id that is not in the
								// frame header makes the scan unreadable.
								if ((components[index].componentId & 0xff) == componentId) {
									found = true;
									break;
								}
								index++;
							}
							if (!found) {
								throw new BadImageFormatException("Cannot parse file.",
										new BadImageFormatException("Corrupted Jpeg scan component id definition. Cannot load image."));
							}
							// The scan stores ids, not frame indices; decodeScanRows maps them
							// back with findComponentIndex.
							scan.blockIndices[scanComponent] = componentId;
							int[] selectorValue = {0};
							reader.readByte(selectorValue);
							int selector = selectorValue[0];
							// The selector byte is stored on the frame component.
							frame.components[index].tablePacked = (byte) selector & 0xff;
						}
						int[] startValue = {0};
						reader.readByte(startValue);
						int spectralStart = startValue[0];
						int[] endValue = {0};
						reader.readByte(endValue);
						int spectralEnd = endValue[0];
						int[] approximationValue = {0};
						reader.readByte(approximationValue);
						int approximation = approximationValue[0];
						// These three fields hold the spectral start, spectral end and
						// approximation byte that were just read.
						scan.componentId = (byte) spectralStart;
						scan.selector = (byte) spectralEnd;
						scan.packedTables = (byte) approximation;
						current.component = scan;
						FrameState counts = frameState;
						int scanComponentCount = counts.component.blockIndices.length;
						int frameComponentCount = counts.header.components.length;
						FrameState layout = frameState;
						int[] ids = layout.component.blockIndices;
						// Interleaved scan: the MCU grid spans the width in units of the largest
						// horizontal sampling, and coeffOrder lists the frame index of each block
						// in one MCU, h * v entries per component in scan order. Example: sampling
						// 2x2, 1x1 and 1x1 gives [0, 0, 0, 0, 1, 2] and quantIndex 6.
						if (ids.length != 1) {
							FrameHeader header = layout.header;
							layout.mcuX = ArrayUtil.ceilDiv(header.width & 0xffff, header.hSampling * 8);
							frameState.component.quantIndex = 0;
							int scanComponent = 0;
							while (true) {
								int[] scanIds = frameState.component.blockIndices;
								if (scanComponent >= scanIds.length) {
									break;
								}
								int componentIndex = findComponentIndex(scanIds[scanComponent]);
								ComponentSpec component = frameState.header.components[componentIndex];
								// dcTable is the number of blocks per MCU (h * v), extra is blocks
								// across and acTable is blocks down; the MCU loops in
								// decodeScanRows walk acTable rows of extra blocks in that order.
								component.dcTable = (component.getHorizontalSampling() & 0xff) * (component.getVerticalSampling() & 0xff);
								component.extra = component.getHorizontalSampling() & 0xff;
								component.acTable = component.getVerticalSampling() & 0xff;
								int blocks = component.dcTable;
								// The MCU has to fit the coeffOrder array that is already
								// allocated; otherwise the header is rejected.
								if (frameState.component.quantIndex + blocks > frameState.component.coeffOrder.length) {
									throw new BadImageFormatException("Cannot parse file.",
											new BadImageFormatException("Corrupted Jpeg scan header. Cannot load image."));
								}
								while (blocks-- > 0) {
									ComponentInfo scanHeader = frameState.component;
									int position = scanHeader.quantIndex++;
									scanHeader.coeffOrder[position] = componentIndex;
								}
								scanComponent++;
							}
						} else {
							// Non-interleaved scan: each MCU is a single block, so the component
							// gets a 1x1 layout and mcuX becomes its own block-column count.
							int componentIndex = findComponentIndex(ids[0]);
							FrameState single = frameState;
							ComponentSpec component = single.header.components[componentIndex];
							component.extra = 1;
							component.acTable = 1;
							component.dcTable = 1;
							single.mcuX = component.quantIndex;
							ComponentInfo scanHeader = single.component;
							scanHeader.coeffOrder = new int[]{componentIndex};
							scanHeader.quantIndex = 1;
						}
						this.scanDecoder.reset();
						scanPending = true;
						continue;
					}
					// DQT
					case -37:
						for (QuantTable2 table : QuantTable2.readTables(frameState.huffmanState)) {
							frameState.acTables.put(table.getIndex() & 0xff, table);
						}
						continue;
					// DNL
					case -36:
						throw new NotSupportedException("This feature is not supported yet.");
					// DRI
					case -35: {
						JpegScanReader reader = frameState.huffmanState;
						reader.skipBytes(2);
						int[] intervalValue = {0};
						reader.readWord(intervalValue);
						// The interval is an unsigned 16-bit value read after the two length
						// bytes.
						int interval = intervalValue[0] & 0xffff;
						frameState.restartInterval = interval;
						continue;
					}
					default:
						break;
				}
			}
			// Skip any other segment by its length
			int[] lengthValue = {0};
			// The length word counts its own two bytes, hence the minus 2.
			frameState.huffmanState.readWord(lengthValue);
			int segmentLength = lengthValue[0];
			frameState.huffmanState.skipBytes(segmentLength - 2);
		}
	}

	/**
	 * Caches a block either as eight values (when only every eighth entry is set)
	 * or trimmed of trailing zeros, sharing equal arrays.
	 */
	public final short[] packBlock(CoefficientBlock block, boolean[] columnOnly) {
		// columnOnly[0] reports the form of the returned array: true for eight first-column
		// values, false for a trimmed full block. Equal contents return the same cached array, so
		// callers must not change it in place.
		columnOnly[0] = true;
		// The key holds block.coefficients and fixes its hash now, so that array must not change
		// afterwards.
		BlockKey key = new BlockKey(block.coefficients);
		if (!columnBlocks.containsKey(key) && !fullBlocks.containsKey(key)) {
			short[][] column = {null};
			short[] data = block.coefficients;
			if (data == null) {
				throw new ArgumentNullException("data");
			}
			boolean isColumn = false;
			// Only a 64-entry block can take the column form. Every entry whose index is not a
			// multiple of 8 must be zero, and entries 0, 8, ..., 56 are kept; an all-zero block
			// becomes eight zeros.
			if (data.length == 64) {
				column[0] = new short[8];
				isColumn = true;
				for (int i = 0; i < 64; i++) {
					if (i % 8 == 0) {
						column[0][i / 8] = data[i];
					} else if (data[i] != 0) {
						isColumn = false;
						break;
					}
				}
			}
			short[] packed = column[0];
			if (!isColumn) {
				short[] padded = new short[64];
				short[] source = block.coefficients;
				System.arraycopy(source, 0, padded, 0, source.length);
				int trailingZeros = 0;
				// Trailing zeros are counted only down to index 1, so at least one entry remains.
				// Example: nonzero values only at indices 0 and 10 give 53 trailing zeros and an
				// 11-entry array.
				for (int i = 63; i != 0 && padded[i] == 0; i--) {
					trailingZeros++;
				}
				int length = 64 - trailingZeros;
				short[] trimmed = new short[length];
				System.arraycopy(padded, 0, trimmed, 0, length);
				fullBlocks.put(key, trimmed);
				columnOnly[0] = false;
				return trimmed;
			}
			columnBlocks.put(key, packed);
			return packed;
		}
		// In the cached case, the column map is checked first.
		if (columnBlocks.containsKey(key)) {
			return columnBlocks.get(key);
		}
		short[] cached = fullBlocks.get(key);
		columnOnly[0] = false;
		return cached;
	}

	/**
	 * Returns the position of the frame component with this id, compared as an unsigned byte. The
	 * first match wins, and an unknown id throws BadImageFormatException.
	 */
	public final int findComponentIndex(int componentId) {
		boolean found = false;
		int index = 0;
		while (true) {
			ComponentSpec[] components = frameState.header.components;
			if (index >= components.length) {
				index = 0;
				break;
			}
			if ((components[index].componentId & 0xff) == componentId) {
				found = true;
				break;
			}
			index++;
		}
		if (!found) {
			throw new BadImageFormatException("Cannot parse file.", new BadImageFormatException("Corrupted Jpeg scan component id definition. Cannot load image."));
		}
		return index;
	}

	/**
	 * Entropy-decodes the pending scan over the whole frame. Blocks in MCU rows startRow..endRow
	 * are packed into rangeBlocks, and as each of those rows fills, a CoefficientRowEventArgs with
	 * its clipped pixel bounds goes to coefficientRowHandler; progressive scans also keep every
	 * other block in outsideBlocks. It returns as soon as decodeMcu returns false.
	 */
	public final void decodeScanRows(int startRow, int endRow, int lastRow, IntRectangle bounds) {
		if (!scanPending) {
			throw new BadImageFormatException("Cannot parse file.", new BadImageFormatException("Cannot consume data. No data to consume."));
		}
		// mcuY and mcuBlockRows depend on the scan that was just read, so they are recomputed for
		// every scan.
		computeSamplingFactors();
		FrameState ctx = frameState;
		// Four cases follow: single-component progressive, single-component baseline, interleaved
		// progressive and interleaved baseline.
		if (ctx.component.blockIndices.length == 1) {
			if (ctx.header.isProgressive()) {
				IntRectangle area = bounds.duplicate();
				FrameState current = frameState;
				ComponentSpec[] frameComponents = current.header.components;
				int[] order = new int[frameComponents.length];
				int[] rowOffsets = new int[frameComponents.length];
				int componentIndex = current.component.coeffOrder[0];
				int index = 0;
				int offsetIndex = 0;
				ComponentSpec[] components;
				while (true) {
					components = frameState.header.components;
					if (index >= components.length) {
						break;
					}
					order[index] = index;
					if (index == componentIndex) {
						offsetIndex = index;
					}
					// Each component's band starts at block row v * startRow; for example, v = 2
					// and startRow 3 give block row 6.
					rowOffsets[index] = (frameState.header.components[index].getVerticalSampling() & 0xff) * startRow;
					index++;
				}
				// expected[i] is the number of blocks that band row i needs: v block rows times
				// the block columns, except in the frame's last MCU row, which has only blockFlags
				// block rows. Example: 13 block columns with v = 2 need 26 blocks, or 13 when that
				// row has one block row.
				int rowCount = endRow - startRow + 1;
				long[] expected = new long[rowCount];
				long[] received = new long[rowCount];
				ComponentSpec component = components[componentIndex];
				for (int row = startRow; row <= endRow; row++) {
					expected[row - startRow] = (row == lastRow ? component.blockFlags : component.getVerticalSampling() & 0xff) * component.quantIndex;
				}
				QuantTable[][][] inRange = this.rangeBlocks;
				if (inRange[componentIndex] == null) {
					// The first scan that needs a grid allocates it, and later scans reuse it
					// until decodeImage resets the grids.
					inRange[componentIndex] = createBlockGrid((component.getVerticalSampling() & 0xff) * rowCount, (component.getHorizontalSampling() & 0xff) * frameState.mcuX);
				}
				QuantTable[][][] outside = outsideBlocks;
				if (outside[componentIndex] == null) {
					// The outside grid holds the block rows of the other lastRow + 1 - rowCount
					// MCU rows.
					outside[componentIndex] = createBlockGrid((lastRow + 1 - rowCount) * (component.getVerticalSampling() & 0xff), (component.getHorizontalSampling() & 0xff) * frameState.mcuX);
				}
				int verticalSampling = component.getVerticalSampling() & 0xff;
				rowOffsets[offsetIndex] = (component.getVerticalSampling() & 0xff) * startRow;
				// The band's last block row is v * endRow + v - 1; with v = 2 and endRow 5 it is
				// 11, so block rows 6..11 map to band rows 0..5.
				int lastRangeRow = mulAddSub(endRow, component.getVerticalSampling() & 0xff, verticalSampling, 1);
				// Outside rows up to beforeRange keep their own index; rows after the band are
				// shifted up by rangeSkip and then down by the band start. Example with v = 2,
				// startRow 3, endRow 5, lastRow 9: beforeRange 5 and rangeSkip 12, so block row 12
				// goes to outside row 12 - 12 + 6 = 6 and row 19 to 13, which fills a grid of (10
				// - 3) * 2 = 14 rows.
				int beforeRange;
				if (rowOffsets[offsetIndex] > 0) {
					beforeRange = rowOffsets[offsetIndex] - 1;
				} else {
					beforeRange = rowOffsets[offsetIndex];
				}
				int rangeSkip = lastRangeRow < mulAddSub(component.getVerticalSampling() & 0xff, lastRow, verticalSampling, 1) ? lastRangeRow + 1 : lastRangeRow;
				component.getVerticalSampling();
				// Every block of the component is decoded as a one-block MCU, in row-major order;
				// stored coefficients are passed back in so that the progressive decoder can
				// refine them.
				for (int blockRow = 0; blockRow < component.vSamplingBits; blockRow++) {
					for (int blockColumn = 0; blockColumn < component.quantIndex; blockColumn++) {
						HuffmanTableSet mcu = new HuffmanTableSet(1);
						int firstRow = rowOffsets[offsetIndex];
						CoefficientBlock block = new CoefficientBlock();
						if (blockRow >= firstRow && blockRow <= lastRangeRow) {
							QuantTable[][][] stored = this.rangeBlocks;
							// A null cell means no earlier scan reached this block, so the new
							// CoefficientBlock is passed as it is.
							if (stored[componentIndex][blockRow - rowOffsets[offsetIndex]][blockColumn] != null) {
								short[] coefficients;
								if (stored[componentIndex][blockRow - rowOffsets[offsetIndex]][blockColumn].enabled) {
									short[][] expanded = {null};
									expandColumnBlock(stored[componentIndex][blockRow - rowOffsets[offsetIndex]][blockColumn].values, expanded);
									coefficients = expanded[0];
								} else {
									coefficients = padBlock(stored[componentIndex][blockRow - rowOffsets[offsetIndex]][blockColumn].values, 64);
								}
								block.coefficients = coefficients;
							}
						} else {
							int outsideRow = blockRow - (blockRow <= beforeRange ? 0 : rangeSkip);
							if (blockRow > beforeRange) {
								// rows after the range move up by the rows the range holds
								outsideRow += rowOffsets[offsetIndex];
							}
							QuantTable[][][] stored = outsideBlocks;
							if (stored[componentIndex][outsideRow][blockColumn] != null) {
								short[] coefficients;
								if (stored[componentIndex][outsideRow][blockColumn].enabled) {
									short[][] expanded = {null};
									expandColumnBlock(stored[componentIndex][outsideRow][blockColumn].values, expanded);
									coefficients = expanded[0];
								} else {
									coefficients = padBlock(stored[componentIndex][outsideRow][blockColumn].values, 64);
								}
								block.coefficients = coefficients;
							}
						}
						mcu.huffmanTables[0] = block;
						// When decodeMcu returns false the scan stops here, and blocks not yet
						// reached keep what earlier scans stored.
						if (!scanDecoder.decodeMcu(mcu)) {
							return;
						}
						// The decoded coefficients are copied into a new block before packing,
						// because packBlock keys its caches on that array and may hand it out for
						// other blocks.
						CoefficientBlock copy = new CoefficientBlock();
						short[] decoded = mcu.huffmanTables[0].coefficients;
						short[] target = copy.coefficients;
						System.arraycopy(decoded, 0, target, 0, target.length);
						QuantTable packed = new QuantTable();
						boolean[] columnOnly = {false};
						packed.values = packBlock(copy, columnOnly);
						packed.enabled = columnOnly[0];
						// Band blocks also count toward their MCU row, and the row event fires
						// when that count reaches expected.
						if (blockRow >= rowOffsets[offsetIndex] && blockRow <= lastRangeRow) {
							this.rangeBlocks[componentIndex][blockRow - rowOffsets[offsetIndex]][blockColumn] = packed;
							int rangeRow = (blockRow - rowOffsets[offsetIndex]) / (component.getVerticalSampling() & 0xff);
							received[rangeRow] += 1L;
							if (received[rangeRow] >= expected[rangeRow]) {
								// Row bounds clip the MCU row to the area: the first row starts at
								// area.y, the last row ends at the area's bottom, and other rows
								// span the full rowHeight. Example with rowHeight 16, area.y 20
								// and bottom 70: row 1 covers 20..32 (height 12), row 2 covers
								// 32..48, and last row 4 covers 64..70 (height 6).
								int imageRow = blockRow / (component.getVerticalSampling() & 0xff);
								int rowHeight = frameState.header.quantSelector * 8;
								int top = area.y;
								int firstImageRow = top / rowHeight;
								if (imageRow != firstImageRow) {
									top = imageRow * rowHeight;
								}
								if (imageRow == lastRow) {
									if (imageRow == firstImageRow) {
										rowHeight = area.getBottom() - area.y;
									} else {
										rowHeight = area.getBottom() - rowHeight * imageRow;
									}
								} else if (imageRow == firstImageRow) {
									rowHeight = (imageRow + 1) * rowHeight - area.y;
								}
								IntRectangle rowBounds = new IntRectangle(area.x, top, area.width, rowHeight);
								// rowOffsets is indexed by frame component, and the pixel handler
								// uses it to find rows in rangeBlocks.
								CoefficientRowEventArgs rowArgs = new CoefficientRowEventArgs(imageRow, rowOffsets, imageRow == lastRow, rowBounds.duplicate());
								Binder2 handler = this.coefficientRowHandler;
								if (handler != null) {
									handler.bind(this, rowArgs);
								}
							}
						} else {
							int outsideRow = blockRow - (blockRow <= beforeRange ? 0 : rangeSkip);
							if (blockRow > beforeRange) {
								// rows after the range move up by the rows the range holds
								outsideRow += rowOffsets[offsetIndex];
							}
							outsideBlocks[componentIndex][outsideRow][blockColumn] = packed;
						}
					}
				}
				return;
			}
			// Baseline single-component scan: nothing outside the band is kept, but every block is
			// still decoded because the entropy-coded data is read in sequence.
			IntRectangle area = bounds.duplicate();
			FrameState current = frameState;
			ComponentSpec[] frameComponents = current.header.components;
			int[] order = new int[frameComponents.length];
			int[] rowOffsets = new int[frameComponents.length];
			int[] blockComponents = current.component.coeffOrder;
			int index = 0;
			int componentIndex = blockComponents[0];
			int offsetIndex = 0;
			ComponentSpec[] components;
			while (true) {
				components = frameState.header.components;
				if (index >= components.length) {
					break;
				}
				order[index] = index;
				if (index == componentIndex) {
					offsetIndex = index;
				}
				rowOffsets[index] = (frameState.header.components[index].getVerticalSampling() & 0xff) * startRow;
				index++;
			}
			int rowCount = endRow - startRow + 1;
			long[] expected = new long[rowCount];
			long[] received = new long[rowCount];
			ComponentSpec component = components[componentIndex];
			for (int row = startRow; row <= endRow; row++) {
				expected[row - startRow] = (row == lastRow ? component.blockFlags : component.getVerticalSampling() & 0xff) * component.quantIndex;
			}
			QuantTable[][][] inRange = this.rangeBlocks;
			if (inRange[componentIndex] == null) {
				inRange[componentIndex] = createBlockGrid((component.getVerticalSampling() & 0xff) * rowCount, (component.getHorizontalSampling() & 0xff) * frameState.mcuX);
			}
			int verticalSampling = component.getVerticalSampling() & 0xff;
			rowOffsets[offsetIndex] = (component.getVerticalSampling() & 0xff) * startRow;
			int lastRangeRow = mulAddSub(endRow, component.getVerticalSampling() & 0xff, verticalSampling, 1);
			for (int blockRow = 0; blockRow < component.vSamplingBits; blockRow++) {
				for (int blockColumn = 0; blockColumn < component.quantIndex; blockColumn++) {
					HuffmanTableSet mcu = new HuffmanTableSet(1);
					int firstRow = rowOffsets[offsetIndex];
					CoefficientBlock block = new CoefficientBlock();
					mcu.huffmanTables[0] = block;
					if (!scanDecoder.decodeMcu(mcu)) {
						return;
					}
					// Blocks outside the band are decoded and then dropped.
					if (blockRow >= rowOffsets[offsetIndex] && blockRow <= lastRangeRow) {
						CoefficientBlock copy = new CoefficientBlock();
						short[] decoded = mcu.huffmanTables[0].coefficients;
						short[] target = copy.coefficients;
						System.arraycopy(decoded, 0, target, 0, target.length);
						QuantTable packed = new QuantTable();
						boolean[] columnOnly = {false};
						packed.values = packBlock(copy, columnOnly);
						packed.enabled = columnOnly[0];
						this.rangeBlocks[componentIndex][blockRow - rowOffsets[offsetIndex]][blockColumn] = packed;
						int rangeRow = (blockRow - rowOffsets[offsetIndex]) / (component.getVerticalSampling() & 0xff);
						received[rangeRow] += 1L;
						if (received[rangeRow] >= expected[rangeRow]) {
							int imageRow = blockRow / (component.getVerticalSampling() & 0xff);
							int rowHeight = frameState.header.quantSelector * 8;
							int top = area.y;
							int firstImageRow = top / rowHeight;
							if (imageRow != firstImageRow) {
								top = imageRow * rowHeight;
							}
							if (imageRow == lastRow) {
								if (imageRow != firstImageRow) {
									rowHeight = area.getBottom() - rowHeight * imageRow;
								} else {
									rowHeight = area.getBottom() - area.y;
								}
							} else if (imageRow == firstImageRow) {
								rowHeight = rowHeight * (imageRow + 1) - area.y;
							}
							IntRectangle rowBounds = new IntRectangle(area.x, top, area.width, rowHeight);
							CoefficientRowEventArgs rowArgs = new CoefficientRowEventArgs(imageRow, rowOffsets, imageRow == lastRow, rowBounds.duplicate());
							Binder2 handler = this.coefficientRowHandler;
							if (handler != null) {
								handler.bind(this, rowArgs);
							}
						}
					}
				}
			}
			return;
		}
		// Interleaved scans: band limits and grids are set up for each scan component, then MCUs
		// are decoded in raster order with h by v blocks per component.
		boolean progressive = ctx.header.isProgressive();
		long blocksPerRow = 0L;
		if (progressive) {
			IntRectangle area = bounds.duplicate();
			int[] ids = frameState.component.blockIndices;
			int count = ids.length;
			int[] indices = new int[count];
			// These arrays are indexed by position in the scan, not by frame component.
			int[] firstRows = new int[ids.length];
			int[] lastRows = new int[ids.length];
			int[] outsideShifts = new int[ids.length];
			int[] beforeRanges = new int[ids.length];
			int[] rangeSkips = new int[ids.length];
			int[] lastImageRows = new int[ids.length];
			int rowCount = endRow - startRow + 1;
			// All scan components share received, and a band row is complete when its count
			// reaches blocksPerRow, the sum of v * h * mcuX over the scan's components; for
			// example 40 + 10 + 10 = 60 for sampling 2x2, 1x1 and 1x1 with mcuX 10.
			long[] received = new long[rowCount];
			int scanComponent = 0;
			while (true) {
				int[] scanIds = frameState.component.blockIndices;
				if (scanComponent >= scanIds.length) {
					break;
				}
				int componentIndex = findComponentIndex(scanIds[scanComponent]);
				indices[scanComponent] = componentIndex;
				ComponentSpec component = frameState.header.components[componentIndex];
				QuantTable[][][] inRange = this.rangeBlocks;
				if (inRange[componentIndex] == null) {
					inRange[componentIndex] = createBlockGrid((component.getVerticalSampling() & 0xff) * rowCount, (component.getHorizontalSampling() & 0xff) * frameState.mcuX);
				}
				QuantTable[][][] outside = outsideBlocks;
				if (outside[componentIndex] == null) {
					int vertical = component.getVerticalSampling() & 0xff;
					// The outside grid covers the remaining mcuY - rowCount MCU rows.
					outside[componentIndex] = createBlockGrid((frameState.mcuY - rowCount) * vertical, (component.getHorizontalSampling() & 0xff) * frameState.mcuX);
				}
				blocksPerRow += (long) ((component.getVerticalSampling() & 0xff) * (component.getHorizontalSampling() & 0xff) * frameState.mcuX);
				int verticalSampling = component.getVerticalSampling() & 0xff;
				firstRows[scanComponent] = (component.getVerticalSampling() & 0xff) * startRow;
				lastRows[scanComponent] = mulAddSub(component.getVerticalSampling() & 0xff, endRow, verticalSampling, 1);
				beforeRanges[scanComponent] = firstRows[scanComponent] > 0 ? firstRows[scanComponent] - 1 : firstRows[scanComponent];
				// beforeRange and rangeSkip follow the same rule as in the single-component case;
				// outsideShifts entries stay zero, so rows before the band keep their index.
				rangeSkips[scanComponent] = lastRows[scanComponent] < mulAddSub(component.getVerticalSampling() & 0xff, lastRow, verticalSampling, 1) ? lastRows[scanComponent] + 1 : lastRows[scanComponent];
				lastImageRows[scanComponent] = mulAddSub(component.getVerticalSampling() & 0xff, lastRow, verticalSampling, 1);
				scanComponent++;
			}
			int mcuRow = 0;
			while (mcuRow < frameState.mcuY) {
				int mcuColumn = 0;
				while (true) {
					FrameState current = frameState;
					if (mcuColumn >= current.mcuX) {
						mcuRow++;
						break;
					}
					// One MCU holds quantIndex blocks, filled in scan order as acTable rows of
					// extra blocks per component, which matches coeffOrder.
					HuffmanTableSet mcu = new HuffmanTableSet(current.component.quantIndex);
					int blockIndex = 0;
					for (int c = 0; c < count; c++) {
						ComponentSpec component = frameState.header.components[indices[c]];
						for (int y = 0; y < component.acTable; y++) {
							for (int x = 0; x < component.extra; x++) {
								// mcuBlockRows is 1 here, so blockRow = mcuRow * v + y and
								// blockColumn = mcuColumn * h + x; for example, the MCU at row 2,
								// column 3 with 2x2 sampling covers block rows 4..5 and block
								// columns 6..7.
								int blockRow = frameState.mcuBlockRows * mcuRow * component.acTable + y;
								int blockColumn = component.extra * mcuColumn + x;
								int firstRow = firstRows[c];
								CoefficientBlock block = new CoefficientBlock();
								if (blockRow >= firstRow && blockRow <= lastRows[c]) {
									QuantTable[][][] stored = this.rangeBlocks;
									QuantTable[][] grid = stored[indices[c]];
									int storedRow = blockRow - firstRow;
									if (grid[storedRow][blockColumn] != null) {
										short[] coefficients;
										if (stored[indices[c]][storedRow][blockColumn].enabled) {
											short[][] expanded = {null};
											expandColumnBlock(stored[indices[c]][storedRow][blockColumn].values, expanded);
											coefficients = expanded[0];
										} else {
											coefficients = padBlock(stored[indices[c]][storedRow][blockColumn].values, 64);
										}
										block.coefficients = coefficients;
									}
								} else {
									int shift;
									if (blockRow <= beforeRanges[c]) {
										shift = outsideShifts[c];
									} else {
										shift = rangeSkips[c];
									}
									int outsideRow;
									if (blockRow <= beforeRanges[c]) {
										outsideRow = blockRow - shift;
									} else {
										outsideRow = blockRow - shift + firstRows[c];
									}
									QuantTable[][][] stored = outsideBlocks;
									if (stored[indices[c]][outsideRow][blockColumn] != null) {
										short[] coefficients;
										if (stored[indices[c]][outsideRow][blockColumn].enabled) {
											short[][] expanded = {null};
											expandColumnBlock(stored[indices[c]][outsideRow][blockColumn].values, expanded);
											coefficients = expanded[0];
										} else {
											coefficients = padBlock(stored[indices[c]][outsideRow][blockColumn].values, 64);
										}
										block.coefficients = coefficients;
									}
								}
								mcu.huffmanTables[blockIndex] = block;
								blockIndex++;
							}
						}
					}
					if (!scanDecoder.decodeMcu(mcu)) {
						return;
					}
					// A second walk over the same block order reads the decoded blocks back by
					// decodedIndex and stores them.
					int decodedIndex = 0;
					for (int c = 0; c < count; c++) {
						ComponentSpec component = frameState.header.components[indices[c]];
						for (int y = 0; y < component.acTable; y++) {
							for (int x = 0; x < component.extra; x++) {
								int blockRow = frameState.mcuBlockRows * mcuRow * component.acTable + y;
								int blockColumn = component.extra * mcuColumn + x;
								int firstRow = firstRows[c];
								CoefficientBlock copy = new CoefficientBlock();
								short[] decoded = mcu.huffmanTables[decodedIndex].coefficients;
								short[] target = copy.coefficients;
								System.arraycopy(decoded, 0, target, 0, target.length);
								QuantTable packed = new QuantTable();
								boolean[] columnOnly = {false};
								packed.values = packBlock(copy, columnOnly);
								packed.enabled = columnOnly[0];
								if (blockRow >= firstRow && blockRow <= lastRows[c]) {
									QuantTable[][] grid = this.rangeBlocks[indices[c]];
									int storedRow = blockRow - firstRow;
									grid[storedRow][blockColumn] = packed;
									int rangeRow = storedRow / (component.getVerticalSampling() & 0xff);
									received[rangeRow] += 1L;
									if (received[rangeRow] >= blocksPerRow) {
										int imageRow = blockRow / (component.getVerticalSampling() & 0xff);
										int rowHeight = frameState.header.quantSelector * 8;
										int top = area.y;
										int firstImageRow = top / rowHeight;
										if (imageRow != firstImageRow) {
											top = imageRow * rowHeight;
										}
										if (imageRow == lastRow) {
											if (imageRow == firstImageRow) {
												rowHeight = area.getBottom() - area.y;
											} else {
												rowHeight = area.getBottom() - rowHeight * imageRow;
											}
										} else if (imageRow == firstImageRow) {
											rowHeight = (imageRow + 1) * rowHeight - area.y;
										}
										IntRectangle rowBounds = new IntRectangle(area.x, top, area.width, rowHeight);
										// The offsets passed on here are firstRows, indexed by
										// position in the scan.
										CoefficientRowEventArgs rowArgs = new CoefficientRowEventArgs(imageRow, firstRows, imageRow == lastRow, rowBounds.duplicate());
										Binder2 handler = this.coefficientRowHandler;
										if (handler != null) {
											handler.bind(this, rowArgs);
										}
									}
								} else {
									int shift;
									if (blockRow <= beforeRanges[c]) {
										shift = outsideShifts[c];
									} else {
										shift = rangeSkips[c];
									}
									int outsideRow = blockRow <= beforeRanges[c] ? blockRow - shift : blockRow - shift + firstRows[c];
									outsideBlocks[indices[c]][outsideRow][blockColumn] = packed;
								}
								decodedIndex++;
							}
						}
					}
					mcuColumn++;
				}
			}
			return;
		}
		// Baseline interleaved scan: every block starts empty, and only band blocks are kept.
		IntRectangle area = bounds.duplicate();
		int[] ids = frameState.component.blockIndices;
		int count = ids.length;
		int[] indices = new int[count];
		int[] firstRows = new int[ids.length];
		int[] lastRows = new int[ids.length];
		int rowCount = endRow - startRow + 1;
		long[] received = new long[rowCount];
		int scanComponent = 0;
		while (true) {
			int[] scanIds = frameState.component.blockIndices;
			if (scanComponent >= scanIds.length) {
				break;
			}
			int componentIndex = findComponentIndex(scanIds[scanComponent]);
			indices[scanComponent] = componentIndex;
			ComponentSpec component = frameState.header.components[componentIndex];
			QuantTable[][][] inRange = this.rangeBlocks;
			if (inRange[componentIndex] == null) {
				inRange[componentIndex] = createBlockGrid((component.getVerticalSampling() & 0xff) * rowCount, (component.getHorizontalSampling() & 0xff) * frameState.mcuX);
			}
			blocksPerRow += (long) ((component.getVerticalSampling() & 0xff) * (component.getHorizontalSampling() & 0xff) * frameState.mcuX);
			int verticalSampling = component.getVerticalSampling() & 0xff;
			firstRows[scanComponent] = (component.getVerticalSampling() & 0xff) * startRow;
			lastRows[scanComponent] = mulAddSub(component.getVerticalSampling() & 0xff, endRow, verticalSampling, 1);
			scanComponent++;
		}
		int mcuRow = 0;
		while (mcuRow < frameState.mcuY) {
			int mcuColumn = 0;
			while (true) {
				FrameState current = frameState;
				if (mcuColumn >= current.mcuX) {
					mcuRow++;
					break;
				}
				HuffmanTableSet mcu = new HuffmanTableSet(current.component.quantIndex);
				int blockIndex = 0;
				for (int c = 0; c < count; c++) {
					ComponentSpec component = frameState.header.components[indices[c]];
					for (int y = 0; y < component.acTable; y++) {
						for (int x = 0; x < component.extra; x++) {
							CoefficientBlock block = new CoefficientBlock();
							mcu.huffmanTables[blockIndex] = block;
							blockIndex++;
						}
					}
				}
				if (!scanDecoder.decodeMcu(mcu)) {
					return;
				}
				int decodedIndex = 0;
				for (int c = 0; c < count; c++) {
					ComponentSpec component = frameState.header.components[indices[c]];
					for (int y = 0; y < component.acTable; y++) {
						for (int x = 0; x < component.extra; x++) {
							int blockRow = frameState.mcuBlockRows * mcuRow * component.acTable + y;
							int blockColumn = component.extra * mcuColumn + x;
							int firstRow = firstRows[c];
							// Blocks outside the band are decoded but not stored.
							if (blockRow >= firstRow && blockRow <= lastRows[c]) {
								CoefficientBlock copy = new CoefficientBlock();
								short[] decoded = mcu.huffmanTables[decodedIndex].coefficients;
								short[] target = copy.coefficients;
								System.arraycopy(decoded, 0, target, 0, target.length);
								QuantTable packed = new QuantTable();
								boolean[] columnOnly = {false};
								packed.values = packBlock(copy, columnOnly);
								packed.enabled = columnOnly[0];
								QuantTable[][] grid = this.rangeBlocks[indices[c]];
								int storedRow = blockRow - firstRow;
								grid[storedRow][blockColumn] = packed;
								int rangeRow = storedRow / (component.getVerticalSampling() & 0xff);
								received[rangeRow] += 1L;
								if (received[rangeRow] >= blocksPerRow) {
									int imageRow = blockRow / (component.getVerticalSampling() & 0xff);
									int rowHeight = frameState.header.quantSelector * 8;
									int top = area.y;
									int firstImageRow = top / rowHeight;
									if (imageRow != firstImageRow) {
										top = imageRow * rowHeight;
									}
									if (imageRow == lastRow) {
										if (imageRow == firstImageRow) {
											rowHeight = area.getBottom() - area.y;
										} else {
											rowHeight = area.getBottom() - rowHeight * imageRow;
										}
									} else if (imageRow == firstImageRow) {
										rowHeight = (imageRow + 1) * rowHeight - area.y;
									}
									IntRectangle rowBounds = new IntRectangle(area.x, top, area.width, rowHeight);
									CoefficientRowEventArgs rowArgs = new CoefficientRowEventArgs(imageRow, firstRows, imageRow == lastRow, rowBounds.duplicate());
									Binder2 handler = this.coefficientRowHandler;
									if (handler != null) {
										handler.bind(this, rowArgs);
									}
								}
							}
							decodedIndex++;
						}
					}
				}
				mcuColumn++;
			}
		}
	}

	/**
	 * Installs a new frame: picks the progressive or baseline scan decoder, checks the components,
	 * derives per-component block counts and allocates fresh grids. It must run before any scan is
	 * decoded, because decodeScanRows relies on the fields it sets.
	 */
	public void initialize(FrameState newContext) {
		frameState = newContext;
		scanDecoder = newContext.header.isProgressive() ? new ProgressiveScanDecoder(frameState) : new BaselineScanDecoder(frameState);
		ComponentSpec[] components = frameState.header.components;
		// At most 10 components are allowed, matching the 10 slots of the block grids and pixel
		// planes.
		if (components.length > 10) {
			throw new BadImageFormatException("Cannot parse file.", new BadImageFormatException("Corrupted Jpeg frame header. Cannot load image."));
		}
		for (ComponentSpec component : components) {
			int horizontal = component.getHorizontalSampling() & 0xff;
			int vertical = component.getVerticalSampling() & 0xff;
			// Each sampling factor must be between 1 and 4.
			if (horizontal < 1 || horizontal > 4 || vertical < 1 || vertical > 4) {
				throw new BadImageFormatException("Cannot parse file.", new BadImageFormatException("Corrupted Jpeg frame header. Cannot load image."));
			}
		}
		int index = 0;
		for (ComponentSpec component : components) {
			// hSampling and quantSelector become the largest horizontal and vertical sampling
			// factors, and MCU and row sizes elsewhere are measured against them.
			frameState.header.hSampling = ValueConverter.maxInt(component.getHorizontalSampling() & 0xff, frameState.header.hSampling);
			frameState.header.quantSelector = ValueConverter.maxInt(component.getVerticalSampling() & 0xff, frameState.header.quantSelector);
		}
		for (ComponentSpec component : frameState.header.components) {
			// quantIndex is the component's block-column count and vSamplingBits is its block-row
			// count. Example: width 100 with a largest horizontal sampling of 2 gives ceil(100 * 1
			// / 16) = 7 columns for h = 1 and 13 for h = 2.
			component.quantIndex = ArrayUtil.ceilDiv((frameState.header.width & 0xffff) * (component.getHorizontalSampling() & 0xff), frameState.header.hSampling * 8);
			component.vSamplingBits = ArrayUtil.ceilDiv((frameState.header.height & 0xffff) * (component.getVerticalSampling() & 0xff), frameState.header.quantSelector * 8);
			if (component.quantIndex % (component.getVerticalSampling() & 0xff) == 0) {
				component.getVerticalSampling();
			}
			// blockFlags is the number of block rows in the component's last MCU row: the
			// remainder of its block rows by v, or v when that remainder is zero. For example, 11
			// block rows with v = 2 give 1, and 10 give 2.
			int lastHeight = component.vSamplingBits % (component.getVerticalSampling() & 0xff);
			if (lastHeight == 0) {
				lastHeight = component.getVerticalSampling() & 0xff;
			}
			component.blockFlags = lastHeight;
		}
		// The shared range-limit table is built now, so it is ready when rows are decoded.
		getRangeLimitTable();
		// Each slot stays null until decodeScanRows allocates a grid for that component.
		rangeBlocks = new QuantTable[10][][];
		outsideBlocks = new QuantTable[10][][];
		FrameHeader header = frameState.header;
		samplingLayout = new TileIndex(header.components, header.hSampling, header.quantSelector);
	}

	/**
	 * Each registry's initializer assigns the matching forwarding handler field, which loops over
	 * that registry's items. This is how coefficientRowHandler, pixelRowsHandler and
	 * completedHandler reach every handler added to coefficientRowDecoded, imageListeners and
	 * frameListeners.
	 */
	public JpegDecoder() {
		scanPending = false;
		coefficientRowDecoded = new ItemRegistry<Binder2>() {
			{
				JpegDecoder.this.coefficientRowHandler = new Binder2() {
					@Override
					public void bind(Object sender, Placeholder args) {
						CoefficientRowEventArgs rowArgs = (CoefficientRowEventArgs) args;
						for (Binder2 handler : items) {
							handler.bind(sender, rowArgs);
						}
					}
				};
			}
		};
		imageListeners = new ItemRegistry<Binder2>() {
			{
				JpegDecoder.this.pixelRowsHandler = new Binder2() {
					@Override
					public void bind(Object sender, Placeholder args) {
						ImageEvent pixelArgs = (ImageEvent) args;
						for (Binder2 handler : items) {
							handler.bind(sender, pixelArgs);
						}
					}
				};
			}
		};
		frameListeners = new ItemRegistry<Binder2>() {
			{
				JpegDecoder.this.completedHandler = new Binder2() {
					@Override
					public void bind(Object sender, Placeholder args) {
						FrameEvent completedArgs = (FrameEvent) args;
						for (Binder2 handler : items) {
							handler.bind(sender, completedArgs);
						}
					}
				};
			}
		};
	}

	/** width rounded up to a whole multiple of unit. */
	public static int roundUp(int width, int unit) {
		// For example, roundUp(100, 16) = 7 * 16 = 112.
		return ArrayUtil.ceilDiv(width, unit) * unit;
	}

	/** A 64-entry block whose first column holds the eight packed values. */
	public static void expandColumnBlock(short[] column, short[][] block) {
		block[0] = new short[64];
		// Values go to indices 0, 8, ..., 56, the positions packBlock keeps; at most 8 values are
		// read and every other entry stays zero.
		for (int i = 0; i < column.length && i < 8; i++) {
			block[0][i * 8] = column[i];
		}
	}

	/** The values, zero-filled up to length entries. */
	public static short[] padBlock(short[] values, int length) {
		// Arrays.copyOf zero-fills the tail, and an input longer than length is truncated.
		return Arrays.copyOf(values, length);
	}

	/**
	 * Every cell starts null, which the decoders read as a block that is not decoded yet.
	 */
	public static QuantTable[][] createBlockGrid(int rows, int columns) {
		return new QuantTable[rows][columns];
	}

	/**
	 * Descales a + b by bits and adds offset, giving a range-limit table index before the caller
	 * masks it.
	 */
	public static int descaleSumOffset(int a, int b, int bits, int offset) {
		return ArrayUtil.descale(a + b, bits) + offset;
	}

	/**
	 * Same as descaleSumOffset, but for a - b.
	 */
	public static int descaleDiffOffset(int a, int b, int bits, int offset) {
		return ArrayUtil.descale(a - b, bits) + offset;
	}

	/**
	 * Index of the pixel at column left and line top + row in a plane with the given stride.
	 */
	public static int rowOffset(int top, int row, int stride, int left) {
		return (top + row) * stride + left;
	}

	/**
	 * Called as v * row + v - 1, the last block row of an MCU row; for example 2 * 5 + 2 - 1 = 11.
	 */
	public static int mulAddSub(int a, int b, int c, int d) {
		return a * b + c - d;
	}

	/**
	 * Map key that compares coefficient arrays by content. The hash is taken once at construction,
	 * so the array must not change while the key is in a map.
	 */
	public static class BlockKey {
		public short[] data;
		public final int hash;

		public BlockKey(short[] data) {
			this.data = data;
			hash = Arrays.hashCode(data);
		}

		@Override
		public boolean equals(Object o) {
			if (this == o) {
				return true;
			}
			if (o != null) {
				Class type = o.getClass();
				// Only exact BlockKey instances compare equal; subclasses do not.
				if (BlockKey.class == type) {
					BlockKey other = (BlockKey) o;
					return Arrays.equals(data, other.data);
				}
			}
			return false;
		}

		@Override
		public int hashCode() {
			return hash;
		}
	}

	/**
	 * Completion event; height holds the value passed as lastRow, which readMarkers supplies as
	 * endRow.
	 */
	public static class FrameEvent extends Placeholder {
		public int height;

		public FrameEvent(int startRow, int lastRow) {
			this.height = lastRow;
		}
	}

	/**
	 * Pixel event: blocks holds one sample plane per frame component for one MCU row, index is
	 * that MCU row, and bounds is the row's clipped pixel area.
	 */
	public static class ImageEvent extends Placeholder {
		public IntRectangle bounds = new IntRectangle();
		public byte[][] blocks;
		public int index;

		public ImageEvent(byte[][] blocks, IntRectangle bounds, int index) {
			this.blocks = blocks;
			// A new rectangle is built from the argument's fields, so later changes to the
			// argument do not reach the event.
			this.bounds = new IntRectangle(bounds.x, bounds.y, bounds.width, bounds.height).duplicate();
			this.index = index;
		}

		public IntRectangle getBounds() {
			return bounds.duplicate();
		}
	}

	/**
	 * Coefficient-row event: row is the MCU row, rowOffsets holds each component's first band
	 * block row, and bounds is the row's clipped pixel area.
	 */
	public static class CoefficientRowEventArgs extends Placeholder {
		public IntRectangle bounds = new IntRectangle();
		public int row;
		public int[] rowOffsets;

		public CoefficientRowEventArgs(int row, int[] rowOffsets, boolean lastRow, IntRectangle bounds) {
			this.row = row;
			// The offsets are copied into a new array, so the decoder's working array can change
			// after the event without affecting it.
			this.rowOffsets = new int[rowOffsets.length];
			System.arraycopy(rowOffsets, 0, this.rowOffsets, 0, rowOffsets.length);
			this.bounds = new IntRectangle(bounds.x, bounds.y, bounds.width, bounds.height).duplicate();
		}
	}
}
