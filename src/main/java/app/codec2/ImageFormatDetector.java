/*
 * Decides whether a byte array is a JPEG, PNG or TIFF image this detector accepts, by letting
 * ImageProbe pick the type code and then walking that format's structure. JPEG passes when an
 * application marker comes before the first frame header, PNG when the chunk walk starts on IHDR
 * and ends on IEND, and TIFF when its photometric, sample size and compression values fall in
 * listed sets.
 */
package app.codec2;

public final class ImageFormatDetector extends PathSettings {
    public ImageFormatDetector(int imageType, ErrorLogger errorCallback) {
        super(imageType, errorCallback, 4);
    }

    @Override
    public final boolean supportsType(int imageType) {
        // Only codes 5, 6 and 8 are handled, and accepts also returns false for any other code.
        return imageType == 5 || imageType == 6 || imageType == 8;
    }

    @Override
    public final boolean accepts(byte[] data) throws Exception {
        int imageType = ImageProbe.detectType(data);
        switch (imageType) {
            case 5: // JPEG
                ImageProbe.hasJpegHeader(data);
                ByteBuffer2 jpegBuffer = new ByteBuffer2(data, true);
                try {
                    BinaryReader2 dataReader = new BinaryReader2(jpegBuffer);
                    // Skips the first two-byte marker; the next short is byte-swapped to give the
                    // first segment marker.
                    dataReader.readShort();
                    int jpegSize = FieldOps2.swapShort(dataReader.readShort());
                    while (true) {
                        // Masking to 16 bits lets the sign-extended short compare with the 0xFFxx
                        // constants.
                        int markerIndex = jpegSize & 0xFFFF;
                        // start-of-frame markers end the search
                        if ((markerIndex & 0xFFF0) == 0xFFC0 && markerIndex != 0xFFC4
                                && markerIndex != 0xFFCC) {
                            // FFC4 and FFCC are table markers in JPEG, so they are left out of the
                            // frame range, and only a real frame header ends the walk with false.
                            break;
                        }
                        switch (markerIndex) {
                            case 0xFFE1:
                            case 0xFFE2:
                            case 0xFFE0:
                            case 0xFFEE:
                            case 0xFFED: {
                                // FFE0, FFE1, FFE2, FFED and FFEE are JPEG application segments;
                                // finding one before any frame accepts the file.
                                return true;
                            }
                        }
                        int blockLength = FieldOps2.swapShort(dataReader.readShort()) & 0xFFFF;
                        // The segment length counts its own two bytes, so the skip is the length
                        // minus 2; e.g. a length of 16 skips 14 payload bytes.
                        jpegBuffer.seek(blockLength - 2, 1);
                        jpegSize = FieldOps2.swapShort(dataReader.readShort());
                    }
                    return false;
                } finally {
                    jpegBuffer.close();
                }
            case 6: // PNG
                ImageProbe.hasPngHeader(data);
                ByteBuffer2 pngBuffer = new ByteBuffer2(data, true);
                try {
                    BinaryReader2 reader = new BinaryReader2(pngBuffer);
                    pngBuffer.skipBytes(8);
                    String typeTag = "";
                    String lastTag = "";
                    boolean first = true;
                    while (pngBuffer.position() <= (pngBuffer.length() - 8)) {
                        // The chunk length is byte-swapped and later widened as unsigned, so
                        // lengths above 2^31 do not turn negative.
                        int length = FieldOps2.swapInt(reader.readInt());
                        char[] puts = new char[4];
                        for (int bIndex = 0; bIndex < 4; bIndex++) {
                            puts[bIndex] = (char) (reader.readByte() & 0xFF);
                        }
                        // The tag is recorded before the bounds check, so a chunk whose data
                        // overruns the buffer still counts as the last one.
                        lastTag = new String(puts);
                        if (first) {
                            typeTag = lastTag;
                            first = false;
                        }
                        long currentPos = pngBuffer.position();
                        if ((currentPos + (length & 0xFFFFFFFFL) + 4) > pngBuffer.length()) {
                            break;
                        }
                        // Skips the chunk data plus 4 bytes of CRC; an IEND chunk of length 0
                        // skips just its CRC, and the loop then ends.
                        pngBuffer.seek((length & 0xFFFFFFFFL) + 4, 1);
                    }
                    return "IHDR".equals(typeTag) && "IEND".equals(lastTag);
                } finally {
                    pngBuffer.close();
                }

            case 8: // TIFF
                ImageProbe.isTiffHeader(data);
                ByteBuffer2 buffer = new ByteBuffer2(data, true);
                StreamReader dataInput = new StreamReader(buffer);
                ExifReader reader = new ExifReader(dataInput);
                // Image types other than 1, 2 and 3 are refused before any field is checked.
                if (reader.imageType != 1 && reader.imageType != 2 && reader.imageType != 3) {
                    return false;
                }
                switch (reader.photometric) {
                    case 0:
                    case 1:
                        // In TIFF, photometric 0 and 1 are grayscale; 1-bit data allows
                        // compression 1 to 5 or 32773 (PackBits), while 4, 8 and 16 bits allow 1,
                        // 2 or 32773. Only the first bitsPerSample entry is checked.
                        if (reader.bitsPerSample[0] == 1
                                && (reader.compression == 1
                                || reader.compression == 2
                                || reader.compression == 3
                                || reader.compression == 4
                                || reader.compression == 5
                                || reader.compression == 32773)) {
                            return true;
                        }
                        if ((reader.bitsPerSample[0] == 4
                                || reader.bitsPerSample[0] == 8
                                || reader.bitsPerSample[0] == 16)
                                && (reader.compression == 1
                                || reader.compression == 2
                                || reader.compression == 32773)) {
                            return true;
                        }
                        break;

                    case 2:
                        // RGB data must be chunky (planar config 1) and use compression 1, 5, 6 or
                        // 32773; the final answer then comes from hasValidLayout.
                        if ((reader.planarConfig == 1)
                                && (reader.compression == 1
                                || reader.compression == 32773
                                || reader.compression == 5
                                || reader.compression == 6)) {
                            return reader.hasValidLayout();
                        }
                        break;

                    case 3:
                        if ((reader.bitsPerSample[0] == 1
                                || reader.bitsPerSample[0] == 4
                                || reader.bitsPerSample[0] == 8)
                                && (reader.compression == 1
                                || reader.compression == 5
                                || reader.compression == 32773)) {
                            return true;
                        }
                        break;

                    case 5:
                        // Photometric 5 (separated) has the same rules as RGB, and it also needs 4
                        // samples per pixel and predictor 1.
                        if ((reader.planarConfig == 1)
                                && ((reader.compression == 1)
                                || (reader.compression == 32773)
                                || (reader.compression == 5)
                                || (reader.compression == 6))
                                && ((reader.samplesPerPixel == 4) && (reader.predictor == 1))) {
                            return reader.hasValidLayout();
                        }
                }
                return false;
        }
        return false;
    }
}
