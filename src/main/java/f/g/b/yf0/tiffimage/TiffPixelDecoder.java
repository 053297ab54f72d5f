/*
 * Converts TIFF strip or tile bytes into 32-bit ARGB ints. It picks one of many row readers from
 * the directory's photometric interpretation, sample sizes, extra samples and predictor. For
 * grayscale and palette images, createPalette builds the lookup table that createRowReader passes
 * to the index-based readers. Every reader extends TiffRowReader, which keeps an absolute bit
 * position across successive fillColors calls, skips pixels outside a clip rectangle and carries
 * partial samples between buffers. It calls unpackRow for visible pixels, accumulate for skipped
 * ones and reset at each row start, so predictor readers keep correct running sums. Depths other
 * than 8 bits go through ChannelUnpacker, or BufferedChannelConverter under predictor 2.
 */
package f.g.b.yf0.tiffimage;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.exceptions.InvalidOperationException;

import app.helpers.Calculations;
import f.g.b.yf0.cache2.BitMasks;
import f.g.b.yf0.cache2.ColorTable;
import app.callback.IntSource;
import app.drawing3.Color2;
import app.drawing3.IntRectangle;
import color.icc.CachedTransform;
import color.icc.IccTransform;
import app.wmf.math.ValueConverter;
import f.g.b.yf0.offsets.ByteSink;
import f.g.b.yf0.offsets.Sentinel;
import app.registry.ObjectConverter;
import app.tiff.TiffIfd;
import app.util.refs.ArrayUtil;
import app.profiles.StandardProfiles;
import app.tags.values.AsciiString;
import app.tags.values.ByteArrayValue;
import app.text.StringUtils;

/**
 * Holds one image directory and the pixel size, and builds the matching palette and row reader;
 * the concrete readers are static nested classes that need no outer instance.
 */
public abstract class TiffPixelDecoder {
	public final int compression;
	public final TiffIfd options;
	/**
	 * Pixel dimensions handed to every reader, where they define the row layout; the constructor
	 * does not compare them with the directory's own size tags.
	 */
	public final int width;
	public final int height;

	/**
	 * Rejects a null directory, a total of zero bits per pixel, and any planar configuration other
	 * than 1, where the samples of each pixel are stored together; every reader walks samples
	 * pixel by pixel and relies on that layout.
	 */
	public TiffPixelDecoder(TiffIfd options, int width, int height) {
		if (options == null) {
			throw new ArgumentNullException("options");
		}
		if (options.getTotalBitsPerPixel() == 0) {
			throw new IllegalArgumentException("The bits per sample are not defined.");
		}
		if (options.getPlanarConfiguration() != 1) {
			throw new IllegalArgumentException("Only contiguous planar configuration is supported at the moment.");
		}
		this.compression = options.getCompression();
		this.options = options;
		this.width = width;
		this.height = height;
	}

	/**
	 * Chooses a reader in several steps: first the photometric value, then the number of samples,
	 * the extra-samples value, whether the first samples are all 8 bits, and finally predictor 2
	 * (horizontal differencing). Any combination that no branch handles leaves reader null and
	 * falls through to PackedBytesRowReader. Examples are an unlisted photometric value, RGB with
	 * fewer than three samples, Lab with extra samples, CMYK with an ink-set text, or non-8-bit
	 * CMYK with alpha.
	 */
	public Sentinel createRowReader(TiffIfd options, int[][] lut, IntRectangle clipRect) {
		TiffRowReader reader = null;
		switch (options.getPhotometric()) {
		// WhiteIsZero, BlackIsZero and palette images all map a sample to a color through the lut
		// built by createPalette, so they share this branch.
		case 0:
		case 1:
		case 3: {
			IntRectangle rect = clipRect.duplicate();
			if (lut == null) {
				throw new ArgumentNullException("lut");
			}
			// With 16-bit samples, predictor 2 gets the flat table lut[0] because running sums
			// need the plain color list. Otherwise each lut row holds the single color for one
			// 16-bit value.
			if (options.getTotalBitsPerPixel() == 16) {
				if (options.getPredictor() == 2) {
					reader = new Palette16RowReader(options.getTotalBitsPerPixel(), width, height, lut[0],
							rect.duplicate());
				} else {
					reader = new PaletteArrayRowReader(options.getTotalBitsPerPixel(), width, height, lut,
							rect.duplicate());
				}
			} else if (options.getTotalBitsPerPixel() == 1 || options.getTotalBitsPerPixel() == 2
					|| options.getTotalBitsPerPixel() == 4 || options.getTotalBitsPerPixel() == 8) {
				// For 1, 2, 4 or 8 bits, predictor 2 again uses the flat table. Otherwise the lut
				// is indexed by a whole byte, and each row lists the colors of every sample packed
				// in it, most significant bits first.
				if (options.getPredictor() == 2) {
					reader = new PaletteBitRowReader(options.getTotalBitsPerPixel(), width, height, lut[0],
							rect.duplicate());
				} else {
					reader = new LookupRowReader(options.getTotalBitsPerPixel(), width, height, lut,
							rect.duplicate());
				}
			} else {
				// Any other depth, such as 12 bits, is decoded by a ChannelUnpacker with scale
				// 1.0. Its raw, unscaled sample then indexes lut[0] directly, which createPalette
				// makes flat for such depths.
				int[] bitsPerSample = options.getBitsPerSample();
				if (bitsPerSample.length != 1) {
					String message = StringUtils.concatObjects(
							"The grayscale color converter supports only single channel. Found ", bitsPerSample.length,
							" channels instead.");
					throw new InvalidOperationException(message);
				}

				reader = new ConvertedGrayRowReader(options.getTotalBitsPerPixel(), width, height, lut[0],
						rect.duplicate(), createColorConverter(options, bitsPerSample, new double[] { 1.0D }));
			}

			break;
		}
		// RGB: extra-samples value 1 means associated (premultiplied) alpha, 2 means unassociated
		// alpha, and anything else falls through to the three-channel branches, which ignore
		// further samples.
		case 2: {
			IntRectangle rect = clipRect.duplicate();
			int[] bitsPerSample = options.getBitsPerSample();
			int bpp = options.getTotalBitsPerPixel();
			if (options.getExtraSamples() == 1 && bitsPerSample.length >= 4) {
				// The fast byte readers need the first four samples to be exactly 8 bits, masked
				// to 16 bits here, and a whole number of bytes per pixel. They step by
				// bitsPerPixel/8, so trailing samples are skipped over. Anything else goes through
				// a converter scaled by computeSampleScales.
				if (bpp >= 32 && bpp % 8 == 0 && (bitsPerSample[0] & '\uffff') == 8
						&& (bitsPerSample[1] & '\uffff') == 8 && (bitsPerSample[2] & '\uffff') == 8
						&& (bitsPerSample[3] & '\uffff') == 8) {
					if (options.getPredictor() == 2) {
						reader = new DeltaPremultipliedArgbRowReader(options.getTotalBitsPerPixel(), width, height,
								rect.duplicate());
					} else {
						reader = new PremultipliedArgbRowReader(options.getTotalBitsPerPixel(), width, height,
								rect.duplicate());
					}
				} else {
					reader = new ConvertedPremultipliedArgbRowReader(bpp, width, height, rect.duplicate(),
							createColorConverter(options, bitsPerSample, computeSampleScales(bitsPerSample)));
				}
			} else if (bitsPerSample.length >= 4 && options.getExtraSamples() == 2) {
				if (bpp >= 32 && bpp % 8 == 0 && (bitsPerSample[0] & '\uffff') == 8
						&& (bitsPerSample[1] & '\uffff') == 8 && (bitsPerSample[2] & '\uffff') == 8
						&& (bitsPerSample[3] & '\uffff') == 8) {
					if (options.getPredictor() == 2) {
						reader = new DeltaRgbaRowReader(options.getTotalBitsPerPixel(), width, height,
								rect.duplicate());
					} else {
						reader = new Rgba32RowReader(options.getTotalBitsPerPixel(), width, height, rect.duplicate());
					}
				} else {
					reader = new ConvertedRgbaRowReader(options.getTotalBitsPerPixel(), width, height,
							rect.duplicate(),
							createColorConverter(options, bitsPerSample, computeSampleScales(bitsPerSample)));
				}
			} else if (bitsPerSample.length >= 3) {
				if (bpp >= 24 && bpp % 8 == 0 && (bitsPerSample[0] & '\uffff') == 8
						&& (bitsPerSample[1] & '\uffff') == 8 && (bitsPerSample[2] & '\uffff') == 8) {
					if (options.getPredictor() == 2) {
						reader = new DeltaRgbRowReader(options.getTotalBitsPerPixel(), width, height,
								rect.duplicate());
					} else {
						reader = new Rgb24RowReader(options.getTotalBitsPerPixel(), width, height, rect.duplicate());
					}
				} else {
					reader = new ConvertedRgbRowReader(options.getTotalBitsPerPixel(), width, height,
							rect.duplicate(),
							createColorConverter(options, bitsPerSample, computeSampleScales(bitsPerSample)));
				}
			}
			break;
		}
		// CIELab is handled only without extra samples; other Lab layouts get the fallback reader.
		case 8: {
			IntRectangle rect = clipRect.duplicate();
			int[] bitsPerSample = options.getBitsPerSample();
			if (bitsPerSample.length >= 3 && options.getExtraSamples() == 0) {
				int bpp = options.getTotalBitsPerPixel();
				if (bpp >= 24 && bpp % 8 == 0 && (bitsPerSample[0] & '\uffff') == 8
						&& (bitsPerSample[1] & '\uffff') == 8 && (bitsPerSample[2] & '\uffff') == 8) {
					if (options.getPredictor() == 2) {
						reader = new DeltaRgbLabRowReader(options.getTotalBitsPerPixel(), width, height,
								rect.duplicate());
					} else {
						reader = new LabRowReader(options.getTotalBitsPerPixel(), width, height, rect.duplicate());
					}
				} else {
					reader = new ConvertedLabRowReader(options.getTotalBitsPerPixel(), width, height,
							rect.duplicate(),
							createColorConverter(options, bitsPerSample, computeSampleScales(bitsPerSample)));
				}
			}
			break;
		}
		// Separated (CMYK) data is decoded only when tag 333 is absent, is not an AsciiString or
		// has null text. A named ink set leaves reader null, so the fallback is used.
		case 5: {
			AsciiString inkSetTag = ObjectConverter.castOrNull(options.getTag(333), AsciiString.class);
			if ((inkSetTag != null ? inkSetTag.text : null) == null) {
				IntRectangle rect = clipRect.duplicate();
				int[] bitsPerSample = options.getBitsPerSample();
				// CMYK with associated alpha has only 8-bit readers; other depths leave reader
				// null.
				if (options.getExtraSamples() == 1 && bitsPerSample.length >= 4) {
					int bpp = options.getTotalBitsPerPixel();
					if (bpp >= 32 && bpp % 8 == 0 && (bitsPerSample[0] & '\uffff') == 8
							&& (bitsPerSample[1] & '\uffff') == 8 && (bitsPerSample[2] & '\uffff') == 8
							&& (bitsPerSample[3] & '\uffff') == 8) {
						if (options.getPredictor() == 2) {
							reader = new DeltaCmykAlphaRowReader(options.getTotalBitsPerPixel(), width, height,
									rect.duplicate());
						} else {
							reader = new CmykAlphaRowReader(options.getTotalBitsPerPixel(), width, height,
									rect.duplicate());
						}
					}
				} else if (bitsPerSample.length >= 4 && options.getExtraSamples() == 0) {
					int bpp = options.getTotalBitsPerPixel();
					if (bpp >= 32 && bpp % 8 == 0 && (bitsPerSample[0] & '\uffff') == 8
							&& (bitsPerSample[1] & '\uffff') == 8 && (bitsPerSample[2] & '\uffff') == 8
							&& (bitsPerSample[3] & '\uffff') == 8) {
						if (options.getPredictor() == 2) {
							reader = new DeltaCmykRowReader(options.getTotalBitsPerPixel(), width, height,
									rect.duplicate());
						} else {
							// Non-predicted 8-bit CMYK without alpha is the only case converted
							// through an ICC transform; the predicted and non-8-bit cases use the
							// simple subtractive formula.
							int bitsPerPixel = options.getTotalBitsPerPixel();
							IntRectangle readerRect = rect.duplicate();
							// The embedded ICC profile tag is looked up but not used
							IfdEntry iccTag = options.getTag(34675);
							if (iccTag != null && iccTag instanceof ByteArrayValue) {
								ByteArrayValue iccProfile = (ByteArrayValue) iccTag;
							}
							reader = new ColorSpaceRowReader(bitsPerPixel, width, height, readerRect);
						}
					} else {
						reader = new ConvertedCmykRowReader(options.getTotalBitsPerPixel(), width, height,
								rect.duplicate(),
								createColorConverter(options, bitsPerSample, computeSampleScales(bitsPerSample)));
					}
				}
			}
			break;
		}
		}

		// The fallback packs raw bytes into the color ints; it also catches photometric values
		// that no case handles.
		if (reader == null) {
			reader = new PackedBytesRowReader(options.getTotalBitsPerPixel(), width, height, clipRect.duplicate());
		}

		return reader;
	}

