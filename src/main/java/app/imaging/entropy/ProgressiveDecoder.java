package app.imaging.entropy;

import imaging.jpeg.CoefficientBlock;
import imaging.jpeg.ComponentInfo;
import imaging.jpeg.ComponentSpec;
import imaging.jpeg.ScanState;

import java.util.ArrayList;
import java.util.List;

/**
 * Progressive Huffman coding of a scan (spectral band componentId..selector, successive approximation
 * high and low bits in packedTables): DC first and refinement passes over all blocks of the MCU,
 * AC first and refinement passes over the single block of a one-component scan, with end-of-band
 * runs and the correction bits that go with them.
 */
public class ProgressiveDecoder extends EntropyDecoder {
	public int endOfBandRun;
	/** Correction bits waiting for the end-of-band run they belong to. */
	public final List<Integer> pendingBits = new ArrayList<>();

	public ProgressiveDecoder(ScanState frame) {
		super(frame);
	}

	@Override
	protected void resetScan() {
		super.resetScan();
		endOfBandRun = 0;
		pendingBits.clear();
	}

	@Override
	protected void endCounting() {
		emitEndOfBandRun();
	}

	@Override
	public void finishScan() {
		emitEndOfBandRun();
		super.finishScan();
	}

	@Override
	protected void encodeMcu(CoefficientBlock[] blocks) {
		ComponentInfo scan = getScan();
		int start = scan.componentId & 255;
		int end = scan.selector & 255;
		int high = (scan.packedTables & 255) >> 4;
		int low = scan.packedTables & 15;
		if (start == 0) {
			for (int i = 0; i < blocks.length; i++) {
				int value = blocks[i].coefficients[0] >> low;
				if (high == 0) {
					int componentIndex = scan.coeffOrder[i];
					emitValue(0, dcTableId(getComponent(i)), 0, value - predictors[componentIndex]);
					predictors[componentIndex] = value;
				} else {
					emitBits(value & 1, 1);
				}
			}
			return;
		}
		int table = acTableId(getComponent(0));
		if (high == 0) {
			encodeAcFirst(blocks[0].coefficients, table, start, end, low);
		} else {
			encodeAcRefine(blocks[0].coefficients, table, start, end, low);
		}
	}

	public void encodeAcFirst(short[] block, int table, int start, int end, int low) {
		int run = 0;
		for (int k = start; k <= end; k++) {
			int value = block[naturalIndex(k)];
			int magnitude = Math.abs(value) >> low;
			if (magnitude == 0) {
				run++;
				continue;
			}
			emitEndOfBandRun();
			while (run > 15) {
				emitSymbol(1, table, 0xF0);
				run -= 16;
			}
			emitValue(1, table, run, value < 0 ? -magnitude : magnitude);
			run = 0;
		}
		if (run > 0) {
			endOfBandRun++;
			if (endOfBandRun == 0x7FFF) {
				emitEndOfBandRun();
			}
		}
	}

	public void encodeAcRefine(short[] block, int table, int start, int end, int low) {
		int[] magnitudes = new int[64];
		int lastNewOne = 0;
		for (int k = start; k <= end; k++) {
			magnitudes[k] = Math.abs(block[naturalIndex(k)]) >> low;
			if (magnitudes[k] == 1) {
				lastNewOne = k;
			}
		}
		List<Integer> blockBits = new ArrayList<>();
		int run = 0;
		for (int k = start; k <= end; k++) {
			int magnitude = magnitudes[k];
			if (magnitude == 0) {
				run++;
				continue;
			}
			while (run > 15 && k <= lastNewOne) {
				emitEndOfBandRun();
				emitSymbol(1, table, 0xF0);
				run -= 16;
				emitBufferedBits(blockBits);
			}
			if (magnitude > 1) {
				// A coefficient nonzero before this pass: its correction bit waits for the next code.
				blockBits.add(magnitude & 1);
				continue;
			}
			emitEndOfBandRun();
			emitSymbol(1, table, run << 4 | 1);
			emitBits(block[naturalIndex(k)] < 0 ? 0 : 1, 1);
			emitBufferedBits(blockBits);
			run = 0;
		}
		if (run > 0 || !blockBits.isEmpty()) {
			endOfBandRun++;
			pendingBits.addAll(blockBits);
			if (endOfBandRun == 0x7FFF || pendingBits.size() > 1000 - 64 + 1) {
				emitEndOfBandRun();
			}
		}
	}

	/** Writes the pending end-of-band run as its symbol and extra bits, then its correction bits. */
	public void emitEndOfBandRun() {
		if (endOfBandRun == 0) {
			return;
		}
		int size = bitLength(endOfBandRun) - 1;
		emitSymbol(1, acTableId(getComponent(0)), size << 4);
		emitBits(endOfBandRun, size);
		endOfBandRun = 0;
		emitBufferedBits(pendingBits);
	}

	private void emitBufferedBits(List<Integer> bits) {
		for (int bit : bits) {
			emitBits(bit, 1);
		}
		bits.clear();
	}
}
