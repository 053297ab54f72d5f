/*
 * Reads and maps a subtable keyed by the first byte of a one- or two-byte character code. read
 * fills the 256 subHeaderKeys, the SubHeader records and one shared glyphIdArray spanning every
 * sub-header's range, and sets minOffset to the stream position where that array starts. map then
 * walks every 16-bit code, picks a sub-header from the first byte, and looks the second byte up in
 * the shared array to build a CharacterMap with horizontal metrics. read must run before map, and
 * owner must be a CmapTable.
 */
package font.cmap2;

import app.collections2.LookupMap;
import app.wmf.math.ValueConverter;
import app.encoding.CodePageEncoding;
import font.face.CharacterMap;
import font.face.CmapTable;
import font.face.Glyph;
import font.face.HorizontalMetric;
import font.face.HorizontalMetrics;
import font.face.TableBase;
import app.text.collation.FontTableReader;
import app.registry.BaseValue;
import app.registry.ObjectConverter;
import app.registry.Provider2;
import app.text.SystemArray;

public class HighByteSubtable extends CmapSubtable {

    static {
        // Registers a SubHeader factory with ObjectConverter when the class is initialized, which
        // happens before read asks for the SubHeader type to build its array.
        ObjectConverter.registerCreator(
                SubHeader.class,
                new Provider2() {
                    @Override
                    public Object get() {
                        return new SubHeader();
                    }
                });
    }

    // Array that maps high 8 bits of a character code to a Sub-Header-entry
    public int[] subHeaderKeys = new int[0x100];

    // Variable length array of SubHeader records
    public SubHeader[] subHeaders;

    // Variable length array of glyph IDs
    public int[] glyphIdArray;
    /**
     * Stream position of the first glyph id; subtracting it from a glyphOffset-based position
     * turns that position into a glyphIdArray index.
     */
    public long minOffset;

    @Override
    public CharacterMap map(HorizontalMetrics table) {
        CharacterMap characterMap = new CharacterMap(
                ((CmapTable) owner).hasSymbolSubtable());

        for (int i = 0; i <= 0xffff; i++) {
            char code = (char) i;
            int entryIndex = 0;
            byte[] bytes =
                    ValueConverter.shortToBytes((short) code);

            // For platform 3, encoding 4, the code is converted from UTF-16LE to big5 bytes, so
            // the sub-header lookup works on the big5 byte sequence.
            if ((platformId & 0xffff) == 3 &&
                    (encodingId & 0xffff) == 4) {
                CodePageEncoding big5Encoding =
                        CodePageEncoding.getByName(
                                "big5");

                byte[] unicodeEncoded =
                        CodePageEncoding.getUnicodeLittleEndian().encodeToBytes(
                                new char[]{(char)(code & 0xffff)});

                bytes = CodePageEncoding.convertBytes(
                        CodePageEncoding.getUnicodeLittleEndian(),
                        big5Encoding,
                        unicodeEncoded);
            }

            byte index = bytes[0];

            // A single byte keeps entryIndex 0 and uses that byte as the index. With two bytes,
            // the first byte's key divided by 8 selects the sub-header, and only a nonzero result
            // switches the index to the second byte.
            if (bytes.length > 1) {
                entryIndex = subHeaderKeys[index & 0xff] / 8;

                if (entryIndex != 0) {
                    index = bytes[1];
                }
            }

            if (entryIndex >= subHeaders.length) {
                continue;
            }

            SubHeader subHeader =
                    subHeaders[entryIndex].copy();

            long entryIdx;
            int glyphIndex;

            if (((subHeader.firstCode & 0xffff) <=
                    (index & 0xff)) && (
                    index & 0xff) < (subHeader.firstCode & 0xffff)
                    + (subHeader.entryCount & 0xffff)) {
                // glyphOffset is the position of the idRangeOffset field, so adding idRangeOffset
                // gives the position of this range's first glyph id, and subtracting minOffset and
                // halving gives an array index. Example: 100 + 32 - 110 halved is 11, and second
                // byte 0x42 with firstCode 0x40 reads glyphIdArray[13].
                entryIdx =
                        (subHeader.glyphOffset
                                + (subHeader.idRangeOffset & 0xffff)
                                - minOffset) / 2L;

                long arrayIndex = entryIdx
                        + ((index & 0xff) - (subHeader.firstCode & 0xffff));

                if (arrayIndex >= 0 && arrayIndex < glyphIdArray.length) {
                    glyphIndex = glyphIdArray[(int) arrayIndex];

                    glyphIndex = glyphIndex & 0xffff;

                    // A stored 0 stays 0; other ids get idDelta added modulo 65536, so 50 with
                    // idDelta 5 becomes 55 and 3 with idDelta -5 wraps to 65534.
                    if (glyphIndex != 0) {
                        glyphIndex = (glyphIndex
                                + subHeader.idDelta)
                                & 0xffff;
                    }
                } else {
                    glyphIndex = 0;
                }
            } else
                glyphIndex = 0;

            // Only codes with a nonzero glyph id are added, keyed by code, with advance width and
            // left side bearing taken from that glyph's metric.
            if (glyphIndex > 0) {
                HorizontalMetric metric =
                        table.getMetric(glyphIndex).copy();

                Glyph glyph =
                        new Glyph(code,
                                glyphIndex,
                                metric.advanceWidth & 0xffff,
                                metric.leftSideBearing);

                int pKey = glyph.code;

                characterMap.glyphs.put(pKey, glyph);

                if (glyph.glyphId == 0)
                    characterMap.notdefGlyph = glyph;
            }

            if (i >= 0xffff) {
                break;
            }
        }

        return characterMap;
    }

