/*
 * Two entry points share one conversion. toObject reads the elements of source into a
 * DerTaggedSequence and turns an IllegalArgumentException into zzZOJ. toPrimitive calls toObject
 * and wraps any IOException or IllegalArgumentException in zzZO8, so its callers see no checked
 * exception.
 */
package app.codec2;

import com.aspose.words.internal.zzZO8;
import com.aspose.words.internal.zzZOJ;

import java.io.IOException;

// Parser that loads the remaining elements of its stream into a sequence object.
public final class ObjectParser implements Tagged, ContentProvider {

    public ContentStream2 source;

    public ObjectParser(ContentStream2 source) {
        this.source = source;
    }

    @Override
    public Asn1Object toObject()
            throws IOException {
        try {
            return new DerTaggedSequence(source.readElements());
        } catch (IllegalArgumentException e) {
            throw new zzZOJ(e.getMessage(), e);
        }
    }

    @Override
    public Asn1Object toPrimitive() {
        try {
            return toObject();
        } catch (IOException e) {
            throw new zzZO8(
                "unable to get DER object", e);
        } catch (IllegalArgumentException e) {
            throw new zzZO8(
                "unable to get DER object", e);
        }
    }
}
