/*
 * Encodes chars into a stateful byte stream that uses escape sequences to switch between ASCII,
 * the JIS X 0208 two-byte set and a half-width mode that the subclass picks through halfwidthMode
 * and halfwidthBytes. getBytes walks the chars and looks each one up in a two-bytes-per-char
 * table, or asks the subclass for chars from 65377 to 65439. It emits escape, SO or SI bytes when
 * the mode changes, and keeps currentMode and baseMode across calls. A flush returns the stream to
 * ASCII. getCharCount runs getBytes on a scratch buffer and restores both modes, and reset sets
 * both to ASCII.
 */
package app.charset;

import app.encoding.Encoder;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

public abstract class Iso2022JpEncoder4 extends Encoder {

    /**
     * Holds two bytes per char, at indexes ch*2 and ch*2+1. A zero first byte marks a single-byte
     * mapping, and only the second byte is then used.
     */
    public CodePageTable charTable = CodePageTable.iso2022Jp;
    public byte[] asciiEscape;
    public byte[] katakanaEscape;
    public byte[] jis0208Escape;
    /**
     * Holds the mode of the output stream after the last byte written. It carries over between
     * getBytes calls unless flush or reset returns it to ASCII.
     */
    public EncodingMode currentMode;
    /**
     * The mode restored when SHIFT is left with byte 15. It is saved only when a half-width char
     * enters SHIFT from some other mode.
     */
    public EncodingMode baseMode;

    public enum EncodingMode {
        ASCII,
        JIS_X_0201,
        JIS_X_0208,
        SHIFT
    }

    public Iso2022JpEncoder4() {
        this.asciiEscape = new byte[]{(byte)0x1B, (byte)0x28, (byte)0x42}; //ESC ( B
        this.katakanaEscape = new byte[]{(byte)0x1B, (byte)0x28, (byte)0x49}; //ESC ( I
        this.jis0208Escape = new byte[]{(byte)0x1B, (byte)0x24, (byte)0x42}; //ESC $ B
        this.baseMode = this.currentMode = EncodingMode.ASCII;
    }

