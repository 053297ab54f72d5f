/*
 * Collects the bytes of an encrypted section one at a time through onByte, decrypting each data
 * byte with decryptState into buffer; emit then copies the buffered bytes into output. When
 * source.closed is set, the input is read as hex text at two digits per byte; otherwise it is read
 * as binary segments, each behind a six-byte header. reset must run before the first onByte,
 * because only reset creates decryptState.
 */
package font.opentype.layout;

import app.collections2.ResizableArray;
import app.encoding.CodePageEncoding;
import app.text.SystemArray;

public class Type1Parser extends ParserBase
{
    @Override
    public void emit()
    {
        output = new byte[buffer.position];
        // Exactly buffer.position bytes are copied, and buffer is cleared so that the next onByte
        // starts a fresh one.
        SystemArray.copyRange(SystemArray.wrap(buffer.bytes), 0, SystemArray.wrap(output), 0, buffer.position);
        buffer = null;
        super.emit();
    }

    @Override
    public void onByte(int offset)
    {
        byte b = data[offset];
        if (buffer == null)
        {
            // The buffer is created on the first byte, sized from the remaining input.
            buffer = source.closed ? new ByteWriter2(data.length - offset / 2) : new ByteWriter2(data.length - offset);
        }

        boolean hasByte = false;
        if (source.closed)
        {
            // hex-encoded data: two hex digits make one byte
            int digit = data[offset] & 0xff;
            boolean isHexDigit = true;
            // ASCII '0'-'9', 'A'-'F' and 'a'-'f' map to 0..15, and any other character, such as
            // whitespace, is skipped; '4' then 'F' give 4*16 + 15 = 79.
            if (digit >= 48 && digit <= 57)
            {
                digit -= 48;
            }
            else if (digit >= 65 && digit <= 70)
            {
                digit -= 55;
            }
            else if (digit >= 97 && digit <= 102)
            {
                digit -= 87;
            }
            else
            {
                isHexDigit = false;
            }

            if (isHexDigit)
            {
                hexPair[hexNibbleCount++] = (byte)digit;
                if (hexNibbleCount >= 2)
                {
                    b = (byte)((hexPair[0] & 0xff) * 16 + (hexPair[1] & 0xff));
                    hexNibbleCount = 0;
                    hasByte = true;
                }
            }
        }
        else if (skipCount <= 0)
        {
            // binary segment header: 0x80 marker, segment type 1 or 2, 4-byte little-endian length
            if (tokenQueue.size == 0 && (data[offset] & 0xff) != 128)
            {
                // Input that does not start with 0x80 is taken to have no segment headers:
                // skipCount becomes effectively unlimited and this byte is kept as data.
                skipCount = Integer.MAX_VALUE;
                hasByte = true;
            }
            else if (tokenQueue.size == 1 && (data[offset] & 0xff) != 2 && (data[offset] & 0xff) != 1)
            {
                skipCount = Integer.MAX_VALUE;
                hasByte = true;
            }

            tokenQueue.appendItem(data[offset]);
            if (tokenQueue.size == 6)
            {
                // The length is little-endian: the header 80 02 10 00 00 00 gives skipCount 16, so
                // the next 16 bytes are data before another header is read.
                skipCount = ((tokenQueue.getAt(5).byteValue() & 0xff) << 24) + ((tokenQueue.getAt(4).byteValue() & 0xff) << 16) + ((tokenQueue.getAt(3).byteValue() & 0xff) << 8) + (tokenQueue.getAt(2).byteValue() & 0xff);
                tokenQueue.clear();
            }
        }
        else
        {
            hasByte = true;
        }

        if (hasByte)
        {
            buffer.write(decryptState.decrypt(b));
            if (!source.closed)
            {
                // Only binary mode counts down the bytes left in the current segment.
                skipCount--;
            }
        }

        // The base parser sees every byte, whether or not it produced data here.
        super.onByte(offset);
    }

    public Type1Parser(ParserConfig parserConfig, ParserBase parserBase)
    {
        super(parserConfig, parserBase);
        hexPair = new byte[2];
        // The start markers cover three line-ending forms after currentfile eexec; the end marker
        // is a run of ASCII zeros.
        startMarkers = new byte[][] { CodePageEncoding.getAscii().encodeString("currentfile eexec\n"), CodePageEncoding.getAscii().encodeString("currentfile eexec\r\n"), CodePageEncoding.getAscii().encodeString("currentfile eexec\r") };
        endMarkers = new byte[][] { CodePageEncoding.getAscii().encodeString("0000000000000000000") };
        tokenQueue = new ResizableArray<Byte>(6);
    }

    @Override
    public void reset()
    {
        decryptState = new Cipher2(0);
        skipCount = 0;
        tokenQueue.clear();
        hexNibbleCount = 0;
        buffer = null;
        super.reset();
    }

    public int skipCount;

    public ResizableArray<Byte> tokenQueue;

    public byte[] hexPair;

    public int hexNibbleCount;

    public byte[] output;

    public ByteWriter2 buffer;

    public Cipher2 decryptState;
}