	/**
	 * Reverses the bit order of {@code count} bytes starting at {@code offset}.
	 */
	public static void reverseBits(byte[] buffer, int offset, int count) {
		// Each byte is replaced by the entry of BitMasks.reversedBytes at its unsigned value; a
		// count of zero or less leaves the buffer unchanged.
		while (count-- > 0) {
			buffer[offset] = BitMasks.reversedBytes[buffer[offset] & 0xFF];
			offset++;
		}
	}

	/**
	 * Gives one factor per channel that maps its largest raw value to 255. For 4 bits the factor
	 * is 255/15 = 17, so raw 15 becomes 255 and raw 7 becomes 119. For 16 bits it is 255/65535,
	 * about 0.00389.
	 */
	public final double[] computeSampleScales(int[] bitsPerSample) {
		int xLen = bitsPerSample.length;
		double[] scales = new double[xLen];
		for (int i = 0; i < xLen; i++) {
			scales[i] = 255.0D / (ValueConverter.powerOrNaN(2.0D, bitsPerSample[i]) - 1.0D);
		}
		return scales;
	}

	/**
	 * The Converted readers cast the result to ChannelUnpacker, so both choices must stay
	 * ChannelUnpacker types. Predictor 2 needs the subclass that adds each pixel's samples to the
	 * previous pixel's.
	 */
	public final ByteSink createColorConverter(TiffIfd options, int[] bitsPerSample, double[] primeScales) {
		ByteSink converter = (options.getPredictor() == 2)
				? new BufferedChannelConverter(bitsPerSample, primeScales)
				: new ChannelUnpacker(bitsPerSample, primeScales);
		return converter;
	}

	/**
	 * Returns null for any photometric value other than 0, 1 or 3. The table comes in one of two
	 * shapes: a single flat row lut[0] of 2^bits colors, or a row per byte (or per 16-bit value)
	 * listing the colors of each sample in it. createRowReader picks the reader that matches the
	 * shape built here.
	 */
	public static int[][] createPalette(TiffIfd options) {
		int[][] lut = null;
		int p = options.getPhotometric();
		if (p != 0 && p != 1) {
			if (p == 3) {
				int bitsPerPixel = options.getTotalBitsPerPixel();
				// Samples per byte; 2-bit samples give 4. Depths above 8 give 0 here, which is
				// harmless because those depths take the flat table.
				int itemsPerByte = 8 / bitsPerPixel;
				int shift = 8;
				int count = 256;
				if (bitsPerPixel == 16) {
					shift = 16;
					itemsPerByte = 1;
					count = 65536;
				}
				// 2^bits entries, e.g. 256 for 8 bits; the color map must have exactly this many
				// colors or an exception is thrown below.
				int colorMapSize = (int) ValueConverter.powerOrNaN(2.0D, bitsPerPixel);
				IntSource intSource = options.getColorMap();
				if (intSource == null) {
					throw new InvalidOperationException("The color map is not defined in the palettized image.");
				}

				// The color map source must be a ColorTable; any other IntSource fails this cast
				// with a ClassCastException.
				ColorTable colorTable = (ColorTable) intSource;
				if (colorTable.colors.length != colorMapSize) {
					throw new InvalidOperationException("Color map entries must contain 2**(bits per sample) values.");
				}

				int[] array = colorTable.toArray();
				boolean validPredictor = bitsPerPixel == 1 || bitsPerPixel == 2 || bitsPerPixel == 4
						|| bitsPerPixel == 8 || bitsPerPixel == 16;
				// Predictor 2 and unusual depths need the colors indexed by a single sample value,
				// so the map is copied into one flat row.
				if (options.getPredictor() == 2 || !validPredictor) {
					lut = new int[1][];
					int[] rgbaTable = new int[colorMapSize];
					for (int j = 0; j < colorMapSize; j++) {
						rgbaTable[j] = array[j];
					}
					lut[0] = rgbaTable;
				} else {
					// Splits each possible byte value j into its samples, most significant first.
					// For 2 bits and j = 156 (binary 10 01 11 00), the shifts 6, 4, 2 and 0 give
					// indices 2, 1, 3 and 0. For 16 bits the shift is 0 and the mask 0xFFFF, so
					// row j holds color j.
					int bitMask = (1 << bitsPerPixel) - 1;
					lut = new int[count][];
					for (int j = 0; j < count; j++) {
						int val = j;
						int[] rgbaTable = new int[itemsPerByte];
						int k = 0;
						while (k < itemsPerByte) {
							int bitPosition = shift - (k + 1) * bitsPerPixel;
							int newIndex = val >> bitPosition;
							newIndex = newIndex & bitMask;
							int idx = newIndex;
							rgbaTable[k] = array[idx];
							k++;
						}
						lut[j] = rgbaTable;
					}
				}
			}
		} else {
			// Builds a gray ramp instead of reading a color map: WhiteIsZero counts down from
			// white and BlackIsZero counts up from black.
			int bitsPerPixel = options.getTotalBitsPerPixel();
			int colorMapSize = (int) ValueConverter.powerOrNaN(2.0D, bitsPerPixel);
			int itemsPerByte = 8 / bitsPerPixel;
			int shift = 8;
			double factor_d = 1.0D;
			int base = 255;
			int count = 256;
			// For 16 bits the ramp runs in 65536 steps of 1, and each value is divided by 257 to
			// fit a byte. Sample 0 under BlackIsZero gives gray 0, and sample 65535 gives
			// 65535/257 + 0.5, which truncates to 255.
			if (bitsPerPixel == 16) {
				shift = 16;
				itemsPerByte = 1;
				factor_d = 257.0D;
				base = 65536;
				count = 65536;
			}

			int[] array = new int[colorMapSize];
			// For 2 bits the step is -255/3 = -85, so WhiteIsZero gives 255, 170, 85, 0.
			// BlackIsZero flips the sign and starts at 0, giving 0, 85, 170, 255.
			double step = -(factor_d * 255.0D) / (colorMapSize - 1);
			double val = base;
			if (options.getPhotometric() == 1) {
				val = 0.0D;
				step *= -1.0D;
			}

			for (int j = 0; j < colorMapSize; j++) {
				int rgbaColor = (int) (val / factor_d + 0.5D);
				// Adding 0.5 before the cast rounds to the nearest level; the gray goes into red,
				// green and blue with an opaque alpha byte of 0xFF.
				array[j] = -16777216 | rgbaColor << 16 | rgbaColor << 8 | rgbaColor;
				val += step;
			}

			boolean validPredictor = bitsPerPixel == 1 || bitsPerPixel == 2 || bitsPerPixel == 4
					|| bitsPerPixel == 8 || bitsPerPixel == 16;
			// Same packed layout as the palette branch, so LookupRowReader and
			// PaletteArrayRowReader read both kinds of table alike.
			if (options.getPredictor() != 2 && validPredictor) {
				int bitMask = (1 << bitsPerPixel) - 1;
				lut = new int[count][];
				for (int j = 0; j < count; j++) {
					int packed = j;
					int[] rgbaTable = new int[itemsPerByte];
					int k = 0;
					while (k < itemsPerByte) {
						int bitPosition = shift - (k + 1) * bitsPerPixel;
						int newIndex = packed >> bitPosition;
						newIndex = newIndex & bitMask;
						int idx = newIndex;
						rgbaTable[k] = array[idx];
						k++;
					}
					lut[j] = rgbaTable;
				}
			} else {
				lut = new int[1][];
				lut[0] = array;
			}
		}

		return lut;
	}

	public int getRowsPerStrip() {
		return readRowsPerStrip(options);
	}

	/**
	 * Reads tag 257 (ImageLength) and tag 278 (RowsPerStrip) as unsigned 32-bit values. A missing
	 * RowsPerStrip defaults to 2^32-1, is clamped to Integer.MAX_VALUE and then cut to the image
	 * height. A height of 100 therefore gives one strip of 100 rows. Zero rows per strip also
	 * becomes the height, and a missing height gives 0.
	 */
	public static int readRowsPerStrip(TiffIfd options) {
		int imageHeight = (int) (options.getLongOrDefault(257, 0L) & 0xFFFFFFFFL);
		long rawRPS = options.getLongOrDefault(278, 4294967295L);
		rawRPS &= 0xFFFFFFFFL;
		int rowsPerStrip = 0;
		if (rawRPS > 2147483647L) {
			rowsPerStrip = 2147483647;
		} else {
			rowsPerStrip = (int) rawRPS;
		}
		if (rowsPerStrip == 0 || rowsPerStrip > imageHeight) {
			rowsPerStrip = imageHeight;
		}
		return rowsPerStrip;
	}

	/**
	 * Fallback that ORs the first bytes of each pixel into one int, first byte highest. Three
	 * bytes 0x11, 0x22 and 0x33 give 0x11223300, so the target slots must start at zero. Depths
	 * below 8 bits give zero bytes per pixel and leave the slots unchanged while still advancing
	 * colorIndex.
	 */
	public static class PackedBytesRowReader extends TiffRowReader {
		public final int bytesPerPixel;

