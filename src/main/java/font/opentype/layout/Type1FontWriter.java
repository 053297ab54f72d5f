/*
 * Writes a reduced copy of a font held as a WrappedFontProgram: the clear-text start of the font's
 * file, a rebuilt private section keeping only charstrings whose names appear in the font's name
 * registry, and the file's trailer. writeFont copies the file up to the eexec token, filters the
 * plaintext from the wrapped font's data with containsName and parseCharStringLength, stores the
 * filtered text as the font's data, encrypts it into a segment with a 0x80 0x02 header, and then
 * copies everything from the zero padding on. For any other font type nothing is written.
 */
package font.opentype.layout;

import app.encoding.CodePageEncoding;
import app.encoding.TextBuilder;
import app.helpers.Calculations;
import app.io2.BinaryReader;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.io2.MemoryStream;
import app.office.util.CodecUtils;
import app.registry.ObjectConverter;
import app.text.Callback;
import app.text.StringUtils;
import java.util.Arrays;
import java.util.Iterator;

public class Type1FontWriter extends FontWriter {
    /**
     * Compares only the first whitespace-separated token of the header with each entry, with or
     * without a leading slash; the header "/A 52 " yields "/A", which matches an entry "A" or
     * "/A". The iterator is disposed in finally, also after an early true.
     */
    public static boolean containsName(String name, GlyphCollection names) {
        Iterator iterator = names.iterator();
        String token = name.trim().split("\\s+")[0];
        try {
            while (iterator.hasNext()) {
                String entry = (String) iterator.next();
                if (token.equals(entry) || token.equals("/" + entry)) {
                    return true;
                }
            }
        } finally {
            if (ObjectConverter.isInstance(iterator, Callback.class)) {
                ((Callback) iterator).dispose();
            }
        }

        return false;
    }

