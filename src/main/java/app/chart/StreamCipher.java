/*
 * Rewrites a stream of tagged records in place, encrypting or decrypting each record's body while
 * leaving tags and length fields untouched. Every walk starts at offset 0 and reads a 2-byte tag,
 * then skips certain tags by fixed or stored lengths. For the remaining tags it reads the length
 * through readLength, transforms the body and writes it back over the same bytes. Three transforms
 * are offered: a 16-byte cycling XOR with bit rotation driven by a PasswordScrambler, the
 * WriteTransform keys, and a CipherContext cipher restarted for each 1024-byte block. Key
 * positions come from the body's stream offset, so each chunk is transformed right after being
 * read, while the position still sits at its end.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.io2.ByteStream;

public class StreamCipher {
	public WriteTransform keys;

	public StreamCipher() {
	}

	/**
	 * Reads the 2-byte length into arr and rejects any value below min or longer than the bytes
	 * left; values of 32768 and up read as negative shorts and also fail the min check.
	 */
	private static short readLength(ByteStream stream, byte[] arr, int min) throws Exception {
		stream.read(arr, 0, 2);
		short len = ByteUtil.readShort(arr, 0);
		if (len < min || len > stream.length() - stream.position()) {
			throw new IllegalStateException("Invalid record length: " + len);
		}
		return len;
	}

	public final byte[] encryptChunk(ByteStream encryptedStream, byte[] data, PasswordScrambler s)
			throws Exception {
		// The stream has already moved past the chunk, so start is the offset of its first byte
		// and start + size is the current position; the key index begins at that position mod 16,
		// so 6 bytes at offset 10 start at key 0.
		int start = (int) (encryptedStream.position() - data.length);
		short size = (short) data.length;
		int i1 = (byte) ((start + size) & 0x0F);
		byte[] res = new byte[size];
		for (int i = 0; i < size; i++) {
			byte b = data[i];
			byte b2;

			// Each byte is XORed with the key byte and then rotated right by 3 bits; decryptChunk
			// rotates left by 3 and XORs again, which undoes this for the same offset and
			// scrambler.
			b2 = (byte) (s.scrambled[i1] ^ b);

			b = (byte) (((b2 >>> 3) & 0x1F) | (b2 << 5));
			res[i] = b;
			i1++;
			i1 &= 0x0F;
		}
		return res;
	}

	public final byte[] decryptChunk(ByteStream encryptedStream, byte[] data_in,
			PasswordScrambler s) throws Exception {
		int start = (int) (encryptedStream.position() - data_in.length);
		short size = (short) data_in.length;
		int i1 = (byte) ((start + size) & 0x0F);
		byte[] res = new byte[size];
		for (int i = 0; i < size; i++) {
			byte b = data_in[i];
			b = (byte) ((b << 3) | ((b >>> 5) & 0x07));
			byte b2 = s.scrambled[i1];
			res[i] = (byte) (b ^ b2);
			i1++;
			i1 &= 0x0F;
		}
		return res;
	}

	public final byte[] decryptChunkWithState(ByteStream encryptedStream, byte[] data_in,
			CipherContext state) throws Exception {
		// state.offset is the stream offset just past the last byte the cipher handled, and the
		// cipher is restarted through startBlock(offset >> 10) for each 1024-byte block.
		long start = encryptedStream.position() - data_in.length;
		int length = data_in.length;
		int gap = (int) (start - state.offset);
		long blockOffset = start % 1024L;
		long gapLength = gap;
		// When the gap equals the offset within the block, the last handled byte ended exactly at
		// this block's start, so the block is restarted before any filler is run.
		if (blockOffset == gapLength) {
			state.startBlock(start >> 10);
		}
		long lastOffset = state.offset % 1024L;
		// skipped bytes are run through the cipher as 0xCC filler
		if (gapLength + lastOffset >= 1024L) {
			// The skipped range crosses a block boundary: with a last offset of 1010 and a start
			// of 1030, 14 filler bytes finish block 0, block 1 restarts, and 6 more filler bytes
			// reach the start.
			int tail = 1024 - (int) lastOffset;
			byte[] filler = new byte[tail];
			for (int i = 0; i < tail; i++) {
				filler[i] = -52;
			}
			state.cipher.transformBytes(filler, 0, tail, filler, 0);
			state.startBlock(start >> 10);
			int head = (int) start % 1024;
			byte[] headFiller = new byte[head];
			for (int i = 0; i < head; i++) {
				headFiller[i] = -52;
			}
			state.cipher.transformBytes(headFiller, 0, head, headFiller, 0);
		} else {
			byte[] filler = new byte[gap];
			for (int i = 0; i < gap; i++) {
				filler[i] = -52;
			}
			state.cipher.transformBytes(filler, 0, gap, filler, 0);
		}
		long dataLength = length;
		long end = blockOffset + dataLength;
		byte[] res;
		// Data crossing a block end is split: a start of 1000 with a length of 50 transforms 24
		// bytes in block 0, then restarts at block 1 for the other 26; each later block takes at
		// most 1024 bytes.
		if (end >= 1024L) {
			int done = (int) (1024L - blockOffset);
			int remaining = length - done;
			byte[] chunk = new byte[done];
			res = new byte[length];
			for (int i = 0; i < done; i++) {
				chunk[i] = data_in[i];
			}
			state.cipher.transformBytes(chunk, 0, done, chunk, 0);
			System.arraycopy(chunk, 0, res, 0, done);
			long position = done + start;
			while (remaining > 0) {
				state.startBlock(position >> 10);
				int count;
				if (remaining > 1024) {
					count = 1024;
				} else {
					count = remaining;
				}
				byte[] block = new byte[count];
				for (int i = 0; i < count; i++) {
					block[i] = data_in[done + i];
				}
				state.cipher.transformBytes(block, 0, count, block, 0);
				System.arraycopy(block, 0, res, done, count);
				remaining -= count;
				position += (long) count;
				done += count;
			}
		} else {
			if (end >= 1024L) {
				return null;
			}
			res = new byte[length];
			for (int i = 0; i < length; i++) {
				res[i] = data_in[i];
			}
			if (blockOffset == 0L) {
				state.startBlock(start >> 10);
			}
			state.cipher.transformBytes(res, 0, length, res, 0);
		}
		// Recording the end lets the next call measure its gap from here.
		state.offset = start + dataLength;
		return res;
	}

	public final byte[] decryptChunkDefault(ByteStream encryptedStream,
			byte[] data) throws Exception {
		long start = encryptedStream.position() - data.length;
		// Reads this.keys, which decryptWithKeys sets before walking, and keys the transform with
		// the body's stream offset.
		byte[] res = keys.transform(data, 0, data.length, start);
		return res;
	}

	public void encryptStream(ByteStream encryptedStream,
			PasswordScrambler s) throws Exception {
		// Tag 47 skips 8 bytes, and tags 225 and 2057 skip 4 and 18 bytes; these records keep
		// their bytes unchanged.
		encryptedStream.seek(0, 0);
		while (encryptedStream.position() < encryptedStream.length()) {
			byte[] arr = new byte[2];
			encryptedStream.read(arr, 0, 2);
			int tag = ByteUtil.readUnsignedShort(arr, 0);
			if (tag == 47) {
				encryptedStream.seek(8, 1);
			} else if (tag == 133) {
				// For tag 133 the whole body is transformed so key positions stay aligned, but
				// only bytes from index 4 on are written back, after seeking from the body's end
				// to 4 bytes in; the first 4 bytes stay as they were.
				short len = readLength(encryptedStream, arr, 4);
				byte[] data = new byte[len];
				encryptedStream.read(data, 0, data.length);
				byte[] res = encryptChunk(encryptedStream, data, s);
				encryptedStream.seek(4 - len, 1);
				encryptedStream.write(res, 4,
						data.length - 4);

			} else {
				if (tag == 225) {
					encryptedStream.seek(4, 1);
				} else if (tag == 2057) {
					encryptedStream.seek(18, 1);
				} else {
					short len = readLength(encryptedStream, arr, 0);
					// An empty body is skipped, leaving the position just after its length field.
					if (len != 0) {
						byte[] data = new byte[len];
						encryptedStream.read(data, 0, data.length);
						byte[] res = encryptChunk(encryptedStream, data, s);
						encryptedStream.seek(-len, 1);
						encryptedStream.write(res, 0, res.length);
					}
				}
			}
		}
	}
	
	/**
	 * Mirrors encryptStream record by record, with decryptChunk in place of encryptChunk.
	 */
	public void decryptStream(ByteStream encryptedStream,
			PasswordScrambler s) throws Exception {
		encryptedStream.seek(0, 0);
		while (encryptedStream.position() < encryptedStream.length()) {
			byte[] arr = new byte[2];
			encryptedStream.read(arr, 0, 2);
			int tag = ByteUtil.readUnsignedShort(arr, 0);
			if (tag == 47) {
				encryptedStream.seek(8, 1);
			} else if (tag == 133) {
				short len = readLength(encryptedStream, arr, 4);
				byte[] data = new byte[len];
				encryptedStream.read(data, 0, data.length);
				byte[] res = decryptChunk(encryptedStream, data, s);
				encryptedStream.seek(4 - len, 1);
				encryptedStream.write(res,
						4,
						data.length - 4); 
			} else {
				if (tag == 225) {
					encryptedStream.seek(4, 1);
				} else if (tag == 2057) {
					encryptedStream
							.seek(18, 1);
				} else {
					short len = readLength(encryptedStream, arr, 0);
					if (len != 0) {
						byte[] data = new byte[len];
						encryptedStream.read(data, 0, data.length);
						byte[] res = decryptChunk(encryptedStream, data, s);
						encryptedStream.seek(-len, 1);
						encryptedStream.write(res, 0, res.length);
					}
				}
			}
		}
	}

	public void decryptWithKeys(ByteStream in,
			WriteTransform keys) throws Exception {
		// A null argument falls back to WriteTransform.createDefault(); the field is set because
		// decryptChunkDefault reads the keys from it.
		if (keys == null) {
			keys = WriteTransform.createDefault();
		}
		this.keys = keys;
		in.seek(0, 0);
		while (in.position() < in.length()) {
			byte[] arr = new byte[2];
			in.read(arr, 0, 2);
			int tag = ByteUtil.readUnsignedShort(arr, 0);
			if (tag == 47) {
				// Unlike the scrambler walks, tag 47 is skipped here by its own stored length.
				in.seek(readLength(in, arr, 0), 1);
			} else if (tag == 133) {
				short len = readLength(in, arr, 4);
				// The first 4 body bytes are stepped over without being read, so only len - 4
				// bytes are transformed, keyed from the offset after them.
				in.seek(4, 1);
				byte[] data = new byte[len
						- 4];
				in.read(data, 0, data.length);
				byte[] res = decryptChunkDefault(in, data);
				in.seek(4 - len, 1);
				in.write(res, 0, data.length);

			} else {
				if (tag == 225) {
					in.seek(4, 1);
				} else if (tag == 2057) {
					in.seek(18, 1);
				} else {
					short len = readLength(in, arr, 0);
					if (len != 0) {
						byte[] data = new byte[len];
						in.read(data, 0, data.length);
						byte[] res = decryptChunkDefault(in, data);
						in.seek(-len, 1);
						in.write(res, 0, len);
					}
				}
			}
		}
	}

	public void decryptWithState(ByteStream in,
			CipherContext state) throws Exception {
		in.seek(0, 0);
		while (in.position() < in.length()) {
			byte[] arr = new byte[2];
			in.read(arr, 0, 2);
			int tag = ByteUtil.readUnsignedShort(arr, 0);
			if (tag == 47) {
				in.seek(readLength(in, arr, 0), 1);
			} else if (tag == 92) {
				// A tag 92 body is decrypted with decryptChunkWithState like other records and
				// written back before the second pass.
				short len = readLength(in, arr, 0);
				byte[] data = new byte[len];
				in.read(data, 0, len);
				byte[] res = decryptChunkWithState(in, data, state);
				in.seek(-len, 1);
				in.write(res, 0, len);
				// the decrypted record is also run through the cipher, tracked by the secondary offset
				state.startBlock(0L);
				long start = in.position() - len;
				int length = res.length;
				// This repeats the gap filling and block splitting of decryptChunkWithState,
				// measured from secondaryOffset instead of offset.
				int gap = (int) (start - state.secondaryOffset);
				long blockOffset = start % 1024L;
				long gapLength = gap;
				if (blockOffset == gapLength) {
					state.startBlock(start >> 10);
				}
				long lastOffset = state.secondaryOffset % 1024L;
				if (gapLength + lastOffset > 1024L) {
					int tail = 1024 - (int) lastOffset;
					byte[] filler = new byte[tail];
					for (int i = 0; i < tail; i++) {
						filler[i] = -52;
					}
					state.cipher.transformBytes(filler, 0, tail, filler, 0);
					state.startBlock(start >> 10);
					int head = (int) blockOffset;
					byte[] headFiller = new byte[head];
					for (int i = 0; i < head; i++) {
						headFiller[i] = -52;
					}
					state.cipher.transformBytes(headFiller, 0, head, headFiller, 0);
				} else {
					byte[] filler = new byte[gap];
					for (int i = 0; i < gap; i++) {
						filler[i] = -52;
					}
					state.cipher.transformBytes(filler, 0, gap, filler, 0);
				}
				long dataLength = length;
				long end = blockOffset + dataLength;
				if (end >= 1024L) {
					int done = (int) (1024L - blockOffset);
					int remaining = length - done;
					byte[] chunk = new byte[done];
					byte[] result = new byte[length];
					for (int i = 0; i < done; i++) {
						chunk[i] = res[i];
					}
					state.cipher.transformBytes(chunk, 0, done, chunk, 0);
					System.arraycopy(chunk, 0, result, 0, done);
					long position = done + start;
					while (remaining > 0) {
						state.startBlock(position >> 10);
						int count;
						if (remaining > 1024) {
							count = 1024;
						} else {
							count = remaining;
						}
						byte[] block = new byte[count];
						for (int i = 0; i < count; i++) {
							block[i] = res[done + i];
						}
						state.cipher.transformBytes(block, 0, count, block, 0);
						System.arraycopy(block, 0, result, done, count);
						remaining -= count;
						position += (long) count;
						done += count;
					}
				} else {
					if (end >= 1024L) {
						continue;
					}
					byte[] chunk = new byte[length];
					for (int i = 0; i < length; i++) {
						chunk[i] = res[i];
					}
					if (blockOffset == 0L) {
						state.startBlock(start >> 10);
					}
					state.cipher.transformBytes(chunk, 0, length, chunk, 0);
				}
				state.secondaryOffset = start + dataLength;
			} else if (tag == 133) {
				// As in decryptWithKeys, the first 4 body bytes of tag 133 are skipped, and only
				// the rest is decrypted, keyed from the offset after them.
				short len = readLength(in, arr, 4);
				in.seek(4, 1);
				byte[] data = new byte[len
						- 4];
				in.read(data, 0, data.length);
				byte[] res = decryptChunkWithState(in, data, state);
				in.seek(4 - len, 1);
				in.write(res, 0,
						data.length);

			} else {
				if (tag == 225) {
					in.seek(4, 1);
				} else if (tag == 2057) {
					in.seek(
							18, 1);
				} else {
					short len = readLength(in, arr, 0);
					if (len != 0) {
						byte[] data = new byte[len];
						in.read(data, 0, data.length);
						// Every other record with a nonzero length goes through
						// decryptChunkWithState, so state.offset advances across them in stream
						// order.
						byte[] res = decryptChunkWithState(in, data, state);
						in.seek(-len, 1);
						in.write(res, 0, res.length);
					}
				}
			}
		}
	}

	/** The same walks over a byte buffer: its bytes are rewritten in place. */
	public void decryptStream(app.codec2.ByteBuffer2 buffer, PasswordScrambler s) throws Exception {
		decryptStream(new app.io2.MemoryStream(buffer.buffer, 0, buffer.length), s);
	}

	public void decryptWithKeys(app.codec2.ByteBuffer2 buffer, WriteTransform keys) throws Exception {
		decryptWithKeys(new app.io2.MemoryStream(buffer.buffer, 0, buffer.length), keys);
	}

	public void decryptWithState(app.codec2.ByteBuffer2 buffer, CipherContext state) throws Exception {
		decryptWithState(new app.io2.MemoryStream(buffer.buffer, 0, buffer.length), state);
	}
}
