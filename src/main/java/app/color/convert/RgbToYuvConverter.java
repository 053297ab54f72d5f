/*
 * Converts three-byte blue, green, red pixels into three-byte Y, Cb, Cr pixels with the JPEG
 * (JFIF) equations. Eight 256-entry 16.16 fixed-point tables are built once in the constructor, so
 * each output channel costs three lookups, a sum and a shift.
 */
package app.color.convert;

import f.g.b.yf0.cache2.JpegColorSpace;
import app.drawing3.IntRectangle;

public class RgbToYuvConverter extends PixelConverter {
	// 16.16 fixed-point coefficient tables, 256 entries per coefficient
	public final int [] coefficients = new int [2048];

	public RgbToYuvConverter(int sourceStride, int destinationStride, int channelCount, JpegColorSpace colorFormat, IntRectangle sourceRegion, JpegColorSpace colorFormat1, int destinationOffset) {

		super(sourceStride,
				destinationStride,
				channelCount,
				colorFormat,
				sourceRegion.duplicate(),
				colorFormat1,
				destinationOffset);

		// The tables at 512 and 1280 hold the rounding term and the 128 chroma bias. For white,
		// the Y sum is 65536 × 255 + 32768, which shifts to 255, and the Cb and Cr coefficient
		// terms cancel to 0, leaving 128.
		for(int j = 0; j<= 255; j++){
			coefficients[j + 0] =(toFixed(.299) * j);
			coefficients[j + 256] =(toFixed(.587) * j);
			coefficients[j + 512] =(toFixed(.114 )* j) + 32768;
			coefficients[j + 768] =(-toFixed(.16874) * j);
			coefficients[j + 1024] =(-toFixed(.33126) * j);
			coefficients[j + 1280] =((toFixed(.5) * j) + (128 << 16) + 32768) - 1;
			coefficients[j + 1536] =(-toFixed(.41869) * j);
			coefficients[j + 1792] =(-toFixed(.08131) * j);
		}
	}

	public static int toFixed(final double x) {
		// Scales by 65536 and rounds, so 0.299 becomes 19595.
		return (int)(x * (1 << 16) + 0.5);
	}

	@Override
	public void convertLine(byte [] imageData, int sourceOffset, int sourceRow, int width, int height, byte [] uncompressedData, int destinationOffset, int destinationStride) {
		// j runs on across rows, so output pixels are written back to back at three bytes each.
		int j = 0;
		int k;
		for(int l = 0; l<height; l++){
			k = sourceStride * l;
			for(int i = 0; i<width; i++){
				// source pixels are stored as blue, green, red
				int b = imageData[k++] & 255;
				int g = imageData[k++] & 255;
				int r = imageData[k++] & 255;
				uncompressedData[j++] = (byte) ((coefficients[r + 0] + coefficients[g + 256] + coefficients[b + 512]) >> 16);
				uncompressedData[j++] = (byte) ((coefficients[r + 768] + coefficients[g + 1024] + coefficients[b + 1280]) >> 16);
				// Table 1280 serves as the 0.5 term both for Cb, where it is indexed by blue, and
				// for Cr, where it is indexed by red.
				uncompressedData[j++] = (byte) ((coefficients[r + 1280] + coefficients[g + 1536] + coefficients[b + 1792]) >> 16);
			}
		}
	}
}