    /**
     *
     * {@inheritDoc}
     */
    @Override
    public int getBytes(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex, boolean flush) {
        if (chars == null)
            throw new ArgumentNullException("chars");
        if (bytes == null)
            throw new ArgumentNullException("bytes");
        if (charIndex < 0 || charIndex > chars.length)
            throw new ArgumentOutOfRangeException("charIndex");
        if (charCount < 0 || charCount > chars.length - charIndex)
            throw new ArgumentOutOfRangeException("charCount");
        if (byteIndex < 0 || byteIndex > bytes.length)
            throw new ArgumentOutOfRangeException("byteIndex");

        int count = charIndex + charCount;
        int index2 = byteIndex;

        while (charIndex < count)
        {
            char ch = chars[charIndex];
            EncodingMode mode = currentMode;
            byte[] bytes2 = null;

            // Only chars 65377 to 65439 can change mode here, since every other char keeps mode
            // equal to currentMode. baseMode must be saved before the switch below overwrites
            // currentMode, or a later SI would restore the wrong mode.
            if (ch > 65376 && ch < 65440)
            {
                bytes2 = halfwidthBytes(ch);
                mode = halfwidthMode();
                if (mode == EncodingMode.SHIFT && currentMode != EncodingMode.SHIFT)
                    baseMode = currentMode;
            } else {
                // A non-half-width char indexes the table at ch*2. A zero first byte sends it down
                // the one-byte branch further on, and a non-zero one sends it down the two-byte
                // branch.
                byte bl = charTable.charToByteTable[ch * 2];
                byte br = charTable.charToByteTable[ch * 2 + 1];

                if (bl != 0)
                    bytes2 = new byte[] { bl, br };
                else
                    bytes2 = new byte[] { br };
            }

            if (mode != currentMode)
            {
                if (currentMode == EncodingMode.SHIFT)
                    bytes[index2++] = 15;
                // JIS_X_0201, JIS_X_0208 and SHIFT write the katakana escape, the JIS X 0208 escape,
                // or SO. ASCII writes no sequence and leaves currentMode unchanged, yet bytes2 is
                // still written.
                switch (mode)
                {
                    case JIS_X_0201:
                        for (int i = 0; i < katakanaEscape.length; i++)
                            bytes[index2++] = katakanaEscape[i];
                        currentMode = mode;
                        break;
                    case JIS_X_0208:
                        for (int i = 0; i < jis0208Escape.length; i++)
                            bytes[index2++] = jis0208Escape[i];
                        currentMode = mode;
                        break;
                    case SHIFT:
                        bytes[index2++] = 14;
                        currentMode = mode;
                }

                for (int i = 0; i < bytes2.length; i++)
                    bytes[index2++] = bytes2[i];
            } else if (bytes2.length == 2) {
                if (currentMode == EncodingMode.SHIFT)
                {
                    bytes[index2++] = 15;
                    currentMode = baseMode;
                }
                if (currentMode != EncodingMode.JIS_X_0208)
                {
                    for (int i = 0; i < jis0208Escape.length; i++)
                        bytes[index2++] = jis0208Escape[i];
                    currentMode = EncodingMode.JIS_X_0208;
                }

                for (int i = 0; i < bytes2.length; i++)
                    bytes[index2++] = bytes2[i];
            } else if (bytes2.length == 1) {
                // While in SHIFT or JIS_X_0201, half-width katakana goes out raw with no SI or escape.
                if ((currentMode == EncodingMode.SHIFT || currentMode == EncodingMode.JIS_X_0201) && ch > 65376 && ch < 65440)
                {
                    bytes[index2++] = bytes2[0];
                } else {
                    // Leaving SHIFT restores baseMode, so when that is ASCII no escape follows.
                    // For example, SO, a half-width char and then a one-byte char produce SI
                    // followed directly by that char's byte.
                    if (currentMode == EncodingMode.SHIFT)
                    {
                        bytes[index2++] = 15;
                        currentMode = baseMode;
                    }
                    if (currentMode != EncodingMode.ASCII)
                    {
                        for (int i = 0; i < asciiEscape.length; i++)
                            bytes[index2++] = asciiEscape[i];
                        currentMode = EncodingMode.ASCII;
                    }
                    bytes[index2++] = bytes2[0];
                }
            }
            charIndex++;
        }

        if (flush)
        {
            // Flushing ends the stream in ASCII. It writes SI when in SHIFT, then ESC ( B if the
            // restored mode is not ASCII; after JIS_X_0208 text, for example, flush adds 3 bytes.
            if (currentMode == EncodingMode.SHIFT)
            {
                bytes[index2++] = 15;
                currentMode = baseMode;
            }
            if (currentMode != EncodingMode.ASCII)
            {
                for (int i = 0; i < asciiEscape.length; i++)
                    bytes[index2++] = asciiEscape[i];
                currentMode = EncodingMode.ASCII;
            }
        }
        return index2 - byteIndex;
    }

    /**
     * The subclass chooses the mode and the bytes for chars 65377 to 65439. getBytes calls
     * halfwidthBytes before halfwidthMode for each such char.
     */
    public abstract EncodingMode halfwidthMode();
    public abstract byte[] halfwidthBytes(char character);

    /**
     *
     * {@inheritDoc}
     */
    @Override
    public int getCharCount(char[] chars, int charIndex, int charCount, boolean flush) {
        // The scratch buffer allows 5 bytes per char plus 8, e.g. 10 chars need 58. Encoder state
        // is restored after the count.
        EncodingMode savedMode = currentMode;
        EncodingMode savedBase = baseMode;
        // Despite the method name, the result is the number of bytes getBytes writes, not a count
        // of chars.
        int result = getBytes(chars, charIndex, charCount, new byte[charCount*5 + 8], 0, flush);
        currentMode = savedMode;
        baseMode = savedBase;
        return result;
    }

    /**
     *
     * {@inheritDoc}
     */
    @Override
    public void reset()
    {
        super.reset();

        // Returning both modes to ASCII means the next output starts without an escape sequence
        // for ASCII text.
        this.baseMode = this.currentMode = EncodingMode.ASCII;
    }
}
