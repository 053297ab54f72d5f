/*
 * Holds a 64-character encoding alphabet plus a reverse table from each ASCII code to its
 * position, and rejects alphabets of the wrong length or with characters above 127.
 */
package app.codec2;

import java.util.Arrays;

public final class Base64Alphabet {
	public final char[] alphabet;
	public final int[] indexTable;

	public Base64Alphabet(String str) {
		this.alphabet = str.toCharArray();
		if (str.length() == 64) {
			this.indexTable = new int[128];
			// -1 marks codes absent from the alphabet; a repeated character keeps its later
			// position.
			Arrays.fill(this.indexTable, -1);
			int i = 0;
			while (true) {
				char[] chars = this.alphabet;
				if (i < chars.length) {
					char c = chars[i];
					if (c < 128) {
						this.indexTable[c] = i;
						i++;
					} else {
						throw new IllegalArgumentException("invalid character in alphabet: " + c);
					}
				} else {
					return;
				}
			}
		} else {
			throw new IllegalArgumentException("alphabet has incorrect length (should be 64, not " + str.length() + ")");
		}
	}

	/**
	 * Narrows the char to a byte; i must be 0 to 63.
	 */
	public final byte byteAt(int i) {
		return (byte) this.alphabet[i];
	}
}
