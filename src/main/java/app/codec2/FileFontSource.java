package app.codec2;

import java.io.File;
import java.nio.file.Files;

/**
 * A font file on disk, known by its path; each open reads the file again.
 */
public final class FileFontSource implements FontSource, Identifiable {
    public String path;

    public FileFontSource(String path) {
        this.path = path;
    }

    @Override
    public final int getSize() {
        return (int) new File(this.path).length();
    }

    @Override
    public final ByteStream2 open() throws Exception {
        return new ByteBuffer2(Files.readAllBytes(new File(this.path).toPath()), false);
    }

    @Override
    public final String getIdentifier() {
        return this.path;
    }
}
