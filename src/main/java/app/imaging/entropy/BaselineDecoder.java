package app.imaging.entropy;

import imaging.jpeg.CoefficientBlock;
import imaging.jpeg.ComponentSpec;
import imaging.jpeg.ScanState;

/**
 * Sequential Huffman coding of a scan: per block a DC difference from the component's previous DC
 * value, then the AC coefficients as run/size symbols with ZRL (0xF0) for 16 zeros and EOB (0x00).
 */
public class BaselineDecoder extends EntropyDecoder {

	public BaselineDecoder(ScanState frame) {
		super(frame);
	}

	@Override
	protected void encodeMcu(CoefficientBlock[] blocks) {
		for (int i = 0; i < blocks.length; i++) {
			ComponentSpec component = getComponent(i);
			int componentIndex = getScan().coeffOrder[i];
			short[] block = blocks[i].coefficients;
			int dcTable = dcTableId(component);
			int acTable = acTableId(component);
			emitValue(0, dcTable, 0, block[0] - predictors[componentIndex]);
			predictors[componentIndex] = block[0];
			int run = 0;
			for (int k = 1; k < 64; k++) {
				int value = block[naturalIndex(k)];
				if (value == 0) {
					run++;
					continue;
				}
				while (run > 15) {
					emitSymbol(1, acTable, 0xF0);
					run -= 16;
				}
				emitValue(1, acTable, run, value);
				run = 0;
			}
			if (run > 0) {
				emitSymbol(1, acTable, 0);
			}
		}
	}
}
