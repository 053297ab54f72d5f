/*
 * Holds key-derivation and cipher settings read from named attributes. Each readProperty call
 * takes the reader's next attribute name and matches it against KEY_NAMES by index. It stores the
 * value in the matching field and returns true; an unknown name returns false without reading a
 * value.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.NameTable;

public abstract class EncryptionInfo
{

	public String cipherChaining;

	public int keyBits;

	public String hashAlgorithm;

	public static final NameTable KEY_NAMES = new NameTable("saltSize", "blockSize", "keyBits", "hashSize", "cipherAlgorithm", "cipherChaining", "hashAlgorithm", "saltValue", "spinCount");
	public int blockSize;
	
	public int spinCount;

	public String cipherAlgorithm;

	public int hashSize;

	public byte[] saltValue;


	public EncryptionInfo()
	{
		super();
	}

	public final boolean readProperty(AttributeReader reader)
	{
		// Case labels follow KEY_NAMES order, so renaming or reordering that table changes which
		// field each attribute fills.
		switch (KEY_NAMES.indexOf(reader.nextName()))
		{
		case 0: // "saltSize"
			reader.readIntValue();
			return true;

		case 1: // "blockSize"
			this.blockSize = reader.readIntValue();
			return true;

		case 2: // "keyBits"
			this.keyBits = reader.readIntValue();
			return true;

		case 3: // "hashSize"
			this.hashSize = reader.readIntValue();
			return true;

		case 6: // "hashAlgorithm"
			this.hashAlgorithm = reader.getValue();
			return true;

		case 7: // "saltValue"
			// saltValue arrives as Base64 text and is kept as the decoded bytes.
			this.saltValue = ByteUtil.decodeBase64(reader.getValue());
			return true;

		case 4: // "cipherAlgorithm"
			this.cipherAlgorithm = reader.getValue();
			return true;

		case 5: // "cipherChaining"
			this.cipherChaining = reader.getValue();
			return true;

		case 8: // "spinCount"
			this.spinCount = reader.readIntValue();
			return true;

		default:

			return false;
		}
	}

}