		public PackedBytesRowReader(int bitsPerPixel, int width, int height, IntRectangle rect) {
			super(bitsPerPixel, width, height, rect);
			bytesPerPixel = (bitsPerPixel / 8);
		}

		@Override
		public void unpackRow(int[] colors, int[] colorIndex, byte[] buffer, int startIndex, int startBit,
				int length) {
			int index = startIndex;
			for (int col = 0; col < length; col++) {
				for (int i = 0; i < bytesPerPixel; i++) {
					int shift = 24 - i * 8;
					colors[colorIndex[0]] |= ((buffer[index] & 0xFF) << shift);
					index++;
				}
				colorIndex[0]++;
			}
		}
	}

	/**
	 * Predictor 2 for 16-bit palette indices. Each sample is read low byte first and added to the
	 * previous index modulo 65536. A previous index of 0xFFFF plus a difference of 2 gives palette
	 * entry 1.
	 */
	public static class Palette16RowReader extends TiffRowReader {
		public int accumulator;
		public final int[] palette;

		public Palette16RowReader(int bitsPerPixel, int width, int height, int[] palette, IntRectangle rect) {
			super(bitsPerPixel, width, height, rect.duplicate());
			this.palette = palette;
		}

		@Override
		public void reset() {
			// Called at column 0 of each row, so differencing restarts from zero on every row.
			accumulator = 0;
		}

		@Override
		public void accumulate(byte[] buffer, int startIndex, int startBit, int length) {
			int index = startIndex;
			for (int col = 0; col < length; col++) {
				accumulator = (accumulator & 0xFFFF) + (buffer[index] & 0xFF | (buffer[index + 1] & 0xFF) << 8);
				index += 2;
			}
		}

		@Override
		public void unpackRow(int[] colors, int[] colorIndex, byte[] buffer, int startIndex, int startBit,
				int length) {
			int index = startIndex;
			for (int col = 0; col < length; col++) {
				accumulator = (accumulator & 0xFFFF) + (buffer[index] & 0xFF | (buffer[index + 1] & 0xFF) << 8);
				colors[colorIndex[0]++] = palette[accumulator & 0xFFFF];
				index += 2;
			}
		}
	}

	/**
	 * Non-predicted 16-bit palette or gray: the low-byte-first value selects a one-entry row of
	 * the 65536-row table from createPalette.
	 */
	public static class PaletteArrayRowReader extends TiffRowReader {
		public final int[][] palette;

		public PaletteArrayRowReader(int bitsPerPixel, int width, int height, int[][] palette, IntRectangle rect) {
			super(bitsPerPixel, width, height, rect.duplicate());
			this.palette = palette;
		}

		@Override
		public void unpackRow(int[] colors, int[] colorIndex, byte[] buffer, int startIndex, int startBit,
				int length) {
			int index = startIndex;
			for (int col = 0; col < length; col++) {
				int value = buffer[index] & 0xFF | (buffer[index + 1] & 0xFF) << 8;
				int[] entries = palette[value & 0xFFFF];
				colors[colorIndex[0]++] = entries[0];
				index += 2;
			}
		}
	}

	/**
	 * Predictor 2 for 1, 2, 4 or 8-bit indices, unpacked most significant bits first and summed
	 * modulo 2^bits. With 4 bits, byte 0xA3 and a previous index of 5, the first sample 0xA gives
	 * (5+10) & 15 = 15. The second sample 3 then gives (15+3) & 15 = 2.
	 */
	public static class PaletteBitRowReader extends TiffRowReader {
		public byte previous;
		/**
		 * Low-bit mask for one sample; for 8 bits it is the byte -1, read back as 255 through &
		 * 0xFF.
		 */
		public final byte sampleMask;
		public final int[] palette;

		@Override
		public void accumulate(byte[] buffer, int startIndex, int startBit, int length) {
			int bits = this.bitsPerSample;
			int index = startIndex;
			int bit = startBit;
			int count;
			for (int left = length; left > 0; left -= count) {
				int freeBits = 8 - bit;
				// Samples that still fit in the current byte from bit onward, capped by the pixels
				// left to process.
				count = ValueConverter.minInt(left, freeBits / bits);
				byte value = buffer[index];
				for (int i = 1; i <= count; i++) {
					byte mask = sampleMask;
					previous = (byte) ((byte) ((previous & 0xFF)
							+ ((byte) ((value & 0xFF) >> freeBits - i * bits & (mask & 0xFF)) & 0xFF)) & mask);
				}
				bit = count * bits + bit;
				// Once all 8 bits of a byte are used, the next sample starts at bit 0 of the
				// following byte.
				if (bit == 8) {
					bit = 0;
					index++;
				}
			}
		}

		@Override
		public void unpackRow(int[] colors, int[] colorIndex, byte[] buffer, int startIndex, int startBit,
				int length) {
			int bits = this.bitsPerSample;
			int index = startIndex;
			int bit = startBit;
			int count;
			for (int left = length; left > 0; left -= count) {
				int freeBits = 8 - bit;
				count = ValueConverter.minInt(left, freeBits / bits);
				byte value = buffer[index];
				for (int i = 1; i <= count; i++) {
					byte mask = sampleMask;
					previous = (byte) ((byte) ((previous & 0xFF)
							+ ((byte) ((value & 0xFF) >> freeBits - i * bits & (mask & 0xFF)) & 0xFF)) & mask);
					colors[colorIndex[0]++] = palette[previous & 0xFF];
				}
				bit = count * bits + bit;
				if (bit == 8) {
					index++;
					bit = 0;
				}
			}
		}

		public PaletteBitRowReader(int bitsPerPixel, int width, int height, int[] palette, IntRectangle rect) {
			super(bitsPerPixel, width, height, rect.duplicate());
			sampleMask = (byte) ((1 << bitsPerPixel) - 1);
			this.palette = palette;
		}

		@Override
		public void reset() {
			previous = 0;
		}
	}

	/**
	 * Gray or palette data of other depths: the converter splits out the raw sample, and the raw
	 * value, not the 0–255 scaled one, indexes the flat palette.
	 */
	public static class ConvertedGrayRowReader extends TiffRowReader {
		public final int[] palette;
		public final ByteSink converter;

		public ConvertedGrayRowReader(int bitsPerPixel, int width, int height, int[] lut, IntRectangle rect,
				ByteSink converter) {
			super(bitsPerPixel, width, height, rect.duplicate());
			this.palette = lut;
			this.converter = converter;
		}

		@Override
		public void reset() {
			// Clears the converter's carried bits and predictor history at the start of each row.
			converter.flush();
		}

		@Override
		public void accumulate(byte[] buffer, int startIndex, int startBit, int length) {
			// Lets the converter step over skipped pixels; under predictor 2 this also advances
			// its running sums.
			converter.write(buffer, startIndex, startBit, length);
		}

		@Override
		public void unpackRow(int[] colors, int[] colorIndex, byte[] buffer, int startIndex, int startBit,
				int length) {
			int index = startIndex;
			for (int col = 0; col < length; col++) {
				int[] indexWrapper = new int[] { index };
				// unpackPixel starts at the converter's own bitPosition rather than startBit, so
				// earlier write and unpackPixel calls determine where in the byte this pixel
				// begins. The one-element array carries the byte offset in and back out.
				byte[] rgba = ((ChannelUnpacker) converter).unpackPixel(buffer, indexWrapper);
				index = indexWrapper[0];
				colors[colorIndex[0]++] = palette[((ChannelUnpacker) converter).rawSamples[0]];
			}
		}
	}

	/**
	 * Non-predicted 1, 2, 4 or 8-bit data: each source byte selects a row of decoded colors, and
	 * the run within the byte starts at item bit/bitsPerSample. With 2 bits, startBit 4 and length
	 * 3, the first byte yields items 2 and 3, and the next byte yields item 0.
	 */
	public static class LookupRowReader extends TiffRowReader {
		public final int[][] lut;

		@Override
		public void unpackRow(int[] colors, int[] colorIndex, byte[] buffer, int startIndex, int startBit,
				int length) {
			int index = startIndex;
			int bit = startBit;
			int col = 0;
			while (col < length) {
				int count = ValueConverter.minInt(length - col, (8 - bit) / bitsPerSample);
				int[] entries = lut[buffer[index] & 0xFF];
				int item = bit / bitsPerSample;
				int i = 0;
				while (i < count) {
					colors[colorIndex[0]++] = entries[item];
					i++;
					item++;
				}
				col += count;
				bit += count * bitsPerSample;
				if (bit == 8) {
					index++;
					bit = 0;
				}
			}
		}

		public LookupRowReader(int bitsPerPixel, int width, int height, int[][] lut, IntRectangle rect) {
			super(bitsPerPixel, width, height, rect.duplicate());
			this.lut = lut;
		}
	}

	/**
	 * Predictor 2 for 8-bit Lab: each channel keeps a running byte sum. The sum stays in stored
	 * 0–255 units, and only the copy handed to the conversion is rescaled with
	 * Calculations.scaleAddPlus.
	 */
	public static class DeltaRgbLabRowReader extends LabRowReader {
		public byte lightness;
		public byte greenRed;
		public byte blueYellow;

		@Override
		public void unpackRow(int[] colors, int[] colorIndex, byte[] buffer, int startIndex, int startBit,
				int length) {
			int index = startIndex;
			for (int col = 0; col < length; col++) {
				lightness = (byte) ((buffer[index] & 0xFF) + (lightness & 0xFF));
				byte l = (byte) (int) Calculations.scaleAddPlus(lightness & 0xFF, 100.0D, 255.0D, 0.5D);
				greenRed = (byte) ((buffer[index + 1] & 0xFF) + (greenRed & 0xFF));
				blueYellow = (byte) ((buffer[index + 2] & 0xFF) + (blueYellow & 0xFF));

				byte[] lab = new byte[3];
				System.arraycopy(new byte[] { l, greenRed, blueYellow }, 0, lab, 0, 3);

				// The bytes widen to double with sign extension, so a and b values of 0x80 and
				// above arrive as negative numbers.
				Color2 rgb = super.toArgbFromLab(lab[0], lab[1], lab[2]);
				colors[colorIndex[0]++] = rgb.toInt();
				index += bytesPerPixel;
			}
		}

		public DeltaRgbLabRowReader(int bitsPerPixel, int width, int height, IntRectangle rect) {
			super(bitsPerPixel, width, height, rect.duplicate());
		}

		@Override
		public void reset() {
			lightness = 0;
			greenRed = 0;
			blueYellow = 0;
		}

		@Override
		public void accumulate(byte[] buffer, int startIndex, int startBit, int length) {
			int index = startIndex;
			for (int col = 0; col < length; col++) {
				lightness = (byte) ((buffer[index] & 0xFF) + (lightness & 0xFF));
				greenRed = (byte) ((buffer[index + 1] & 0xFF) + (greenRed & 0xFF));
				blueYellow = (byte) ((buffer[index + 2] & 0xFF) + (blueYellow & 0xFF));
				index += bytesPerPixel;
			}
		}
	}

	/**
	 * Non-predicted 8-bit Lab. The L byte is overwritten in the caller's buffer with its rescaled
	 * value, so decoding the same bytes again would rescale L a second time.
	 */
	public static class LabRowReader extends TiffRowReader {
		/**
		 * XYZ of the most recently converted pixel, replaced on every call.
		 */
		public double[] xyzValues;
		public final int bytesPerPixel;

