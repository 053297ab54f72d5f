/*
 * Reads a few image settings from a TIFF header held in a byte array. The constructor checks the
 * byte order mark and the magic number 42, seeks to the first image file directory, and walks its
 * 12-byte entries. Width, bits per sample, compression, samples per pixel, planar configuration,
 * resolution unit, extra samples and tag 334 go into fields that otherwise keep their defaults.
 * readShort and readInt turn the reader's little-endian values into big-endian ones when needed,
 * and hasValidBitDepth checks the bit depths afterwards.
 */
package f.g.a.mc.draw;

import app.io2.MemoryStream;

public class TiffHeader {

	public int imageWidth = 32767;
	public int resolutionUnit = 2;
	public int compression = 1;
	public int planarConfig = 1;
	public int extraSamples = 1;
    public int samplesPerPixel = 1;
    public int predictorType = 4;

	public int[] bitsPerSample = new int[] {0};
	public long ifdOffset;

	public TiffHeader(byte[] tiffHeader) throws Exception {
		DataReader reader = new DataReader(new MemoryStream(tiffHeader, true));
        // The stream's starting position is the base for every offset in the header, both the
        // directory offset and out-of-line value offsets.
        this.ifdOffset = reader.input.baseStream.getPosition();
        // "MM" byte order is read without swapping
        boolean bigEndian = reader.readUnsignedShort() == 0x4D4D;
        int index = (readShort(reader, bigEndian)  & 0xffff);
        // Any other magic number leaves every field at its default without an error.
        if (index == 0x002A) {
            long pos = readInt(reader, bigEndian) & 0xffffffffL;
            reader.input.baseStream.seek(ifdOffset + pos);
            int count = readShort(reader, bigEndian)  & 0xffff;
            // nextPos marks the next 12-byte entry (tag, type, count, then the value or its
            // offset). Seeking to it each time keeps entries aligned however many bytes the
            // previous tag consumed.
            long nextPos = reader.input.baseStream.getPosition();

            for (int i = 0; i < count; i++) {

                reader.input.baseStream.seek(nextPos); 
                nextPos += 12;

                int tag = readShort(reader, bigEndian);
                int type = readShort(reader, bigEndian);
                // Little-endian readInt results can be negative, which is why counts and offsets
                // are masked with 0xffffffffL before use.
                long valueCount = readInt(reader, bigEndian);
                // values that do not fit into the entry are stored at an offset
                if (((type & 0xffff) == 1 || (type & 0xffff) == 2) && (valueCount & 0xffffffffL) > 4 ||
                        (type & 0xffff) == 3 && (valueCount & 0xffffffffL) > 2 ||
                        (type & 0xffff) == 4 && (valueCount & 0xffffffffL) > 1 ||
                        (type & 0xffff) == 5) {  
                    long valueOffset = readInt(reader, bigEndian);
                    reader.input.baseStream.seek(ifdOffset + (valueOffset & 0xffffffffL));
                }
                // When the test above fails, the value sits in the entry's last four bytes, where
                // the stream now stands. One SHORT width is read there, while three SHORT bit
                // depths need six bytes and are read at the offset.
                switch (tag) {
                    case 256: // ImageWidth
                        if ((type & 0xffff) == 3) {
                        	imageWidth = readShort(reader, bigEndian) & 0xffff;
                        } else {
                        	imageWidth = (int) readInt(reader, bigEndian);
                        }
                        break;
                    case 257: // ImageLength
                        if ((type & 0xffff) == 3) {
                        	readShort(reader, bigEndian);
                        } else {
                        	readInt(reader, bigEndian);
                        }
                        break;
                    case 258: // BitsPerSample
                    {
                        long sampleCount = valueCount & 0xffffffffL;
                        // Bounding the count by the header's length keeps a corrupt count from
                        // allocating a huge array before any sample is read.
                        if (sampleCount > tiffHeader.length) {
                            throw new Exception("Invalid BitsPerSample count in TIFF header.");
                        }
                        int index2 = (int) sampleCount;
                        int[] bitsPerSample = new int[index2];

                        for (int j = 0; j < index2; j++) {
                            int bit = readShort(reader, bigEndian);
                            bitsPerSample[j] = bit;
                        }
                        this.bitsPerSample = bitsPerSample;
                        break;
                    }
                    case 259: // Compression
                    	compression = (readShort(reader, bigEndian) & 0xffff);
                        break;
                    case 262: // PhotometricInterpretation
                    	readShort(reader, bigEndian);
                        break;
                    case 277: // SamplesPerPixel
                    	samplesPerPixel = readShort(reader, bigEndian);
                        break;
                    case 282: // XResolution
                    case 283: // YResolution
                    	// The resolutions are read only to consume them; the result is discarded.
                    	readRational(reader, bigEndian);
                        break;
                    case 284: // PlanarConfiguration
                    	planarConfig = readShort(reader, bigEndian) & 0xffff;
                        break;
                    case 296: // ResolutionUnit
                    	resolutionUnit = readShort(reader, bigEndian) & 0xffff;
                        break;
                    case 338: // ExtraSamples
                    	extraSamples = readShort(reader, bigEndian) & 0xffff;
                        break;
                    case 334: // NumberOfInks
                    	// Tag 334's value goes into predictorType as read, with no further check.
                    	predictorType = readShort(reader, bigEndian);
                        break;
                }
            }
        }
		
	}

	/**
	 * The reader is little-endian: for big-endian data, swaps the two low bytes and drops higher
	 * bits, so 0x2A00 becomes 0x002A. Little-endian values are returned unchanged.
	 */
	public static int readShort(DataReader reader, boolean bigEndian) throws Exception {
	    int value = reader.readUnsignedShort() & 0xFFFF;

        if (bigEndian) {
            int low = value & 0xFFFF;
            value = ((low & 0xFF00) >> 8) | ((low & 0xFF) << 8);
        }
        return value;
	}

	/**
	 * For big-endian data, reverses the four low bytes, so 0x78563412 becomes 0x12345678.
	 */
	public static long readInt(DataReader reader, boolean bigEndian) throws Exception {
        long value = reader.readInt();
        if (bigEndian) {
            long low = 0xFFFFFFFFL & value;
            value = ((low & 0xFFL) << 24) | ((low & 0xFF00L) << 8) | ((low & 0xFF0000L) >> 8) | ((low & 0xFF000000L) >> 24);
        }
        return value;
	}
	
	public static double readRational(DataReader reader, boolean bigEndian) throws Exception {
        long a = readInt(reader, bigEndian);
        // The numerator is masked too, so both parts are unsigned. The division is done on longs,
        // so 300/1 gives 300.0 but 3/2 gives 1.0, and a zero denominator gives 0.0 instead of
        // throwing.
        long b = readInt(reader, bigEndian) & 0xffffffffL;
        if (b == 0)
            return 0.0;
        return (a & 0xffffffffL) / b;
	}

	public final boolean hasValidBitDepth() {
		boolean isValid = false;
        // The first depth must be 8 or 16 in its low 16 bits, and every later entry must equal it
        // exactly: {8, 8, 8} passes, while {8, 16} and {4} fail.
        if ((this.bitsPerSample[0] & 0xffff) == 8 || (this.bitsPerSample[0] & 0xffff) == 16)   
            isValid = true;
 
        for (int k = 0; k < bitsPerSample.length; k++) {
            if (isValid) {
                isValid = this.bitsPerSample[k] == this.bitsPerSample[0];
            }
        }
        return isValid;
	}
}
