/*
 * Reads a drawing shape's numbered properties into the inherited effect fields: a copy mode, one
 * color with alpha, an x and y offset, four matrix values, alignment and perspective. Mode 1
 * appends a second color and offset pair.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.Color2;
import app.codec2.ShapeTransformBase;

/**
 * Alpha and scale properties are 16.16 fixed point: 32768 gives alpha 127 or scale 0.5. Offsets
 * and perspective factors divide by 12700, so 25400 gives 2.0.
 */
public final class ChartStyle2 extends ShapeTransformBase {

	public ChartStyle2(DrawingShape source) {

		// For example, 65536 gives 255. The cast drops the fraction, and each property is unboxed,
		// so a missing or non-Integer value throws.
		int colorAlpha = (int)((double)(Integer) source.getProperty(516) / 65536.0 * 255.0);

		// Values 1 to 5 are kept as they are and any other value becomes 0.
		switch((Integer) source.getProperty(512)) {
			case 1: {
				copyMode = 1;
				break;
			}

			case 2: {
				copyMode = 2;
				break;
			}

			case 3: {
				copyMode = 3;
				break;
			}

			case 4: {
				copyMode = 4;
				break;
			}

			case 5: {
				copyMode = 5;
				break;
			}

			default: {
				copyMode = 0;
			}
		}

		Color2 fill = new Color2(colorAlpha,source.getFillColor());
		ByteUtil.addItem(colors, fill);
		xOffsets.add((double)(Integer) source.getProperty(517) / 12700.0);
		yOffsets.add((double)(Integer) source.getProperty(518) / 12700.0);
		// Properties 523 and 522 go to B and C respectively, so their order differs from their
		// numbering.
		matrixA = (double)(Integer) source.getProperty(521) / 65536.0;
		matrixB = (double)(Integer) source.getProperty(523) / 65536.0;
		matrixC = (double)(Integer) source.getProperty(522) / 65536.0;
		matrixD = (double)(Integer) source.getProperty(524) / 65536.0;
		alignX = (double)(Integer) source.getProperty(528) / 65536.0;
		alignY = (double)(Integer) source.getProperty(529) / 65536.0;
		perspectiveX = (double)(Integer) source.getProperty(525) / 12700.0;
		perspectiveY = (double)(Integer) source.getProperty(526) / 12700.0;
		// Type 1 adds a second copy: a second color and a second x and y offset.
		if (copyMode == 1) {
			// The second color reuses the first color's alpha, and its color is resolved from
			// property 514.
			Color2 c2 = new Color2(colorAlpha, ListUtil.resolveColorRef((Color2)source.getProperty(514), source));
			ByteUtil.addItem(colors, c2);
			xOffsets.add((double)(Integer) source.getProperty(519) / 12700.0);
			yOffsets.add((double)(Integer) source.getProperty(520) / 12700.0);
		}
	}

}
