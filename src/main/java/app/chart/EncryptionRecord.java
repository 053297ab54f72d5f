package app.chart;

/**
 * The file password record (47) of an encrypted workbook stream. With a password-only RC4
 * transform the body is the encryption type 1, version 1.1, then the salt, the encrypted verifier
 * and the encrypted verifier hash, 16 bytes each.
 */
public class EncryptionRecord extends RecordHeader4 {

    public EncryptionRecord() {
        this.recordType = 47;
    }

    public void setTransform(WriteTransform transform) {
        byte[] body = new byte[54];
        body[0] = 1;
        body[2] = 1;
        body[4] = 1;
        System.arraycopy(transform.salt, 0, body, 6, 16);
        System.arraycopy(transform.verifier, 0, body, 22, 16);
        System.arraycopy(transform.verifierHash, 0, body, 38, 16);
        setData(body);
    }
}