		@Override
		public void unpackRow(int[] colors, int[] colorIndex, byte[] buffer, int startIndex, int startBit,
				int length) {
			int index = startIndex;
			for (int col = 0; col < length; col++) {

				buffer[index] = ((byte) Calculations.scaleAddPlus(buffer[index] & 0xFF, 100.0D, 255.0D, 0.5D));

				byte[] lab = new byte[3];
				System.arraycopy(new byte[] { buffer[index], buffer[(index + 1)], buffer[(index + 2)] }, 0, lab, 0, 3);

				Color2 rgb = toArgbFromLab(lab[0], lab[1], lab[2]);
				colors[colorIndex[0]++] = rgb.toInt();
				index += bytesPerPixel;
			}
		}

		/**
		 * Converts Lab to XYZ, using the cube or the linear segment for small values, and scales
		 * by the reference white. XYZ then goes through the linear sRGB matrix and the sRGB gamma
		 * curve, and each result is clamped to 0–255 and truncated. L=0 with a=b=0 gives Y close
		 * to 0, i.e. black. L=100 with a=b=0 gives XYZ equal to the reference white, R, G and B
		 * near 1, and about 255 each.
		 */
		public Color2 toArgbFromLab(double L, double a, double b) {
			double Y = (L + 16.0D) / 116.0D;
			double X = a / 500.0D + Y;
			double Z = Y - b / 200.0D;
			double X_Yr = ValueConverter.powerOrNaN(Y, 3.0D);
			double Y_Yr;
			if (X_Yr > 0.008856D) {
				Y_Yr = X_Yr;
			} else {
				X_Yr = (Y - 0.13793103448275862D) / 7.787D;
				Y_Yr = X_Yr;
			}
			double X_Xr = ValueConverter.powerOrNaN(X, 3.0D);
			double Y_Xr;
			if (X_Xr > 0.008856D) {
				Y_Xr = X_Xr;
			} else {
				X_Xr = (X - 0.13793103448275862D) / 7.787D;
				Y_Xr = X_Xr;
			}
			double X_Zr = ValueConverter.powerOrNaN(Z, 3.0D);
			double Y_Zr;
			if (X_Zr > 0.008856D) {
				Y_Zr = X_Zr;
			} else {
				X_Zr = (Z - 0.13793103448275862D) / 7.787D;
				Y_Zr = X_Zr;
			}

			double x = Y_Xr * 95.047D;
			double y = Y_Yr * 100.0D;
			double z = Y_Zr * 108.883D;

			double[] xyz = new double[3];
			xyz[0] = x;
			xyz[1] = y;
			xyz[2] = z;
			xyzValues = xyz;

			X = xyzValues[0];
			Y = xyzValues[1];
			Z = xyzValues[2];
			X /= 100.0D;
			Y /= 100.0D;
			Z /= 100.0D;
			double R = X * 3.2406D + Y * -1.5372D + Z * -0.4986D;
			double G = X * -0.9689D + Y * 1.8758D + Z * 0.0415D;
			double B = X * 0.0557D + Y * -0.204D + Z * 1.057D;

			R = R > 0.0031308D ? 1.055D * ValueConverter.powerOrNaN(R, 0.4166666666666667D) - 0.055D : 12.92D * R;
			G = G > 0.0031308D ? 1.055D * ValueConverter.powerOrNaN(G, 0.4166666666666667D) - 0.055D : 12.92D * G;
			B = B > 0.0031308D ? 1.055D * ValueConverter.powerOrNaN(B, 0.4166666666666667D) - 0.055D : 12.92D * B;

			R *= 255.0D;
			G *= 255.0D;
			B *= 255.0D;

			R = R >= 255.0D ? 255.0D : R;
			G = G >= 255.0D ? 255.0D : G;
			B = B >= 255.0D ? 255.0D : B;

			R = R < 0.0D ? 0.0D : R;
			G = G < 0.0D ? 0.0D : G;
			B = B < 0.0D ? 0.0D : B;

			int r = (byte) (int) R & 0xFF;
			int g = (byte) (int) G & 0xFF;
			int bb = (byte) (int) B & 0xFF;
			return Color2.fromArgb(r, g, bb);
		}

		public LabRowReader(int bitsPerPixel, int width, int height, IntRectangle rect) {
			super(bitsPerPixel, width, height, rect.duplicate());
			bytesPerPixel = (bitsPerPixel / 8);
		}
	}

	/**
	 * Lab at other depths: the converter scales each channel to 0–255, then L is rescaled, and the
	 * same Lab to sRGB steps as toArgbFromLab run inline. The a and b bytes are read as signed, as
	 * in LabRowReader.
	 */
	public static class ConvertedLabRowReader extends TiffRowReader {
		public double[] xyzValues;
		public final ByteSink converter;

		@Override
		public void unpackRow(int[] colors, int[] colorIndex, byte[] buffer, int startIndex, int startBit,
				int length) {
			int index = startIndex;
			for (int col = 0; col < length; col++) {
				int[] indexWrapper = new int[] { index };
				byte[] lab = ((ChannelUnpacker) converter).unpackPixel(buffer, indexWrapper);
				index = indexWrapper[0];
				lab[0] = (byte) (int) Calculations.scaleAddPlus(lab[0] & 0xFF, 100.0D, 255.0D, 0.5D);
				byte[] labCopy = new byte[lab.length];
				System.arraycopy(lab, 0, labCopy, 0, lab.length);

				double L = labCopy[0];
				double a = labCopy[1];
				double b = labCopy[2];
				double fy = (L + 16.0D) / 116.0D;
				double fx = a / 500.0D + fy;
				double fz = fy - b / 200.0D;
				double yr = ValueConverter.powerOrNaN(fy, 3.0D) > 0.008856D ? ValueConverter.powerOrNaN(fy, 3.0D)
						: (fy - 0.13793103448275862D) / 7.787D;
				double xr = ValueConverter.powerOrNaN(fx, 3.0D) > 0.008856D ? ValueConverter.powerOrNaN(fx, 3.0D)
						: (fx - 0.13793103448275862D) / 7.787D;
				double zr = ValueConverter.powerOrNaN(fz, 3.0D) > 0.008856D ? ValueConverter.powerOrNaN(fz, 3.0D)
						: (fz - 0.13793103448275862D) / 7.787D;

				double[] xyz = { xr * 95.047D, yr * 100.0D, zr * 108.883D };
				xyzValues = xyz;

				double x = xyz[0] / 100.0D;
				double y = xyz[1] / 100.0D;
				double z = xyz[2] / 100.0D;
				double red = -0.4986D * z + (-1.5372D * y + 3.2406D * x);
				double green = 0.0415D * z + (1.8758D * y + -0.9689D * x);
				double blue = z * 1.057D + (y * -0.204D + x * 0.0557D);

				red = red > 0.0031308D ? ValueConverter.powerOrNaN(red, 0.4166666666666667D) * 1.055D - 0.055D
						: red * 12.92D;
				green = green > 0.0031308D ? ValueConverter.powerOrNaN(green, 0.4166666666666667D) * 1.055D - 0.055D
						: green * 12.92D;
				blue = blue > 0.0031308D ? ValueConverter.powerOrNaN(blue, 0.4166666666666667D) * 1.055D - 0.055D
						: blue * 12.92D;

				red *= 255.0D;
				green *= 255.0D;
				blue *= 255.0D;

				if (red >= 255.0D) {
					red = 255.0D;
				}
				if (green >= 255.0D) {
					green = 255.0D;
				}
				if (blue >= 255.0D) {
					blue = 255.0D;
				}
				if (red < 0.0D) {
					red = 0.0D;
				}
				if (green < 0.0D) {
					green = 0.0D;
				}
				if (blue < 0.0D) {
					blue = 0.0D;
				}

				Color2 rgb = Color2.fromArgb((byte) (int) red & 0xFF, (byte) (int) green & 0xFF,
						(byte) (int) blue & 0xFF);
				colors[colorIndex[0]++] = rgb.toInt();
			}
		}

		public ConvertedLabRowReader(int bitsPerPixel, int width, int height, IntRectangle rect,
				ByteSink converter) {
			super(bitsPerPixel, width, height, rect.duplicate());
			this.converter = converter;
		}

		@Override
		public void reset() {
			converter.flush();
		}

		@Override
		public void accumulate(byte[] buffer, int startIndex, int startBit, int length) {
			converter.write(buffer, startIndex, startBit, length);
		}
	}

	/**
	 * 8-bit CMYK with associated alpha read from the fifth byte; alpha 0 yields a fully
	 * transparent 0. Otherwise each channel is (1 - ink/255) × (1 - k/255) × 255 × 255/a, clamped
	 * at 255. Cyan 0, magenta and yellow 255, black 0 and alpha 128 give red 508, clamped to 255,
	 * so the color is 0x80FF0000.
	 */
	public static class CmykAlphaRowReader extends TiffRowReader {
		public final int bytesPerPixel;

		public CmykAlphaRowReader(int bitsPerPixel, int width, int height, IntRectangle rect) {
			super(bitsPerPixel, width, height, rect.duplicate());
			bytesPerPixel = (bitsPerPixel / 8);
		}

		@Override
		public void unpackRow(int[] colors, int[] colorIndex, byte[] buffer, int startIndex, int startBit,
				int length) {
			int index = startIndex;
			for (int col = 0; col < length; col++) {
				byte alpha = buffer[index + 4];
				if (alpha == 0) {
					colors[colorIndex[0]++] = 0;
				} else {
					int a = alpha & 0xFF;
					int c = buffer[index] & 0xFF;
					int m = buffer[index + 1] & 0xFF;
					int y = buffer[index + 2] & 0xFF;
					int k = buffer[index + 3] & 0xFF;
					double factor = 255.0D / a * 255.0D;
					double blackFactor = 1.0D - k / 255.0D;
					int red = (int) ((1.0D - c / 255.0D) * factor * blackFactor);
					int green = (int) ((1.0D - m / 255.0D) * factor * blackFactor);
					int blue = (int) (blackFactor * ((1.0D - y / 255.0D) * factor));
					if (red > 255) {
						red = 255;
					}
					if (green > 255) {
						green = 255;
					}
					if (blue > 255) {
						blue = 255;
					}
					colors[colorIndex[0]++] = blue & 0xFF | (a << 24 | (red & 0xFF) << 16 | (green & 0xFF) << 8);
				}
				index += bytesPerPixel;
			}
		}
	}

	/**
	 * Predictor 2 version of the CMYK-alpha reader: five running byte sums, each wrapping modulo
	 * 256.
	 */
	public static class DeltaCmykAlphaRowReader extends CmykAlphaRowReader {
		public byte cyan;
		public byte magenta;
		public byte yellow;
		public byte black;
		public byte alpha;

		public DeltaCmykAlphaRowReader(int bitsPerPixel, int width, int height, IntRectangle rect) {
			super(bitsPerPixel, width, height, rect.duplicate());
		}

		@Override
		public void reset() {
			black = 0;
			cyan = 0;
			magenta = 0;
			yellow = 0;
			alpha = 0;
		}

