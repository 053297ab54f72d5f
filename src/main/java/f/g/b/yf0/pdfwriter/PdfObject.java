/*
 * Provides the base of the indirect PDF objects the writer emits: an object number taken at
 * construction, a lazily made resource name, the "n 0 R" reference string and a per-object stream
 * encryptor. Subclasses report a resource type index, where 0 means the object is not a resource,
 * and implement write to serialize themselves through a PdfObjectWriter. The encryptor derives its
 * key from the document's security handler and this object's number, so it depends on the number
 * fixed in the constructor.
 */
package f.g.b.yf0.pdfwriter;

import com.aspose.slides.exceptions.InvalidOperationException;

import app.collections2.ResizableArray;
import f.g.b.yf0.crypto.StandardSecurityHandler;
import f.g.b.yf0.crypto.StreamEncryptor;
import app.crypto.cipher.Md5Digest;
import app.text.StringUtils;

public abstract class PdfObject {
    public PdfContext document;
    public String resourceName;
    public final int objectNumber;

    public PdfObject(PdfContext document) {
        this.document = document;
        // The shared document counter is incremented before use, so objects are numbered in
        // construction order.
        this.objectNumber = ++document.objectCount;
    }

    public int getTypeIndex() {
        return 0;
    }

    public final String getResourceName() {
        // The name is generated once and then cached; for type index 0 nothing is generated and
        // null is returned unless a name was set directly.
        if (this.resourceName == null &&
                this.getTypeIndex() != 0)
            this.resourceName = this.generateResourceName();

        return this.resourceName;
    }

    public String generateResourceName() {
        if (this.getTypeIndex() == 0)
            throw new InvalidOperationException("Tried to generate a resource name not being a resource.");

        // The name is the type's prefix followed by one more than the current entry count of that
        // type's resource map, so a prefix P with 2 entries already mapped gives P3.
        return StringUtils.format("{0}{1}",
                ResourceManager.resourceTypes.get(this.getTypeIndex()).prefix,
                ((ResizableArray) document.getResources().getResourceMap(this.getTypeIndex())).size + 1);
    }

    public final StreamEncryptor createStreamEncryptor() {
        StreamEncryptor encryptor;

        // Returns null when the document is not encrypted, so callers write plain data.
        if (this.document.options.isEncrypted()) {
            StandardSecurityHandler sec = this.document.document.securityHandler;

            // Object number and generation 0 extend the base key
            int n = this.objectNumber;
            // The three low bytes of the object number and two zero generation bytes go into the
            // handler's rc4Key buffer, overwriting what the previous object put there; object 300
            // gives 0x2C, 0x01, 0x00, 0, 0.
            sec.rc4Key[0] = (byte)n;
            sec.rc4Key[1] = (byte)(n >> 8);
            sec.rc4Key[2] = (byte)(n >> 16);
            sec.rc4Key[3] = 0;
            sec.rc4Key[4] = 0;

            Md5Digest digest = new Md5Digest();
            digest.appendBytes(sec.encryptionKey, sec.encryptionKey.length);
            digest.appendBytes(sec.rc4Key, sec.rc4Key.length);

            if (sec.revision == 4)
                digest.appendBytes(StandardSecurityHandler.SALT, sec.rc4Key.length);

            digest.finish();

            byte[] keyBytes = digest.digest;

            // The key length is the base key length plus 5, capped at 16: a 5-byte base key gives
            // 10 bytes and a 16-byte one gives 16.
            int i = sec.encryptionKey.length + 5;
            if (i > 16)
                i = 16;

            encryptor = new StreamEncryptor(keyBytes, i);
        }
        else
            encryptor = null;

        return encryptor;
    }

    public final String getReference() {
        // Object 7 gives "7 0 R"; the generation number is always written as 0.
        return StringUtils.format("{0} 0 R", this.objectNumber);
    }

    public abstract void write(PdfObjectWriter writer);
}
