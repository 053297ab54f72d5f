package app.chart;

import app.codec2.ByteBuffer2;
import app.io2.MemoryStream;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Opens a password-encrypted package, the reverse of EncryptionBuilder: the EncryptionInfo stream
 * of the compound file (ECMA-376 Standard Encryption, version 3.2 or 4.2: AES in ECB mode, the key
 * derived as EncryptionBuilder.deriveKey does) checks the password against its verifier, and the
 * EncryptedPackage stream (the package size as 8 bytes, then the 16-byte blocks) gives the plain
 * package. Both streams are taken out of the compound file. An empty password stands for the
 * default one a write-protected workbook is saved with.
 */
public class PackageDecryptor {

    public static MemoryStream decrypt(DocumentFile compound, String password) throws Exception {
        ByteBuffer2 infoStream = compound.tree.lookupItem("EncryptionInfo");
        ByteBuffer2 packageStream = compound.tree.lookupItem("EncryptedPackage");
        if (infoStream == null || packageStream == null) {
            throw SpreadsheetLoader.loadError(18, "Corrupted file");
        }
        ByteBuffer info = ByteBuffer.wrap(infoStream.toByteArray()).order(ByteOrder.LITTLE_ENDIAN);
        int major = info.getShort() & 0xffff;
        int minor = info.getShort() & 0xffff;
        if ((major != 3 && major != 4) || minor != 2) {
            throw SpreadsheetLoader.loadError(4, "The encryption of this file is not supported.");
        }
        info.getInt();
        int headerSize = info.getInt();
        int headerStart = info.position();
        info.getInt();
        info.getInt();
        int algorithm = info.getInt();
        info.getInt();
        int keySize = info.getInt();
        if (algorithm != 0x660E && algorithm != 0x660F && algorithm != 0x6610) {
            throw SpreadsheetLoader.loadError(4, "The encryption of this file is not supported.");
        }
        if (keySize == 0) {
            keySize = 128;
        }
        info.position(headerStart + headerSize);
        byte[] salt = new byte[info.getInt()];
        info.get(salt);
        byte[] verifier = new byte[16];
        info.get(verifier);
        int verifierHashSize = info.getInt();
        byte[] verifierHash = new byte[info.remaining() < 32 ? info.remaining() : 32];
        info.get(verifierHash);

        String pass = StringUtil.isEmpty(password) ? WriteTransform.DEFAULT_PASSWORD : password;
        byte[] key = EncryptionBuilder.deriveKey(pass, salt, keySize / 8);
        Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
        byte[] plainVerifier = cipher.doFinal(verifier);
        byte[] plainHash = cipher.doFinal(verifierHash);
        byte[] expected = MessageDigest.getInstance("SHA-1").digest(plainVerifier);
        for (int i = 0; i < verifierHashSize && i < expected.length; i++) {
            if (expected[i] != plainHash[i]) {
                throw StringUtil.isEmpty(password)
                    ? SpreadsheetLoader.loadError(8, "Please provide password for the Workbook file.")
                    : SpreadsheetLoader.loadError(8, "Invalid password.");
            }
        }

        byte[] data = packageStream.toByteArray();
        long size = ByteBuffer.wrap(data, 0, 8).order(ByteOrder.LITTLE_ENDIAN).getLong();
        int blocks = (data.length - 8) / 16 * 16;
        if (size < 0L || size > blocks) {
            throw SpreadsheetLoader.loadError(18, "Corrupted file");
        }
        byte[] plain = cipher.doFinal(data, 8, blocks);
        removeStream(compound.tree, "EncryptionInfo");
        removeStream(compound.tree, "EncryptedPackage");
        return new MemoryStream(java.util.Arrays.copyOf(plain, (int) size));
    }

    private static void removeStream(ConfigTree tree, String name) {
        int index = tree.indexOfKey(name);
        if (index >= 0) {
            tree.removeAt(index);
        }
    }
}