		@Override
		public void accumulate(byte[] buffer, int startIndex, int startBit, int length) {
			int col = 0;
			int index = startIndex;
			while (col < length) {
				cyan = ((byte) ((buffer[index] & 0xFF) + (cyan & 0xFF)));
				magenta = ((byte) ((buffer[(index + 1)] & 0xFF) + (magenta & 0xFF)));
				yellow = ((byte) ((buffer[(index + 2)] & 0xFF) + (yellow & 0xFF)));
				black = ((byte) ((buffer[(index + 3)] & 0xFF) + (black & 0xFF)));
				alpha = ((byte) ((buffer[(index + 4)] & 0xFF) + (alpha & 0xFF)));

				index += bytesPerPixel;
				col++;
			}
		}

		@Override
		public void unpackRow(int[] colors, int[] colorIndex, byte[] buffer, int startIndex, int startBit,
				int length) {
			int col = 0;
			int index = startIndex;
			while (col < length) {
				cyan = ((byte) ((buffer[index] & 0xFF) + (cyan & 0xFF)));
				magenta = ((byte) ((buffer[(index + 1)] & 0xFF) + (magenta & 0xFF)));
				yellow = ((byte) ((buffer[(index + 2)] & 0xFF) + (yellow & 0xFF)));
				black = ((byte) ((buffer[(index + 3)] & 0xFF) + (black & 0xFF)));
				byte a = ((byte) ((buffer[(index + 4)] & 0xFF) + (alpha & 0xFF)));
				alpha = a;
				// A summed alpha of 0 leaves the factor at 0, so every channel becomes 0 and the
				// whole pixel is 0.
				double factor = 0.0D;
				if (a != 0) {
					factor = 255.0D / (a & 0xFF);
				}
				double cyanPart = (1.0D - (cyan & 0xFF) / 255.0D) * 255.0D;
				double blackFactor = 1.0D - (black & 0xFF) / 255.0D;

				int red = (int) (cyanPart * blackFactor * factor);
				int green = (int) ((1.0D - (magenta & 0xFF) / 255.0D) * 255.0D * blackFactor * factor);
				int blue = (int) (blackFactor * ((1.0D - (yellow & 0xFF) / 255.0D) * 255.0D) * factor);

				if (red > 255) {
					red = 255;
				}
				if (green > 255) {
					green = 255;
				}
				if (blue > 255) {
					blue = 255;
				}

				colors[colorIndex[0]++] = blue & 0xFF
						| ((red & 0xFF) << 16 | (alpha & 0xFF) << 24 | (green & 0xFF) << 8);
				index += bytesPerPixel;
				col++;
			}
		}
	}

	/**
	 * Predictor 2 for 8-bit CMYK without alpha. Running byte sums feed the subtractive formula,
	 * and output is always opaque. Cyan 255 with every other ink 0 gives red 0 and green and blue
	 * 255.
	 */
	public static class DeltaCmykRowReader extends PixelSizedRowReader {
		public byte c;
		public byte m;
		public byte y;
		public byte k;

		public DeltaCmykRowReader(int bitsPerPixel, int width, int height, IntRectangle rect) {
			super(bitsPerPixel, width, height, rect.duplicate());
		}

		@Override
		public void reset() {
			c = 0;
			m = 0;
			y = 0;
			k = 0;
		}

		@Override
		public void accumulate(byte[] buffer, int startIndex, int startBit, int length) {
			int col = 0;
			int index = startIndex;
			while (col < length) {

				c = ((byte) ((buffer[index] & 0xFF) + (c & 0xFF)));
				m = ((byte) ((buffer[(index + 1)] & 0xFF) + (m & 0xFF)));
				y = ((byte) ((buffer[(index + 2)] & 0xFF) + (y & 0xFF)));
				k = ((byte) ((buffer[(index + 3)] & 0xFF) + (k & 0xFF)));

				index += bytesPerPixel;
				col++;
			}
		}

		@Override
		public void unpackRow(int[] colors, int[] colorIndex, byte[] buffer, int startIndex, int startBit,
				int length) {
			int index = startIndex;
			for (int col = 0; col < length; col++) {
				c = ((byte) ((buffer[index] & 0xFF) + (c & 0xFF)));
				m = ((byte) ((buffer[(index + 1)] & 0xFF) + (m & 0xFF)));
				y = ((byte) ((buffer[(index + 2)] & 0xFF) + (y & 0xFF)));
				k = ((byte) ((buffer[(index + 3)] & 0xFF) + (k & 0xFF)));
				double blackFactor = 1.0D - (k & 0xFF) / 255.0D;
				int red = (byte) (int) ((1.0D - (c & 0xFF) / 255.0D) * 255.0D * blackFactor) & 0xFF;
				int green = (byte) (int) ((1.0D - (m & 0xFF) / 255.0D) * 255.0D * blackFactor) & 0xFF;
				int blue = (byte) (int) (blackFactor * ((1.0D - (y & 0xFF) / 255.0D) * 255.0D)) & 0xFF;
				colors[colorIndex[0]++] = blue | (red << 16 | 0xFF000000 | green << 8);
				index += bytesPerPixel;
			}
		}
	}

	/**
	 * Converts 8-bit CMYK through a CachedTransform loaded with two standard fallback profiles,
	 * read in this order. Each channel is divided by 255 before the transform, and each output is
	 * multiplied by 255 and truncated. Exactly four bytes are read per pixel.
	 */
	public static class ColorSpaceRowReader extends TiffRowReader {
		public IccTransform colorConverter;

		public ColorSpaceRowReader(int bitsPerPixel, int width, int height, IntRectangle rect) {
			super(bitsPerPixel, width, height, rect);

			colorConverter = new CachedTransform();
			colorConverter.readProfile(StandardProfiles.fallbackSource().target);
			colorConverter.readProfile(StandardProfiles.fallbackTarget().target);
		}

		@Override
		public void unpackRow(int[] colors, int[] colorIndex, byte[] buffer, int startIndex, int startBit,
				int length) {
			int index = startIndex;
			for (int col = 0; col < length; col++) {
				double c = (buffer[index++] & 0xFF) / 255.0D;
				double m = (buffer[index++] & 0xFF) / 255.0D;
				double y = (buffer[index++] & 0xFF) / 255.0D;
				double k = (buffer[index++] & 0xFF) / 255.0D;
				double[] cmyk = { c, m, y, k };
				double[] rgb = new double[3];
				colorConverter.transform(cmyk, rgb);
				byte r = (byte) (int) (rgb[0] * 255.0D);
				byte g = (byte) (int) (rgb[1] * 255.0D);
				byte b = (byte) (int) (rgb[2] * 255.0D);
				colors[colorIndex[0]++] = 0xFF000000 | (r & 0xFF) << 16 | (g & 0xFF) << 8 | b & 0xFF;
			}
		}
	}

	/**
	 * Shared base that derives whole bytes per pixel from the bit depth; 32 bits give 4.
	 */
	public abstract static class PixelSizedRowReader extends TiffRowReader {
		public final int bytesPerPixel;

		public PixelSizedRowReader(int bitsPerPixel, int width, int height, IntRectangle rect) {
			super(bitsPerPixel, width, height, rect.duplicate());
			bytesPerPixel = (bitsPerPixel / 8);
		}
	}

	/**
	 * CMYK at other depths: the converter scales each channel to 0–255, then the same subtractive
	 * formula gives opaque RGB. Any channels after the fourth are unpacked but not used.
	 */
	public static class ConvertedCmykRowReader extends TiffRowReader {
		public final ByteSink converter;

		public ConvertedCmykRowReader(int bitsPerPixel, int width, int height, IntRectangle rect,
				ByteSink converter) {
			super(bitsPerPixel, width, height, rect.duplicate());
			this.converter = converter;
		}

		@Override
		public void reset() {
			converter.flush();
		}

		@Override
		public void accumulate(byte[] buffer, int startIndex, int startBit, int length) {
			converter.write(buffer, startIndex, startBit, length);
		}

		@Override
		public void unpackRow(int[] colors, int[] colorIndex, byte[] buffer, int startIndex, int startBit,
				int length) {
			int index = startIndex;
			for (int col = 0; col < length; col++) {
				int[] indexWrapper = new int[] { index };
				byte[] cmyk = ((ChannelUnpacker) converter).unpackPixel(buffer, indexWrapper);
				index = indexWrapper[0];

				byte c = cmyk[0];
				byte m = cmyk[1];
				byte y = cmyk[2];
				double blackFactor = 1.0D - (cmyk[3] & 0xFF) / 255.0D;
				int red = (byte) (int) ((1.0D - (c & 0xFF) / 255.0D) * 255.0D * blackFactor) & 0xFF;
				int green = (byte) (int) ((1.0D - (m & 0xFF) / 255.0D) * 255.0D * blackFactor) & 0xFF;
				int blue = (byte) (int) ((1.0D - (y & 0xFF) / 255.0D) * 255.0D * blackFactor) & 0xFF;
				colors[colorIndex[0]++] = blue | (green << 8 | (red << 16 | 0xFF000000));
			}
		}
	}

	/**
	 * RGB with unassociated alpha at other depths: the four scaled channels go straight into
	 * alpha, red, green and blue without un-premultiplying.
	 */
	public static class ConvertedRgbaRowReader extends TiffRowReader {
		public final ByteSink converter;

		public ConvertedRgbaRowReader(int bitsPerPixel, int width, int height, IntRectangle rect,
				ByteSink converter) {
			super(bitsPerPixel, width, height, rect.duplicate());
			this.converter = converter;
		}

		@Override
		public void reset() {
			converter.flush();
		}

		@Override
		public void accumulate(byte[] buffer, int startIndex, int startBit, int length) {
			converter.write(buffer, startIndex, startBit, length);
		}

		@Override
		public void unpackRow(int[] colors, int[] colorIndex, byte[] buffer, int startIndex, int startBit,
				int length) {
			int index = startIndex;
			for (int col = 0; col < length; col++) {
				int[] indexWrapper = new int[] { index };
				byte[] rgba = ((ChannelUnpacker) converter).unpackPixel(buffer, indexWrapper);
				index = indexWrapper[0];

				int a = rgba[3] & 0xFF;
				int r = rgba[0] & 0xFF;
				int g = rgba[1] & 0xFF;
				int b = rgba[2] & 0xFF;

				colors[(colorIndex[0]++)] = a << 24 | r << 16 | g << 8 | b;
			}
		}
	}

	/**
	 * Predictor 2 for 8-bit RGBA: four running byte sums, with the summed alpha written as is.
	 */
	public static class DeltaRgbaRowReader extends Rgba32RowReader {
		public byte r;
		public byte g;
		public byte b;
		public byte a;

		public DeltaRgbaRowReader(int bitsPerPixel, int width, int height, IntRectangle rect) {
			super(bitsPerPixel, width, height, rect.duplicate());
		}

		@Override
		public void reset() {
			r = 0;
			g = 0;
			b = 0;
			a = 0;
		}

