package app.chart.common.util;

import java.io.File;
import java.io.IOException;

/**
 * Checks shared by the savers.
 */
public final class CommonUtil {
    private CommonUtil() {
    }

    /** After a save to a file: the file must be there and hold something. */
    public static void checkOutput(String path) throws IOException {
        if (path == null) {
            return;
        }
        File file = new File(path);
        if (!file.isFile() || file.length() == 0) {
            throw new IOException("The output file was not written: " + path);
        }
    }
}
