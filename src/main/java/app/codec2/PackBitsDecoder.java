/*
 * Decodes one PackBits run-length-encoded block into pixel rows. decode seeks reader to source,
 * reads encodedLength bytes through input, expands them, and places each row scanLen bytes after
 * the previous one in data, starting at offset.
 */
package app.codec2;

import app.helpers.Calculations;

public final class PackBitsDecoder
        extends Decompressor
{
    public PackBitsDecoder()
    {
    }

    @Override
    public final void decode(byte[] data, int offset, int stride, int scanLen)
            throws Exception
    {
        reader.seek(this.source);
        final int encodedLength = this.encodedLength;
        byte[] encoded = new byte[encodedLength];
        input.readFully(encoded);

        int bytesPerLine = Calculations.quotientProductSum(bitsPerPixel, stride, 7, 8);
        final byte[] dataDest;
        final int dataOffset;
        // When the computed row width differs from scanLen, decoding goes into a packed temporary
        // buffer of height rows, which is copied row by row afterwards. Otherwise it writes
        // straight into data from offset.
        if (bytesPerLine != scanLen)
        {
            dataDest = new byte[height * bytesPerLine];
            dataOffset = 0;
        } // if
        else
        {
            dataDest = data;
            dataOffset = offset;
        } // else
        int destPos = dataOffset;
        int sourcePos = 0;
        final int destLen = dataDest.length;
        try
        {
            // Stops when the output is full or the input is used up. A run that reaches past
            // either array throws ArrayIndexOutOfBoundsException, which the catch below handles by
            // printing the stack trace; bytes already written are kept.
            while (true)
            {
                if (destPos >= destLen)
                    break;
                if (sourcePos >= encodedLength)
                    break;
                final byte code = encoded[sourcePos++];
                if (code >= 0 && code <= 127) // copy next code + 1 bytes unchanged
                {
                    // For example, code 2 copies the next 3 bytes.
                    for (int i = 0; i < code + 1; i++)
                    {
                        dataDest[destPos++] = encoded[sourcePos++];
                    } // for
                } // if
                else if (code < 0 && code >= -127) // duplicate next byte -code + 1 times
                {
                    final byte repval = encoded[sourcePos++];
                    // For example, code -3 followed by 0x41 writes 0x41 four times.
                    for (int i = 0; i < - code + 1; i++)
                    {
                        dataDest[destPos++] = repval;
                    } // for
                } // else if
                else // code == -128: no operation, the following byte is the next code
                {
                } // else
            } // while
        } // try
        catch (ArrayIndexOutOfBoundsException e)
        {
            e.printStackTrace();
        } // catch
        // The row copy runs even after a caught overrun. offset advances by scanLen per row, while
        // the packed source advances by bytesPerLine.
        if (bytesPerLine != scanLen)
        {
            int srcOffset = 0;
            for (int j = 0; j < height; j++)
            {
                System.arraycopy(dataDest, srcOffset, data, offset, bytesPerLine);
                srcOffset += bytesPerLine;
                offset += scanLen;
            } // for
        } // if
    } // decode

} // class PackBitsDecoder
