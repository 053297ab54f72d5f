package app.chart;

import f.g.a.mc.draw.ByteUtil;

/**
 * The FILESHARING record (0x5B) of the binary workbook, the mirror of the reader's case 0x005B:
 * read-only recommended (the file sharing state's marked flag), the write-reservation password
 * hash, and the name of the user who reserved the file.
 */
public class WorkbookProtectionRecord extends RecordHeader4 {
    public WorkbookProtectionRecord(Workbook book) {
        this.recordType = (short) 0x5B;
        CellState sharing = book.workbookState.getTooltip();
        int hash = 0;
        if (sharing.data != null) {
            // A password set as text is hashed as the other legacy password records are; a hash
            // read from a file is kept.
            hash = sharing.data.password != null && sharing.data.password.length() != 0
                ? PasswordScrambler.checksumMain(sharing.data.password.toCharArray())
                : sharing.data.getHashValue();
        }
        String user = book.sheets.getUserName();
        if (user == null) {
            user = "";
        }
        this.data = new byte[this.dataLength = (short) (7 + 2 * user.length())];
        System.arraycopy(ByteUtil.toShortBytes(sharing.marked ? 1 : 0), 0, this.data, 0, 2);
        System.arraycopy(ByteUtil.toShortBytes(hash), 0, this.data, 2, 2);
        // The user name as a 16-bit character string: count, option byte 1, characters.
        System.arraycopy(ByteUtil.toShortBytes(user.length()), 0, this.data, 4, 2);
        this.data[6] = 1;
        for (int i = 0; i < user.length(); i++) {
            char c = user.charAt(i);
            this.data[7 + 2 * i] = (byte) c;
            this.data[8 + 2 * i] = (byte) (c >> 8);
        }
    }
}
