package app.jpeg2;

import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.NotSupportedException;
import com.aspose.slides.exceptions.BadImageFormatException;

import app.collections.ObjectList;
import app.color.ColorConverter;
import app.eventing.Event;
import app.events.EventArgs;
import app.events.EventHandler;
import app.geometry.Rect;
import imaging.jpeg.CoefficientBlock;
import imaging.jpeg.ComponentInfo;
import app.jpegmodel.DecoderContext;
import imaging.jpeg.FrameHeader;
import imaging.jpeg.HuffmanTable;
import app.jpegmodel.JpegReader;
import app.jpegmodel.McuBlocks;
import app.jpegmodel.QuantizationTable;
import imaging.jpeg.JpegSegment;
import app.jpegmodel.ScanHeader;
import app.jpegmodel.StoredBlock;
import app.math.MathUtils;
import app.outline.IntOps;
import app.output.ImageWriter;
import app.quant.Dequantizer;
import app.quant.TableDequantizer;
import app.sampling.SamplingLayout;
import app.scan.BaselineScanDecoder;
import app.scan.ProgressiveScanDecoder;
import app.scan.ScanDecoder;
import app.tables.PredefinedTables;
import app.util.JpegUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class JpegDecoder {
	public static JpegSegment rangeLimitTable;
	public int mode;
	public DecoderContext context;
	public StoredBlock[][][] rangeBlocks;
	public StoredBlock[][][] outsideBlocks;
	public ScanDecoder scanDecoder;
	public ColorConverter colorConverter;
	public SamplingLayout samplingLayout;
	public EventHandler<CoefficientRowEventArgs> coefficientRowHandler;
	public EventHandler<PixelRowsEventArgs> pixelRowsHandler;
	public EventHandler<CompletedEventArgs> completedHandler;
	public Map<BlockKey, short[]> columnBlocks = new HashMap<>();
	public Map<BlockKey, short[]> fullBlocks = new HashMap<>();
	public boolean scanPending;
	public final Event<EventHandler<CoefficientRowEventArgs>> coefficientRowDecoded;
	public final Event<EventHandler<PixelRowsEventArgs>> pixelRowsDecoded;
	public final Event<EventHandler<CompletedEventArgs>> imageCompleted;

	public static JpegSegment getLimitTables() {
		return getRangeLimitTable();
	}

	/**
	 * Lazily builds the table used to clamp decoded samples to 0..255.
	 */
	public static JpegSegment getRangeLimitTable() {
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
			JpegUtils.clear(values, 896, 384);
			table.data = values;
			rangeLimitTable = table;
		}
		return table;
	}

	public void updateMcuLayout() {
		DecoderContext current = context;
		FrameHeader frame = current.frame;
		current.mcuRows = JpegUtils.ceilDiv(frame.height & 0xffff, frame.maxVerticalSampling * 8);
		DecoderContext layoutContext = context;
		ScanHeader scan = layoutContext.scan;
		if (scan.componentIds.length > 1) {
			layoutContext.mcuBlockRows = 1;
		} else {
			int componentIndex = scan.componentIndices[0];
			layoutContext.mcuBlockRows = layoutContext.frame.components[componentIndex].getVerticalSampling() & 0xff;
		}
	}

	public void decode(int startRow, int endRow, int lastRow, Rect bounds) {
		columnBlocks.clear();
		fullBlocks.clear();
		for (int component = 0; component < 10; component++) {
			rangeBlocks[component] = null;
			outsideBlocks[component] = null;
		}
		JpegReader reader = context.reader;
		reader.buffer.clear();
		reader.bitCount = 0;
		reader.bitBuffer = 0;
		reader.pending = null;
		reader.bitCount = 0;
		reader.bitBuffer = 0;
		EventHandler rowHandler = new EventHandler() {
			@Override
			public void invoke(Object sender, EventArgs args) {
				CoefficientRowEventArgs rowArgs = (CoefficientRowEventArgs) args;
				JpegDecoder decoder = JpegDecoder.this;
				new ImageWriter(decoder.context);
				byte[][] planes = new byte[10][];
				FrameHeader frame = decoder.context.frame;
				int stride = JpegUtils.roundUp(frame.width & 0xffff, frame.maxHorizontalSampling * 8);
				int rowHeight = decoder.context.frame.maxVerticalSampling * 8;
				for (int plane = 0; plane < decoder.context.frame.components.length; plane++) {
					planes[plane] = new byte[stride * rowHeight];
				}
				int componentIndex = 0;
				while (true) {
					DecoderContext current = decoder.context;
					ComponentInfo[] components = current.frame.components;
					if (componentIndex >= components.length) {
						PixelRowsEventArgs pixelArgs = new PixelRowsEventArgs(planes, rowArgs.bounds.copy().copy(), rowArgs.row);
						EventHandler<PixelRowsEventArgs> handler = decoder.pixelRowsHandler;
						if (handler != null) {
							handler.invoke(decoder, pixelArgs);
						}
						return;
					}
					if (componentIndex >= rowArgs.rowOffsets.length) {
						break;
					}
					ComponentInfo component = components[componentIndex];
					Dequantizer dequantizer = new TableDequantizer(current);
					int verticalSampling = component.getVerticalSampling() & 0xff;
					int firstBlockRow = rowArgs.row * (component.getVerticalSampling() & 0xff);
					for (int blockRow = 0; blockRow < verticalSampling; blockRow++) {
						int storedRow = firstBlockRow + blockRow - rowArgs.rowOffsets[componentIndex];
						if (storedRow >= component.blocksPerColumn) {
							break;
						}
						for (int blockColumn = 0; blockColumn < component.blocksPerLine; blockColumn++) {
							StoredBlock[][][] blocks = decoder.rangeBlocks;
							if (blocks[componentIndex] == null || blocks[componentIndex][storedRow] == null
									|| blocks[componentIndex][storedRow][blockColumn] == null) {
								return;
							}
							short[] coefficients;
							if (blocks[componentIndex][storedRow][blockColumn].columnOnly) {
								short[][] expanded = {null};
								JpegUtils.expandColumnBlock(blocks[componentIndex][storedRow][blockColumn].data, expanded);
								coefficients = expanded[0];
							} else {
								coefficients = JpegUtils.padBlock(blocks[componentIndex][storedRow][blockColumn].data, 64);
							}
							int componentId = component.id & 0xff;
							byte[] pixels = new byte[64];
							int[] workspace = new int[64];
							int[] quant = dequantizer.tables.getTable(componentId).values;
							int input = 0;
							int quantIndex = 0;
							int output = 0;
							// Column pass of the integer inverse DCT
							for (int remaining = 8; remaining > 0; remaining--) {
								int secondRow = input + 8;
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
									workspace[output + 0] = JpegUtils.descale(tmp10 + out1, 11);
									workspace[output + 56] = JpegUtils.descale(tmp10 - out1, 11);
									workspace[output + 8] = JpegUtils.descale(tmp11 + out3, 11);
									workspace[output + 48] = JpegUtils.descale(tmp11 - out3, 11);
									workspace[output + 16] = JpegUtils.descale(tmp12 + out5, 11);
									workspace[output + 40] = JpegUtils.descale(tmp12 - out5, 11);
									workspace[output + 24] = JpegUtils.descale(tmp13 + out7, 11);
									workspace[output + 32] = JpegUtils.descale(tmp13 - out7, 11);
									input++;
									quantIndex++;
									output++;
								}
							}
							// Row pass, clamped through the range-limit table
							byte[] limit = JpegDecoder.getRangeLimitTable().data;
							int limitOffset = JpegDecoder.getRangeLimitTable().length + 128;
							int rowStart = 0;
							for (int row = 0; row < 8; row++) {
								int second = rowStart + 1;
								if (workspace[second] == 0 && workspace[rowStart + 2] == 0 && workspace[rowStart + 3] == 0
										&& workspace[rowStart + 4] == 0 && workspace[rowStart + 5] == 0
										&& workspace[rowStart + 6] == 0 && workspace[rowStart + 7] == 0) {
									byte value = limit[JpegUtils.descale(workspace[rowStart + 0], 5) + limitOffset & 0x3ff];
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
									pixels[row] = limit[IntOps.descaleSumOffset(tmp10, out1, 18, limitOffset) & 0x3ff];
									pixels[row + 56] = limit[IntOps.descaleDiffOffset(tmp10, out1, 18, limitOffset) & 0x3ff];
									pixels[row + 8] = limit[IntOps.descaleSumOffset(tmp11, out3, 18, limitOffset) & 0x3ff];
									pixels[row + 48] = limit[IntOps.descaleDiffOffset(tmp11, out3, 18, limitOffset) & 0x3ff];
									pixels[row + 16] = limit[IntOps.descaleSumOffset(tmp12, out5, 18, limitOffset) & 0x3ff];
									pixels[row + 40] = limit[IntOps.descaleDiffOffset(tmp12, out5, 18, limitOffset) & 0x3ff];
									pixels[row + 24] = limit[IntOps.descaleSumOffset(tmp13, out7, 18, limitOffset) & 0x3ff];
									pixels[row + 32] = limit[IntOps.descaleDiffOffset(tmp13, out7, 18, limitOffset) & 0x3ff];
									rowStart += 8;
								}
							}
							int size = (int) Math.sqrt(64);
							byte[][] transposed = new byte[size][];
							for (int y = 0; y < size; y++) {
								transposed[y] = new byte[size];
								for (int x = 0; x < size; x++) {
									transposed[y][x] = pixels[x * size + y];
								}
							}
							int left = blockColumn * 8;
							int top = blockRow * 8;
							for (int y = 0; y < size; y++) {
								System.arraycopy(transposed[y], 0, planes[componentIndex], IntOps.rowOffset(top, y, stride, left), transposed[y].length);
							}
						}
					}
					componentIndex++;
				}
			}
		};
		coefficientRowDecoded.add(rowHandler);
		try {
			JpegReader scanReader = context.reader;
			readSegments(bounds.copy(), startRow, endRow, lastRow, true);
		} finally {
			coefficientRowDecoded.remove(rowHandler);
		}
	}

	public void readSegments(Rect bounds, int startRow, int endRow, int lastRow, boolean decodeRows) {
		scanPending = false;
		PredefinedTables tables = context.tables;
		if (tables != null) {
			HuffmanTable[] huffmanTables = tables.huffmanTables;
			if (huffmanTables != null) {
				for (HuffmanTable table : huffmanTables) {
					context.huffmanTables.put(table.tableId & 0xff, table);
				}
			}
			QuantizationTable[] quantizationTables = context.tables.quantizationTables;
			if (quantizationTables != null) {
				for (QuantizationTable table : quantizationTables) {
					context.quantizationTables.put(table.tableId & 0xff, table);
				}
			}
		}
		boolean finished = false;
		while (!finished) {
			if (decodeRows && scanPending) {
				decodeScanRows(startRow, endRow, lastRow, bounds.copy());
				scanPending = false;
				continue;
			}
			byte marker = context.reader.readMarker();
			// DHT
			if (marker == -60) {
				for (HuffmanTable table : HuffmanTable.readTables(context.reader)) {
					context.huffmanTables.put(table.tableId & 0xff, table);
				}
				continue;
			}
			if (marker == 1) {
				if (!context.reader.hasMoreData()) {
					finished = true;
					continue;
				}
			} else {
				switch (marker) {
					// SOF0, SOF1
					case -64:
					case -63: {
						DecoderContext current = context;
						current.frame = FrameHeader.read(current.reader, (byte) -64);
						DecoderContext baseline = context;
						baseline.progressive = false;
						initialize(baseline);
						continue;
					}
					// SOF2
					case -62: {
						DecoderContext current = context;
						current.frame = FrameHeader.read(current.reader, (byte) -62);
						DecoderContext progressive = context;
						progressive.progressive = true;
						initialize(progressive);
						continue;
					}
					// SOI
					case -40:
						continue;
					// EOI
					case -39: {
						CompletedEventArgs completedArgs = new CompletedEventArgs(startRow, endRow);
						EventHandler<CompletedEventArgs> handler = this.completedHandler;
						if (handler != null) {
							handler.invoke(this, completedArgs);
						}
						finished = true;
						continue;
					}
					// SOS
					case -38: {
						DecoderContext current = context;
						JpegReader reader = current.reader;
						FrameHeader frame = current.frame;
						ScanHeader scan = new ScanHeader();
						reader.skip(2);
						int[] countValue = {0};
						reader.readByte(countValue);
						int componentCount = countValue[0];
						scan.componentIds = new int[componentCount];
						for (int scanComponent = 0; scanComponent < componentCount; scanComponent++) {
							int[] idValue = {0};
							reader.readByte(idValue);
							int componentId = idValue[0];
							int index = 0;
							boolean found;
							while (true) {
								ComponentInfo[] components = frame.components;
								if (index >= components.length) {
									found = false;
									index = 0;
									break;
								}
								if ((components[index].id & 0xff) == componentId) {
									found = true;
									break;
								}
								index++;
							}
							if (!found) {
								throw new BadImageFormatException("Cannot parse file.",
										new BadImageFormatException("Corrupted Jpeg scan component id definition. Cannot load image."));
							}
							scan.componentIds[scanComponent] = componentId;
							int[] selectorValue = {0};
							reader.readByte(selectorValue);
							int selector = selectorValue[0];
							frame.components[index].tableSelector = (byte) selector & 0xff;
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
						scan.spectralStart = (byte) spectralStart;
						scan.spectralEnd = (byte) spectralEnd;
						scan.approximation = (byte) approximation;
						current.scan = scan;
						DecoderContext counts = context;
						int scanComponentCount = counts.scan.componentIds.length;
						int frameComponentCount = counts.frame.components.length;
						DecoderContext layout = context;
						int[] ids = layout.scan.componentIds;
						if (ids.length != 1) {
							FrameHeader header = layout.frame;
							layout.mcusPerRow = JpegUtils.ceilDiv(header.width & 0xffff, header.maxHorizontalSampling * 8);
							context.scan.blockCount = 0;
							int scanComponent = 0;
							while (true) {
								int[] scanIds = context.scan.componentIds;
								if (scanComponent >= scanIds.length) {
									break;
								}
								int componentIndex = findComponentIndex(scanIds[scanComponent]);
								ComponentInfo component = context.frame.components[componentIndex];
								component.mcuBlockCount = (component.getHorizontalSampling() & 0xff) * (component.getVerticalSampling() & 0xff);
								component.mcuBlocksWide = component.getHorizontalSampling() & 0xff;
								component.mcuBlocksHigh = component.getVerticalSampling() & 0xff;
								int blocks = component.mcuBlockCount;
								if (context.scan.blockCount + blocks > context.scan.componentIndices.length) {
									throw new BadImageFormatException("Cannot parse file.",
											new BadImageFormatException("Corrupted Jpeg scan header. Cannot load image."));
								}
								while (blocks-- > 0) {
									ScanHeader scanHeader = context.scan;
									int position = scanHeader.blockCount++;
									scanHeader.componentIndices[position] = componentIndex;
								}
								scanComponent++;
							}
						} else {
							int componentIndex = findComponentIndex(ids[0]);
							DecoderContext single = context;
							ComponentInfo component = single.frame.components[componentIndex];
							component.mcuBlocksWide = 1;
							component.mcuBlocksHigh = 1;
							component.mcuBlockCount = 1;
							single.mcusPerRow = component.blocksPerLine;
							ScanHeader scanHeader = single.scan;
							scanHeader.componentIndices = new int[]{componentIndex};
							scanHeader.blockCount = 1;
						}
						this.scanDecoder.reset();
						scanPending = true;
						continue;
					}
					// DQT
					case -37:
						for (QuantizationTable table : QuantizationTable.readTables(context.reader)) {
							context.quantizationTables.put(table.tableId & 0xff, table);
						}
						continue;
					// DNL
					case -36:
						throw new NotSupportedException("This feature is not supported yet.");
					// DRI
					case -35: {
						JpegReader reader = context.reader;
						reader.skip(2);
						int[] intervalValue = {0};
						reader.readWord(intervalValue);
						int interval = intervalValue[0] & 0xffff;
						context.restartInterval = interval;
						continue;
					}
					default:
						break;
				}
			}
			// Skip any other segment by its length
			int[] lengthValue = {0};
			context.reader.readWord(lengthValue);
			int segmentLength = lengthValue[0];
			context.reader.skip(segmentLength - 2);
		}
	}

	/**
	 * Caches a block either as eight values (when only every eighth entry is set)
	 * or trimmed of trailing zeros, sharing equal arrays.
	 */
	public final short[] packBlock(CoefficientBlock block, boolean[] columnOnly) {
		columnOnly[0] = true;
		BlockKey key = new BlockKey(block.coefficients);
		if (!columnBlocks.containsKey(key) && !fullBlocks.containsKey(key)) {
			short[][] column = {null};
			short[] data = block.coefficients;
			if (data == null) {
				throw new ArgumentNullException("data");
			}
			boolean isColumn = false;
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
		if (columnBlocks.containsKey(key)) {
			return columnBlocks.get(key);
		}
		short[] cached = fullBlocks.get(key);
		columnOnly[0] = false;
		return cached;
	}

	public final int findComponentIndex(int componentId) {
		boolean found = false;
		int index = 0;
		while (true) {
			ComponentInfo[] components = context.frame.components;
			if (index >= components.length) {
				index = 0;
				break;
			}
			if ((components[index].id & 0xff) == componentId) {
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

	public final void decodeScanRows(int startRow, int endRow, int lastRow, Rect bounds) {
		if (!scanPending) {
			throw new BadImageFormatException("Cannot parse file.", new BadImageFormatException("Cannot consume data. No data to consume."));
		}
		updateMcuLayout();
		DecoderContext ctx = context;
		if (ctx.scan.componentIds.length == 1) {
			if (ctx.frame.isProgressive()) {
				Rect area = bounds.copy();
				DecoderContext current = context;
				ComponentInfo[] frameComponents = current.frame.components;
				int[] order = new int[frameComponents.length];
				int[] rowOffsets = new int[frameComponents.length];
				int componentIndex = current.scan.componentIndices[0];
				int index = 0;
				int offsetIndex = 0;
				ComponentInfo[] components;
				while (true) {
					components = context.frame.components;
					if (index >= components.length) {
						break;
					}
					order[index] = index;
					if (index == componentIndex) {
						offsetIndex = index;
					}
					rowOffsets[index] = (context.frame.components[index].getVerticalSampling() & 0xff) * startRow;
					index++;
				}
				int rowCount = endRow - startRow + 1;
				long[] expected = new long[rowCount];
				long[] received = new long[rowCount];
				ComponentInfo component = components[componentIndex];
				for (int row = startRow; row <= endRow; row++) {
					expected[row - startRow] = (row == lastRow ? component.lastMcuRowHeight : component.getVerticalSampling() & 0xff) * component.blocksPerLine;
				}
				StoredBlock[][][] inRange = this.rangeBlocks;
				if (inRange[componentIndex] == null) {
					inRange[componentIndex] = JpegUtils.createBlockGrid((component.getVerticalSampling() & 0xff) * rowCount, (component.getHorizontalSampling() & 0xff) * context.mcusPerRow);
				}
				StoredBlock[][][] outside = outsideBlocks;
				if (outside[componentIndex] == null) {
					outside[componentIndex] = JpegUtils.createBlockGrid((lastRow + 1 - rowCount) * (component.getVerticalSampling() & 0xff), (component.getHorizontalSampling() & 0xff) * context.mcusPerRow);
				}
				int verticalSampling = component.getVerticalSampling() & 0xff;
				rowOffsets[offsetIndex] = (component.getVerticalSampling() & 0xff) * startRow;
				int lastRangeRow = IntOps.mulAddSub(endRow, component.getVerticalSampling() & 0xff, verticalSampling, 1);
				int beforeRange;
				if (rowOffsets[offsetIndex] > 0) {
					beforeRange = rowOffsets[offsetIndex] - 1;
				} else {
					beforeRange = rowOffsets[offsetIndex];
				}
				int rangeSkip = lastRangeRow < IntOps.mulAddSub(component.getVerticalSampling() & 0xff, lastRow, verticalSampling, 1) ? lastRangeRow + 1 : lastRangeRow;
				component.getVerticalSampling();
				for (int blockRow = 0; blockRow < component.blocksPerColumn; blockRow++) {
					for (int blockColumn = 0; blockColumn < component.blocksPerLine; blockColumn++) {
						McuBlocks mcu = new McuBlocks(1);
						int firstRow = rowOffsets[offsetIndex];
						CoefficientBlock block = new CoefficientBlock();
						if (blockRow >= firstRow && blockRow <= lastRangeRow) {
							StoredBlock[][][] stored = this.rangeBlocks;
							if (stored[componentIndex][blockRow - rowOffsets[offsetIndex]][blockColumn] != null) {
								short[] coefficients;
								if (stored[componentIndex][blockRow - rowOffsets[offsetIndex]][blockColumn].columnOnly) {
									short[][] expanded = {null};
									JpegUtils.expandColumnBlock(stored[componentIndex][blockRow - rowOffsets[offsetIndex]][blockColumn].data, expanded);
									coefficients = expanded[0];
								} else {
									coefficients = JpegUtils.padBlock(stored[componentIndex][blockRow - rowOffsets[offsetIndex]][blockColumn].data, 64);
								}
								block.coefficients = coefficients;
							}
						} else {
							int outsideRow = blockRow - (blockRow <= beforeRange ? 0 : rangeSkip);
							if (blockRow > beforeRange) {
								outsideRow += beforeRange;
							}
							StoredBlock[][][] stored = outsideBlocks;
							if (stored[componentIndex][outsideRow][blockColumn] != null) {
								short[] coefficients;
								if (stored[componentIndex][outsideRow][blockColumn].columnOnly) {
									short[][] expanded = {null};
									JpegUtils.expandColumnBlock(stored[componentIndex][outsideRow][blockColumn].data, expanded);
									coefficients = expanded[0];
								} else {
									coefficients = JpegUtils.padBlock(stored[componentIndex][outsideRow][blockColumn].data, 64);
								}
								block.coefficients = coefficients;
							}
						}
						mcu.blocks[0] = block;
						scanDecoder.decodeMcu(mcu);
						CoefficientBlock copy = new CoefficientBlock();
						short[] decoded = mcu.blocks[0].coefficients;
						short[] target = copy.coefficients;
						System.arraycopy(decoded, 0, target, 0, target.length);
						StoredBlock packed = new StoredBlock();
						boolean[] columnOnly = {false};
						packed.data = packBlock(copy, columnOnly);
						packed.columnOnly = columnOnly[0];
						if (blockRow >= rowOffsets[offsetIndex] && blockRow <= lastRangeRow) {
							this.rangeBlocks[componentIndex][blockRow - rowOffsets[offsetIndex]][blockColumn] = packed;
							int rangeRow = (blockRow - rowOffsets[offsetIndex]) / (component.getVerticalSampling() & 0xff);
							received[rangeRow] += 1L;
							if (received[rangeRow] >= expected[rangeRow]) {
								int imageRow = blockRow / (component.getVerticalSampling() & 0xff);
								int rowHeight = context.frame.maxVerticalSampling * 8;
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
								Rect rowBounds = new Rect(area.x, top, area.width, rowHeight);
								CoefficientRowEventArgs rowArgs = new CoefficientRowEventArgs(imageRow, rowOffsets, imageRow == lastRow, rowBounds.copy());
								EventHandler<CoefficientRowEventArgs> handler = this.coefficientRowHandler;
								if (handler != null) {
									handler.invoke(this, rowArgs);
								}
							}
						} else {
							int outsideRow = blockRow - (blockRow <= beforeRange ? 0 : rangeSkip);
							if (blockRow > beforeRange) {
								outsideRow += beforeRange;
							}
							outsideBlocks[componentIndex][outsideRow][blockColumn] = packed;
						}
					}
				}
				return;
			}
			Rect area = bounds.copy();
			DecoderContext current = context;
			ComponentInfo[] frameComponents = current.frame.components;
			int[] order = new int[frameComponents.length];
			int[] rowOffsets = new int[frameComponents.length];
			int[] blockComponents = current.scan.componentIndices;
			int index = 0;
			int componentIndex = blockComponents[0];
			int offsetIndex = 0;
			ComponentInfo[] components;
			while (true) {
				components = context.frame.components;
				if (index >= components.length) {
					break;
				}
				order[index] = index;
				if (index == componentIndex) {
					offsetIndex = index;
				}
				rowOffsets[index] = (context.frame.components[index].getVerticalSampling() & 0xff) * startRow;
				index++;
			}
			int rowCount = endRow - startRow + 1;
			long[] expected = new long[rowCount];
			long[] received = new long[rowCount];
			ComponentInfo component = components[componentIndex];
			for (int row = startRow; row <= endRow; row++) {
				expected[row - startRow] = (row == lastRow ? component.lastMcuRowHeight : component.getVerticalSampling() & 0xff) * component.blocksPerLine;
			}
			StoredBlock[][][] inRange = this.rangeBlocks;
			if (inRange[componentIndex] == null) {
				inRange[componentIndex] = JpegUtils.createBlockGrid((component.getVerticalSampling() & 0xff) * rowCount, (component.getHorizontalSampling() & 0xff) * context.mcusPerRow);
			}
			int verticalSampling = component.getVerticalSampling() & 0xff;
			rowOffsets[offsetIndex] = (component.getVerticalSampling() & 0xff) * startRow;
			int lastRangeRow = IntOps.mulAddSub(endRow, component.getVerticalSampling() & 0xff, verticalSampling, 1);
			for (int blockRow = 0; blockRow < component.blocksPerColumn; blockRow++) {
				for (int blockColumn = 0; blockColumn < component.blocksPerLine; blockColumn++) {
					McuBlocks mcu = new McuBlocks(1);
					int firstRow = rowOffsets[offsetIndex];
					CoefficientBlock block = new CoefficientBlock();
					mcu.blocks[0] = block;
					scanDecoder.decodeMcu(mcu);
					if (blockRow >= rowOffsets[offsetIndex] && blockRow <= lastRangeRow) {
						CoefficientBlock copy = new CoefficientBlock();
						short[] decoded = mcu.blocks[0].coefficients;
						short[] target = copy.coefficients;
						System.arraycopy(decoded, 0, target, 0, target.length);
						StoredBlock packed = new StoredBlock();
						boolean[] columnOnly = {false};
						packed.data = packBlock(copy, columnOnly);
						packed.columnOnly = columnOnly[0];
						this.rangeBlocks[componentIndex][blockRow - rowOffsets[offsetIndex]][blockColumn] = packed;
						int rangeRow = (blockRow - rowOffsets[offsetIndex]) / (component.getVerticalSampling() & 0xff);
						received[rangeRow] += 1L;
						if (received[rangeRow] >= expected[rangeRow]) {
							int imageRow = blockRow / (component.getVerticalSampling() & 0xff);
							int rowHeight = context.frame.maxVerticalSampling * 8;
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
							Rect rowBounds = new Rect(area.x, top, area.width, rowHeight);
							CoefficientRowEventArgs rowArgs = new CoefficientRowEventArgs(imageRow, rowOffsets, imageRow == lastRow, rowBounds.copy());
							EventHandler<CoefficientRowEventArgs> handler = this.coefficientRowHandler;
							if (handler != null) {
								handler.invoke(this, rowArgs);
							}
						}
					}
				}
			}
			return;
		}
		boolean progressive = ctx.frame.isProgressive();
		long blocksPerRow = 0L;
		if (progressive) {
			Rect area = bounds.copy();
			int[] ids = context.scan.componentIds;
			int count = ids.length;
			int[] indices = new int[count];
			int[] firstRows = new int[ids.length];
			int[] lastRows = new int[ids.length];
			int[] outsideShifts = new int[ids.length];
			int[] beforeRanges = new int[ids.length];
			int[] rangeSkips = new int[ids.length];
			int[] lastImageRows = new int[ids.length];
			int rowCount = endRow - startRow + 1;
			long[] received = new long[rowCount];
			int scanComponent = 0;
			while (true) {
				int[] scanIds = context.scan.componentIds;
				if (scanComponent >= scanIds.length) {
					break;
				}
				int componentIndex = findComponentIndex(scanIds[scanComponent]);
				indices[scanComponent] = componentIndex;
				ComponentInfo component = context.frame.components[componentIndex];
				StoredBlock[][][] inRange = this.rangeBlocks;
				if (inRange[componentIndex] == null) {
					inRange[componentIndex] = JpegUtils.createBlockGrid((component.getVerticalSampling() & 0xff) * rowCount, (component.getHorizontalSampling() & 0xff) * context.mcusPerRow);
				}
				StoredBlock[][][] outside = outsideBlocks;
				if (outside[componentIndex] == null) {
					int vertical = component.getVerticalSampling() & 0xff;
					outside[componentIndex] = JpegUtils.createBlockGrid((context.mcuRows - rowCount) * vertical, (component.getHorizontalSampling() & 0xff) * context.mcusPerRow);
				}
				blocksPerRow += (long) ((component.getVerticalSampling() & 0xff) * (component.getHorizontalSampling() & 0xff) * context.mcusPerRow);
				int verticalSampling = component.getVerticalSampling() & 0xff;
				firstRows[scanComponent] = (component.getVerticalSampling() & 0xff) * startRow;
				lastRows[scanComponent] = IntOps.mulAddSub(component.getVerticalSampling() & 0xff, endRow, verticalSampling, 1);
				beforeRanges[scanComponent] = firstRows[scanComponent] > 0 ? firstRows[scanComponent] - 1 : firstRows[scanComponent];
				rangeSkips[scanComponent] = lastRows[scanComponent] < IntOps.mulAddSub(component.getVerticalSampling() & 0xff, lastRow, verticalSampling, 1) ? lastRows[scanComponent] + 1 : lastRows[scanComponent];
				lastImageRows[scanComponent] = IntOps.mulAddSub(component.getVerticalSampling() & 0xff, lastRow, verticalSampling, 1);
				scanComponent++;
			}
			int mcuRow = 0;
			while (mcuRow < context.mcuRows) {
				int mcuColumn = 0;
				while (true) {
					DecoderContext current = context;
					if (mcuColumn >= current.mcusPerRow) {
						mcuRow++;
						break;
					}
					McuBlocks mcu = new McuBlocks(current.scan.blockCount);
					int blockIndex = 0;
					for (int c = 0; c < count; c++) {
						ComponentInfo component = context.frame.components[indices[c]];
						for (int y = 0; y < component.mcuBlocksHigh; y++) {
							for (int x = 0; x < component.mcuBlocksWide; x++) {
								int blockRow = context.mcuBlockRows * mcuRow * component.mcuBlocksHigh + y;
								int blockColumn = component.mcuBlocksWide * mcuColumn + x;
								int firstRow = firstRows[c];
								CoefficientBlock block = new CoefficientBlock();
								if (blockRow >= firstRow && blockRow <= lastRows[c]) {
									StoredBlock[][][] stored = this.rangeBlocks;
									StoredBlock[][] grid = stored[indices[c]];
									int storedRow = blockRow - firstRow;
									if (grid[storedRow][blockColumn] != null) {
										short[] coefficients;
										if (stored[indices[c]][storedRow][blockColumn].columnOnly) {
											short[][] expanded = {null};
											JpegUtils.expandColumnBlock(stored[indices[c]][storedRow][blockColumn].data, expanded);
											coefficients = expanded[0];
										} else {
											coefficients = JpegUtils.padBlock(stored[indices[c]][storedRow][blockColumn].data, 64);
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
										outsideRow = blockRow - shift + beforeRanges[c];
									}
									StoredBlock[][][] stored = outsideBlocks;
									if (stored[indices[c]][outsideRow][blockColumn] != null) {
										short[] coefficients;
										if (stored[indices[c]][outsideRow][blockColumn].columnOnly) {
											short[][] expanded = {null};
											JpegUtils.expandColumnBlock(stored[indices[c]][outsideRow][blockColumn].data, expanded);
											coefficients = expanded[0];
										} else {
											coefficients = JpegUtils.padBlock(stored[indices[c]][outsideRow][blockColumn].data, 64);
										}
										block.coefficients = coefficients;
									}
								}
								mcu.blocks[blockIndex] = block;
								blockIndex++;
							}
						}
					}
					if (!scanDecoder.decodeMcu(mcu)) {
						return;
					}
					int decodedIndex = 0;
					for (int c = 0; c < count; c++) {
						ComponentInfo component = context.frame.components[indices[c]];
						for (int y = 0; y < component.mcuBlocksHigh; y++) {
							for (int x = 0; x < component.mcuBlocksWide; x++) {
								int blockRow = context.mcuBlockRows * mcuRow * component.mcuBlocksHigh + y;
								int blockColumn = component.mcuBlocksWide * mcuColumn + x;
								int firstRow = firstRows[c];
								CoefficientBlock copy = new CoefficientBlock();
								short[] decoded = mcu.blocks[decodedIndex].coefficients;
								short[] target = copy.coefficients;
								System.arraycopy(decoded, 0, target, 0, target.length);
								StoredBlock packed = new StoredBlock();
								boolean[] columnOnly = {false};
								packed.data = packBlock(copy, columnOnly);
								packed.columnOnly = columnOnly[0];
								if (blockRow >= firstRow && blockRow <= lastRows[c]) {
									StoredBlock[][] grid = this.rangeBlocks[indices[c]];
									int storedRow = blockRow - firstRow;
									grid[storedRow][blockColumn] = packed;
									int rangeRow = storedRow / (component.getVerticalSampling() & 0xff);
									received[rangeRow] += 1L;
									if (received[rangeRow] >= blocksPerRow) {
										int imageRow = blockRow / (component.getVerticalSampling() & 0xff);
										int rowHeight = context.frame.maxVerticalSampling * 8;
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
										Rect rowBounds = new Rect(area.x, top, area.width, rowHeight);
										CoefficientRowEventArgs rowArgs = new CoefficientRowEventArgs(imageRow, firstRows, imageRow == lastRow, rowBounds.copy());
										EventHandler<CoefficientRowEventArgs> handler = this.coefficientRowHandler;
										if (handler != null) {
											handler.invoke(this, rowArgs);
										}
									}
								} else {
									int shift;
									if (blockRow <= beforeRanges[c]) {
										shift = outsideShifts[c];
									} else {
										shift = rangeSkips[c];
									}
									int outsideRow = blockRow <= beforeRanges[c] ? blockRow - shift : blockRow - shift + beforeRanges[c];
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
		Rect area = bounds.copy();
		int[] ids = context.scan.componentIds;
		int count = ids.length;
		int[] indices = new int[count];
		int[] firstRows = new int[ids.length];
		int[] lastRows = new int[ids.length];
		int rowCount = endRow - startRow + 1;
		long[] received = new long[rowCount];
		int scanComponent = 0;
		while (true) {
			int[] scanIds = context.scan.componentIds;
			if (scanComponent >= scanIds.length) {
				break;
			}
			int componentIndex = findComponentIndex(scanIds[scanComponent]);
			indices[scanComponent] = componentIndex;
			ComponentInfo component = context.frame.components[componentIndex];
			StoredBlock[][][] inRange = this.rangeBlocks;
			if (inRange[componentIndex] == null) {
				inRange[componentIndex] = JpegUtils.createBlockGrid((component.getVerticalSampling() & 0xff) * rowCount, (component.getHorizontalSampling() & 0xff) * context.mcusPerRow);
			}
			blocksPerRow += (long) ((component.getVerticalSampling() & 0xff) * (component.getHorizontalSampling() & 0xff) * context.mcusPerRow);
			int verticalSampling = component.getVerticalSampling() & 0xff;
			firstRows[scanComponent] = (component.getVerticalSampling() & 0xff) * startRow;
			lastRows[scanComponent] = IntOps.mulAddSub(component.getVerticalSampling() & 0xff, endRow, verticalSampling, 1);
			scanComponent++;
		}
		int mcuRow = 0;
		while (mcuRow < context.mcuRows) {
			int mcuColumn = 0;
			while (true) {
				DecoderContext current = context;
				if (mcuColumn >= current.mcusPerRow) {
					mcuRow++;
					break;
				}
				McuBlocks mcu = new McuBlocks(current.scan.blockCount);
				int blockIndex = 0;
				for (int c = 0; c < count; c++) {
					ComponentInfo component = context.frame.components[indices[c]];
					for (int y = 0; y < component.mcuBlocksHigh; y++) {
						for (int x = 0; x < component.mcuBlocksWide; x++) {
							CoefficientBlock block = new CoefficientBlock();
							mcu.blocks[blockIndex] = block;
							blockIndex++;
						}
					}
				}
				if (!scanDecoder.decodeMcu(mcu)) {
					return;
				}
				int decodedIndex = 0;
				for (int c = 0; c < count; c++) {
					ComponentInfo component = context.frame.components[indices[c]];
					for (int y = 0; y < component.mcuBlocksHigh; y++) {
						for (int x = 0; x < component.mcuBlocksWide; x++) {
							int blockRow = context.mcuBlockRows * mcuRow * component.mcuBlocksHigh + y;
							int blockColumn = component.mcuBlocksWide * mcuColumn + x;
							int firstRow = firstRows[c];
							if (blockRow >= firstRow && blockRow <= lastRows[c]) {
								CoefficientBlock copy = new CoefficientBlock();
								short[] decoded = mcu.blocks[decodedIndex].coefficients;
								short[] target = copy.coefficients;
								System.arraycopy(decoded, 0, target, 0, target.length);
								StoredBlock packed = new StoredBlock();
								boolean[] columnOnly = {false};
								packed.data = packBlock(copy, columnOnly);
								packed.columnOnly = columnOnly[0];
								StoredBlock[][] grid = this.rangeBlocks[indices[c]];
								int storedRow = blockRow - firstRow;
								grid[storedRow][blockColumn] = packed;
								int rangeRow = storedRow / (component.getVerticalSampling() & 0xff);
								received[rangeRow] += 1L;
								if (received[rangeRow] >= blocksPerRow) {
									int imageRow = blockRow / (component.getVerticalSampling() & 0xff);
									int rowHeight = context.frame.maxVerticalSampling * 8;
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
									Rect rowBounds = new Rect(area.x, top, area.width, rowHeight);
									CoefficientRowEventArgs rowArgs = new CoefficientRowEventArgs(imageRow, firstRows, imageRow == lastRow, rowBounds.copy());
									EventHandler<CoefficientRowEventArgs> handler = this.coefficientRowHandler;
									if (handler != null) {
										handler.invoke(this, rowArgs);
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

	public void initialize(DecoderContext newContext) {
		context = newContext;
		scanDecoder = newContext.frame.isProgressive() ? new ProgressiveScanDecoder(context) : new BaselineScanDecoder(context);
		ComponentInfo[] components = context.frame.components;
		if (components.length > 10) {
			throw new BadImageFormatException("Cannot parse file.", new BadImageFormatException("Corrupted Jpeg frame header. Cannot load image."));
		}
		for (ComponentInfo component : components) {
			int horizontal = component.getHorizontalSampling() & 0xff;
			int vertical = component.getVerticalSampling() & 0xff;
			if (horizontal < 1 || horizontal > 4 || vertical < 1 || vertical > 4) {
				throw new BadImageFormatException("Cannot parse file.", new BadImageFormatException("Corrupted Jpeg frame header. Cannot load image."));
			}
		}
		int index = 0;
		for (ComponentInfo component : components) {
			context.frame.maxHorizontalSampling = MathUtils.max(component.getHorizontalSampling() & 0xff, context.frame.maxHorizontalSampling);
			context.frame.maxVerticalSampling = MathUtils.max(component.getVerticalSampling() & 0xff, context.frame.maxVerticalSampling);
		}
		for (ComponentInfo component : context.frame.components) {
			component.blocksPerLine = JpegUtils.ceilDiv((context.frame.width & 0xffff) * (component.getHorizontalSampling() & 0xff), context.frame.maxHorizontalSampling * 8);
			component.blocksPerColumn = JpegUtils.ceilDiv((context.frame.height & 0xffff) * (component.getVerticalSampling() & 0xff), context.frame.maxVerticalSampling * 8);
			if (component.blocksPerLine % (component.getVerticalSampling() & 0xff) == 0) {
				component.getVerticalSampling();
			}
			int lastHeight = component.blocksPerColumn % (component.getVerticalSampling() & 0xff);
			if (lastHeight == 0) {
				lastHeight = component.getVerticalSampling() & 0xff;
			}
			component.lastMcuRowHeight = lastHeight;
		}
		FrameHeader frame = context.frame;
		int frameWidth = frame.width;
		frame.blockWidth = 8;
		frame.blockHeight = 8;
		ComponentInfo[] frameComponents = frame.components;
		int length = frameComponents.length;
		for (; index < length; index++) {
			frameComponents[index].blockSize = frame.blockWidth;
		}
		getRangeLimitTable();
		rangeBlocks = new StoredBlock[10][][];
		outsideBlocks = new StoredBlock[10][][];
		FrameHeader header = context.frame;
		samplingLayout = new SamplingLayout(header.components, header.maxHorizontalSampling, header.maxVerticalSampling);
	}

	public JpegDecoder() {
		new ObjectList<>();
		new ObjectList<>();
		scanPending = false;
		coefficientRowDecoded = new Event<EventHandler<CoefficientRowEventArgs>>() {
			{
				JpegDecoder.this.coefficientRowHandler = new EventHandler() {
					@Override
					public void invoke(Object sender, EventArgs args) {
						CoefficientRowEventArgs rowArgs = (CoefficientRowEventArgs) args;
						for (Iterator iterator = handlers.iterator(); iterator.hasNext();) {
							EventHandler handler = (EventHandler) iterator.next();
							handler.invoke(sender, rowArgs);
						}
					}
				};
			}
		};
		pixelRowsDecoded = new Event<EventHandler<PixelRowsEventArgs>>() {
			{
				JpegDecoder.this.pixelRowsHandler = new EventHandler() {
					@Override
					public void invoke(Object sender, EventArgs args) {
						PixelRowsEventArgs pixelArgs = (PixelRowsEventArgs) args;
						for (Iterator iterator = handlers.iterator(); iterator.hasNext();) {
							EventHandler handler = (EventHandler) iterator.next();
							handler.invoke(sender, pixelArgs);
						}
					}
				};
			}
		};
		imageCompleted = new Event<EventHandler<CompletedEventArgs>>() {
			{
				JpegDecoder.this.completedHandler = new EventHandler() {
					@Override
					public void invoke(Object sender, EventArgs args) {
						CompletedEventArgs completedArgs = (CompletedEventArgs) args;
						for (Iterator iterator = handlers.iterator(); iterator.hasNext();) {
							EventHandler handler = (EventHandler) iterator.next();
							handler.invoke(sender, completedArgs);
						}
					}
				};
			}
		};
	}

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

	public static class CompletedEventArgs extends EventArgs {
		public int lastRow;

		public CompletedEventArgs(int startRow, int lastRow) {
			this.lastRow = lastRow;
		}
	}

	public static class PixelRowsEventArgs extends EventArgs {
		public Rect bounds = new Rect();
		public byte[][] planes;
		public int row;

		public PixelRowsEventArgs(byte[][] planes, Rect bounds, int row) {
			this.planes = planes;
			this.bounds = new Rect(bounds.x, bounds.y, bounds.width, bounds.height).copy();
			this.row = row;
		}

		public Rect getBounds() {
			return bounds.copy();
		}
	}

	public static class CoefficientRowEventArgs extends EventArgs {
		public Rect bounds = new Rect();
		public int row;
		public int[] rowOffsets;

		public CoefficientRowEventArgs(int row, int[] rowOffsets, boolean lastRow, Rect bounds) {
			this.row = row;
			this.rowOffsets = new int[rowOffsets.length];
			System.arraycopy(rowOffsets, 0, this.rowOffsets, 0, rowOffsets.length);
			this.bounds = new Rect(bounds.x, bounds.y, bounds.width, bounds.height).copy();
		}
	}
}