    /**
     * Reads the second token as the byte count of the charstring data: "/A 52 " gives 52, while a
     * missing or non-numeric token gives -1.
     */
    private static int parseCharStringLength(String header) {
        String[] tokens = header.trim().split("\\s+");
        if (tokens.length < 2) {
            return -1;
        }
        try {
            return Integer.parseInt(tokens[1]);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Grows to at least double the current size so repeated one-byte appends stay cheap; a length
     * of 65535 with 65536 required gives 131070, and existing bytes are kept.
     */
    private static byte[] ensureCapacity(byte[] buffer, int required) {
        if (required <= buffer.length) {
            return buffer;
        }
        return Arrays.copyOf(buffer, Math.max(required, buffer.length * 2));
    }

    @Override
    public void writeFont() {
        if (ObjectConverter.isInstanceOfType(font, WrappedFontProgram.class)) {
            WrappedFontProgram type1Font = (WrappedFontProgram) font;
            // check .notdef inclusion
            GlyphName notdefName = GlyphName.NOTDEF;
            if (!type1Font.dispatcher.contains(notdefName)) {
                type1Font.dispatcher.append(notdefName);
            }

            byte[] fontData;
            // The whole file of the first sub-face is read into memory in one call, with its
            // length cast to int.
            ByteStream fontFileStream = this.font.getFontDescriptor().subFaces[0].source.openStream();
            {
                BinaryReader reader = new BinaryReader(fontFileStream);
                try {
                    fontData = reader.readBytes((int) (fontFileStream.getLength()));
                }
                finally {
                    reader.dispose();
                }
            }

            MemoryStream decryptedStream = new MemoryStream(0);
            // finalWriter wraps the output stream and is disposed in the outer finally, including
            // when the method returns early for a file without the eexec token.
            BinaryWriter finalWriter = new BinaryWriter(stream);
            {
                try {
                    byte[] eexecToken = CodePageEncoding.getAscii().encodeString("currentfile eexec");
                    byte[] charStringsToken = CodePageEncoding.getAscii().encodeString("/CharStrings");
                    byte[] carriageReturn = CodePageEncoding.getAscii().encodeString("\r");
                    byte[] newLine = CodePageEncoding.getAscii().encodeString("\n");
                    byte[] ended = CodePageEncoding.getAscii().encodeString("end");
                    byte[] ended2 = CodePageEncoding.getAscii().encodeString("end");
                    byte[] slash = CodePageEncoding.getAscii().encodeString("/");
                    byte[] minusOrPipe = CodePageEncoding.getAscii().encodeString("-|");
                    byte[] rd = CodePageEncoding.getAscii().encodeString("RD");
                    byte[] endRD = CodePageEncoding.getAscii().encodeString("|-\r");
                    byte[] endRDcr = CodePageEncoding.getAscii().encodeString("|-\n");
                    byte[] nd = CodePageEncoding.getAscii().encodeString("ND\r");
                    byte[] ndEd = CodePageEncoding.getAscii().encodeString("ND\n");
                    // The text of this run of zeros marks where the original encrypted bytes stop
                    // being skipped and the copied trailer begins.
                    byte[] zeroPadding = CodePageEncoding.getAscii().encodeString("0000000000000000000000000000000000000000000000000000000000000000");
                    byte[] asciiSegmentHeader = new byte[] { (byte) 0x80, 0x01 };
                    // Reusable buffer for one charstring entry (header, data, terminator and line
                    // breaks); idx restarts at 0 for each entry and ensureCapacity grows it when
                    // needed.
                    byte[] glyphName = new byte[0xFFFF];
                    // Source of the plaintext private section; the filtered result is built from
                    // these bytes, not from the encrypted part of fontData.
                    byte[] rawCharStrings = type1Font.wrapped.getFontData().data;
                    int i = 0;
                    // copy the clear-text part up to the start of the eexec token
                    for (i = 0; i < fontData.length; i++) {
                        // Each byte is written before the token test, so when the token matches at
                        // i its first byte is already out; the last byte is never tested since the
                        // multi-byte token cannot start there.
                        finalWriter.writeByte(fontData[i]);

                        if (i != fontData.length - 1) {
                            if (CodecUtils.matchesAt(fontData, i, eexecToken)) {
                                break;
                            }
                        }
                    }

                    // no eexec section: nothing more is written
                    if (i >= fontData.length) {
                        // At this point the loop has copied the whole file unchanged.
                        return;
                    }

                    // copy the rest of the eexec token
                    finalWriter.writeRange(fontData, i + 1, eexecToken.length - 1);
                    // i now points just past the token: a token at index 1000 with its 17 bytes
                    // leaves i at 1017, after bytes 1001 to 1016 were written above.
                    i = i + eexecToken.length;

                    // copy 1-2 \r \n
                    for (int t = 0; t < 2; t++) {
                        if (i < fontData.length && (CodecUtils.matchesAt(fontData, i, carriageReturn)
                                || CodecUtils.matchesAt(fontData, i, newLine))) {
                            finalWriter.writeByte(fontData[i]);
                            i++;
                        }
                    }

                    {
                        BinaryWriter writer = new BinaryWriter(decryptedStream);
                        try {
                            for (int j = 0; j < rawCharStrings.length; j++) {
                                // Bytes before /CharStrings pass through unchanged; if the token
                                // never appears the whole plaintext is copied and no glyph is
                                // dropped.
                                if (CodecUtils.matchesAt(rawCharStrings, j, charStringsToken)) {
                                    // copy the /CharStrings line up to its line break
                                    while (j < rawCharStrings.length) {
                                        if (CodecUtils.matchesAt(rawCharStrings, j, carriageReturn)) {
                                            break;
                                        } else if (CodecUtils.matchesAt(rawCharStrings, j, newLine)) {
                                            break;
                                        } else {
                                            writer.writeByte(rawCharStrings[j]);
                                        }
                                        j++;
                                    }

                                    // copy 1-2 \r \n
                                    for (int t = 0; t < 2; t++) {
                                        if (j < rawCharStrings.length && (CodecUtils.matchesAt(rawCharStrings, j,
                                                carriageReturn) || CodecUtils.matchesAt(rawCharStrings, j, newLine))) {
                                            writer.writeByte(rawCharStrings[j]);
                                            j++;
                                        }
                                    }

                                    // Each pass looks at one position: "end" copies the remainder
                                    // and stops, "/" starts an entry, and any other byte between
                                    // entries is dropped.
                                    while (j < rawCharStrings.length) {
                                        // copy CharStrings content
                                        TextBuilder sb = new TextBuilder(null);

                                        // copy everything from the "end" token on
                                        if (CodecUtils.matchesAt(rawCharStrings, j, ended) || CodecUtils
                                                .matchesAt(rawCharStrings, j, ended2)) {
                                            writer.writeRange(rawCharStrings, j, rawCharStrings.length - j);
                                            j += (rawCharStrings.length - j);
                                            break;
                                        } else if (CodecUtils.matchesAt(rawCharStrings, j, slash)) {
                                            int idx = 0;
                                            while (j < rawCharStrings.length) {
                                                // The header ends at "-|" or "RD", leaving j on that
                                                // two-byte marker while sb holds the header text.
                                                if (CodecUtils.matchesAt(rawCharStrings, j, minusOrPipe)) {
                                                    break;
                                                }
                                                if (CodecUtils.matchesAt(rawCharStrings, j, rd)) {
                                                    break;
                                                }
                                                glyphName = ensureCapacity(glyphName, idx + 1);
                                                glyphName[idx] = rawCharStrings[j];
                                                sb.append((char) (rawCharStrings[j] & 0xFF));
                                                idx++;
                                                j++;
                                            }
                                            boolean canCopy = containsName(sb.toString(), type1Font.nameRegistry);
                                            int dataLength = parseCharStringLength(sb.toString());
                                            // dataEnd skips the two-byte marker, one separator
                                            // byte and the data bytes, so terminator-like bytes
                                            // inside binary data do not end the entry early; j =
                                            // 100 with length 52 gives dataEnd 155. With an
                                            // unparsed length the terminator search starts at j.
                                            int dataEnd = dataLength < 0 ? j : j + 3 + dataLength;

                                            // copy the charstring data up to its terminator if the glyph is kept
                                            while (j < rawCharStrings.length) {
                                                if (j >= dataEnd && (CodecUtils.matchesAt(rawCharStrings, j, endRD) || CodecUtils
                                                        .matchesAt(rawCharStrings, j, endRDcr) || CodecUtils
                                                        .matchesAt(rawCharStrings, j, nd) || CodecUtils.matchesAt(
                                                        rawCharStrings, j, ndEd))) {
                                                    break;
                                                }
                                                if (canCopy) {
                                                    glyphName = ensureCapacity(glyphName, idx + 1);
                                                    glyphName[idx] = rawCharStrings[j];
                                                    idx++;
                                                }

                                                j++;
                                            }

                                            // copy the three-byte terminator
                                            if (canCopy) {
                                                // Math.min keeps the copy inside the array when
                                                // fewer than three bytes remain, while j still
                                                // advances by three below.
                                                int terminatorLength = Math.min(3, rawCharStrings.length - j);
                                                glyphName = ensureCapacity(glyphName, idx + terminatorLength);
                                                for (int k = 0; k < terminatorLength; k++) {
                                                    glyphName[idx++] = rawCharStrings[j + k];
                                                }
                                            }
                                            j += 3;

                                            // copy or skip 1-2 \r \n
                                            for (int t = 0; t < 2; t++) {
                                                if (j < rawCharStrings.length && (CodecUtils.matchesAt(
                                                        rawCharStrings, j, carriageReturn)
                                                        || CodecUtils.matchesAt(rawCharStrings, j, newLine))) {
                                                    if (canCopy) {
                                                        glyphName = ensureCapacity(glyphName, idx + 1);
                                                        glyphName[idx++] = rawCharStrings[j];
                                                    }
                                                    j++;
                                                }
                                            }

                                            // Only kept entries reach the writer, so a dropped
                                            // glyph leaves no bytes behind.
                                            if (canCopy) {
                                                writer.writeRange(glyphName, 0, idx);
                                            }
                                        } else {
                                            j++;
                                        }
                                    }

                                    // The outer scan stops after the charstrings, since the "end"
                                    // branch has already copied the remainder.
                                    break;
                                } else {
                                    writer.writeByte(rawCharStrings[j]);
                                }
                            }
                        }
                        finally {
                            writer.dispose();
                        }
                    }

                    // The filtered plaintext replaces the font's data, and the cipher below is
                    // computed from that replacement.
                    type1Font.getFontData().data = decryptedStream.toArray();

                    int c1 = 52845;
                    int c2 = 22719;
                    // The running key r starts at 55665; each plain byte is XORed with the high
                    // byte of r, then r is recomputed from that cipher byte, r, c1 and c2 through
                    // Calculations.sumScaleOffset and kept to 16 bits.
                    int r = 55665;
                    byte[] cipher = new byte[type1Font.getFontData().data.length];

                    for (int j = 0; j < cipher.length; j++) {
                        byte stub = (byte) (ObjectConverter.toInt32(type1Font.getFontData().data[j], 6)
                                ^ ObjectConverter.toInt32((byte) (r >> 8), 6));
                        r = Calculations.sumScaleOffset(ObjectConverter.toInt32(stub, 6), r, c1, c2) & 65535;
                        cipher[j] = stub;
                    }

                    // write the binary segment header
                    finalWriter.writeByte((byte) 0x80);
                    finalWriter.writeByte((byte) 0x02);
                    finalWriter.writeByte((byte) cipher.length);
                    finalWriter.writeByte((byte) (cipher.length >> 8));
                    finalWriter.writeByte((byte) (cipher.length >> 16));
                    finalWriter.writeByte((byte) (cipher.length >> 24));
                    finalWriter.output.write(cipher, 0, cipher.length);

                    // skip the original encrypted part up to the zero padding
                    while (i < fontData.length - 1 && !CodecUtils.matchesAt(fontData, i, zeroPadding)) {
                        i++;
                    }

                    // When the six bytes before the padding begin with 0x80 0x01, i backs up so
                    // the trailer copy starts with those two bytes and the four after them.
                    if (i >= 6 && CodecUtils.matchesAt(fontData, i - 6, asciiSegmentHeader)) {
                        i -= 6;
                    }

                    // copy the trailer
                    finalWriter.writeRange(fontData, i, fontData.length - i);
                }
                finally {
                    finalWriter.dispose();
                }
            }
        }
    }
}
