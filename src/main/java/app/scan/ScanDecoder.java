package app.scan;

import app.core.lib.imaging.jpegformat.ZigZagTable;
import imaging.jpeg.ComponentInfo;
import imaging.jpeg.ComponentSpec;
import imaging.jpeg.FrameState;
import imaging.jpeg.HuffmanTable;
import imaging.jpeg.HuffmanTableSet;
import imaging.jpeg.JpegScanReader;

/**
 * Entropy decoder of one scan: reads the Huffman-coded bits of the current scan (frameState.component)
 * from the frame's scan reader, one MCU per call, and keeps the DC predictors and restart state.
 * A marker met inside the data stops the bits (zeros follow) and is left as the reader's pending byte.
 */
public abstract class ScanDecoder {
	public final FrameState frameState;
	public final int[] predictors = new int[10];
	public int bitBuffer;
	public int bitCount;
	public boolean markerHit;
	public boolean endOfData;

	protected ScanDecoder(FrameState frameState) {
		this.frameState = frameState;
	}

	/** Clears the bit buffer, the predictors and the restart count at the start of a scan. */
	public void reset() {
		bitBuffer = 0;
		bitCount = 0;
		markerHit = false;
		endOfData = false;
		frameState.restartCount = frameState.restartInterval;
		resetPredictors();
	}

	public void resetPredictors() {
		java.util.Arrays.fill(predictors, 0);
	}

	/**
	 * Decodes the next MCU of the scan into the blocks of mcu (coefficients in natural order). Returns
	 * false when the input has ended.
	 */
	public boolean decodeMcu(HuffmanTableSet mcu) {
		if (frameState.restartInterval != 0) {
			if (frameState.restartCount == 0) {
				processRestart();
			}
			frameState.restartCount--;
		}
		if (endOfData) {
			return false;
		}
		decodeBlocks(mcu);
		return true;
	}

	protected abstract void decodeBlocks(HuffmanTableSet mcu);

	/** Drops the bits left before a restart marker, consumes the marker and resets the predictors. */
	public void processRestart() {
		JpegScanReader reader = frameState.huffmanState;
		bitBuffer = 0;
		bitCount = 0;
		if (!markerHit && !reader.findMarker()) {
			endOfData = true;
		}
		if (reader.pendingByte >= 0xD0 && reader.pendingByte <= 0xD7) {
			reader.pendingByte = 0;
		}
		markerHit = reader.pendingByte != 0;
		frameState.restartCount = frameState.restartInterval;
		resetPredictors();
	}

	public ComponentInfo getScan() {
		return frameState.component;
	}

	public ComponentSpec getComponent(int blockIndex) {
		return frameState.header.components[frameState.component.coeffOrder[blockIndex]];
	}

	public HuffmanTable getDcTable(ComponentSpec component) {
		return frameState.dcTables.get(component.getHighTableBits() & 15);
	}

	public HuffmanTable getAcTable(ComponentSpec component) {
		return frameState.dcTables.get(16 | component.getLowTableBits() & 15);
	}

	public static int naturalIndex(int zigzagIndex) {
		return ZigZagTable.order[zigzagIndex];
	}

	public int readBit() {
		if (bitCount == 0) {
			fill();
		}
		bitCount--;
		return bitBuffer >> bitCount & 1;
	}

	/** Reads count bits, most significant first. */
	public int receive(int count) {
		int value = 0;
		for (int i = 0; i < count; i++) {
			value = value << 1 | readBit();
		}
		return value;
	}

	/** The signed value of count received bits (JPEG EXTEND). */
	public static int extend(int value, int count) {
		return count == 0 ? 0 : value < 1 << count - 1 ? value - (1 << count) + 1 : value;
	}

	public int receiveExtend(int count) {
		return extend(receive(count), count);
	}

	/** The next symbol coded with table. */
	public int decodeSymbol(HuffmanTable table) {
		if (table == null) {
			throw new com.aspose.slides.exceptions.BadImageFormatException("Cannot parse file.",
					new com.aspose.slides.exceptions.BadImageFormatException("Missing Jpeg Huffman table. Cannot load image."));
		}
		int code = readBit();
		int length = 1;
		while (length <= 16 && code > table.maxCode[length]) {
			code = code << 1 | readBit();
			length++;
		}
		if (length > 16) {
			return 0;
		}
		return table.symbols[code + table.minCode[length]] & 255;
	}

	/** Loads the next data byte; past a marker or the end of input, zero bits are supplied. */
	private void fill() {
		bitBuffer = 0;
		bitCount = 8;
		if (markerHit || endOfData) {
			return;
		}
		JpegScanReader reader = frameState.huffmanState;
		int[] value = {0};
		if (!reader.readByte(value)) {
			endOfData = true;
			return;
		}
		if (value[0] == 255) {
			int[] next = {0};
			do {
				if (!reader.readByte(next)) {
					endOfData = true;
					return;
				}
			} while (next[0] == 255);
			if (next[0] != 0) {
				reader.pendingByte = next[0];
				markerHit = true;
				return;
			}
		}
		bitBuffer = value[0];
	}
}
