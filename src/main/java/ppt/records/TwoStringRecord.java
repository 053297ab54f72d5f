/*
 * Record with two strings. Each is written as a 32-bit length, then its text in code page 1252, a
 * zero byte, and an optional UTF-16LE extra. readFrom reverses writeTo and keeps the lengths it
 * reads in text1Size and text2Size. getSize gives the byte count, and describe joins the two
 * texts.
 */
package ppt.records;

import app.encoding.CodePageEncoding;
import app.helpers.Calculations;
import app.io2.BinaryReader;
import app.io2.BinaryWriter;
import app.media.chunks.ArrayHelper;
import app.text.StringUtils;
import app.text.StyleGuid;

public final class TwoStringRecord extends BinaryRecord3 {
        public String text1;
        public String text1Extra;
        public String text2;
        public String text2Extra;

        @Override
        public void writeTo(BinaryWriter writer) {
// The length counts the text characters, the zero byte and two bytes per extra character. Example:
// text1 "ab" with text1Extra "x" gives 2 + 1 + 2 = 5.
long text1Length = (this.text1.length() + 1 + (text1Extra == null ? 0 : text1Extra.length() * 2)) & 0xFFFFFFFFL;

writer.writeInt32((int) text1Length);
// Text bytes are skipped only when the length is 1, which means empty text with a null or empty
// extra.
if ((text1Length & 0xFFFFFFFFL) > 1) {
	writer.writeBytes(CodePageEncoding.getByCodePage(1252).encodeString(text1));
}
writer.writeByte((byte) 0);
if (!StringUtils.isNullOrEmpty(text1Extra)) {
	writer.writeBytes(CodePageEncoding.getUnicodeLittleEndian().encodeString(text1Extra));
}

// Same layout and length rule as for text1.
long text2Length = (this.text2.length() + 1 + (text2Extra == null ? 0 : text2Extra.length() * 2)) & 0xFFFFFFFFL;

writer.writeInt32((int) text2Length);
if ((text2Length & 0xFFFFFFFFL) > 1) {
	writer.writeBytes(CodePageEncoding.getByCodePage(1252).encodeString(text2));
}
writer.writeByte((byte) 0);
if (!StringUtils.isNullOrEmpty(text2Extra)) {
	writer.writeBytes(CodePageEncoding.getUnicodeLittleEndian().encodeString(text2Extra));
}
}

        @Override
        public String describe() {
        return StringUtils.format("{0}{1}", text1, text2);
        }

        @Override
        public StyleGuid getKind() {
        return MonikerReader.POINT_MONIKER;
        }

        /**
         * Set only by readFrom; writeTo works out its lengths again from the strings.
         */
        public long text1Size;
        public long text2Size;

        @Override
        public void readFrom(BinaryReader reader) {
text1Size = reader.readUInt32();
text1 = ArrayHelper.readNullTerminatedString(reader);
// Bytes beyond the text and its terminator form the extra. With size 5 and text "ab", 5 - 2 - 1 =
// 2 bytes are read and decoded as UTF-16LE. A size of text length + 1 or less leaves text1Extra as
// it was.
if ((text1Size & 0xFFFFFFFFL) > text1.length() + 1) {
	byte[] bytes = reader.readBytes(
			(int) (((text1Size & 0xFFFFFFFFL) - text1.length() - 1) & 0xFFFFFFFFL));
	text1Extra = CodePageEncoding.getUnicodeLittleEndian().decodeToString(bytes);
}

text2Size = reader.readUInt32();
text2 = ArrayHelper.readNullTerminatedString(reader);
// Same rule for the second string, using text2Size.
if ((text2Size & 0xFFFFFFFFL) > text2.length() + 1) {
	byte[] bytes = reader.readBytes(
			(int) (((text2Size & 0xFFFFFFFFL) - text2.length() - 1) & 0xFFFFFFFFL));
	text2Extra = CodePageEncoding.getUnicodeLittleEndian().decodeToString(bytes);
}
}

        @Override
        public long getSize() {
        // Calls Calculations.lengthSumTwo on text1 with 4 and 1, adds two bytes per text1Extra
        // character and 4, and feeds that as the middle argument of a second lengthSumTwo on text2
        // with 1. The UTF-16 bytes of text2Extra are then added, and the total is kept in the
        // unsigned 32-bit range.
        return (Calculations.lengthSumTwo(text2,
				(Calculations.lengthSumTwo(text1, 4, 1) + (text1Extra == null ? 0 : text1Extra.length() * 2)) + 4, 1)
				+ (text2Extra == null ? 0 : text2Extra.length() * 2)) & 0xFFFFFFFFL;
        }
    }
