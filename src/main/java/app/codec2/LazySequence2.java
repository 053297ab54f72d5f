/*
 * Keeps a sequence's content octets undecoded until an accessor needs the elements. size,
 * elementAt, elements and the primitive conversions are all synchronized on the instance, and the
 * ones that need items call expand. expand parses encodedBytes into items and then nulls it, so a
 * null encodedBytes marks the sequence as expanded. Until then, encode writes the stored bytes
 * under tag 48 without parsing them.
 */
package app.codec2;

import java.io.IOException;
import java.util.Enumeration;

public final class LazySequence2 extends Asn1Collection
{
    public final synchronized int size()
    {
        if (encodedBytes != null)
        {
            expand();
        }
        
        return super.size();
    }
    public final synchronized ContentProvider elementAt(
        int    index)
    {
        if (encodedBytes != null)
        {
            expand();
        }
        
        return (ContentProvider)items.elementAt(index);
    }
    public LazySequence2(byte[] encodedBytes) throws IOException
    {
        super();

        this.encodedBytes = encodedBytes;
    }
    public final synchronized Asn1Object toDerPrimitive()
    {
        if (encodedBytes != null)
        {
            expand();
        }

        return super.toDerPrimitive();
    }
    public final synchronized Asn1Object toDlPrimitive()
    {
        if (encodedBytes != null)
        {
            expand();
        }

        return super.toDlPrimitive();
    }
    /**
     * Before expansion the length is one tag byte, the length field and the stored bytes; after
     * expansion it is measured on the DER form.
     */
    public final int encodedLength() throws IOException
    {
        return encodedBytes != null ? 
            1 + LengthCoder.unsignedIntSize(encodedBytes.length) + encodedBytes.length : super.toDerPrimitive().encodedLength();
    }
    public final void encode(DerOutputStream out) throws IOException
    {
        if (encodedBytes != null)
        {
            out.writeEncoded(48, encodedBytes);
        }
        else	
        {
            super.toDerPrimitive().encode(out);
        }
    }
    public final void expand()
    {
        var	s = new ElementEnumerator(encodedBytes);

        while (s.hasMoreElements())
        {
            items.addElement(s.nextElement());
        }

        encodedBytes = null;
    }
    public byte[]	encodedBytes;
    public final synchronized Enumeration elements()
    {
        if (encodedBytes == null)
            return super.elements();

        // Returns a fresh enumerator over the raw bytes, so iterating leaves items empty and
        // encodedBytes in place.
        return new ElementEnumerator(encodedBytes);
    }
}