		@Override
		public void accumulate(byte[] buffer, int startIndex, int startBit, int length) {
			int col = 0;
			int index = startIndex;
			while (col < length) {
				r = ((byte) ((buffer[index] & 0xFF) + (r & 0xFF)));
				g = ((byte) ((buffer[(index + 1)] & 0xFF) + (g & 0xFF)));
				b = ((byte) ((buffer[(index + 2)] & 0xFF) + (b & 0xFF)));
				a = ((byte) ((buffer[(index + 3)] & 0xFF) + (a & 0xFF)));
				index += bytesPerPixel;
				col++;
			}
		}

		@Override
		public void unpackRow(int[] colors, int[] colorIndex, byte[] buffer, int startIndex, int startBit,
				int length) {
			int index = startIndex;
			for (int col = 0; col < length; col++) {
				r = ((byte) ((buffer[index] & 0xFF) + (r & 0xFF)));
				g = ((byte) ((buffer[(index + 1)] & 0xFF) + (g & 0xFF)));
				b = ((byte) ((buffer[(index + 2)] & 0xFF) + (b & 0xFF)));
				a = ((byte) ((buffer[(index + 3)] & 0xFF) + (a & 0xFF)));

				colors[colorIndex[0]++] = (a & 0xFF) << 24 | (r & 0xFF) << 16 | (g & 0xFF) << 8 | b & 0xFF;
				index += bytesPerPixel;
			}
		}
	}

	/**
	 * Reorders the stored R, G, B, A bytes into an ARGB int. Bytes 10, 20, 30, 40 give 0x280A141E,
	 * and any extra bytes of a wider pixel are stepped over.
	 */
	public static class Rgba32RowReader extends TiffRowReader {
		public final int bytesPerPixel;

		public Rgba32RowReader(int bitsPerPixel, int width, int height, IntRectangle rect) {
			super(bitsPerPixel, width, height, rect.duplicate());
			bytesPerPixel = (bitsPerPixel / 8);
		}

		@Override
		public void unpackRow(int[] colors, int[] colorIndex, byte[] buffer, int startIndex, int startBit,
				int length) {
			int index = startIndex;
			for (int col = 0; col < length; col++) {
				int argb = (buffer[index + 3] & 0xFF) << 24 | (buffer[index] & 0xFF) << 16
						| (buffer[index + 1] & 0xFF) << 8 | buffer[(index + 2)] & 0xFF;
				colors[colorIndex[0]++] = argb;
				index += bytesPerPixel;
			}
		}
	}

	/**
	 * RGB at other depths: the first three scaled channels are packed with an opaque alpha.
	 */
	public static class ConvertedRgbRowReader extends TiffRowReader {
		public final ByteSink converter;

		public ConvertedRgbRowReader(int bitsPerPixel, int width, int height, IntRectangle rect,
				ByteSink converter) {
			super(bitsPerPixel, width, height, rect.duplicate());
			this.converter = converter;
		}

		@Override
		public void reset() {
			converter.flush();
		}

		@Override
		public void accumulate(byte[] buffer, int startIndex, int startBit, int length) {
			converter.write(buffer, startIndex, startBit, length);
		}

		@Override
		public void unpackRow(int[] colors, int[] colorIndex, byte[] buffer, int startIndex, int startBit,
				int length) {
			int index = startIndex;
			for (int col = 0; col < length; col++) {
				int[] indexWrapper = new int[] { index };
				byte[] rgba = ((ChannelUnpacker) converter).unpackPixel(buffer, indexWrapper);
				index = indexWrapper[0];
				colors[colorIndex[0]++] = -16777216 | (rgba[0] & 0xFF) << 16 | (rgba[1] & 0xFF) << 8
						| rgba[2] & 0xFF;
			}
		}
	}

	/**
	 * Predictor 2 for 8-bit RGB. The pixels (10, 20, 30) and (5, 250, 1) decode to 10, 20, 30 and
	 * then 15, 14, 31, because 20 + 250 wraps to 14.
	 */
	public static class DeltaRgbRowReader extends Rgb24RowReader {
		public byte r;
		public byte g;
		public byte b;

		public DeltaRgbRowReader(int bitsPerPixel, int width, int height, IntRectangle rect) {
			super(bitsPerPixel, width, height, rect.duplicate());
		}

		@Override
		public void reset() {
			r = 0;
			g = 0;
			b = 0;
		}

		@Override
		public void accumulate(byte[] buffer, int startIndex, int startBit, int length) {
			int index = startIndex;
			for (int col = 0; col < length; col++) {
				r = ((byte) ((buffer[index] & 0xFF) + (r & 0xFF)));
				g = ((byte) ((buffer[(index + 1)] & 0xFF) + (g & 0xFF)));
				b = ((byte) ((buffer[(index + 2)] & 0xFF) + (b & 0xFF)));
				index += bytesPerPixel;
			}
		}

		@Override
		public void unpackRow(int[] colors, int[] colorIndex, byte[] buffer, int startIndex, int startBit,
				int length) {
			int index = startIndex;
			for (int col = 0; col < length; col++) {
				r = ((byte) ((buffer[index] & 0xFF) + (r & 0xFF)));
				g = ((byte) ((buffer[(index + 1)] & 0xFF) + (g & 0xFF)));
				b = ((byte) ((buffer[(index + 2)] & 0xFF) + (b & 0xFF)));

				colors[colorIndex[0]++] = 0xFF000000 | (r & 0xFF) << 16 | (g & 0xFF) << 8 | b & 0xFF;
				index += bytesPerPixel;
			}
		}
	}

	/**
	 * Non-predicted 8-bit RGB, packed with opaque alpha; extra samples in wider pixels are
	 * skipped.
	 */
	public static class Rgb24RowReader extends TiffRowReader {
		public final int bytesPerPixel;

		public Rgb24RowReader(int bitsPerPixel, int width, int height, IntRectangle rect) {
			super(bitsPerPixel, width, height, rect.duplicate());
			bytesPerPixel = (bitsPerPixel / 8);
		}

		@Override
		public void unpackRow(int[] colors, int[] colorIndex, byte[] buffer, int startIndex, int startBit,
				int length) {
			int index = startIndex;
			for (int col = 0; col < length; col++) {
				colors[colorIndex[0]++] = -16777216 | (buffer[index] & 0xFF) << 16 | (buffer[index + 1] & 0xFF) << 8
						| buffer[index + 2] & 0xFF;
				index += bytesPerPixel;
			}
		}
	}

	public static class ConvertedPremultipliedArgbRowReader extends TiffRowReader {
		public final ByteSink converter;
		/**
		 * Largest raw value of the fourth channel, 2^bits − 1, e.g. 65535 for a 16-bit alpha.
		 */
		public final double maxValue;

		public ConvertedPremultipliedArgbRowReader(int bitsPerPixel, int width, int height, IntRectangle rect,
				ByteSink converter) {
			super(bitsPerPixel, width, height, rect.duplicate());
			this.converter = converter;
			maxValue = ((1 << (((ChannelUnpacker) converter).channelBits[3] & 0xFFFF)) - 1);
		}

		@Override
		public void reset() {
			converter.flush();
		}

		@Override
		public void accumulate(byte[] buffer, int startIndex, int startBit, int length) {
			converter.write(buffer, startIndex, startBit, length);
		}

		@Override
		public void unpackRow(int[] colors, int[] colorIndex, byte[] buffer, int startIndex, int startBit,
				int length) {
			int index = startIndex;
			for (int col = 0; col < length; col++) {
				int[] indexWrapper = new int[] { index };
				byte[] rgba = ((ChannelUnpacker) converter).unpackPixel(buffer, indexWrapper);
				index = indexWrapper[0];
				byte a = rgba[3];

				// A zero alpha gives fully transparent black. Otherwise each channel is divided by
				// alpha/255 on the scaled 0–255 values and rounded. For r = 64 and a = 128 that is
				// 64 × 255/128 + 0.5 = 128.
				if (a == 0) {
					colors[colorIndex[0]++] = 0;
				} else {
					double maxValue = this.maxValue;
					int ref = a & 0xFF;
					double scaleFactor = 255.0D / ref;

					int r = (int) ((rgba[0] & 0xFF) * scaleFactor + 0.5D);
					int g = (int) ((rgba[1] & 0xFF) * scaleFactor + 0.5D);
					int b = (int) ((rgba[2] & 0xFF) * scaleFactor + 0.5D);

					if (r > 255) {
						r = 255;
					}
					if (g > 255) {
						g = 255;
					}
					if (b > 255) {
						b = 255;
					}
					if (ref > 255) {
						a = -1;
					}
					colors[colorIndex[0]++] = b | (g << 8 | ((a & 0xFF) << 24 | r << 16));
				}
			}
		}
	}

	/**
	 * Predictor 2 for 8-bit premultiplied RGBA: the four channels are summed first, then
	 * un-premultiplied by the summed alpha. A summed alpha of 0 gives factor 0 and a pixel of 0.
	 */
	public static class DeltaPremultipliedArgbRowReader extends PremultipliedArgbRowReader {
		public byte r;
		public byte g;
		public byte b;
		public byte a;

		public DeltaPremultipliedArgbRowReader(int bitsPerPixel, int width, int height, IntRectangle rect) {
			super(bitsPerPixel, width, height, rect.duplicate());
		}

		@Override
		public void reset() {
			a = 0;
			r = 0;
			g = 0;
			b = 0;
		}

		@Override
		public void accumulate(byte[] buffer, int startIndex, int startBit, int length) {
			int col = 0;
			int index = startIndex;
			while (col < length) {
				a = ((byte) ((buffer[(index + 3)] & 0xFF) + (a & 0xFF)));
				r = ((byte) ((buffer[index] & 0xFF) + (r & 0xFF)));
				g = ((byte) ((buffer[(index + 1)] & 0xFF) + (g & 0xFF)));
				b = ((byte) ((buffer[(index + 2)] & 0xFF) + (b & 0xFF)));
				index += bytesPerPixel;
				col++;
			}
		}

		@Override
		public void unpackRow(int[] colors, int[] colorIndex, byte[] buffer, int startIndex, int startBit,
				int length) {
			int index = startIndex;
			for (int col = 0; col < length; col++) {
				byte alpha = ((byte) ((buffer[(index + 3)] & 0xFF) + (a & 0xFF)));
				a = alpha;
				r = ((byte) ((buffer[index] & 0xFF) + (r & 0xFF)));
				g = ((byte) ((buffer[(index + 1)] & 0xFF) + (g & 0xFF)));
				b = ((byte) ((buffer[(index + 2)] & 0xFF) + (b & 0xFF)));

				double factor = 0.0D;
				if (alpha != 0) {
					factor = 255.0D / (alpha & 0xFF);
				}

				int red = (int) ((r & 0xFF) * factor + 0.5D);
				int green = (int) ((g & 0xFF) * factor + 0.5D);
				int blue = (int) ((b & 0xFF) * factor + 0.5D);

				if (red > 255) {
					red = 255;
				}
				if (green > 255) {
					green = 255;
				}
				if (blue > 255) {
					blue = 255;
				}
				colors[colorIndex[0]++] = red << 16 | (0xFF & a) << 24 | green << 8 | blue;
				index += bytesPerPixel;
			}
		}
	}

	/**
	 * Non-predicted 8-bit premultiplied RGBA. Red 100 with alpha 200 becomes 100 × 1.275 + 0.5,
	 * truncated to 128, and channels are clamped at 255.
	 */
	public static class PremultipliedArgbRowReader extends TiffRowReader {
		public final int bytesPerPixel;

