package app.io2;

import app.text.EnumBase;

/**
 * How FileStream opens a file: CreateNew 1, Create 2, Open 3, OpenOrCreate 4, Truncate 5,
 * Append 6.
 */
public final class FileMode extends EnumBase {
    public static final int CreateNew = 1;
    public static final int Create = 2;
    public static final int Open = 3;
    public static final int OpenOrCreate = 4;
    public static final int Truncate = 5;
    public static final int Append = 6;

    static {
        EnumBase.register(new PlainEnumInfo(FileMode.class, Integer.class) {
            {
                this.nameValues.put("CreateNew", 1L);
                this.nameValues.put("Create", 2L);
                this.nameValues.put("Open", 3L);
                this.nameValues.put("OpenOrCreate", 4L);
                this.nameValues.put("Truncate", 5L);
                this.nameValues.put("Append", 6L);
                this.names = null;
            }
        });
    }
}
