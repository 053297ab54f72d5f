package app.layout;

import app.codec2.BinaryReader2;
import app.codec2.StringUtils2;

/**
 * Reads a block of flagged property values from a binary stream.
 */
public final class DocumentPropertyReader3 {

    public DefaultStyleValues styleSheet = new DefaultStyleValues();

    /**
     * Creates a new instance and reads all properties from the stream.
     */
    public DocumentPropertyReader3(BinaryReader2 reader) throws Exception {
	    // The two leading shorts are read only to move the stream past them; their values are
	    // discarded.
	    reader.readShort();
	    reader.readShort();

	    // The flags select which of the following values are present.
	    int flags = (int)(reader.readInt() & 0xffffffffL);
	    BinaryRecordReader propertyReader = new BinaryRecordReader(reader, styleSheet);
	    // Each read below is passed one bit of these flags, so the flags are assigned before the
	    // first read.
	    propertyReader.flags = flags;

	    // The reading order must match the stream layout.
	    int length1 = propertyReader.readInt(1, 4, 31999);
	    // The lengths kept in locals here are used later as the lengths of the matching string
	    // reads for the same bits.
	    int length2 = propertyReader.readInt(2, 4, 31999);
	    propertyReader.readInt(4, 4, 31265);
	    propertyReader.readInt(8, 4, 31270);
	    propertyReader.readInt(16, 4, 31275);
	    propertyReader.readInt(32, 4, 31280);
	    propertyReader.readInt(64, 2, 31285);
	    propertyReader.readInt(128, 2, 31290);
	    propertyReader.readInt(512, 2, 31295);
	    int length2048 = propertyReader.readInt(2048, 4, 31999);
	    int length4096 = propertyReader.readInt(4096, 4, 31999);
	    int length8192 = propertyReader.readInt(8192, 4, 31999);
	    int length16384 = propertyReader.readInt(16384, 4, 31999);

	    // Read string values using the lengths read above.
	    propertyReader.readString(1, length1, 31300);
	    propertyReader.readString(2, length2, 31305);
	    // The record for bit 256 sits between the strings for bits 2 and 2048, so moving this call
	    // shifts every value read after it.
	    propertyReader.readRecord(256, 31026);
	    propertyReader.readString(2048, length2048, 31310);
	    propertyReader.readString(4096, length4096, 31315);
	    propertyReader.readString(8192, length8192, 31320);
	    propertyReader.readString(16384, length16384, 31325);
	}

    /**
     * Formats the value stored under key 31265 as a two-digit index string, e.g. i01, i06, i15.
     */
    public final String formatIndex() {
        // The value stored under 31265 must be an Integer for the cast to succeed. The mask and
        // cast back to int leave it unchanged, so 6 formats as i06.
        return StringUtils2.format("i{0:d2}", (int)(((Integer)this.styleSheet.getValue(31265)).intValue() & 0xffffffffL));
    }
}