		public PremultipliedArgbRowReader(int bitsPerPixel, int width, int height, IntRectangle rect) {
			super(bitsPerPixel, width, height, rect.duplicate());
			bytesPerPixel = (bitsPerPixel / 8);
		}

		@Override
		public void unpackRow(int[] colors, int[] colorIndex, byte[] buffer, int startIndex, int startBit,
				int length) {
			int index = startIndex;
			for (int col = 0; col < length; col++) {
				byte alpha = buffer[(index + 3)];
				if (alpha == 0) {
					colors[colorIndex[0]++] = 0;
				} else {
					int a = alpha & 0xFF;
					double factor = 255.0D / a;

					int red = (int) ((buffer[index] & 0xFF) * factor + 0.5D);
					int green = (int) ((buffer[(index + 1)] & 0xFF) * factor + 0.5D);
					int blue = (int) ((buffer[(index + 2)] & 0xFF) * factor + 0.5D);

					if (red > 255) {
						red = 255;
					}
					if (green > 255) {
						green = 255;
					}
					if (blue > 255) {
						blue = 255;
					}
					colors[colorIndex[0]++] = a << 24 | red << 16 | green << 8 | blue;
				}
				index += bytesPerPixel;
			}
		}
	}

	/**
	 * Predictor variant: each channel's raw sample is added to the same channel of the previous
	 * pixel modulo 2^bits, and the scaled result is kept in buffer.
	 */
	public static class BufferedChannelConverter extends ChannelUnpacker {
		/**
		 * Last scaled value of each channel, reset to zero by flush.
		 */
		public final byte[] buffer;

		public BufferedChannelConverter(int[] bitsPerSample, double[] primeScales) {
			super(bitsPerSample, primeScales);
			buffer = new byte[bitsPerSample.length];
		}

		@Override
		public void write(byte[] buffer, int index, int position, int length) {
			unpackBits(null, buffer, new int[] { index }, position, length);
		}

		@Override
		public int readSample(int i) {
			// Returns the previous pixel's summed raw sample, which unpackBits then adds to the
			// new difference.
			return ((ChannelUnpacker) this).rawSamples[i];
		}

		@Override
		public void writeSample(int i, byte v) {
			buffer[i] = v;
		}

		@Override
		public void flush() {
			for (int offset = 0; offset < buffer.length; offset++) {
				buffer[offset] = 0;
			}
			super.flush();
		}
	}

	/**
	 * Splits packed pixels into channels of any bit width, most significant bits first, and scales
	 * each channel to 0–255 with its factor. Bits left over from a partial byte stay in bitBuffer
	 * and bitsBuffered between calls. bitPosition records where the next pixel starts in the
	 * current byte. readSample and writeSample are hooks that do nothing here, so samples are
	 * taken as stored.
	 */
	public static class ChannelUnpacker implements ByteSink {
		public int bitsBuffered;
		public int bitBuffer;
		public int bitPosition;
		public final int[] channelBits;
		public final double[] channelScales;
		public int totalBits;
		private final int[] rawSamples;

		public ChannelUnpacker(int[] bitsPerSample, double[] primeScales) {
			// One scale factor per channel is required; mismatched lengths throw.
			if (bitsPerSample.length != primeScales.length) {
				throw new ArgumentException("The channelBits and channelConversionFunction lengths are different.");
			}

			channelBits = bitsPerSample;
			channelScales = primeScales;
			rawSamples = new int[bitsPerSample.length];
			for (int i = 0; i < bitsPerSample.length; i++) {
				// Sum of the channel widths, each masked to 16 bits, is the size of one pixel in
				// bits.
				totalBits += (bitsPerSample[i] & 0xFFFF);
			}
		}

		@Override
		public void write(byte[] buffer, int index, int position, int originalLength) {
			// Skipping pixels without prediction only needs the new bit offset within a byte.
			// Skipping 3 pixels of 12 bits from bit 0 gives (36 + 0) % 8 = 4; the caller advances
			// the byte index itself.
			bitPosition = ((originalLength * totalBits + position) % 8);
		}

		public int readSample(int i) {
			return 0;
		}

		public void writeSample(int i, byte v) {
		}

		/**
		 * Reads size pixels starting at bit bitPos of buffer[offset[0]] and advances offset[0]
		 * past every fully used byte. bitMask keeps only the unread low bits of the current byte,
		 * and cnt stops at the pixel's last bit. For one 12-bit channel over 0xAB 0xCD, the first
		 * pass takes 0xAB and the second takes 0xABCD shifted right 4, giving 0xABC. The next
		 * pixel then starts at bit 4 under mask 0xF.
		 */
		public void unpackBits(byte[] unpacked, byte[] buffer, int[] offset, int bitPos, int size) {
			int bitMask = (1 << 8 - bitPos) - 1;

			int bitsRemaining = size * totalBits;
			while (bitsRemaining > 0) {
				int ch = 0;
				while (ch < channelBits.length) {
					int bits = channelBits[ch] & 0xFFFF;
					// Pull source bits until the current channel sample is complete
					while (bitsBuffered < bits) {
						int freeBits = 8 - bitPos;
						bitBuffer = bitBuffer << freeBits | bitMask & (buffer[offset[0]] & 0xFF);
						int cnt = ValueConverter.minInt(freeBits, bitsRemaining);
						bitPos += cnt;
						if (bitPos < 8) {
							bitBuffer >>= freeBits - cnt;
						}
						bitsBuffered += cnt;
						bitsRemaining -= cnt;
						if (bitPos == 8) {
							offset[0] += 1;
							bitPos = 0;
							bitMask = 0xFF;
						} else {
							bitMask = (1 << 8 - bitPos) - 1;
						}
					}
					while (bitsBuffered >= bits) {
						// Takes the oldest bits channels need from the top of what is buffered,
						// masked to this channel's width.
						int sample = bitBuffer >> bitsBuffered - bits & (1 << bits) - 1;
						// readSample() supplies the previous raw sample for predictor 2. The sum
						// wraps modulo 2^bits before it is scaled.
						sample = (readSample(ch) + sample) & (1 << bits) - 1;
						rawSamples[ch] = sample;
						// Rounds to the nearest 8-bit level; the byte cast makes 128–255 negative,
						// so every consumer masks with 0xFF.
						int scaled = (int) (channelScales[ch] * sample + 0.5D);
						byte val = (byte) scaled;
						writeSample(ch, val);
						if (unpacked != null) {
							unpacked[ch] = val;
						}
						ch++;
						bitsBuffered -= bits;
						if (ch == channelBits.length) {
							break;
						}
						bits = channelBits[ch] & 0xFFFF;
					}
				}
			}
			// Saved so the next unpackPixel call continues mid-byte where this pixel ended.
			bitPosition = bitPos;
		}

		@Override
		public void flush() {
			bitsBuffered = 0;
			bitBuffer = 0;
			bitPosition = 0;
			for (int i = 0; i < rawSamples.length; i++) {
				rawSamples[i] = 0;
			}
		}

		/**
		 * Decodes exactly one pixel into a new array sized to the channel count, starting at the
		 * stored bitPosition.
		 */
		public byte[] unpackPixel(byte[] buffer, int[] offset) {
			byte[] unpacked = new byte[channelBits.length];
			unpackBits(unpacked, buffer, offset, bitPosition, 1);
			return unpacked;
		}
	}

	/**
	 * Base reader that walks a stream of byte buffers as one image whose rows are padded to whole
	 * bytes. It writes a color for every pixel inside the layout rectangle, or for all pixels when
	 * the layout is empty. Callers pass each buffer to fillColors, and call drainPending when
	 * samples were left because colors was full. Subclasses provide unpackRow and, when they keep
	 * predictor state, reset and accumulate.
	 */
	public abstract static class TiffRowReader implements Sentinel {
		/**
		 * pendingBytes holds either a copy of a partial trailing sample or a reference to a caller
		 * buffer whose whole samples did not fit in colors. pendingOffset and pendingBitOffset
		 * locate the first unread bit, and pendingBits counts the bits available from there.
		 */
		public byte[] pendingBytes;
		public int pendingLength;
		public int pendingOffset;
		public int pendingBitOffset;
		public long pendingBits;
		/**
		 * Absolute bit position where the next run of pixels inside the layout starts, or the end
		 * of the image when none remains.
		 */
		public long lastBoundary;
		/**
		 * Running total of the length values passed to fillColors.
		 */
		public int consumedSamples;
		/**
		 * Absolute bit offset of the next unread bit, counting row padding.
		 */
		public long bitPosition;
		public IntRectangle layout = new IntRectangle();
		public final int width;
		public final int height;
		/**
		 * Pad bits after each row. With width 5 and 3 bits per pixel a row uses 15 bits, so
		 * padding is 1 and rowBits is 16.
		 */
		public final long rowPadding;
		public final long rowBits;
		public final int bitsPerSample;
		/**
		 * Bytes still to skip without decoding. It starts as every row above layout.y and is later
		 * reset to the rest of a row that lies outside the layout.
		 */
		public int bytesRemaining;

		/**
		 * The layout is copied into the reader's own rectangle. With width 10, 24 bits and
		 * layout.y 3, rowBits is 240 and the first 90 bytes are skipped.
		 */
		public TiffRowReader(int bitsPerSample, int width, int height, IntRectangle layout) {
			this.width = width;
			this.height = height;
			this.rowPadding = ((8 - width * bitsPerSample % 8) % 8);
			this.rowBits = ((width * bitsPerSample + 7) / 8 * 8);
			this.bitsPerSample = bitsPerSample;
			layout.copyTo(this.layout);
			this.bytesRemaining = (int) (this.layout.y * this.rowBits / 8L);
		}

