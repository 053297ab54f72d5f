package app.codec2;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Reads what the font files of the given sources hold, without loading the fonts. The task runs
 * the scan once on the executor's thread and keeps the fonts found in result.
 */
public final class FontScanner {
    public FontInfo[] result;
    public ExecutorService executor = Executors.newSingleThreadExecutor();
    public FutureTask<FontInfo[]> task;

    public FontScanner(final Iterable<NamedEntries> sources) {
        this.task = new FutureTask<FontInfo[]>(() -> result = scan(sources));
    }

    /** Files that are no fonts, or can't be read, are skipped. */
    public static FontInfo[] scan(Iterable<NamedEntries> sources) {
        ArrayList<FontInfo> fonts = new ArrayList<FontInfo>();
        AtomicInteger fileCounter = new AtomicInteger();
        for (NamedEntries folder : sources) {
            for (FontSource source : folder.entries()) {
                new TrueTypeFont().collectFonts(fonts, source, fileCounter);
            }
        }
        return fonts.toArray(new FontInfo[0]);
    }
}
