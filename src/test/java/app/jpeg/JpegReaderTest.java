package app.jpeg;

import static org.junit.Assert.*;

import app.color.convert.RgbToGray;
import app.color.convert.RgbToGrayAlpha;
import app.color.convert.YuvToCmykConverter;
import app.color.convert.YuvToRgb888Converter;
import app.color.convert.YuvToRgbLutConverter;
import app.color.convert.YuvToRgbaLutPackedConverter;
import app.drawing3.IntRectangle;
import app.io2.MemoryStream;
import com.aspose.slides.exceptions.BadImageFormatException;
import f.g.b.yf0.cache2.JpegColorSpace;
import f.g.b.yf0.cache2.SliceStream;
import imaging.jpeg.JpegSaver;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.MemoryCacheImageOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(sdk = 35)
public class JpegReaderTest {
	static byte[] encode(boolean progressive) throws Exception {
		BufferedImage image = new BufferedImage(24, 20, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < 20; y++)
			for (int x = 0; x < 24; x++)
				image.setRGB(x, y, (x * 10) << 16 | (y * 12) << 8 | (x < 12 ? 40 : 200));
		ImageWriter writer = ImageIO.getImageWritersByFormatName("jpeg").next();
		ImageWriteParam param = writer.getDefaultWriteParam();
		if (progressive) param.setProgressiveMode(ImageWriteParam.MODE_DEFAULT);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		writer.setOutput(new MemoryCacheImageOutputStream(bytes));
		writer.write(null, new IIOImage(image, null, null), param);
		return bytes.toByteArray();
	}

	static void assertDecodes(byte[] data) throws Exception {
		ImageInfo info = JpegReader.readJpeg(new SliceStream(new MemoryStream(data), false), null);
		JpegSaver image = new JpegSaver(info.width, info.height, info.colorSpace, info.decoder);
		info.decoder.sink = image;
		int[] pixels = image.readPixels(new IntRectangle(0, 0, 24, 20));
		BufferedImage expected = ImageIO.read(new java.io.ByteArrayInputStream(data));
		assertEquals(24 * 20, pixels.length);
		for (int i = 0; i < pixels.length; i++)
			for (int shift = 0; shift < 24; shift += 8)
				assertEquals("pixel " + i, expected.getRGB(i % 24, i / 24) >> shift & 255, pixels[i] >> shift & 255, 4);
	}

	@Test
	public void decodesBaselineJpeg() throws Exception {
		assertDecodes(encode(false));
	}

	@Test
	public void decodesProgressiveJpeg() throws Exception {
		assertDecodes(encode(true));
	}

	@Test(expected = BadImageFormatException.class)
	public void streamEndingBeforeScanFails() throws Exception {
		byte[] data = encode(false);
		JpegReader.readJpeg(new SliceStream(new MemoryStream(java.util.Arrays.copyOf(data, 100)), false), null);
	}

	@Test
	public void yuvToCmykConvertsTheRequestedRowBand() {
		// Two rows of two pixels: black, then white. Only the second row is requested.
		byte[] yuv = { 0, -128, -128, 0, -128, -128, -1, -128, -128, -1, -128, -128 };
		YuvToCmykConverter converter = new YuvToCmykConverter(2, 2, 6, JpegColorSpace.ycbcr(), new IntRectangle(0, 0, 2, 2),
				JpegColorSpace.cmyk(), 8);
		byte[] cmyk = new byte[16];
		assertEquals(8, converter.convert(new IntRectangle(0, 1, 2, 1), yuv, 6, cmyk, 0));
		byte[] expected = new byte[16];
		java.util.Arrays.fill(expected, 0, 8, (byte) -1);
		assertArrayEquals(expected, cmyk);
	}

