package i.a.c;

import java.io.File;

/**
 * A path in the file system, as the screens hand it to each other.
 */
public class p_2 {
    public final File file;

    public p_2(File file) {
        this.file = file;
    }
}
