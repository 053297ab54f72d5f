package app.scan;

import imaging.jpeg.ComponentInfo;
import imaging.jpeg.ComponentSpec;
import imaging.jpeg.FrameState;
import imaging.jpeg.HuffmanTableSet;

/**
 * Decodes the MCUs of a progressive scan: DC first and refinement passes (all blocks of the MCU)
 * and AC first and refinement passes (one block, spectral band componentId..selector), with the
 * end-of-band run carried across blocks.
 */
public class ProgressiveScanDecoder extends ScanDecoder {
	public int endOfBandRun;

	public ProgressiveScanDecoder(FrameState frameState) {
		super(frameState);
	}

	@Override
	public void resetPredictors() {
		super.resetPredictors();
		endOfBandRun = 0;
	}

	@Override
	protected void decodeBlocks(HuffmanTableSet mcu) {
		ComponentInfo scan = getScan();
		int start = scan.componentId & 255;
		int end = scan.selector & 255;
		int high = (scan.packedTables & 255) >> 4;
		int low = scan.packedTables & 15;
		if (start == 0) {
			for (int i = 0; i < mcu.huffmanTables.length; i++) {
				short[] block = mcu.huffmanTables[i].coefficients;
				if (high == 0) {
					int componentIndex = scan.coeffOrder[i];
					predictors[componentIndex] += receiveExtend(decodeSymbol(getDcTable(getComponent(i))));
					block[0] = (short) (predictors[componentIndex] << low);
				} else if (readBit() != 0) {
					block[0] |= 1 << low;
				}
			}
			return;
		}
		short[] block = mcu.huffmanTables[0].coefficients;
		ComponentSpec component = getComponent(0);
		if (high == 0) {
			decodeAcFirst(block, component, start, end, low);
		} else {
			decodeAcRefine(block, component, start, end, low);
		}
	}

	public void decodeAcFirst(short[] block, ComponentSpec component, int start, int end, int low) {
		if (endOfBandRun > 0) {
			endOfBandRun--;
			return;
		}
		for (int k = start; k <= end; k++) {
			int symbol = decodeSymbol(getAcTable(component));
			int run = symbol >> 4;
			int size = symbol & 15;
			if (size != 0) {
				k += run;
				if (k > 63) {
					return;
				}
				block[naturalIndex(k)] = (short) (receiveExtend(size) * (1 << low));
			} else if (run == 15) {
				k += 15;
			} else {
				endOfBandRun = (1 << run) - 1;
				if (run != 0) {
					endOfBandRun += receive(run);
				}
				return;
			}
		}
	}

	public void decodeAcRefine(short[] block, ComponentSpec component, int start, int end, int low) {
		int positive = 1 << low;
		int negative = -1 << low;
		int k = start;
		if (endOfBandRun == 0) {
			for (; k <= end; k++) {
				int symbol = decodeSymbol(getAcTable(component));
				int run = symbol >> 4;
				int size = symbol & 15;
				int value = 0;
				if (size != 0) {
					value = readBit() != 0 ? positive : negative;
				} else if (run != 15) {
					endOfBandRun = 1 << run;
					if (run != 0) {
						endOfBandRun += receive(run);
					}
					break;
				}
				// Skips run zero-history coefficients, refining the nonzero ones passed on the way.
				for (; k <= end; k++) {
					int position = naturalIndex(k);
					if (block[position] != 0) {
						refine(block, position, positive, negative);
					} else {
						if (run == 0) {
							break;
						}
						run--;
					}
				}
				if (value != 0 && k <= end) {
					block[naturalIndex(k)] = (short) value;
				}
			}
		}
		if (endOfBandRun > 0) {
			// The rest of the band is in an end-of-band run: only refinement bits of nonzero coefficients follow.
			for (; k <= end; k++) {
				int position = naturalIndex(k);
				if (block[position] != 0) {
					refine(block, position, positive, negative);
				}
			}
			endOfBandRun--;
		}
	}

	private void refine(short[] block, int position, int positive, int negative) {
		if (readBit() != 0 && (block[position] & positive) == 0) {
			block[position] += block[position] >= 0 ? positive : negative;
		}
	}
}
