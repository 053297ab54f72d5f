package app.imaging.entropy;

import app.core.lib.imaging.jpegformat.ZigZagTable;
import imaging.jpeg.CoefficientBlock;
import imaging.jpeg.ComponentInfo;
import imaging.jpeg.ComponentSpec;
import imaging.jpeg.HuffmanTable;
import imaging.jpeg.ScanState;

import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

/**
 * Huffman coder of the scans of a JPEG being written. Each scan either runs a counting pass
 * (resetState, then decodeBlocks per MCU, then getTables gives optimal tables for the symbols seen)
 * or a writing pass (beginScan, encodeBlocks per MCU, finishScan) through the frame's bit writer,
 * with the tables held in the frame's Huffman table map. Blocks hold quantized coefficients in
 * natural order; block i of an MCU belongs to component coeffOrder[i] of the current scan.
 */
public abstract class EntropyDecoder {
	public final ScanState frame;
	public final int[] predictors = new int[10];
	/** Symbol counts per table (key class << 4 | id), gathered by the counting pass. */
	public final Map<Integer, long[]> frequencies = new TreeMap<>();
	public boolean counting;

	protected EntropyDecoder(ScanState frame) {
		this.frame = frame;
	}

	/** Starts a counting pass over the current scan. */
	public void resetState() {
		frequencies.clear();
		counting = true;
		resetScan();
	}

	/** Starts writing the current scan. */
	public void beginScan() {
		counting = false;
		resetScan();
	}

	protected void resetScan() {
		Arrays.fill(predictors, 0);
	}

	/** Counts the symbols of one MCU. */
	public void decodeBlocks(CoefficientBlock[] blocks) {
		counting = true;
		encodeMcu(blocks);
	}

	/** Writes one MCU. */
	public void encodeBlocks(CoefficientBlock[] blocks) {
		counting = false;
		encodeMcu(blocks);
	}

	protected abstract void encodeMcu(CoefficientBlock[] blocks);

	/** Ends the scan: writes what is pending and pads the last byte with one bits. */
	public void finishScan() {
		frame.quantTables.flush();
	}

	public ComponentInfo getScan() {
		return frame.getCurrentComponent();
	}

	public ComponentSpec getComponent(int blockIndex) {
		return frame.frameHeader.components[getScan().coeffOrder[blockIndex]];
	}

	public static int dcTableId(ComponentSpec component) {
		return component.getHighTableBits() & 15;
	}

	public static int acTableId(ComponentSpec component) {
		return component.getLowTableBits() & 15;
	}

	public static int naturalIndex(int zigzagIndex) {
		return ZigZagTable.order[zigzagIndex];
	}

	/** The number of bits of the magnitude of value (its JPEG size category). */
	public static int bitLength(int value) {
		return 32 - Integer.numberOfLeadingZeros(Math.abs(value));
	}

	/** Codes a DC difference or AC value: its size symbol, then its low bits (negative values one less). */
	protected void emitValue(int tableClass, int tableId, int runLength, int value) {
		int size = bitLength(value);
		emitSymbol(tableClass, tableId, runLength << 4 | size);
		emitBits(value < 0 ? value - 1 : value, size);
	}

	protected void emitSymbol(int tableClass, int tableId, int symbol) {
		int key = tableClass << 4 | tableId;
		if (counting) {
			frequencies.computeIfAbsent(key, k -> new long[257])[symbol]++;
			return;
		}
		HuffmanTable table = findTable(key);
		if (table == null || table.lookupSizes[symbol] == 0) {
			throw new com.aspose.slides.exceptions.Exception("Jpeg Huffman table " + key + " has no code for symbol " + symbol);
		}
		frame.quantTables.writeBits(table.lookupCodes[symbol], table.lookupSizes[symbol]);
	}

	protected void emitBits(int bits, int count) {
		if (!counting && count > 0) {
			frame.quantTables.writeBits(bits, count);
		}
	}

	/** The table of the frame's map whose class and index byte equals key. */
	public HuffmanTable findTable(int key) {
		for (HuffmanTable table : frame.dcTableMap.getValues()) {
			if (table != null && (table.classAndIndex & 255) == key) {
				return table;
			}
		}
		return null;
	}

	/** Optimal tables (JPEG Annex K.2) for the symbols counted since resetState. */
	public HuffmanTable[] getTables() {
		counting = true;
		endCounting();
		HuffmanTable[] tables = new HuffmanTable[frequencies.size()];
		int n = 0;
		for (Map.Entry<Integer, long[]> entry : frequencies.entrySet()) {
			int key = entry.getKey();
			byte[] counts = new byte[17];
			byte[] symbols = new byte[256];
			buildOptimalTable(entry.getValue().clone(), counts, symbols);
			tables[n++] = new HuffmanTable((byte) (key >> 4), (byte) (key & 15), counts, symbols);
		}
		return tables;
	}

	/** Counts what the end of the scan would still write. */
	protected void endCounting() {
	}

	/** Code lengths of at most 16 bits from symbol counts; symbol 256 reserves the all-ones code. */
	public static void buildOptimalTable(long[] frequency, byte[] counts, byte[] symbols) {
		int[] bits = new int[33];
		int[] codeSize = new int[257];
		int[] others = new int[257];
		Arrays.fill(others, -1);
		frequency[256] = 1;
		while (true) {
			int c1 = -1;
			long v = Long.MAX_VALUE;
			for (int i = 0; i <= 256; i++) {
				if (frequency[i] != 0 && frequency[i] <= v) {
					v = frequency[i];
					c1 = i;
				}
			}
			int c2 = -1;
			v = Long.MAX_VALUE;
			for (int i = 0; i <= 256; i++) {
				if (frequency[i] != 0 && frequency[i] <= v && i != c1) {
					v = frequency[i];
					c2 = i;
				}
			}
			if (c2 < 0) {
				break;
			}
			frequency[c1] += frequency[c2];
			frequency[c2] = 0;
			codeSize[c1]++;
			while (others[c1] >= 0) {
				c1 = others[c1];
				codeSize[c1]++;
			}
			others[c1] = c2;
			codeSize[c2]++;
			while (others[c2] >= 0) {
				c2 = others[c2];
				codeSize[c2]++;
			}
		}
		for (int i = 0; i <= 256; i++) {
			if (codeSize[i] != 0) {
				bits[Math.min(codeSize[i], 32)]++;
			}
		}
		for (int i = 32; i > 16; i--) {
			while (bits[i] > 0) {
				int j = i - 2;
				while (bits[j] == 0) {
					j--;
				}
				bits[i] -= 2;
				bits[i - 1]++;
				bits[j + 1] += 2;
				bits[j]--;
			}
		}
		int last = 16;
		while (bits[last] == 0) {
			last--;
		}
		bits[last]--;
		for (int i = 1; i <= 16; i++) {
			counts[i] = (byte) bits[i];
		}
		int p = 0;
		for (int size = 1; size <= 32; size++) {
			for (int symbol = 0; symbol <= 255; symbol++) {
				if (codeSize[symbol] == size) {
					symbols[p++] = (byte) symbol;
				}
			}
		}
	}
}
