/*
 * Fixes, at construction, the root and a unique temp directory under it, named slides_ plus a
 * fresh unique suffix, so each TempFileService gets its own directory.
 */
package blob.cache;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;

import app.chart2.ArrayUtil;
import app.text.StringUtils;
import app.text.StyleGuid;
import app.io2.Path2;

public class TempPathConfig {
    public final String rootPath;
    public final String tempDir;
    public final String uniqueSuffix;

    public TempPathConfig() {
        this.uniqueSuffix = StyleGuid.newGuid().toString("N");
        rootPath = Path2.tempRoot();
        tempDir = Path2.combine(rootPath, prefixed(uniqueSuffix));
    }

    public TempPathConfig(String rootPath) {
        this.uniqueSuffix = StyleGuid.newGuid().toString("N");

        if (rootPath == null) {
            throw new ArgumentNullException("rootPath");
        }

        // A custom root must already exist; the default root from Path2.tempRoot is not checked.
        if (!ArrayUtil.directoryExists(rootPath)) {
            throw new ArgumentException(
                    StringUtils.format("Directory \"{0}\" does not exist", rootPath),
                    "rootPath");
        }

        this.rootPath = rootPath;
        tempDir = Path2.combine(rootPath, prefixed(uniqueSuffix));
    }

    public final String prefixed(String name) {
        // The slides_ prefix must match the pattern TempFileService.cleanStale scans for.
        return StringUtils.format(StringUtils.concatStrings("slides_", "{0}"), name);
    }

}
