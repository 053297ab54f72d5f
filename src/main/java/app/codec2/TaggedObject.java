/*
 * Writes a context-specific tagged ASN.1 value. encodedLength, isConstructed and encode all branch
 * on indefinite and then explicit, and they must agree so that the length reported matches the
 * bytes written. The content is first converted to its canonical primitive form.
 */
package app.codec2;

import java.io.IOException;

/**
 * @description ASN.1 tagged object: any object preceded by a [n] tag.
 */
public final class TaggedObject extends TaggedObject2 {
    public static final byte[] EMPTY_BYTES = new byte[0];

    public TaggedObject(boolean explicit, int tagNo, ContentProvider obj)
    {
        super(explicit, tagNo, obj);
    }

    /*
     * Explicit tagging adds a length header around the content; implicit tagging
     * replaces the content's own tag.
     */
    @Override
    public final int encodedLength() throws IOException
    {
        if (!indefinite)
        {
            Asn1Object primitive = baseObject.toPrimitive();
            int length = primitive.toCanonical().encodedLength();

            if (explicit)
            {
                // Tag bytes, plus the bytes of the length field, plus the full content encoding
                // including the content's own header.
                return LengthCoder.varintSize(tagNo) + LengthCoder.unsignedIntSize(length) + length;
            }
            else
            {
                // header length already in calculation
                length = length - 1;

                // Only the tag bytes are added, since the content's encoding already carries its
                // length header.
                return LengthCoder.varintSize(tagNo) + length;
            }
        }

        // Matches encode's indefinite branch, which writes the tag with empty content.
        return LengthCoder.varintSize(tagNo) + 1;
    }

    @Override
    public final boolean isConstructed()
    {
        if (!indefinite)
        {
            if (explicit)
            {
                return true;
            }
            else
            {
                Asn1Object primitive = baseObject.toPrimitive();

                return primitive.toCanonical().isConstructed();
            }
        }

        return true;
    }

    @Override
    public final void encode(DerOutputStream derOut)
        throws IOException
    {
        if (!indefinite)
        {
            Asn1Object primitive = baseObject.toPrimitive().toCanonical();

            if (explicit)
            {
                // context-specific, constructed
                derOut.writeTag(160, tagNo);
                derOut.writeLength(primitive.encodedLength());
                derOut.writeObject(primitive);
            }
            else
            {
                // context-specific, constructed only if the content is
                int contextTag = 128;

                if (primitive.isConstructed())
                {
                    contextTag = 160;
                }

                derOut.writeTag(contextTag, tagNo);
                // The content writes its own encoding straight after the context tag, on the same
                // underlying stream.
                primitive.encode(new DerOutputStream.Sink(derOut.stream));
            }
        }
        else
        {
            derOut.writeTagged(160,
                tagNo, EMPTY_BYTES);
        }
    }
}
