/*
 * Serializes a record of type 0x2A4 from the given encryption info into a byte array whose full
 * size is computed before any write. It writes a 4-byte spin count, a flag byte followed by one
 * reserved byte, the user name string, the key data and the verifier each behind a 4-byte length,
 * and finally the password string.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;

public class ParseState extends BiffRecord
{
    public ParseState(CellState encryptionInfo) throws Exception
    {
        this.recordType = 0x2A4;

        String sVerifierHashAlgorithm;
        sVerifierHashAlgorithm = encryptionInfo.key;
        // A null user name falls back to "DefaultUser", so both the size computation and the
        // string write have a value.
        if (sVerifierHashAlgorithm == null) sVerifierHashAlgorithm = "DefaultUser";

        PasswordHash encryptionVerifier = encryptionInfo.getValue();
        int size = 10 + 2 * sVerifierHashAlgorithm.length() + encryptionVerifier.keyData.length + 4 + encryptionVerifier.verifier.length + 4;
        size += 2 * encryptionVerifier.password.length() + 4;
        int pos = 0;
        this.data = new byte[size];
        System.arraycopy(ByteUtil.intToBytes(encryptionVerifier.spinCount), 0, this.data, pos, 4);
        pos += 4;
        if (encryptionInfo.marked)
            this.data[pos] = 0x01;

        // Skips two bytes for the flag: the first is 1 only for marked info, and the second stays
        // zero.
        pos += 2;
        // writeString returns the next write position, which the length-prefixed arrays then
        // continue from.
        pos = AreaRenderer.writeString(this.data, pos, sVerifierHashAlgorithm);

        System.arraycopy(ByteUtil.intToBytes(encryptionVerifier.keyData.length), 0, this.data, pos, 4);
        pos += 4;
        System.arraycopy(encryptionVerifier.keyData, 0, this.data, pos, encryptionVerifier.keyData.length);
        pos += encryptionVerifier.keyData.length;
        System.arraycopy(ByteUtil.intToBytes(encryptionVerifier.verifier.length), 0, this.data, pos, 4);
        pos += 4;
        System.arraycopy(encryptionVerifier.verifier, 0, this.data, pos, encryptionVerifier.verifier.length);
        pos += encryptionVerifier.verifier.length;
        AreaRenderer.writeString(this.data, pos, encryptionVerifier.password);
    }
}
