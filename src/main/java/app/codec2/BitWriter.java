/*
 * Packs bits most-significant first into a byte array. mask marks the bit position in the byte at
 * index, and current gathers that byte's set bits. The byte is stored when the lowest bit is
 * passed, or on flush or seek, and a partly filled byte reaches the buffer only through those two
 * calls.
 */
package app.codec2;

public final class BitWriter {
	public int index;
	public byte[] buffer;
	public int mask;
	public int current;


	public BitWriter(byte[] buffer) {
		this.buffer = buffer;
		this.mask = 128;
		this.current = 0;
	}

	public final void flush() {
		if (this.mask != 128 && this.index < this.buffer.length) {
			this.buffer[this.index] = (byte) this.current;
		}
	}

	public final void shift() {
		if (this.mask == 1) {
			this.buffer[this.index] = (byte) this.current;
			this.seek(this.index + 1);
		} else {
			this.mask >>= 1;
		}
	}

	/** Sets the current bit. */
	public final void setBit() {
		accumulate();
	}

	/** Moves to the next bit. */
	public final void nextBit() {
		shift();
	}

	public final void accumulate() {
		// (byte)128 & 255 is 128 again, so this adds the mask's value; setting one bit twice would
		// carry into the next bit.
		this.current += (byte) this.mask & 255;
	}

	public final void seek(int index) {
		this.flush();
		this.mask = 128;
		this.current = 0;
		this.index = index;
	}
}
