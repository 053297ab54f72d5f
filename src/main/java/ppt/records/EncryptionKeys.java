/*
 * Builds fresh key material for a password. It makes a random 16-byte salt and a random verifier
 * encrypted with the block 0 cipher. It also encrypts a hash of the plain verifier with that same
 * cipher.
 */
package ppt.records;

import app.crypto.md5.DigestAdapter;
import app.crypto.md5.HashAlgorithmBase;
import app.text.StyleGuid;

public class EncryptionKeys {
    public byte[] salt;
    public byte[] verifier;
    public byte[] encryptedKey;
    public long keySize;
    public long hashSize;

    public EncryptionKeys(String str, long j) {
        keySize = 16L;
        salt = StyleGuid.generate().toBytes();
        CipherStream cipherStream = new CipherStream(str, salt, j);
        StreamCipher decryptBlock;
        try {
            decryptBlock = cipherStream.decryptBlock(0L);
        } finally {
            cipherStream.close();
        }
        byte[] verifierBytes = StyleGuid.generate().toBytes();
        // The verifier and then its hash go through one RC4 cipher in this order, so the hash
        // continues the keystream.
        verifier = decryptBlock.process(verifierBytes);
        hashSize = 20L;
        HashAlgorithmBase digestAdapter = new DigestAdapter();
        try {
            encryptedKey = decryptBlock.process(digestAdapter.hashBytes(verifierBytes));
        } finally {
            digestAdapter.dispose(true);
        }
    }

    public EncryptionKeys() {
    }
}
