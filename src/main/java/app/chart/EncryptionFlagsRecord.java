/*
 * Builds a record body from the header and footer text of a PageSetup2: one flag byte from four
 * page setup options, then six strings in a fixed order. Each string is either written by
 * AreaRenderer.writeString, whose return value is the next offset, or replaced by a four-byte
 * placeholder when it is empty. The constructor only sets the record type, so data is filled only
 * by writeBody.
 */
package app.chart;

import app.helpers.Calculations;

public class EncryptionFlagsRecord extends BiffRecord {
    public EncryptionFlagsRecord() {
        recordType = 0x1df;
    }

    public void writeBody(PageSetup2 pageSetup) throws Exception {
        String oddHeader = pageSetup.getHeaderString(true, 2);
        String evenHeader = pageSetup.getHeaderString(false, 2);
        String oddFooter = pageSetup.getHeaderString(true, 0);
        String evenFooter = pageSetup.getHeaderString(false, 0);
        String firstHeader = pageSetup.getHeaderString(true, 1);
        String firstFooter = pageSetup.getHeaderString(false, 1);
        // The size folds in all six strings, passing 2 for each and starting from 26. An array is
        // allocated even when every string is empty; in that case the branch below is skipped and
        // the body stays all zero bytes.
        data = new byte[Calculations.lengthProductOffset(firstFooter, 2,
                Calculations.lengthProductOffset(firstHeader, 2,
                Calculations.lengthProductOffset(evenFooter, 2, Calculations.lengthProductOffset(oddFooter, 2,
                Calculations.lengthProductOffset(evenHeader, 2, Calculations.lengthProductOffset(oddHeader, 2, 26))))))];
        if (oddHeader.length() > 0 || evenHeader.length() > 0 || oddFooter.length() > 0 || evenFooter.length() > 0 || firstHeader.length() > 0 || firstFooter.length() > 0) {
            byte flags = 0;
            if (pageSetup.isNotesFlag()) {
                flags = (byte) 0x1;
            }
            if (pageSetup.isNoColorFlag()) {
                flags = (byte) (flags | 0x2);
            }
            if (pageSetup.isCommentsFlag()) {
                flags = (byte) (flags | 0x4);
            }
            if (pageSetup.isDraftFlag()) {
                flags = (byte) (flags | 0x8);
            }
            // Flags go in byte 0 and byte 1 stays zero, so strings start at offset 2. For example,
            // notes plus draft gives 0x1 | 0x8 = 0x09.
            data[0] = flags;
            // an empty string is written as four 0xFF bytes
            byte[] nullHeader = new byte[]{(byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xff};
            // Strings are written as first header, first footer, odd footer, even footer, odd
            // header, even header. This is not the order they were fetched above, and reordering
            // these blocks changes the byte layout.
            int offset = 2;
            if (firstHeader.length() > 0) {
                offset = AreaRenderer.writeString(data, offset, firstHeader);
            } else {
                System.arraycopy(nullHeader, 0, data, offset, 4);
                offset += 4;
            }
            if (firstFooter.length() > 0) {
                offset = AreaRenderer.writeString(data, offset, firstFooter);
            } else {
                System.arraycopy(nullHeader, 0, data, offset, 4);
                offset += 4;
            }
            if (oddFooter.length() > 0) {
                offset = AreaRenderer.writeString(data, offset, oddFooter);
            } else {
                System.arraycopy(nullHeader, 0, data, offset, 4);
                offset += 4;
            }
            if (evenFooter.length() > 0) {
                offset = AreaRenderer.writeString(data, offset, evenFooter);
            } else {
                System.arraycopy(nullHeader, 0, data, offset, 4);
                offset += 4;
            }
            if (oddHeader.length() > 0) {
                offset = AreaRenderer.writeString(data, offset, oddHeader);
            } else {
                System.arraycopy(nullHeader, 0, data, offset, 4);
                offset += 4;
            }
            if (evenHeader.length() > 0) {
                // The returned offset is dropped because nothing is written after the even header.
                AreaRenderer.writeString(data, offset, evenHeader);
            } else {
                System.arraycopy(nullHeader, 0, data, offset, 4);
            }
        }
    }
}
