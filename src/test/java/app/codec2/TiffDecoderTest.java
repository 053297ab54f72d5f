package app.codec2;

import static org.junit.Assert.*;

import app.imaging.codec.PngFilterEncoder;
import app.io2.MemoryStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import org.junit.Test;

public class TiffDecoderTest {
	static final int W = 40, H = 12;

	/** A little-endian bilevel TIFF of one strip in the given compression (as TiffWriter lays it out). */
	static byte[] tiff(int compression, byte[] strip) {
		ByteBuffer b = ByteBuffer.allocate(8 + 2 + 8 * 12 + 4 + strip.length).order(ByteOrder.LITTLE_ENDIAN);
		b.put(new byte[] {73, 73, 42, 0}).putInt(8).putShort((short) 8);
		int[][] entries = {{256, 4, W}, {257, 4, H}, {258, 3, 1}, {259, 3, compression}, {262, 3, 0},
				{273, 4, 8 + 2 + 8 * 12 + 4}, {278, 4, H}, {279, 4, strip.length}};
		for (int[] e : entries) b.putShort((short) e[0]).putShort((short) e[1]).putInt(1).putInt(e[2]);
		return b.putInt(0).put(strip).array();
	}

	static byte[] encode(byte[] rows, int compression) {
		MemoryStream out = new MemoryStream();
		new PngFilterEncoder(out, compression, 200, W).write(rows, 0, rows.length);
		return out.toArray();
	}

	static byte[] rows() {
		byte[] rows = new byte[(W + 7) / 8 * H];
		for (int y = 0; y < H; y++)
			for (int x = 0; x < W; x++)
				if ((x / 3 + y / 2) % 3 == 0 || x == y) rows[y * 5 + x / 8] |= (byte) (0x80 >> (x & 7));
		return rows;
	}

	@Test
	public void ccittStripsRoundTripThroughEncoderAndDecoder() throws Exception {
		byte[] rows = rows();
		for (int compression = 2; compression <= 4; compression++) {
			TiffDecoder decoder = new TiffDecoder();
			decoder.readHeader(new ByteBuffer2(tiff(compression, encode(rows, compression)), false));
			ColorSpaceInfo space = decoder.colorConverter;
			for (int y = 0; y < H; y++)
				for (int x = 0; x < W; x++) {
					boolean black = (rows[y * 5 + x / 8] & 0x80 >> (x & 7)) != 0;
					int argb = space.indexEntry.toArgb(space.sampleModel.getDataElements(x, y, null, space.sampleArray));
					assertEquals("compression " + compression + " at " + x + "," + y, black ? 0xFF000000 : 0xFFFFFFFF, argb);
				}
		}
	}

	@Test(expected = java.io.EOFException.class)
	public void cutCcittStripFails() throws Exception {
		byte[] strip = encode(rows(), 4);
		new TiffDecoder().readHeader(new ByteBuffer2(tiff(4, java.util.Arrays.copyOf(strip, strip.length / 2)), false));
	}
}