		/**
		 * Consumes buffer[0..length) and writes colors from index[0], advancing it. First it skips
		 * bytes above the layout, or completes a carried partial sample with the first bytes of
		 * this buffer. The remaining bytes then go to processBits. It throws when colors has no
		 * room, when length is negative, or when whole samples are still pending from the last
		 * call.
		 */
		public void fillColors(byte[] buffer, int length, int[] colors, int[] index) {
			if (colors.length - index[0] <= 0) {
				throw new ArgumentOutOfRangeException("colors", "Cannot fill colors. Check the incoming array.");
			}

			if (length < 0) {
				throw new ArgumentOutOfRangeException("endOffset", "Expected positive integer.");
			}

			int offset = 0;

			// Rows above the layout are skipped without decoding; predictor readers reset at
			// column 0 of each row, so no state is lost.
			if (bytesRemaining > 0) {
				// Skip the rows above the layout
				int toCopy = ValueConverter.minInt(length, bytesRemaining);
				bitPosition += (toCopy * 8L);
				bytesRemaining -= toCopy;
				offset += toCopy;
			} else if (pendingBytes != null) {
				if (pendingBits >= bitsPerSample) {
					throw new InvalidOperationException(
							"The method Convert was called incorrectly. Method FillLeftValues should be called first as there is some data pending to fill.");
				}

				// Complete the pending partial sample with bytes from the new buffer
				long bitsToAdd = bitsPerSample - pendingBits;
				// Whole bytes needed to finish the sample: 12-bit samples with 4 pending bits need
				// 8 more bits, i.e. 1 byte.
				long bytesNeeded = (bitsToAdd + 7L) / 8L;
				long actualBytesToAdd = ValueConverter.minLong(length + offset, bytesNeeded);
				long newPendingLength = pendingLength + actualBytesToAdd;
				byte[] newPendingBytes = new byte[(int) newPendingLength];
				int k;
				for (k = 0; k < pendingLength; k++) {
					newPendingBytes[k] = pendingBytes[k];
				}
				int i = 0;
				while (k < newPendingLength) {
					newPendingBytes[k] = buffer[i++];
					pendingLength++;
					k++;
				}
				pendingBytes = newPendingBytes;
				pendingBits += (actualBytesToAdd * 8L);
				offset += i;

				// If this buffer was too short, the grown pending bytes wait for the next call;
				// only a complete sample is committed.
				if (actualBytesToAdd == bytesNeeded) {
					int row = (int) (bitPosition / rowBits);
					int col = (int) ((bitPosition % rowBits) / bitsPerSample);
					int pixelsInPending = (int) (pendingBits / bitsPerSample);
					int pixelsToCommit = ValueConverter.minInt(
							(layout.isEmpty() ? width : layout.getRight()) - col,
							pixelsInPending);

					if (col == 0) {
						reset();
					}

					// A completed sample left of the layout only feeds accumulate, so predictor
					// state stays right without producing a color.
					if (col < layout.x) {
						int skipPixels = ValueConverter.minInt(layout.x - col, pixelsToCommit);
						accumulate(newPendingBytes, pendingOffset, pendingBitOffset, skipPixels);
						bitPosition += (skipPixels * bitsPerSample);
					} else {
						int maxPixels = colors.length - index[0];
						int pixelsToRead = ValueConverter.minInt(pixelsToCommit, maxPixels);
						unpackRow(colors, index, newPendingBytes, pendingOffset, pendingBitOffset, pixelsToRead);
						// At the end of a row the position jumps to the next row start, stepping
						// over the padding bits.
						if (col + pixelsToRead == width) {
							row++;
							bitPosition = (row * rowBits);
						} else {
							bitPosition += (pixelsToRead * bitsPerSample);
						}
					}

					// When the sample ended mid-byte, the last borrowed byte still has unread
					// bits, so the offset steps back and processBits reads it again from
					// bitPosition % 8.
					if ((bitPosition % 8L) > 0L) {
						offset--;
					}

					pendingBytes = null;
					pendingLength = 0;
					pendingOffset = 0;
					pendingBitOffset = 0;
					pendingBits = 0L;
				}
			}

			if (offset < length) {
				processBits(colors, index, buffer, offset, length);
			}

			consumedSamples += length;
		}

		/**
		 * Walks buffer from startIndex up to length, the exclusive end, taking bitPosition as the
		 * absolute position of the first bit there. It stops when less than one sample remains or
		 * colors is full. Any leftover bits are recorded as pending for the next fillColors or
		 * drainPending call.
		 */
		public final void processBits(int[] colors, int[] colorIndex, byte[] buffer, int startIndex, int length) {
			int row = (int) (bitPosition / rowBits);
			int col = (int) ((bitPosition % rowBits) / bitsPerSample);

			// Once the position is past the last row nothing is decoded, and pending state is left
			// as it is.
			if (row >= height || col >= width) {
				return;
			}

			int bitOffset = (int) (bitPosition % 8L);
			int index = startIndex;
			long bitsAvailable = (length - startIndex) * 8L - bitOffset;

			while (bitsAvailable >= bitsPerSample && colorIndex[0] < colors.length) {
				int itemsToCopy;

				// Without a layout, whole rows are copied, limited to the rest of the current row
				// and the samples in the buffer.
				if (layout.isEmpty()) {
					itemsToCopy = ValueConverter.minInt(width - col, (int) (bitsAvailable / bitsPerSample));
				} else {
					if (layout.contains(col, row)) {
						lastBoundary = bitPosition;
					} else {
						// Next boundary: above the layout it is the first layout row at layout.x.
						// Within layout rows it is this row's layout.x when left of it, or the
						// next row's layout.x when right of it. After the last layout row, or
						// below the layout, it is the end of the image. With layout x=2, y=1 and
						// 8-bit rows of 80 bits, row 0 gives 96.
						if (bitPosition >= lastBoundary) {
							if (row < layout.y) {
								lastBoundary = layout.y * rowBits + layout.x * bitsPerSample;
							} else if (row < layout.getBottom()) {
								if (col < layout.x) {
									lastBoundary = row * rowBits + layout.x * bitsPerSample;
								} else if (row + 1 != layout.getBottom()) {
									lastBoundary = (row + 1) * rowBits + layout.x * bitsPerSample;
								} else {
									lastBoundary = height * rowBits;
								}
							} else {
								lastBoundary = height * rowBits;
							}
						}

						// Move towards the next layout boundary, feeding skipped layout pixels to the predictor
						long intermediateBitPosition = ValueConverter.minLong(
								bitsAvailable / rowBits * rowBits + bitPosition, lastBoundary);
						// The jump first covers as many whole rows as the buffer holds, then moves
						// to the next row start if the remaining bits reach it, then moves by
						// whole samples. Each step is capped at lastBoundary.
						long bitsLeft = bitsAvailable - (intermediateBitPosition - bitPosition);
						long rowBitOffset = intermediateBitPosition % rowBits;
						if (rowBitOffset + bitsLeft >= rowBits) {
							long nextRowBitPosition = ValueConverter.minLong(
									rowBits - rowBitOffset + intermediateBitPosition, lastBoundary);
							bitsLeft -= nextRowBitPosition - intermediateBitPosition;
							intermediateBitPosition = nextRowBitPosition;
						}

						intermediateBitPosition = ValueConverter.minLong(bitsLeft / bitsPerSample * bitsPerSample
								+ intermediateBitPosition, lastBoundary);

						int intermediateRow = (int) (intermediateBitPosition / rowBits);
						int intermediateCol = (int) ((intermediateBitPosition % rowBits) / bitsPerSample);
						// Whole bytes moved, taken from the byte index before and after, so the
						// buffer index moves with the bit position.
						int intermediateDiff = (int) (intermediateBitPosition / 8L - bitPosition / 8L);
						index += intermediateDiff;

						// When the jump lands mid-row inside the layout rows, the pixels passed
						// over in that row are accumulated. On a new row this starts after a reset
						// from the row's first byte; otherwise it starts from the old column.
						if (intermediateRow >= layout.y && intermediateRow < layout.getBottom()
								&& intermediateCol < layout.getRight() && intermediateCol > 0) {
							if (row < intermediateRow) {
								int offset = (int) ((intermediateBitPosition
										- intermediateRow * rowBits) / 8L);
								reset();
								accumulate(buffer, index - offset, 0, intermediateCol);
							} else {
								if (col == 0) {
									reset();
								}
								accumulate(buffer, index - intermediateDiff,
										(int) (bitPosition % 8L), intermediateCol - col);
							}
						}

						col = intermediateCol;
						row = intermediateRow;
						bitPosition = intermediateBitPosition;
					}

					// Pixels are emitted only when the position is exactly on the boundary,
					// limited by the samples left in the buffer and by the layout's right edge.
					if (bitPosition == lastBoundary) {
						bitOffset = (int) (bitPosition % 8L);
						itemsToCopy = ValueConverter.minInt((int) (((length - index) * 8L - bitOffset) / bitsPerSample),
								layout.getRight() - col);
					} else {
						itemsToCopy = 0;
					}
				}

				itemsToCopy = ValueConverter.minInt(itemsToCopy, colors.length - colorIndex[0]);

				if (itemsToCopy > 0) {
					if (col == 0) {
						reset();
					}

					unpackRow(colors, colorIndex, buffer, index, bitOffset, itemsToCopy);
					// Advances by whole bytes used: bitOffset 4 plus three 4-bit samples is 16
					// bits, i.e. 2 bytes.
					index += (bitOffset + itemsToCopy * bitsPerSample) / 8;
					col += itemsToCopy;
					bitPosition += (itemsToCopy * bitsPerSample);

					// Padding is under 8 bits, so skipping it moves past the partly used last
					// byte, and the next row starts byte-aligned.
					if (col == width) {
						row++;
						if (rowPadding > 0L) {
							index++;
							bitPosition += rowPadding;
						}
						col = 0;
					}
				}

				bitOffset = (int) (bitPosition % 8L);
				bitsAvailable = (length - index) * 8L - bitOffset;
			}

			// Every byte was used, so nothing is carried over.
			if (length == index) {
				pendingBytes = null;
				pendingLength = 0;
				pendingOffset = 0;
				pendingBitOffset = 0;
				pendingBits = 0L;
			} else if (bitsAvailable < bitsPerSample) {
				if (!layout.isEmpty() && !layout.contains(col, row)
						&& (row < layout.y || row >= layout.getBottom() || col >= layout.getRight())) {
					// The rest of the row lies outside the layout: skip it
					bitPosition += bitsAvailable;
					// Sets the bytes left in this row to be dropped by the next fillColors without
					// decoding.
					bytesRemaining = (int) ((rowBits - bitPosition % rowBits) / 8L);
					pendingBytes = null;
					pendingLength = 0;
					pendingOffset = 0;
					pendingBitOffset = 0;
					pendingBits = 0L;
					return;
				}

				// The partial sample is copied because fillColors later joins it with bytes taken
				// from a different buffer.
				pendingLength = length - index;
				pendingBytes = new byte[pendingLength];
				for (int k = 0; k < pendingLength; k++) {
					pendingBytes[k] = buffer[index++];
				}
				pendingOffset = 0;

				pendingBitOffset = bitOffset;
				pendingBits = bitsAvailable;
			} else if (bitsAvailable >= bitsPerSample) {
				pendingLength = length;
				pendingBytes = buffer;
				pendingOffset = index;
				pendingBitOffset = bitOffset;
				pendingBits = bitsAvailable;
			}
		}

		/**
		 * Hook called at column 0 of each row to clear predictor state; readers without state keep
		 * this empty body.
		 */
		public void reset() {
		}

		/**
		 * Hook that advances predictor state over length pixels that are skipped rather than
		 * written.
		 */
		public void accumulate(byte[] buffer, int startIndex, int startBit, int length) {
		}

		/**
		 * Decodes samples kept when colors filled up. It should be called with room in colors
		 * before the next fillColors, which otherwise throws while whole samples are pending.
		 */
		public void drainPending(int[] colors, int[] index) {
			byte[] pendingBytes = this.pendingBytes;
			if (pendingBytes != null && pendingBits >= bitsPerSample) {
				processBits(colors, index, pendingBytes, pendingOffset, pendingLength);
			}
		}

		/**
		 * Writes length colors from colors[colorIndex[0]], advances that index, and reads samples
		 * starting at bit startBit of buffer[startIndex]. Predictor readers also update their
		 * running state here.
		 */
		public abstract void unpackRow(int[] colors, int[] colorIndex, byte[] buffer, int startIndex, int startBit,
				int length);
	}
}
