package app.scan;

import imaging.jpeg.ComponentSpec;
import imaging.jpeg.FrameState;
import imaging.jpeg.HuffmanTableSet;

/**
 * Decodes the MCUs of a sequential (baseline or extended) scan: a DC difference and the run-length
 * coded AC coefficients of every block.
 */
public class BaselineScanDecoder extends ScanDecoder {

	public BaselineScanDecoder(FrameState frameState) {
		super(frameState);
	}

	@Override
	protected void decodeBlocks(HuffmanTableSet mcu) {
		for (int i = 0; i < mcu.huffmanTables.length; i++) {
			int componentIndex = frameState.component.coeffOrder[i];
			ComponentSpec component = getComponent(i);
			short[] block = mcu.huffmanTables[i].coefficients;
			int size = decodeSymbol(getDcTable(component));
			predictors[componentIndex] += receiveExtend(size);
			block[0] = (short) predictors[componentIndex];
			for (int k = 1; k < 64; k++) {
				int symbol = decodeSymbol(getAcTable(component));
				int run = symbol >> 4;
				size = symbol & 15;
				if (size == 0) {
					if (run != 15) {
						break;
					}
					k += 15;
					continue;
				}
				k += run;
				if (k > 63) {
					break;
				}
				block[naturalIndex(k)] = (short) receiveExtend(size);
			}
		}
	}
}
