package app.layout;

import app.chart2.ByteUtil;
import app.codec2.NameTable;

/**
 * The password key encryptor of an agile encryption descriptor (its encryptedKey element): the key
 * parameters it shares with keyData, and the encrypted verifier hash input, verifier hash value and
 * key value. Other attributes are skipped.
 */
public final class EncryptionVerifier extends EncryptionInfo
{
	public static final NameTable VALUE_NAMES = new NameTable("encryptedVerifierHashInput", "encryptedVerifierHashValue", "encryptedKeyValue");

	public byte[] verifierHashInput;

	public byte[] verifierHashValue;

	public byte[] encryptedKey;

	public EncryptionVerifier(AttributeReader reader)
	{
		while (reader.moveToNextAttribute())
		{
			if (readProperty(reader))
			{
				continue;
			}
			switch (VALUE_NAMES.indexOf(reader.nextName()))
			{
			case 0:
				this.verifierHashInput = ByteUtil.decodeBase64(reader.getValue());
				break;

			case 1:
				this.verifierHashValue = ByteUtil.decodeBase64(reader.getValue());
				break;

			case 2:
				this.encryptedKey = ByteUtil.decodeBase64(reader.getValue());
				break;

			default:
				break;
			}
		}
	}
}
