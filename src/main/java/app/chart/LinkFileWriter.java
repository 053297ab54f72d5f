package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.helpers.Calculations;
import app.chart.StringUtil;
import text.regex.Regex;

public class LinkFileWriter extends RecordHeader4 {
    public byte[] scratch;
    public CellRect target;
    public byte[] trailer;

    public LinkFileWriter(CellRect cellRect, String str, String str2, Hyperlink hyperlink) {
        String str3;
        String str4 = str2;
        this.recordType = 440;
        if (str == null || "".equals(str)) {
            str3 = str4;
        } else {
            str3 = str;
        }
        if (str2.startsWith("\\\\")) {
            // UNC path, optionally followed by #location
            int lastIndexOf = str2.lastIndexOf(35);
            String location;
            if (lastIndexOf != -1) {
                location = str2.substring(lastIndexOf + 1);
                str4 = str2.substring(0, lastIndexOf + 0);
            } else {
                location = null;
            }
            int length = str3.length();
            short baseLength = this.dataLength = (short) ((str4.length() + length) * 2 + 44);
            if (location != null) {
                this.dataLength = (short) (baseLength + (short) Calculations.lengthProductSum(location, 2, 4, 2));
            }
            this.data = new byte[this.dataLength];
            System.arraycopy(ByteUtil.intToBytes(cellRect.firstRow), 0, this.data, 0, 2);
            System.arraycopy(ByteUtil.intToBytes(cellRect.lastRow), 0, this.data, 2, 2);
            this.data[4] = (byte) cellRect.firstCol;
            this.data[6] = (byte) cellRect.lastCol;
            byte[] bArr0 = new byte[]{};
            this.trailer = bArr0;
            System.arraycopy(bArr0, 0, this.data, 8, 20);
            this.data[28] = 23;
            this.data[29] = 1;
            if (location != null) {
                this.data[28] = (byte) (this.data[28] | 8);
            }
            System.arraycopy(CellsCalculations.bytesFromLength(str3, 1), 0, this.data, 32, 4);
            System.arraycopy(CellsCalculations.encodeStringBytes(TextCodec.getCodec(), str3), 0, this.data, 36, str3.length() * 2);
            int offset = str3.length() * 2 + 38;
            System.arraycopy(CellsCalculations.bytesFromLength(str4, 1), 0, this.data, offset, 4);
            int pathOffset = offset + 4;
            System.arraycopy(CellsCalculations.encodeStringBytes(TextCodec.getCodec(), str4), 0, this.data, pathOffset, str4.length() * 2);
            int locationOffset = str4.length() * 2 + 2 + pathOffset;
            if (location != null) {
                System.arraycopy(CellsCalculations.bytesFromLength(location, 1), 0, this.data, locationOffset, 4);
                Calculations.copyStringLengthBytes(location, 2, CellsCalculations.encodeStringBytes(TextCodec.getCodec(), location), 0, this.data, locationOffset + 4);
            }
        } else if (str2.length() <= 1 || str4.charAt(1) != ':') {
            if (str2.indexOf(".") != -1) {
                String lowerCase = str2.toLowerCase();
                boolean z;
                if (!lowerCase.startsWith("http:") && !lowerCase.startsWith("") && !lowerCase.startsWith("https:") && !lowerCase.startsWith("mailto:")) {
                    if (str2.indexOf("!") != -1 && str2.lastIndexOf(35) == -1) {
                        String[] parts = StringUtil.split(str2, '!');
                        z = StringUtil.isEmpty(parts[1]) || !Preconditions.isValidSheetName(parts[1]);
                    } else {
                        z = true;
                    }
                } else {
                    z = false;
                }
                if (z) {
                    // relative file link: count the leading "..\" parts
                    int lastIndexOf2 = str4.lastIndexOf("..\\");
                    int i = 0;
                    if (lastIndexOf2 != -1) {
                        i = (lastIndexOf2 / 3) + 1;
                        str4 = str4.substring(lastIndexOf2 + 3);
                    }
                    String[] split = StringUtil.split(str4, '#');
                    String str5 = split[0];
                    String str6 = null;
                    if (split.length > 1) {
                        str6 = split[1];
                    }
                    byte[] encode = TextCodec.narrowCodec().encode(str5);
                    byte[] encode2 = TextCodec.getCodec().encode(str5);
                    boolean z2 = false;
                    int i2 = 0;
                    while (true) {
                        if (i2 >= encode2.length) {
                            z2 = true;
                            break;
                        } else if (encode2[i2 + 1] != 0 || encode2[i2] != encode[i2 / 2]) {
                            break;
                        } else {
                            i2 += 2;
                        }
                    }
                    short lengthProductOffset = (short) (encode.length + Calculations.lengthProductOffset(str3, 2, 89));
                    if (!z2) {
                        lengthProductOffset = (short) (lengthProductOffset + ((short) (encode2.length + 6)));
                    }
                    if (str6 != null) {
                        lengthProductOffset = (short) (lengthProductOffset + ((short) Calculations.lengthProductSum(str6, 2, 4, 2)));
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
                    this.data[28] = 21;
                    if (str6 != null) {
                        byte[] bArr2 = this.data;
                        bArr2[28] = (byte) (bArr2[28] | 8);
                    }
                    System.arraycopy(CellsCalculations.bytesFromLength(str3, 1), 0, this.data, 32, 4);
                    System.arraycopy(CellsCalculations.encodeStringBytes(TextCodec.getCodec(), str3), 0, this.data, 36, str3.length() * 2);
                    int length2 = 38 + (str3.length() * 2);
                    byte[] bArr3 = this.data;
                    bArr3[length2] = 3;
                    int i3 = length2 + 1;
                    bArr3[i3] = 3;
                    int i4 = i3 + 1 + 6;
                    bArr3[i4] = -64;
                    int i5 = i4 + 1 + 6;
                    bArr3[i5] = 70;
                    System.arraycopy(ByteUtil.shortToBytes((short) i), 0, this.data, i5 + 1, 2);
                    int i6 = i5 + 1 + 2;
                    System.arraycopy(ByteUtil.intToBytes(encode.length + 1), 0, this.data, i6, 4);
                    int i7 = i6 + 4;
                    System.arraycopy(encode, 0, this.data, i7, encode.length);
                    int length3 = i7 + encode.length + 1;
                    byte[] bArr4 = this.data;
                    bArr4[length3] = -1;
                    bArr4[length3 + 1] = -1;
                    bArr4[length3 + 2] = -83;
                    bArr4[length3 + 3] = -34;
                    int i8 = length3 + 4 + 20;
                    if (z2) {
                        i8 += 4;
                    } else {
                        System.arraycopy(ByteUtil.intToBytes(encode2.length + 6), 0, this.data, i8, 4);
                        int i9 = i8 + 4;
                        System.arraycopy(ByteUtil.intToBytes(encode2.length), 0, this.data, i9, 4);
                        int i10 = i9 + 4;
                        byte[] bArr5 = this.data;
                        int i11 = i10 + 1;
                        bArr5[i10] = 3;
                        i8 = i11 + 1;
                        bArr5[i11] = 0;
                        System.arraycopy(encode2, 0, bArr5, i8, encode2.length);
                        i8 += encode2.length;
                    }
                    if (str6 != null) {
                        System.arraycopy(CellsCalculations.bytesFromLength(str6, 1), 0, this.data, i8, 4);
                        Calculations.copyStringLengthBytes(str6, 2, CellsCalculations.encodeStringBytes(TextCodec.getCodec(), str6), 0, this.data, i8 + 4);
                    }
                    return;
                }
            }
            String lowerCase2 = str2.toLowerCase();
            boolean z3 = (Regex.firstMatch(lowerCase2, "", 66).found || lowerCase2.startsWith("")) ? false : true;
            int length = str3.length();
            int length4 = (str2.length() + length) * 2;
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
            if (z3) {
                this.data[28] = 28;
            } else {
                this.data[28] = 23;
            }
            System.arraycopy(CellsCalculations.bytesFromLength(str3, 1), 0, this.data, 32, 4);
            System.arraycopy(CellsCalculations.encodeStringBytes(TextCodec.getCodec(), str3), 0, this.data, 36, str3.length() * 2);
            int length5 = 38 + (str3.length() * 2);
            byte[] bArr7 = new byte[]{};
            this.scratch = bArr7;
            if (!z3) {
                System.arraycopy(bArr7, 0, this.data, length5, 16);
                length5 += 16;
            }
            int length6 = str2.length();
            if (z3) {
                System.arraycopy(ByteUtil.intToBytes(length6 + 1), 0, this.data, length5, 4);
            } else {
                System.arraycopy(ByteUtil.intToBytes(length6 * 2 + 2), 0, this.data, length5, 4);
            }
            System.arraycopy(CellsCalculations.encodeStringBytes(TextCodec.getCodec(), str2), 0, this.data, 4 + length5, str2.length() * 2);
            str2.length();
        } else {
            // drive-letter path, taken from the hyperlink's address
            int indexOf = hyperlink.address.indexOf(35);
            String address = hyperlink.address;
            String text = hyperlink.getText();
            boolean z = !StringUtil.isEmpty(text);
            String location;
            if (indexOf != -1) {
                location = address.substring(indexOf + 1);
                address = address.substring(0, indexOf + 0);
            } else {
                location = null;
            }
            byte[] encode3 = TextCodec.getCodec().encode(address);
            int i12 = 0;
            for (byte b : encode3) {
                if (b != 0) {
                    i12++;
                }
            }
            boolean z4 = i12 != encode3.length / 2;
            byte[] bArr8 = new byte[i12];
            int i13 = 0;
            for (int i14 = 0; i14 < encode3.length; i14++) {
                if (encode3[i14] != 0) {
                    bArr8[i13] = encode3[i14];
                    i13++;
                }
            }
            this.recordType = 440;
            short s = this.dataLength = 32;
            if (z) {
                this.dataLength = (short) (s + ((short) Calculations.lengthProductOffset(text, 2, 6)));
            }
            short s2 = this.dataLength += 18;
            int i15 = i12 + 1;
            this.dataLength = (short) (s2 + ((short) (i15 + 4)));
            short s3 = this.dataLength = (short) (this.dataLength + 28);
            if (z4) {
                this.dataLength = (short) (s3 + ((short) Calculations.lengthProductSum(address, 2, 6, 2)));
            }
            if (location != null) {
                this.dataLength += (short) Calculations.lengthProductSum(location, 2, 4, 2);
            }
            this.data = new byte[this.dataLength];
            this.target = hyperlink.target;
            System.arraycopy(ByteUtil.intToBytes(this.target.firstRow), 0, this.data, 0, 2);
            System.arraycopy(ByteUtil.intToBytes(this.target.lastRow), 0, this.data, 2, 2);
            this.data[4] = (byte) this.target.firstCol;
            this.data[6] = (byte) this.target.lastCol;
            byte[] bArr9 = new byte[]{};
            this.trailer = bArr9;
            System.arraycopy(bArr9, 0, this.data, 8, 20);
            this.trailer = null;
            this.data[28] = 3;
            if (location != null) {
                byte[] bArr10 = this.data;
                bArr10[28] = (byte) (bArr10[28] | 8);
            }
            int i2;
            if (z) {
                this.data[28] = (byte) (this.data[28] | 20);
                System.arraycopy(CellsCalculations.bytesFromLength(text, 1), 0, this.data, 32, 4);
                System.arraycopy(CellsCalculations.encodeStringBytes(TextCodec.getCodec(), text), 0, this.data, 36, text.length() * 2);
                i2 = 38 + (text.length() * 2);
            } else {
                i2 = 32;
            }
            byte[] bArr11 = new byte[]{};
            this.trailer = bArr11;
            System.arraycopy(bArr11, 0, this.data, i2, 16);
            this.trailer = null;
            int i16 = i2 + 18;
            System.arraycopy(ByteUtil.intToBytes(i15), 0, this.data, i16, 4);
            int i17 = i16 + 4;
            System.arraycopy(bArr8, 0, this.data, i17, i12);
            int i18 = i17 + i15;
            byte[] bArr12 = new byte[24];
            this.trailer = bArr12;
            bArr12[0] = -1;
            bArr12[1] = -1;
            bArr12[2] = -83;
            bArr12[3] = -34;
            System.arraycopy(bArr12, 0, this.data, i18, 24);
            int i19 = i18 + 24;
            if (z4) {
                System.arraycopy(ByteUtil.intToBytes(encode3.length + 6), 0, this.data, i19, 4);
                int i20 = i19 + 4;
                System.arraycopy(ByteUtil.intToBytes(encode3.length), 0, this.data, i20, 4);
                int i21 = i20 + 4;
                byte[] bArr13 = this.data;
                bArr13[i21] = 3;
                int i22 = i21 + 1 + 1;
                System.arraycopy(encode3, 0, bArr13, i22, encode3.length);
                i2 = i22 + encode3.length;
            } else {
                i2 = i19 + 4;
            }
            if (location != null) {
                System.arraycopy(CellsCalculations.bytesFromLength(location, 1), 0, this.data, i2, 4);
                Calculations.copyStringLengthBytes(location, 2, CellsCalculations.encodeStringBytes(TextCodec.getCodec(), location), 0, this.data, i2 + 4);
            }
        }
    }
}
