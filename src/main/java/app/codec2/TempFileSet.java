package app.codec2;

import app.chart2.ByteUtil;
import app.helpers.Calculations;
import app.text.StyleGuid;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Hands out temporary streams and remembers every file-backed one so deleteFiles can close and
 * remove it.
 */
public final class TempFileSet {
    public ArrayList<TempEntry> entries = new ArrayList<>();
    public String tempFolder = null;

    // Temp streams are files in this folder; a null or empty folder keeps them in memory.
    public TempFileSet(String folder) {
        tempFolder = folder;
    }

    public final ByteStream2 openTempStream() throws Exception {
        ByteStream2 stream;
        // With no temp folder set, an in-memory buffer is returned and nothing is recorded for
        // deletion.
        if (StringUtil.isNotEmpty(tempFolder)) {
            String path = PathUtils.combinePath(tempFolder, StringFormatter.format("{0}.tmp", StyleGuid.newGuid()));
            FileStream2 fileStream = new FileStream2(path, true);
            stream = fileStream;
            ByteUtil.addItem(entries, new TempEntry(fileStream, path));
        }
        else {
            stream = new ByteBuffer2(0);
        }
        return stream;
    }

    public final void deleteFiles() throws Exception {
        // Every stream is closed before deletion. The first file that still exists but cannot be
        // deleted is reported with IOException once the loop has finished.
        IOException failure = null;
        for (TempEntry e : entries) {
            e.stream.close();
            String path = e.path;
            File f = new File(path);
            if (f.exists() && !f.delete() && failure == null) {
                failure = new IOException(Calculations.concatTripleMixedBuilder("Can't delete ", path, "."));
            }
        }
        if (failure != null) {
            throw failure;
        }
    }

    public static final class TempEntry {
        public FileStream2 stream;
        public String path;

        public TempEntry(FileStream2 stream, String path) {
            this.stream = stream;
            this.path = path;
        }
    }
}
