package app.layout;

import app.chart2.ByteUtil;
import app.codec2.Color2;
import app.codec2.StyleBase;

/**
 * Alpha and scale properties are 16.16 fixed point: 32768 gives alpha 127 or scale 0.5. Widths and
 * margins divide by 12700, so 25400 gives 2.0.
 */
public final class ChartStyle2 extends StyleBase {

	public ChartStyle2(DrawingShape source) {

		int colorAlpha = (int)((double)(Integer) source.getProperty(516) / 65536.0 * 255.0);

		switch((Integer) source.getProperty(512)) {
			case 1: {
				layoutType = 1;
				break;
			}

			case 2: {
				layoutType = 2;
				break;
			}

			case 3: {
				layoutType = 3;
				break;
			}

			case 4: {
				layoutType = 4;
				break;
			}

			case 5: {
				layoutType = 5;
				break;
			}

			// Codes other than 1 to 5 give layout type 0.
			default: {
				layoutType = 0;
			}
		}

		Color2 fill = new Color2(colorAlpha,source.getFillColor());
		ByteUtil.addItem(color, fill);
		strokeWidth.set((double)(Integer) source.getProperty(517) / 12700.0);
		strokeOffset.set((double)(Integer) source.getProperty(518) / 12700.0);
		scaleX = (double)(Integer) source.getProperty(521) / 65536.0;
		scaleY = (double)(Integer) source.getProperty(523) / 65536.0;
		offsetX = (double)(Integer) source.getProperty(522) / 65536.0;
		offsetY = (double)(Integer) source.getProperty(524) / 65536.0;
		rotation = (double)(Integer) source.getProperty(528) / 65536.0;
		opacity = (double)(Integer) source.getProperty(529) / 65536.0;
		marginTop = (double)(Integer) source.getProperty(525) / 12700.0;
		marginBottom = (double)(Integer) source.getProperty(526) / 12700.0;
		// Type 1 adds a second color and replaces the stroke width and offset.
		if (layoutType == 1) {
			Color2 c2 = new Color2(colorAlpha, DocumentSupport.resolveColorRef((Color2)source.getProperty(514), source));
			ByteUtil.addItem(color, c2);
			strokeWidth.set((double)(Integer) source.getProperty(519) / 12700.0);
			strokeOffset.set((double)(Integer) source.getProperty(520) / 12700.0);
		}
	}

}
