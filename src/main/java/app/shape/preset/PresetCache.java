/*
 * Keeps one process-wide list of lookups, each wrapping a loader for a directory passed to
 * addSourceDir. getInstance creates the instance on first use while holding lock_. The static
 * initializer sets lock_ before any call can run.
 */
package app.shape.preset;

import app.chart2.ArrayUtil;
import app.collections2.ResizableArray;
import app.media.chunks.ArrayHelper;
import app.text.StringUtils;
import com.aspose.slides.exceptions.ArgumentException;
import font.opentype.layout.FontFileLoader;
import font.opentype.layout.FontProgram;

public final class PresetCache {

    public static final Object lock_;
    public static volatile PresetCache instance;

    // Lazily creates the shared instance with double-checked locking.
    public static PresetCache getInstance() {
        // Because instance is volatile, the unlocked first check sees a fully built object. The
        // second check inside the lock stops two threads from each creating one.
        if (instance == null) {
            synchronized (lock_) {
                if (instance == null) {
                    instance = new PresetCache();
                }
            }
        }
        return instance;
    }

    public final void addSourceDir(String value) {
        // A missing directory throws ArgumentException and adds nothing. The same directory can be
        // added more than once.
        if (!ArrayUtil.directoryExists(value)) {
            ArrayHelper.noOp();
            throw new ArgumentException(StringUtils.concatStrings("Source directory must exist: ", value));
        } else {
            this.sources.appendItem(new ElementLookup(new FontFileLoader(value)));
        }
    }

    public ResizableArray<ElementLookup> sources;
    public ResizableArray<FontProgram> sourceDirs;

    public PresetCache() {
        this.sources = new ResizableArray<>();
        this.sourceDirs = new ResizableArray<>();
    }

    static {
        lock_ = new Object();
    }
}
