/*
 * Serializes values into a ByteStream2 in a byte order fixed at construction. Single values go
 * through one of two writer objects, chosen by that order. writeValue dispatches on a TypedData's
 * dataType code: some cases reuse writeByte and writeInt, while others pack a byte array in the
 * chosen order and write it straight to the stream. Checked exceptions from the single-value
 * writers pass through rethrow, so callers receive them without a throws clause.
 */
package app.codec2;

import java.io.IOException;
import java.nio.ByteOrder;

public final class EndianWriter {
	public final ByteStream2 stream;
	public final boolean isBigEndian;
	public final ByteOrder order;
	public ProfileHolder2 bigEndianOut;
	public DataWriter littleEndianOut;
	
	/**
	 * Only the writer that matches the order is created and the other field stays null.
	 * isBigEndian decides which writer each method uses.
	 */
	public EndianWriter(ByteOrder o, ByteStream2 s) throws Exception {
		super();
		this.order = o;
		if (o == ByteOrder.BIG_ENDIAN) {
			this.bigEndianOut = new ProfileHolder2(s);
		} else {
			this.littleEndianOut = new DataWriter(s);
		}
		this.isBigEndian = (o == ByteOrder.BIG_ENDIAN);
		this.stream = s;
	}
	
	/**
	 * Reports the stream's length, not its write position, cast to int. getPosition below gives
	 * the position instead.
	 */
	public final int position() {
		try {
			return (int) stream.getLength();
		} catch (Throwable t) {
			// rethrow never returns. Its RuntimeException return type only lets this line compile
			// as a throw statement.
			throw rethrow(t);
		}
	}
	/** The position of the stream, where the next value goes. */
	public final long getPosition() throws Exception {
		return stream.getPosition();
	}

