/*
 * Writes output for a target path, and routes the write through a temporary file when the source
 * stream is a file stream on that same path. prepareResponse must run first: it picks the
 * destination, either the target path itself or a new temp path from the manager's
 * TempFileService, and keeps the opened stream in response. dispose then closes response. Only if
 * a temp file was made, it also releases the source stream, copies the temp file over the target,
 * deletes the temp file and reopens the target into stream and the listener's owner.
 */
package blob.cache;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.FileNotFoundException;
import com.aspose.slides.exceptions.IOException;

import app.helpers.Calculations;
import app.chart2.ArrayUtil;
import app.chart2.ShapeHandle;
import app.collections2.KeyValuePair;
import app.collections2.ObjectIterator;
import app.text.Callback;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import app.registry.ObjectConverter;
import datasource.ZipEntryDataSource;
import app.io2.ByteStream;
import app.io2.FileStream;
import app.io2.Path2;
import app.zip.ZipEntry2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class BlobCopy implements Callback {

    public abstract static class Listener extends MemberInfoBase {
    }

    public final BlobManager manager;
    public final String path;
    public final Listener listener;

    public String tempPath;
    public FileStream response;
    public ByteStream stream;

    public BlobCopy(BlobManager manager, ByteStream stream, String path, Listener listener) {
        this.manager = manager;
        this.stream = stream;
        this.listener = listener;
        // Normalized once here so prepareResponse can compare it with the normalized path of the
        // source stream.
        this.path = Path2.normalize(path);
    }

    public final FileStream prepareResponse() {
        // The direct write is chosen unless the source is a FileStream whose normalized path
        // equals path; a source open on the target file itself takes the else branch.
        if (!(ObjectConverter.isInstanceOfType(stream, FileStream.class)
                && StringUtils.equalsNullSafe(
                Path2.normalize(((FileStream) stream).path),
                path))) {
            response = new FileStream(-2, path, 2, 2);
        } else {
            // The source is the target file itself: load pending zip entries and write to a temp file.
            ObjectIterator<KeyValuePair<ZipEntry2, ZipEntryDataSource>> zipEnumerator =
                    manager.zipHandlers.iterator();
            try {
                while (zipEnumerator.hasNext()) {
                    KeyValuePair<ZipEntry2, ZipEntryDataSource> entry = zipEnumerator.next();
                    if (entry.value.lazy == null) {
                        entry.value.ensureLoaded();
                    }
                }
            } finally {
                // The iterator is disposed only when it is a Callback; other iterators are simply
                // dropped.
                if (Callback.class.isInstance(zipEnumerator)) {
                    zipEnumerator.dispose();
                }
            }

            TempFileService tempFiles = manager.options.tempFiles;
            boolean initialized;
            // The flag is read under the service lock, and initialize is called only when it was
            // false, because initialize throws if the service is already initialized.
            synchronized (tempFiles.lock) {
                initialized = tempFiles.initialized;
            }
            if (!initialized) {
                manager.options.tempFiles.initialize();
            }
            // If initialize failed, it logged the error and left the flag false, so newTempPath
            // throws InvalidOperationException here.
            tempPath = manager.options.tempFiles.newTempPath();
            response = new FileStream(-2, tempPath, 2, 2);
        }

        return response;
    }

    @Override
    public final void dispose() {
        // response is null if prepareResponse was never called.
        if (response != null) {
            response.close();
        }

        // tempPath is set only by the temp branch of prepareResponse, so after a direct write to
        // the target no copy happens.
        if (!StringUtils.isNullOrEmpty(tempPath) && ArrayUtil.fileExists(tempPath)) {
            // In the temp branch the source stream is open on the target path, so it is disposed
            // before the target is overwritten.
            stream.dispose();
            // copy the temp file over the target path
            if (tempPath == null) {
                throw new ArgumentNullException("sourceFileName");
            }
            if (path == null) {
                throw new ArgumentNullException("destFileName");
            }
            if (tempPath.length() == 0) {
                throw new ArgumentException("An empty file name is not valid.", "sourceFileName");
            }
            if (StringUtils.trim(tempPath).length() == 0) {
                throw new ArgumentException("The file name is not valid.");
            }
            if (path.length() == 0) {
                throw new ArgumentException("An empty file name is not valid.", "destFileName");
            }
            if (StringUtils.trim(path).length() == 0) {
                throw new ArgumentException("The file name is not valid.");
            }

            File source = new File(tempPath);
            File dest = new File(path);

            if (!source.exists()) {
                throw new com.aspose.slides.exceptions.FileNotFoundException(
                        Calculations.concatSimple(
                                "FileCopy: no such source file: ",
                                tempPath),
                        tempPath);
            }

            if (!source.isFile()) {
                throw new IOException(Calculations.concatSimple(
                        "FileCopy: can't copy directory: ",
                        tempPath));
            }

            if (!source.canRead()) {
                throw new IOException(Calculations.concatSimple(
                        "FileCopy: source file is unreadable: ",
                        tempPath));
            }

            if (tempPath.equals(path)) {
                throw new IOException(Calculations.concatSimple(
                        "Can't copy file to itsalf : ",
                        tempPath));
            }

            // A directory target receives the file under the temp file's own name.
            if (dest.isDirectory()) {
                dest = new File(dest, source.getName());
            }

            // Parent checks run only for a new file; an existing destination is overwritten by
            // FileOutputStream.
            if (!dest.exists()) {
                String parentStr = dest.getParent();
                // A bare file name has no parent, so the working directory from user.dir is
                // checked instead.
                if (parentStr == null) {
                    parentStr = System.getProperty("user.dir");
                }
                File parentDir = new File(parentStr);
                if (!parentDir.exists()) {
                    throw new IOException(Calculations.concatSimple(
                            "FileCopy: destination directory doesn't exist: ",
                            parentStr));
                }

                if (parentDir.isFile()) {
                    throw new IOException(Calculations.concatSimple(
                            "FileCopy: destination is not a directory: ",
                            parentStr));
                }
                if (!parentDir.canWrite()) {
                    throw new IOException(Calculations.concatSimple(
                            "FileCopy: destination directory is unwriteable: ",
                            parentStr));
                }
            }

            FileInputStream inputStream = null;
            FileOutputStream outputStream = null;
            try {
                inputStream = new FileInputStream(source);
                outputStream = new FileOutputStream(dest);
                // Copies in 4096-byte blocks until read returns -1.
                byte[] buf = new byte[4096];
                int bytesRead;
                while ((bytesRead = inputStream.read(buf)) != -1)
                    outputStream.write(buf, 0, bytesRead);
            } catch (java.io.FileNotFoundException ex) {
                // Java I/O exceptions are rethrown as the library's own types, keeping only the
                // original message.
                throw new com.aspose.slides.exceptions.FileNotFoundException(
                        ex.getMessage());
            } catch (java.io.IOException ex) {
                throw new IOException(ex.getMessage());
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (java.io.IOException e) {
                        // close failures are ignored
                    }
                }
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (java.io.IOException e) {
                        // close failures are ignored
                    }
                }
            }
            // Reached only after a full copy, so a failed copy leaves the temp file on disk.
            ArrayUtil.deleteFile(tempPath);

            // The target is reopened so stream reads the freshly written file. The listener must
            // be a ShapeHandle, since its owner is handed this same stream; any other Listener
            // fails the cast.
            stream = new FileStream(-2, path, 3, 1);

            ((ShapeHandle) listener).owner.stream = (FileStream) stream;
        }
    }
}
