/*
 * Owns one temp directory per instance for blob files and guards its state with lock. initialize
 * first removes stale slides_ directories under the root, then creates its own directory and keeps
 * its .pid file open as a marker. Only after that succeeds does newTempPath hand out paths.
 * dispose releases the marker and deletes the directory.
 */
package blob.cache;

import com.aspose.slides.exceptions.InvalidOperationException;

import app.chart2.ArrayUtil;
import app.text.Callback;
import app.text.StringUtils;
import app.text.StyleGuid;
import app.io2.FileStream;
import app.io2.Path2;

import java.io.File;

public final class TempFileService implements Callback {

    public final Object lock = new Object();
    public boolean initialized = false;
    public FileStream pidLock;
    public String pidPath;

    public final BlobLogger logger = new BlobLogger();
    public final TempPathConfig config;

    public TempFileService() {
        this.config = new TempPathConfig();
    }

    public TempFileService(String rootPath) {
        this.config = new TempPathConfig(rootPath);
    }

    @Override
    public void dispose() {
        synchronized (lock) {
            // Without initialization no pid file is held, so only a leftover directory is removed.
            if (!initialized) {
                if (ArrayUtil.directoryExists(config.tempDir)) {
                    ArrayUtil.deleteDirectory(config.tempDir);
                }
                return;
            }
            if (pidLock != null) {
                pidLock.dispose(true);
                ArrayUtil.deleteFile(pidPath);
            }
            ArrayUtil.deleteDirectory(config.tempDir);
        }
    }

    public String newTempPath() {
        // The name is built outside the lock; only the initialized check and the path join need
        // it.
        String name = StyleGuid.newGuid().toString("N");

        synchronized (lock) {
            if (!initialized) {
                throw new InvalidOperationException(
                        "Blob temp file service is not initialized successfully");
            }

            return Path2.combine(config.tempDir, name);
        }
    }

    public void cleanStale() {
        // Matches every entry under the root with the slides_ prefix that TempPathConfig gives its
        // directories.
        for (String dir : ArrayUtil.listFiles(config.rootPath, StringUtils.format("{0}*", "slides_"))) {
            String pidPath = Path2.combine(dir, ".pid");

            try {
                // If the .pid can be opened and closed, the directory is treated as stale and
                // deleted. Delete errors are logged and the loop goes on.
                ArrayUtil.openLock(pidPath, 3, 3, 0).dispose();
                try {
                    ArrayUtil.deleteRecursively(new File(dir));
                } catch (RuntimeException error) {
                    logger.logError(error.toString());
                }
            } catch (RuntimeException changed) {
                // pid file still locked by a running instance: leave its directory
            }
        }
    }

    public void initialize() {
        synchronized (lock) {
            if (initialized) {
                throw new InvalidOperationException("Already initialized");
            }

            cleanStale();

            // pidPath is set before the attempt, so it names the file even if creation fails.
            pidPath = Path2.combine(config.tempDir, ".pid");

            try {
                ArrayUtil.createDirectory(config.tempDir);
                pidLock = new FileStream(pidPath, 1);
            } catch (RuntimeException error) {
                logger.logError(error.toString());
                return;
            }

            initialized = true;
        }
    }
}
