package app.io2;

import app.text.EnumBase;

/**
 * What FileStream may do with a file: Read 1, Write 2, ReadWrite 3.
 */
public final class FileAccess extends EnumBase {
    public static final int Read = 1;
    public static final int Write = 2;
    public static final int ReadWrite = 3;

    static {
        EnumBase.register(new FlagEnumInfo(FileAccess.class, Integer.class) {
            {
                this.nameValues.put("Read", 1L);
                this.nameValues.put("Write", 2L);
                this.nameValues.put("ReadWrite", 3L);
                this.names = null;
            }
        });
    }
}