    @Override
    public void read(FontTableReader tableStream) {
        tableStream.readUnsignedShortSwapped();
        tableStream.readUnsignedShortSwapped();

        LookupMap pSubHeader = new LookupMap<>();
        int i;

        for (i = 0; i < 0x100; i++) {
            subHeaderKeys[i] = tableStream.readUnsignedShortSwapped() & 0xffff;

            // Each key is also put into a lookup map, whose count then sizes the SubHeader array.
            pSubHeader.put(
                    subHeaderKeys[i], null);
        }

        subHeaders = (SubHeader[]) SystemArray
                .getUnderlying(SystemArray
                        .createArray(
                                ObjectConverter.typeOf(
                                        SubHeader.class),
                                pSubHeader.count));

        // minOffset starts at the last stream position and is lowered to the smallest start of any
        // sub-header's glyph range.
        minOffset = tableStream.reader.stream.length() - 1;

        long endPos = 0;

        for (i = 0; i < subHeaders.length; i++) {
            subHeaders[i] = new SubHeader();

            subHeaders[i].firstCode =
                    tableStream.readUnsignedShortSwapped();

            subHeaders[i].entryCount =
                    tableStream.readUnsignedShortSwapped();

            subHeaders[i].idDelta =
                    tableStream.readShortSwapped();

            subHeaders[i].idRangeOffset =
                    tableStream.readUnsignedShortSwapped();

            // The position after the four fields minus 2 is the idRangeOffset field itself, the
            // point that idRangeOffset counts from.
            subHeaders[i].glyphOffset =
                    (tableStream.reader.stream.position() - 2);

            long pos = tableStream.reader.stream.position() - 2 +
                    (subHeaders[i].idRangeOffset & 0xffff);

            // The range ends entryCount two-byte entries after pos, and the largest end bounds the
            // shared array. Example: field at 16 holding 10 with entryCount 3 gives pos 26 and end
            // 32.
            long eodPos =
                    (tableStream.reader.stream.position() - 2
                            + ((subHeaders[i].idRangeOffset & 0xffff)
                            + ((subHeaders[i].entryCount & 0xffff)
                            * 2L)));

            if (pos < minOffset) {
                minOffset = pos;
            }

            if (eodPos > endPos) {
                endPos = eodPos;
            }
        }

        // The array spans minOffset to endPos at two bytes per entry, so that example alone yields
        // (32 - 26) / 2 = 3 entries read from position 26.
        int glyphIdArrayEntries =
                (int) ((endPos - minOffset) / 2);

        glyphIdArray = new int[glyphIdArrayEntries];
        tableStream.reader.stream.seek(minOffset, 0);

        for (i = 0; i < glyphIdArray.length; i++) {
            glyphIdArray[i] =
                    tableStream.readUnsignedShortSwapped();
        }
    }

    public HighByteSubtable(
            int platformId,
            int encodingId,
            TableBase table) {
        super(platformId, encodingId, table);
    }

    public static class SubHeader extends BaseValue {
        public int firstCode;
        public int entryCount;
        public short idDelta;
        public int idRangeOffset;
        public long glyphOffset;

        /**
         * Equal only when all five fields match; null or another type never is.
         */
        @Override
        public boolean equals(Object obj) {
            if (ValueConverter.referenceEquals(
                    null, obj))
                return false;
            else if (ValueConverter.referenceEquals(
                    this, obj))
                return true;
            else if (!(obj instanceof SubHeader))
                return false;
            else {
                SubHeader subHeader = (SubHeader) obj;
                return subHeader.firstCode == this.firstCode &&
                        subHeader.entryCount == this.entryCount &&
                        subHeader.idDelta == this.idDelta &&
                        subHeader.idRangeOffset ==
                                this.idRangeOffset &&
                        subHeader.glyphOffset == this.glyphOffset;
            }
        }

        /**
         * Field-by-field copy; map reads from a copy, and clone and copyValue both return one.
         */
        public SubHeader copy() {
            SubHeader subHeader = new SubHeader();

            subHeader.firstCode = this.firstCode;
            subHeader.entryCount = this.entryCount;
            subHeader.idDelta = this.idDelta;
            subHeader.idRangeOffset = this.idRangeOffset;
            subHeader.glyphOffset = this.glyphOffset;

            return subHeader;
        }

        @Override
        public Object clone() {
            return copy();
        }

        @Override
        public Object copyValue() {
            return copy();
        }
    }
}
