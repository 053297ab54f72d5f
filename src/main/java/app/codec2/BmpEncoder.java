/*
 * Writes an ARGB_8888 Bitmap as an uncompressed 24-bit BMP through a little-endian EndianWriter.
 * setOutput must run before encode, because encode writes through writer, which stays null until
 * then. encode writes the header fields, turns each bitmap row into BGR bytes in rowBuffer, writes
 * the row with zero padding and flushes through finish.
 */
package app.codec2;

import android.graphics.Bitmap;
import android.graphics.Color;

import app.helpers.Calculations;

import java.io.IOException;
import java.nio.ByteOrder;

public final class BmpEncoder {
	//region Attributes
	public byte[] rowBuffer;
	public int compression;
	public Bitmap bitmap;
	public int width;
	public int height;
	public boolean topDown;
	public EndianWriter writer;
	//endregion

	public final void finish() {
		try {
			this.writer.stream.flush();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public final void setOutput(ByteStream2 output) throws Exception {
		if (output == null) {
			throw new IllegalStateException("output == null!");
		} else {
			// BMP header integers are little-endian, so every writeInt and writeShort below
			// depends on this byte order.
			this.writer = new EndianWriter(ByteOrder.LITTLE_ENDIAN, output);
		}
	}

	public final void encode(Bitmap bitmap) throws Exception {
		if (bitmap == null) {
			throw new IllegalArgumentException("Image cannot be null");
		} else {
			this.bitmap = bitmap;
			if (this.bitmap.getConfig() != Bitmap.Config.ARGB_8888) {
				throw new IllegalArgumentException("ARGB_8888 is supported only.");
			} else {
				this.compression = 0;
				int w = (this.bitmap.getWidth() + 1 - 1) / 1;
				int h = Calculations.quotientOfDiff(this.bitmap.getHeight(), 1, 1, 1);
				this.width = w;
				this.height = h;

				// Each pixel takes three bytes, and each stored row is padded to a multiple of
				// four bytes. For example, width 5 gives 15 bytes, 15 % 4 = 3, so padding is 1 and
				// each row is 16 bytes.
				int psWidth = w * 3;
				int padding = psWidth % 4;
				if (padding != 0) {
					padding = 4 - padding;
				}

				// Determine total size of the stream's image data
				int imageSize = (psWidth + padding) * this.height;

				this.topDown = false;
				this.writer.writeByte(66);
				this.writer.writeByte(77);
				// The file header is 2 + 4 + 4 + 4 = 14 bytes and the info header is 40 bytes, so
				// the data offset is 54. Width 5 and height 2 give 32 + 54 = 86 bytes in all.
				this.writer.writeInt(imageSize + 54);
				this.writer.writeInt(0);
				this.writer.writeInt(54);
				this.writer.writeInt(40);
				this.writer.writeInt(this.width);
				// topDown was just set to false, so the positive height, which declares bottom-up
				// rows, is always written.
				if (this.topDown) {
					this.writer.writeInt(-this.height);
				} else {
					this.writer.writeInt(this.height);
				}

				this.writer.writeShort(1);

				this.writer.writeShort(24);
				this.writer.writeInt(this.compression);
				this.writer.writeInt(imageSize);
				this.writer.writeInt(0);
				this.writer.writeInt(0);
				this.writer.writeInt(0);
				this.writer.writeInt(0);
				int rowBytes = this.width * 3;
				int[] buffer = new int[rowBytes * 1];
				this.rowBuffer = new byte[psWidth];
				for (int y = 0; y < this.height; ++y) {
					int writer2Y = y + 0;
					// While topDown is false, the source row comes from Calculations.linearCombo
					// rather than from y directly.
					if (!this.topDown) {
						writer2Y = Calculations.linearCombo(this.height, 0, y, -1);
					}
					int scanWidth = Calculations.diffProductOffset(this.width, 1, 1, 1);
					int[] aiPixels = new int[scanWidth * 1];
					this.bitmap.getPixels(aiPixels, 0,
							scanWidth,
							0, writer2Y * 1 + 0,
							scanWidth,
							1);
					int idx = 0;
					int bIndex = 0;

					// This first pass splits each pixel into red, green and blue ints in buffer,
					// and alpha is dropped.
					while (bIndex < aiPixels.length) {
						int color = aiPixels[bIndex];
						buffer[idx] = Color.red(color);
						buffer[idx + 1] = Color.green(color);
						buffer[idx + 2] = Color.blue(color);
						++bIndex;
						idx += 3;
					}

					idx = 0;
					bIndex = 0;

					// BMP stores pixels as BGR
					while (idx < rowBytes) {
						this.rowBuffer[bIndex] = (byte) buffer[idx + 2];
						this.rowBuffer[bIndex + 1] = (byte) buffer[idx + 1];
						this.rowBuffer[bIndex + 2] = (byte) buffer[idx];
						idx += 3;
						bIndex += 3;
					}

					// Only rowBytes bytes are written here, and the padding follows as separate
					// zero bytes; write failures surface as IOException.
					try {
						this.writer.stream.write(this.rowBuffer, 0, rowBytes);
					} catch (Exception e) {
						throw new IOException(e);
					}
					// compression is set to 0 above, so padding is written after every row.
					if (this.compression == 0 || this.compression == 3) {
						for (int i2 = 0; i2 < padding; ++i2) {
							this.writer.writeByte(0);
						}
					}
				}
				// Flush errors are rethrown as unchecked exceptions.
				finish();
			}
		}
	}
}
