/*
 * Reads the entries of a zip archive one at a time from a ByteStream2. A FileStream2 source is
 * opened in place from its path; any other source is first copied into a temporary .zip file,
 * which close deletes and which the constructor deletes too if ZipFile cannot open it. isDone
 * moves to the next entry and returns true when one was loaded, so it must be called before
 * writeTo, getCount or getName, which all act on that current entry.
 */
package app.codec2;

import app.text.StyleGuid;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class ZipFrameSource extends StreamWriter2 {
    public File file;
    public boolean temporary;
    public ZipFile zipFile;
    public ZipEntry currentEntry;
    public Enumeration<? extends ZipEntry> entries;

    public ZipFrameSource(ByteStream2 source) throws Exception {
        if (source instanceof FileStream2) {
            this.file = new File(((FileStream2) source).path);
            this.temporary = false;
        } else {
            // The temporary name is a fresh StyleGuid string with a .zip suffix.
            this.file = File.createTempFile(StyleGuid.newGuid().toString(), ".zip");
            this.temporary = true;
            FileOutputStream stream = new FileOutputStream(this.file);
            ArrayUtil.copyToStream(source, stream);
            stream.close();
        }
        try {
            this.zipFile = new ZipFile(this.file);
        } catch (IOException e) {
            // Only a temporary copy is removed on failure; a file given by path is left in place.
            if (this.temporary) {
                this.file.delete();
            }
            throw e;
        }
        this.entries = this.zipFile.entries();
    }

    @Override
    public final void writeTo(ByteStream2 target) throws Exception {
        InputStream stream = this.zipFile.getInputStream(this.currentEntry);
        // Copies as many bytes as the entry's size, cast to int.
        ArrayUtil.readFully(stream, target, (int) this.currentEntry.getSize());
        stream.close();
    }

    @Override
    public final void close() throws IOException {
        this.zipFile.close();
        if (this.temporary) {
            this.file.delete();
        }
    }

    @Override
    public final int getCount() {
        return (int) this.currentEntry.getSize();
    }

    @Override
    public final String getName() {
        return this.currentEntry.getName();
    }

    @Override
    public final boolean isDone() {
        boolean hasMore = this.entries.hasMoreElements();
        if (hasMore) {
            this.currentEntry = this.entries.nextElement();
        }
        return hasMore;
    }
}
