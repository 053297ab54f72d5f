/*
 * Tagged ASN.1 entry that reads its object lazily from taggedObject using the stored explicit flag
 * and tag number. getPrimitive wraps an IOException in zzZO8, passing on only its message.
 */
package app.codec2;

import com.aspose.words.internal.zzZO8;

import java.io.IOException;

public final class TaggedObjectReader implements Tagged, PrimitiveSource {

    public boolean explicit;
    public int tagNumber;
    public ContentStream2 taggedObject;

    public TaggedObjectReader(boolean explicit, int tagNumber, ContentStream2 taggedObject) {
        this.explicit = explicit;
        this.tagNumber = tagNumber;
        this.taggedObject = taggedObject;
    }
    
    @Override
    public final Asn1Object toPrimitive() throws IOException {
        return taggedObject.readObject(explicit, tagNumber);
    }

    @Override
    public final Asn1Object getPrimitive() {
        try {
            return toPrimitive();
        } catch (IOException e) {
            throw new zzZO8(e.getMessage());
        }
    }
}
