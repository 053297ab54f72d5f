/*
 * A primitive octet value encoded as tag 4 plus its bytes; encodedLength counts one tag byte, the
 * size of the length field and the bytes themselves.
 */
package app.codec2;

import java.io.IOException;

public final class ByteString extends OctetBase
{
    public ByteString(byte[] data)
    {
        super(data);
    }
    @Override
    public final boolean isConstructed()
    {
        return false;
    }
    @Override
    public final int encodedLength()
    {
        return 1 + LengthCoder.unsignedIntSize(octets.length) + octets.length;
    }
    @Override
    public final void encode(DerOutputStream out) throws IOException
    {
        out.writeEncoded(4, octets);
    }
}
