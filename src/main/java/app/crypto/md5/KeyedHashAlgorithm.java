/*
 * Sets defaults of a 128-bit key and a 64-bit block, allows keys of 40 to 128 bits in steps of 8,
 * and mirrors every key size set into keySize2.
 */
package app.crypto.md5;

public abstract class KeyedHashAlgorithm extends SymmetricAlgorithm {

	public int keySize2;

	public KeyedHashAlgorithm() {
		keySize = 128;
		blockSize = 64;
		flags = 8;
		legalKeySizes = new KeySizes[] {
				new KeySizes(40, 128, 8)
		};
		legalBlockSizes = new KeySizes[] {
				new KeySizes(64, 64, 0)
		};
	}


	@Override
	public void setKeySize(int value) {
		super.setKeySize(value);
		keySize2 = value;
	}
}