	public final void writeBytes(byte[] c, int off, int len) {
		try {
			try {
				stream.write(c, off, len);
			} catch (Exception e) {
				throw new IOException(e);
			}
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}
	
	public final void writeByte(int v) {
		try {
			if (isBigEndian) {
				DataWriter out = bigEndianOut.profile;
				byte value = (byte) v;
				// On the big-endian path one byte is written by placing it at index 0 of the
				// profile writer's scratch array and sending that one-byte slice to its sink.
				byte[] c = out.scratch;
				int off = 0;
				int len = 1;
				c[off] = value;
				out.sink.write(c, off, len);
			} else {
				littleEndianOut.writeByte((byte) v);
			}
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}
	public final void writeInt(int v) {
		try {
			if (isBigEndian) {
				// The value is byte-swapped by FieldOps2.swapInt before it reaches the profile
				// writer.
				bigEndianOut.profile.writeInt(FieldOps2.swapInt(v));
			} else {
				littleEndianOut.writeInt(v);
			}
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}
	public final void writeShort(int v) {
		try {
			if (isBigEndian) {
				// As in writeInt, the short is swapped by FieldOps2.swapShort before the
				// big-endian profile writer receives it.
				bigEndianOut.profile.writeShort(FieldOps2.swapShort((short) v));
			} else {
				littleEndianOut.writeShort((short) v);
			}
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}
	
	public final void writeValue(TypedData ts) throws Exception {
		int i;
		int length = ts.count;
		
		Object data = ts.data;
		// With null data nothing is written at all, not even the zero int of case 13.
		if (data == null) {
			return;
		}
		switch (ts.dataType) {
			case 1:
			case 6:
			case 7: {
				// Byte data goes out whole and unchanged. The full array length is written, not
				// ts.count, and byte order has no effect.
				byte[] byteData = (byte[]) (data);
				if (isBigEndian) {
					DataWriter out = bigEndianOut.profile;
					byte[] c = byteData;
					int off = 0;
					int len = (byteData.length);
					out.sink.write(c, off, len);
				} else {
					DataWriter writer = littleEndianOut;
					byte[] c = byteData;
					int off = 0;
					int len = byteData.length;
					writer.sink.write(c, off, len);
				}
				break;
			}
			
			case 2: {
				// Only the first ts.count strings are written. Each char keeps just its low 8
				// bits, so "AB" becomes 0x41 0x42 0x00.
				String[] strings = (String[]) (data);
				int j = 0;
				
				// Each string as zero-terminated Latin-1 bytes
				while (j < length) {
					String s = strings[j];
					int k = 0;
					int l = s.length();
					
					while (k < l) {
						writeByte((byte) (s.charAt(k) & 255));
						++k;
					}
					writeByte((byte) 0);
					
					++j;
				}
				return;
			}
			
			case 3: {
				// Char data bypasses the writer objects. The whole array, not ts.count, is packed
				// two bytes per char in the chosen order and written in one call, so 0x1234
				// becomes 12 34 big-endian or 34 12 little-endian.
				char[] chars = (char[]) (data);
				char[] c = chars;
				int off = 0;
				i = c.length;
				if (i < 0) {
					throw new IndexOutOfBoundsException("off < 0 || len < 0 || off + len > c.length!");
				}
				int j = off + i;
				if (j > c.length || j < 0)
					throw new IndexOutOfBoundsException("off < 0 || len < 0 || off + len > c.length!");
				byte[] bytes = new byte[i * 2];
				int k = 0;
				int l;
				if (order == ByteOrder.BIG_ENDIAN) {
					for (l = 0; l < i; ++l) {
						int m = c[l + off];
						int n = k + 1;
						bytes[k] = (byte) (m >>> 8);
						k = n + 1;
						bytes[n] = (byte) (m >>> 0);
					}
				} else {
					for (l = 0; l < i; ++l) {
						int m = c[l + off];
						int n = k + 1;
						bytes[k] = (byte) (m >>> 0);
						k = n + 1;
						bytes[n] = (byte) (m >>> 8);
					}
				}
				stream.write(bytes, 0, bytes.length);
				break;
			}
			
			case 4: {
				// Each of the first ts.count longs is cast to int, which drops its upper 32 bits,
				// and then written through writeInt.
				long[] values = (long[]) (data);
				
				for (i = 0; i < length; ++i) {
					writeInt((int) values[i]);
				}
				return;
			}
			
			case 5:
				for (i = 0; i < length; ++i) {
					// Each row holds two longs. The first (low) and then the second (high) are
					// each truncated to int and written as two ints.
					long[][] longs = (long[][]) (data);
					long low = longs[i][0];
					long high = longs[i][1];
					writeInt((int) low);
					writeInt((int) high);
				}
				break;
			
			case 8: {
				// Shorts use the same two-byte packing as case 3, over the whole array.
				short[] shorts = (short[]) (data);
				short[] cx = shorts;
				int offx = 0;
				i = cx.length;
				if (i < 0) {
					throw new IndexOutOfBoundsException("off < 0 || len < 0 || off + len > s.length!");
				}
				int j = offx + i;
				if (j > cx.length || j < 0)
					throw new IndexOutOfBoundsException("off < 0 || len < 0 || off + len > s.length!");
				byte[] bytesx = new byte[i * 2];
				int k = 0;
				int l;
				if (order == ByteOrder.BIG_ENDIAN) {
					for (l = 0; l < i; ++l) {
						int m = cx[l + offx];
						int n = k + 1;
						bytesx[k] = (byte) (m >>> 8);
						k = n + 1;
						bytesx[n] = (byte) (m >>> 0);
					}
				} else {
					for (l = 0; l < i; ++l) {
						int m = cx[l + offx];
						int n = k + 1;
						bytesx[k] = (byte) (m >>> 0);
						k = n + 1;
						bytesx[n] = (byte) (m >>> 8);
					}
				}
				stream.write(bytesx, 0, bytesx.length);
				break;
			}
			
			case 9: {
				// Ints are packed four bytes each over the whole array, so 0x01020304 gives 01 02
				// 03 04 big-endian and 04 03 02 01 little-endian.
				int[] ints = (int[]) (data);
				int[] jint = ints;
				int off4 = 0;
				i = jint.length;
				if (i < 0) {
					throw new IndexOutOfBoundsException("off < 0 || len < 0 || off + len > i.length!");
				}
				int j = off4 + i;
				if (j > jint.length || j < 0)
					throw new IndexOutOfBoundsException("off < 0 || len < 0 || off + len > i.length!");
				byte[] bytes = new byte[i * 4];
				int k = 0;
				int l;
				if (order == ByteOrder.BIG_ENDIAN) {
					for (l = 0; l < i; ++l) {
						int m = jint[l + off4];
						int n = k + 1;
						bytes[k] = (byte) (m >>> 24);
						k = n + 1;
						bytes[n] = (byte) (m >>> 16);
						n = k + 1;
						bytes[k] = (byte) (m >>> 8);
						k = n + 1;
						bytes[n] = (byte) (m >>> 0);
					}
				} else {
					for (l = 0; l < i; ++l) {
						int m = jint[l + off4];
						int n = k + 1;
						bytes[k] = (byte) (m >>> 0);
						k = n + 1;
						bytes[n] = (byte) (m >>> 8);
						n = k + 1;
						bytes[k] = (byte) (m >>> 16);
						k = n + 1;
						bytes[n] = (byte) (m >>> 24);
					}
				}
				stream.write(bytes, 0, bytes.length);
				break;
			}
			
			case 10:
				for (i = 0; i < length; ++i) {
					// For each of the first ts.count rows, its first two ints are written in order
					// through writeInt.
					int[][] ints = (int[][]) (data);
					writeInt(ints[i][0]);
					writeInt(ints[i][1]);
				}
				return;
			
			case 11: {
				// Floats are packed as their IEEE 754 bits from Float.floatToIntBits, four bytes
				// each, laid out like case 9.
				float[] floats = (float[]) (data);
				float[] fx = floats;
				int off5 = 0;
				i = fx.length;
				if (i < 0) {
					throw new IndexOutOfBoundsException("off < 0 || len < 0 || off + len > f.length!");
				}
				int k = off5 + i;
				if (k > fx.length || k < 0)
					throw new IndexOutOfBoundsException("off < 0 || len < 0 || off + len > f.length!");
				byte[] bytesx1 = new byte[i * 4];
				int n = 0;
				int l;
				if (order == ByteOrder.BIG_ENDIAN) {
					for (l = 0; l < i; ++l) {
						int p = Float.floatToIntBits(fx[l + off5]);
						int r = n + 1;
						bytesx1[n] = (byte) (p >>> 24);
						n = r + 1;
						bytesx1[r] = (byte) (p >>> 16);
						r = n + 1;
						bytesx1[n] = (byte) (p >>> 8);
						n = r + 1;
						bytesx1[r] = (byte) (p >>> 0);
					}
				} else {
					for (l = 0; l < i; ++l) {
						int p = Float.floatToIntBits(fx[l + off5]);
						int r = n + 1;
						bytesx1[n] = (byte) (p >>> 0);
						n = r + 1;
						bytesx1[r] = (byte) (p >>> 8);
						r = n + 1;
						bytesx1[n] = (byte) (p >>> 16);
						n = r + 1;
						bytesx1[r] = (byte) (p >>> 24);
					}
				}
				stream.write(bytesx1, 0, bytesx1.length);
				break;
			}
			
			case 12: {
				// Doubles are packed as Double.doubleToLongBits values, eight bytes each, with the
				// most significant byte first when big-endian.
				double[] doubles = (double[]) (data);
				double[] dx = doubles;
				int offx1 = 0;
				i = dx.length;
				if (i < 0) {
					throw new IndexOutOfBoundsException("off < 0 || len < 0 || off + len > d.length!");
				}
				int l = offx1 + i;
				if (l > dx.length || l < 0)
					throw new IndexOutOfBoundsException("off < 0 || len < 0 || off + len > d.length!");
				byte[] bytesx2 = new byte[i * 8];
				int r = 0;
				int p;
				if (order == ByteOrder.BIG_ENDIAN) {
					for (p = 0; p < i; ++p) {
						long d = Double.doubleToLongBits(dx[p + offx1]);
						int t = r + 1;
						bytesx2[r] = (byte) (d >>> 56);
						r = t + 1;
						bytesx2[t] = (byte) (d >>> 48);
						t = r + 1;
						bytesx2[r] = (byte) (d >>> 40);
						r = t + 1;
						bytesx2[t] = (byte) (d >>> 32);
						t = r + 1;
						bytesx2[r] = (byte) (d >>> 24);
						r = t + 1;
						bytesx2[t] = (byte) (d >>> 16);
						t = r + 1;
						bytesx2[r] = (byte) (d >>> 8);
						r = t + 1;
						bytesx2[t] = (byte) (d >>> 0);
					}
				} else {
					for (p = 0; p < i; ++p) {
						long d = Double.doubleToLongBits(dx[p + offx1]);
						int t = r + 1;
						bytesx2[r] = (byte) (d >>> 0);
						r = t + 1;
						bytesx2[t] = (byte) (d >>> 8);
						t = r + 1;
						bytesx2[r] = (byte) (d >>> 16);
						r = t + 1;
						bytesx2[t] = (byte) (d >>> 24);
						t = r + 1;
						bytesx2[r] = (byte) (d >>> 32);
						r = t + 1;
						bytesx2[t] = (byte) (d >>> 40);
						t = r + 1;
						bytesx2[r] = (byte) (d >>> 48);
						r = t + 1;
						bytesx2[t] = (byte) (d >>> 56);
					}
				}
				stream.write(bytesx2, 0, bytesx2.length);
				break;
			}
			
			case 13:
				// This type writes a single zero int whatever the array holds.
				writeInt(0);
				break;
			
			// Unknown type codes write nothing.
			default:
				break;
		}
	}
	
	// Rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