	@Test
	public void yuvToRgbLutConvertsTheRequestedRowBand() {
		// Two rows of two pixels: black, then white. Only the second row is requested.
		byte[] yuv = { 0, -128, -128, 0, -128, -128, -1, -128, -128, -1, -128, -128 };
		YuvToRgbLutConverter converter = new YuvToRgbLutConverter(2, 2, 6, JpegColorSpace.ycbcr(), new IntRectangle(0, 0, 2, 2),
				JpegColorSpace.rgb24Bpp(), 6);
		byte[] rgb = new byte[12];
		assertEquals(6, converter.convert(new IntRectangle(0, 1, 2, 1), yuv, 6, rgb, 0));
		byte[] expected = new byte[12];
		java.util.Arrays.fill(expected, 0, 6, (byte) -1);
		assertArrayEquals(expected, rgb);
	}

	@Test
	public void yuvToRgb888ConvertsTheRequestedRowBand() {
		// Two rows of two pixels: black, then white. Only the second row is requested.
		byte[] yuv = { 0, -128, -128, 0, -128, -128, -1, -128, -128, -1, -128, -128 };
		YuvToRgb888Converter converter = new YuvToRgb888Converter(2, 2, 6, JpegColorSpace.ycbcr(), new IntRectangle(0, 0, 2, 2),
				JpegColorSpace.rgb24(), 6);
		byte[] rgb = new byte[12];
		assertEquals(6, converter.convert(new IntRectangle(0, 1, 2, 1), yuv, 6, rgb, 0));
		byte[] expected = new byte[12];
		java.util.Arrays.fill(expected, 0, 6, (byte) -1);
		assertArrayEquals(expected, rgb);
	}

	@Test
	public void rgbToGrayConvertsTheRequestedRowBand() {
		// Two rows of two pixels: black, then white. Only the second row is requested.
		byte[] yuv = { 0, -128, -128, 0, -128, -128, -1, -128, -128, -1, -128, -128 };
		RgbToGray converter = new RgbToGray(2, 2, 6, JpegColorSpace.ycbcr(), new IntRectangle(0, 0, 2, 2),
				JpegColorSpace.grayscale(), 2);
		byte[] gray = new byte[4];
		assertEquals(2, converter.convert(new IntRectangle(0, 1, 2, 1), yuv, 6, gray, 0));
		assertArrayEquals(new byte[] { -1, -1, 0, 0 }, gray);
	}

	@Test
	public void rgbToGrayAlphaConvertsTheRequestedRowBand() {
		// Two rows of two pixels: black, then white. Only the second row is requested.
		byte[] yuv = { 0, -128, -128, 0, -128, -128, -1, -128, -128, -1, -128, -128 };
		RgbToGrayAlpha converter = new RgbToGrayAlpha(2, 2, 6, JpegColorSpace.ycbcr(), new IntRectangle(0, 0, 2, 2),
				new JpegColorSpace(new int[] { 8, 8 }, 16, 0, "GrayAlpha"), 4);
		byte[] grayAlpha = new byte[8];
		assertEquals(4, converter.convert(new IntRectangle(0, 1, 2, 1), yuv, 6, grayAlpha, 0));
		assertArrayEquals(new byte[] { -1, -1, -1, -1, 0, 0, 0, 0 }, grayAlpha);
	}

	@Test
	public void yuvToRgbaLutPackedConvertsTheRequestedRowBand() {
		// Two rows of two pixels: black, then white. Only the second row is requested.
		byte[] yuv = { 0, -128, -128, 0, -128, -128, -1, -128, -128, -1, -128, -128 };
		YuvToRgbaLutPackedConverter converter = new YuvToRgbaLutPackedConverter(2, 2, 6, JpegColorSpace.ycbcr(),
				new IntRectangle(0, 0, 2, 2), new JpegColorSpace(new int[] { 8, 8, 8, 8 }, 32, 2, "RGBA"), 8);
		byte[] rgba = new byte[16];
		assertEquals(8, converter.convert(new IntRectangle(0, 1, 2, 1), yuv, 6, rgba, 0));
		byte[] expected = new byte[16];
		java.util.Arrays.fill(expected, 0, 8, (byte) -1);
		assertArrayEquals(expected, rgba);
	}
}
