/*
 * Builds the byte payload of a hyperlink record for a cell range, choosing one of four layouts
 * from the link address. An address starting with two backslashes, a drive-letter address (second
 * character ':'), an address classed as a file link, and every other address each get their own
 * layout. Every layout first computes dataLength, then allocates data and fills it at fixed
 * offsets. The first eight bytes hold the row and column range, byte 28 holds a flag byte, and a
 * display-text count at 32 is followed by the text at 36. The drive-letter layout takes its
 * address, text and range from the Hyperlink argument instead of the other parameters.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.helpers.Calculations;
import app.chart.StringUtil;
import text.regex.Regex;

public class LinkFileWriter extends RecordHeader4 {
    /**
     * Assigned only on the general-address path.
     */
    public byte[] scratch;
    /**
     * Set only on the drive-letter path, from hyperlink.target; on the other paths it stays null.
     */
    public CellRect target;
    /**
     * Holds whatever block a path assigned last; on the drive-letter path it ends as the 24-byte
     * block written after the narrow path.
     */
    public byte[] trailer;

    public LinkFileWriter(CellRect cellRect, String linkText, String linkAddress, Hyperlink hyperlink) {
        String displayText;
        String path = linkAddress;
        // The record type is the same on every path; the drive-letter path assigns it again.
        this.recordType = 440;
        // A null or empty link text falls back to the address. linkAddress itself is dereferenced
        // right away, so it must be non-null.
        if (linkText == null || "".equals(linkText)) {
            displayText = path;
        } else {
            displayText = linkText;
        }
        if (linkAddress.startsWith("\\\\")) {
            // UNC path, optionally followed by #location
            int hashIndex = linkAddress.lastIndexOf(35);
            String location;
            if (hashIndex != -1) {
                location = linkAddress.substring(hashIndex + 1);
                path = linkAddress.substring(0, hashIndex + 0);
            } else {
                location = null;
            }
            int length = displayText.length();
            // Two bytes per character for path and text, plus 44 fixed bytes. A 10-character path
            // with 4-character text gives 28 + 44 = 72. The length is held in a short, so totals
            // above 32767 wrap.
            short baseLength = this.dataLength = (short) ((path.length() + length) * 2 + 44);
            if (location != null) {
                this.dataLength = (short) (baseLength + (short) Calculations.lengthProductSum(location, 2, 4, 2));
            }
            this.data = new byte[this.dataLength];
            // Shared range layout: first and last row as two bytes each at 0 and 2, and first and
            // last column as single bytes at 4 and 6.
            System.arraycopy(ByteUtil.intToBytes(cellRect.firstRow), 0, this.data, 0, 2);
            System.arraycopy(ByteUtil.intToBytes(cellRect.lastRow), 0, this.data, 2, 2);
            this.data[4] = (byte) cellRect.firstCol;
            this.data[6] = (byte) cellRect.lastCol;
            byte[] bArr0 = new byte[]{};
            this.trailer = bArr0;
            System.arraycopy(bArr0, 0, this.data, 8, 20);
            // Flag byte 23; a location ORs in 8, giving 31.
            this.data[28] = 23;
            this.data[29] = 1;
            if (location != null) {
                this.data[28] = (byte) (this.data[28] | 8);
            }
            // The text count goes at 32 and the text at 36. Two bytes after the text are left at
            // zero, which is why the path count starts at 38 + 2·textLength.
            System.arraycopy(CellsCalculations.bytesFromLength(displayText, 1), 0, this.data, 32, 4);
            System.arraycopy(CellsCalculations.encodeStringBytes(TextCodec.getCodec(), displayText), 0, this.data, 36, displayText.length() * 2);
            int offset = displayText.length() * 2 + 38;
            System.arraycopy(CellsCalculations.bytesFromLength(path, 1), 0, this.data, offset, 4);
            int pathOffset = offset + 4;
            System.arraycopy(CellsCalculations.encodeStringBytes(TextCodec.getCodec(), path), 0, this.data, pathOffset, path.length() * 2);
            // The path ends at pathOffset + 2·pathLength, and two more bytes are skipped before
            // the location count.
            int locationOffset = path.length() * 2 + 2 + pathOffset;
            if (location != null) {
                System.arraycopy(CellsCalculations.bytesFromLength(location, 1), 0, this.data, locationOffset, 4);
                Calculations.copyStringLengthBytes(location, 2, CellsCalculations.encodeStringBytes(TextCodec.getCodec(), location), 0, this.data, locationOffset + 4);
            }
        } else if (linkAddress.length() <= 1 || path.charAt(1) != ':') {
            if (linkAddress.indexOf(".") != -1) {
                String lowerCase = linkAddress.toLowerCase();
                boolean isFileLink;
                if (!lowerCase.startsWith("http:") && !lowerCase.startsWith("") && !lowerCase.startsWith("https:") && !lowerCase.startsWith("mailto:")) {
                    // With a '!' and no '#', the text after the first '!' is tested as a sheet
                    // name. An empty or invalid name makes it a file link; a valid name does not.
                    if (linkAddress.indexOf("!") != -1 && linkAddress.lastIndexOf(35) == -1) {
                        String[] parts = StringUtil.split(linkAddress, '!');
                        isFileLink = StringUtil.isEmpty(parts[1]) || !Preconditions.isValidSheetName(parts[1]);
                    } else {
                        isFileLink = true;
                    }
                } else {
                    isFileLink = false;
                }
                if (isFileLink) {
                    // relative file link: count the leading "..\" parts
                    int upIndex = path.lastIndexOf("..\\");
                    int upLevels = 0;
                    if (upIndex != -1) {
                        upLevels = (upIndex / 3) + 1;
                        path = path.substring(upIndex + 3);
                    }
                    // Text after the first '#' becomes the location inside the file.
                    String[] split = StringUtil.split(path, '#');
                    String fileName = split[0];
                    String fileLocation = null;
                    if (split.length > 1) {
                        fileLocation = split[1];
                    }
                    byte[] narrowBytes = TextCodec.narrowCodec().encode(fileName);
                    byte[] wideBytes = TextCodec.getCodec().encode(fileName);
                    boolean narrowOnly = false;
                    int byteIndex = 0;
                    // The name counts as narrow only if every two-byte pair of the wide encoding
                    // has a zero second byte and a first byte equal to the narrow byte at half the
                    // index.
                    while (true) {
                        if (byteIndex >= wideBytes.length) {
                            narrowOnly = true;
                            break;
                        } else if (wideBytes[byteIndex + 1] != 0 || wideBytes[byteIndex] != narrowBytes[byteIndex / 2]) {
                            break;
                        } else {
                            byteIndex += 2;
                        }
                    }
                    // The base size is the narrow name plus a term from the display text. Six
                    // bytes plus the wide encoding are added only when the name is not narrow, and
                    // the location term is added last.
                    short lengthProductOffset = (short) (narrowBytes.length + Calculations.lengthProductOffset(displayText, 2, 89));
                    if (!narrowOnly) {
                        lengthProductOffset = (short) (lengthProductOffset + ((short) (wideBytes.length + 6)));
                    }
                    if (fileLocation != null) {
                        lengthProductOffset = (short) (lengthProductOffset + ((short) Calculations.lengthProductSum(fileLocation, 2, 4, 2)));
                    }
                    this.dataLength = lengthProductOffset;
                    this.data = new byte[this.dataLength];
                    System.arraycopy(ByteUtil.intToBytes(cellRect.firstRow), 0, this.data, 0, 2);
                    System.arraycopy(ByteUtil.intToBytes(cellRect.lastRow), 0, this.data, 2, 2);
                    this.data[4] = (byte) cellRect.firstCol;
                    this.data[6] = (byte) cellRect.lastCol;
                    byte[] bArr = new byte[]{};
                    this.trailer = bArr;
                    System.arraycopy(bArr, 0, this.data, 8, 20);
                    // Flag byte 21, ORed with 8 when a location is present.
                    this.data[28] = 21;
                    if (fileLocation != null) {
                        byte[] bArr2 = this.data;
                        bArr2[28] = (byte) (bArr2[28] | 8);
                    }
                    System.arraycopy(CellsCalculations.bytesFromLength(displayText, 1), 0, this.data, 32, 4);
                    System.arraycopy(CellsCalculations.encodeStringBytes(TextCodec.getCodec(), displayText), 0, this.data, 36, displayText.length() * 2);
                    // Fixed marker bytes follow the text at 38 + 2n, with six untouched bytes
                    // after the second and third markers. The up-level count follows as a two-byte
                    // short.
                    int length2 = 38 + (displayText.length() * 2);
                    byte[] bArr3 = this.data;
                    bArr3[length2] = 3;
                    int i3 = length2 + 1;
                    bArr3[i3] = 3;
                    int i4 = i3 + 1 + 6;
                    bArr3[i4] = -64;
                    int i5 = i4 + 1 + 6;
                    bArr3[i5] = 70;
                    System.arraycopy(ByteUtil.shortToBytes((short) upLevels), 0, this.data, i5 + 1, 2);
                    int i6 = i5 + 1 + 2;
                    // The narrow-name count includes one extra byte. That byte is the zero left
                    // after the name, which the next offset skips with +1.
                    System.arraycopy(ByteUtil.intToBytes(narrowBytes.length + 1), 0, this.data, i6, 4);
                    int i7 = i6 + 4;
                    System.arraycopy(narrowBytes, 0, this.data, i7, narrowBytes.length);
                    int length3 = i7 + narrowBytes.length + 1;
                    byte[] bArr4 = this.data;
                    // Four fixed bytes, then 20 untouched bytes, before the optional wide block.
                    bArr4[length3] = -1;
                    bArr4[length3 + 1] = -1;
                    bArr4[length3 + 2] = -83;
                    bArr4[length3 + 3] = -34;
                    int i8 = length3 + 4 + 20;
                    // For a narrow name, the wide block shrinks to four zero bytes. Otherwise it
                    // holds the wide length + 6, the wide length, bytes 3 and 0, and then the wide
                    // encoding.
                    if (narrowOnly) {
                        i8 += 4;
                    } else {
                        System.arraycopy(ByteUtil.intToBytes(wideBytes.length + 6), 0, this.data, i8, 4);
                        int i9 = i8 + 4;
                        System.arraycopy(ByteUtil.intToBytes(wideBytes.length), 0, this.data, i9, 4);
                        int i10 = i9 + 4;
                        byte[] bArr5 = this.data;
                        int i11 = i10 + 1;
                        bArr5[i10] = 3;
                        i8 = i11 + 1;
                        bArr5[i11] = 0;
                        System.arraycopy(wideBytes, 0, bArr5, i8, wideBytes.length);
                        i8 += wideBytes.length;
                    }
                    if (fileLocation != null) {
                        System.arraycopy(CellsCalculations.bytesFromLength(fileLocation, 1), 0, this.data, i8, 4);
                        Calculations.copyStringLengthBytes(fileLocation, 2, CellsCalculations.encodeStringBytes(TextCodec.getCodec(), fileLocation), 0, this.data, i8 + 4);
                    }
                    return;
                }
            }
            // Reached for addresses without a '.', or ones not classed as file links.
            String lowerCase2 = linkAddress.toLowerCase();
            boolean z3 = (Regex.firstMatch(lowerCase2, "", 66).found || lowerCase2.startsWith("")) ? false : true;
            int length = displayText.length();
            // For a 20-character address and 5-character text, this gives 50 + 44 = 94 bytes, or
            // 110 when z3 is false.
            int length4 = (linkAddress.length() + length) * 2;
            if (z3) {
                length4 += 44;
            } else {
                length4 += 60;
            }
            this.data = new byte[this.dataLength = (short) length4];
            System.arraycopy(ByteUtil.intToBytes(cellRect.firstRow), 0, this.data, 0, 2);
            System.arraycopy(ByteUtil.intToBytes(cellRect.lastRow), 0, this.data, 2, 2);
            this.data[4] = (byte) cellRect.firstCol;
            this.data[6] = (byte) cellRect.lastCol;
            byte[] bArr6 = new byte[]{};
            this.trailer = bArr6;
            System.arraycopy(bArr6, 0, this.data, 8, 20);
            // Flag byte 28 when z3 holds, 23 otherwise.
            if (z3) {
                this.data[28] = 28;
            } else {
                this.data[28] = 23;
            }
            System.arraycopy(CellsCalculations.bytesFromLength(displayText, 1), 0, this.data, 32, 4);
            System.arraycopy(CellsCalculations.encodeStringBytes(TextCodec.getCodec(), displayText), 0, this.data, 36, displayText.length() * 2);
            int length5 = 38 + (displayText.length() * 2);
            byte[] bArr7 = new byte[]{};
            this.scratch = bArr7;
            // When z3 is false, the offset skips a 16-byte block before the address; that block is
            // why the size used 60 instead of 44.
            if (!z3) {
                System.arraycopy(bArr7, 0, this.data, length5, 16);
                length5 += 16;
            }
            int length6 = linkAddress.length();
            // The address count is the character count + 1 when z3 holds, and 2·characters + 2
            // otherwise. The address itself is written four bytes later.
            if (z3) {
                System.arraycopy(ByteUtil.intToBytes(length6 + 1), 0, this.data, length5, 4);
            } else {
                System.arraycopy(ByteUtil.intToBytes(length6 * 2 + 2), 0, this.data, length5, 4);
            }
            System.arraycopy(CellsCalculations.encodeStringBytes(TextCodec.getCodec(), linkAddress), 0, this.data, 4 + length5, linkAddress.length() * 2);
            linkAddress.length();
        } else {
            // drive-letter path, taken from the hyperlink's address
            int hashIndex = hyperlink.address.indexOf(35);
            String address = hyperlink.address;
            String text = hyperlink.getText();
            boolean hasText = !StringUtil.isEmpty(text);
            String location;
            if (hashIndex != -1) {
                location = address.substring(hashIndex + 1);
                address = address.substring(0, hashIndex + 0);
            } else {
                location = null;
            }
            byte[] wideBytes = TextCodec.getCodec().encode(address);
            int narrowCount = 0;
            // Counts the non-zero bytes of the wide encoding. For "C:\a", 8 bytes with 4 non-zero
            // means half the length, so hasWideChars stays false; any character whose two bytes
            // are both non-zero makes the count differ.
            for (byte b : wideBytes) {
                if (b != 0) {
                    narrowCount++;
                }
            }
            boolean hasWideChars = narrowCount != wideBytes.length / 2;
            byte[] narrowBytes = new byte[narrowCount];
            int narrowIndex = 0;
            for (int byteIndex = 0; byteIndex < wideBytes.length; byteIndex++) {
                if (wideBytes[byteIndex] != 0) {
                    narrowBytes[narrowIndex] = wideBytes[byteIndex];
                    narrowIndex++;
                }
            }
            this.recordType = 440;
            // The size is built up piece by piece: 32, plus the text term if there is text, plus
            // 18, plus narrowCount + 1 + 4, plus 28. The wide term is added only when hasWideChars
            // holds, and the location term last.
            short s = this.dataLength = 32;
            if (hasText) {
                this.dataLength = (short) (s + ((short) Calculations.lengthProductOffset(text, 2, 6)));
            }
            short s2 = this.dataLength += 18;
            int narrowLength = narrowCount + 1;
            this.dataLength = (short) (s2 + ((short) (narrowLength + 4)));
            short s3 = this.dataLength = (short) (this.dataLength + 28);
            if (hasWideChars) {
                this.dataLength = (short) (s3 + ((short) Calculations.lengthProductSum(address, 2, 6, 2)));
            }
            if (location != null) {
                this.dataLength += (short) Calculations.lengthProductSum(location, 2, 4, 2);
            }
            this.data = new byte[this.dataLength];
            this.target = hyperlink.target;
            // The range bytes come from the hyperlink's target, not from the cellRect argument.
            System.arraycopy(ByteUtil.intToBytes(this.target.firstRow), 0, this.data, 0, 2);
            System.arraycopy(ByteUtil.intToBytes(this.target.lastRow), 0, this.data, 2, 2);
            this.data[4] = (byte) this.target.firstCol;
            this.data[6] = (byte) this.target.lastCol;
            byte[] bArr9 = new byte[]{};
            this.trailer = bArr9;
            System.arraycopy(bArr9, 0, this.data, 8, 20);
            this.trailer = null;
            // Flag byte 3, ORed with 8 for a location and 20 for text. With text and no location
            // this gives 23; with both it gives 31.
            this.data[28] = 3;
            if (location != null) {
                byte[] bArr10 = this.data;
                bArr10[28] = (byte) (bArr10[28] | 8);
            }
            int offset;
            if (hasText) {
                this.data[28] = (byte) (this.data[28] | 20);
                System.arraycopy(CellsCalculations.bytesFromLength(text, 1), 0, this.data, 32, 4);
                System.arraycopy(CellsCalculations.encodeStringBytes(TextCodec.getCodec(), text), 0, this.data, 36, text.length() * 2);
                offset = 38 + (text.length() * 2);
            } else {
                offset = 32;
            }
            byte[] bArr11 = new byte[]{};
            this.trailer = bArr11;
            System.arraycopy(bArr11, 0, this.data, offset, 16);
            this.trailer = null;
            // Eighteen bytes after the text, or after offset 32 when there is no text, come the
            // narrow count and bytes.
            int i16 = offset + 18;
            System.arraycopy(ByteUtil.intToBytes(narrowLength), 0, this.data, i16, 4);
            int i17 = i16 + 4;
            System.arraycopy(narrowBytes, 0, this.data, i17, narrowCount);
            // Advancing by narrowLength (narrowCount + 1) leaves one zero byte after the narrow
            // bytes.
            int i18 = i17 + narrowLength;
            // A 24-byte block of four fixed bytes followed by 20 zeros.
            byte[] bArr12 = new byte[24];
            this.trailer = bArr12;
            bArr12[0] = -1;
            bArr12[1] = -1;
            bArr12[2] = -83;
            bArr12[3] = -34;
            System.arraycopy(bArr12, 0, this.data, i18, 24);
            int i19 = i18 + 24;
            // Wide block: the wide length + 6, the wide length, byte 3, one zero byte, then the
            // wide encoding. Without wide characters, only four zero bytes are skipped.
            if (hasWideChars) {
                System.arraycopy(ByteUtil.intToBytes(wideBytes.length + 6), 0, this.data, i19, 4);
                int i20 = i19 + 4;
                System.arraycopy(ByteUtil.intToBytes(wideBytes.length), 0, this.data, i20, 4);
                int i21 = i20 + 4;
                byte[] bArr13 = this.data;
                bArr13[i21] = 3;
                int i22 = i21 + 1 + 1;
                System.arraycopy(wideBytes, 0, bArr13, i22, wideBytes.length);
                offset = i22 + wideBytes.length;
            } else {
                offset = i19 + 4;
            }
            if (location != null) {
                System.arraycopy(CellsCalculations.bytesFromLength(location, 1), 0, this.data, offset, 4);
                Calculations.copyStringLengthBytes(location, 2, CellsCalculations.encodeStringBytes(TextCodec.getCodec(), location), 0, this.data, offset + 4);
            }
        }
    }
}
