/*
 * Wraps an RC4 cipher keyed at construction; process returns a new array of equal length,
 * continuing from the cipher's current state.
 */
package ppt.records;

import app.crypto.cipher.Rc4Cipher;

public class StreamCipher {
    public Rc4Cipher cipher;

    public StreamCipher(byte[] bArr) {
        cipher = new Rc4Cipher();
        cipher.setKey(bArr);
    }

    public byte[] process(byte[] bArr) {
        byte[] bArr2 = new byte[bArr.length];
        cipher.process(bArr, bArr2);
        return bArr2;
    }
}
