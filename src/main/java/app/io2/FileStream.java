/*
 * A ByteStream over a file on disk, backed by a RandomAccessBuffer. The constructor checks the
 * integer mode and access codes, turns access into the "r" or "rw" open mode, and creates, empties
 * or requires the file according to mode before setting the readable, writable and seekable flags.
 * Each later operation checks the closed flag and the matching capability flag before it reaches
 * the buffer. dispose closes the file and clears all three flags, so the can* queries return false
 * afterwards.
 */
package app.io2;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.exceptions.FileNotFoundException;
import com.aspose.slides.exceptions.IOException;
import com.aspose.slides.exceptions.NotSupportedException;
import com.aspose.slides.exceptions.ObjectDisposedException;

import app.helpers.BasicCalculations;
import app.streamio.RandomAccessBuffer;
import app.text.AsyncCallback;
import app.text.Describable;
import app.text.EnumBase;
import app.text.StringUtils;

import java.io.File;

public class FileStream extends ByteStream
{
    /**
     * Set by dispose, even when closing the file throws.
     */
    public boolean closed = false;
    public boolean writable;
    public boolean readable;
    public boolean seekable;
    public final String path;
    public RandomAccessBuffer file;

    /**
     * Uses the default buffer size; passes access 2 for mode 6 because mode 6 rejects access 3,
     * and access 3 otherwise.
     */
    public FileStream(String path, int mode) {
        this(-2, path, mode, mode == 6 ? 2 : 3);
    }

    public FileStream(int bufferSize,
                       String path,
                       int mode,
                       int access) {
        String mode2;
        int bs;
        // -2 selects the default size of 8092 bytes; any other value must be positive and is
        // passed on, e.g. 4096 opens a 4096-byte buffer.
        if (bufferSize == -2) {
            bs = 0;
        }
        else {
            if (bufferSize <= 0) {
                throw new ArgumentOutOfRangeException("bufferSize", "Positive number required.");
            }
            bs = 1;
        }
        this.path = path;
        if (path == null) {
            throw new ArgumentNullException("path", "Path cannot be null.");
        }
        // A path of only whitespace is rejected as well as an empty one.
        if (StringUtils.trim(path).length() == 0) {
            throw new ArgumentException("Empty path name is not legal.");
        }
        if (mode < 1 || mode > 6) {
            throw new ArgumentOutOfRangeException("mode", "Enum value was out of legal range.");
        }
        if (access < 1 || access > 3) {
            throw new ArgumentOutOfRangeException("access", "Enum value was out of legal range.");
        }
        // Access 1 is read-only and opens "r"; access 2 and 3 both open "rw", and only 3 also
        // allows reading.
        if (access == 1) {
            this.writable = false;
            this.readable = true;
            mode2 = "r";
        }
        else {
            this.writable = true;
            this.readable = access != 2;
            mode2 = "rw";
        }
        File file = new File(path);
        // Mode 6 accepts only access 2: access 3 and access 1 each throw, with different messages.
        if (mode == 6) {
            if (access == 3) {
                throw new ArgumentException("Append access can be requested only in write-only mode.");
            }
            if (access == 1) {
                throw new ArgumentException(StringUtils.format("Combining FileMode: {0} with FileAccess: {1} is invalid.", EnumBase.getName(FileMode.class, mode), EnumBase.getName(FileAccess.class, access)));
            }
        }
        // Modes 1, 2 and 5 with read-only access 1 are refused before the file is touched, so a
        // read-only open never deletes an existing file.
        if ((mode == 2 || mode == 1 || mode == 5) && access == 1) {
            throw new ArgumentException(StringUtils.format("Combining FileMode: {0} with FileAccess: {1} is invalid.", EnumBase.getName(FileMode.class, mode), EnumBase.getName(FileAccess.class, access)));
        }
        openFile: {
            // The labeled block lets each branch leave right after opening, leaving only the
            // seekable flag to set below.
            if (file.exists()) {
                if (mode == 1) {
                    throw new IOException(BasicCalculations.concatTripleMixed("Can't create new file. File '", path, "' already exist."));
                }
                // Modes 2 and 5 delete the existing file before the buffer is opened on the same
                // path, so its earlier contents are not kept.
                if (mode == 2 || mode == 5) {
                    file.delete();
                }
                if (bs != 0) {
                    this.file = new RandomAccessBuffer(file.getPath(), mode2, bufferSize);
                }
                else {
                    this.file = new RandomAccessBuffer(file.getPath(), mode2, 8092);
                }
                // Mode 6 starts at the current end so writes append; e.g. a 100-byte file opens at
                // position 100.
                if (mode == 6) {
                    this.file.seekBuffer(this.file.length());
                    break openFile;
                }
                break openFile;
            }
            else {
                // Modes 3 and 5 require the file to exist; modes 1, 2, 4 and 6 go on to open a
                // path that does not exist yet.
                if (mode == 3 || mode == 5)
                    throw new FileNotFoundException(BasicCalculations.concatTripleMixed("Can't find file: ", path, "."), path);

                if (bs != 0) {
                    // With mode 4 and read-only access the buffer is opened "rw" and then flagged
                    // readOnly, while the stream's own writable flag stays false.
                    if (mode2.equals("r") && mode == 4)
                        (this.file = new RandomAccessBuffer(file.getPath(), "rw", bufferSize)).readOnly = true;
                    else
                        this.file = new RandomAccessBuffer(file.getPath(), mode2, bufferSize);
                    break openFile;
                }
                if (mode2.equals("r") && mode == 4) {
                    (this.file = new RandomAccessBuffer(file.getPath(), "rw", 8092)).readOnly = true;
                    break openFile;
                }
                else {
                    this.file = new RandomAccessBuffer(file.getPath(), mode2, 8092);
                    break openFile;
                }
            }
        }
        // Reached only through the openFile block, so every stream that constructs successfully
        // starts out seekable.
        this.seekable = true;
    }

    @Override
    public void dispose(boolean disposing) {
        try {
            if (this.file != null && this.file.file != null) {
                this.file.closeFile();
            }
        }
        finally {
            this.readable = false;
            this.writable = false;
            this.seekable = false;
            super.dispose(disposing);

            closed = true;
        }
    }

    @Override
    public long getLength() {
        if (closed) {
            throw new ObjectDisposedException("Cannot access a closed file.");
        }
        if (!this.seekable) {
            throw new NotSupportedException("Stream does not support seeking.");
        }
        return this.file.length();
    }

    @Override
    public long getPosition() {
        if (closed) {
            throw new ObjectDisposedException("Cannot access a closed file.");
        }
        if (!this.seekable) {
            throw new NotSupportedException("Stream does not support seeking.");
        }
        // Read from the buffer's position field rather than from the underlying file handle.
        return this.file.position;
    }

    @Override
    public boolean canRead() {
        return this.readable;
    }

    @Override
    public boolean canSeek() {
        return this.seekable;
    }

    @Override
    public boolean canWrite() {
        return this.writable;
    }

    @Override
    public Describable beginRead(final byte[] array, final int offset, final int numBytes, final AsyncCallback userCallback, final Object stateObject)
    {
        if (array == null) {
            throw new ArgumentNullException("array");
        }
        if (offset < 0) {
            throw new ArgumentOutOfRangeException("offset", "Non-negative number required.");
        }
        if (numBytes < 0) {
            throw new ArgumentOutOfRangeException("numBytes", "Non-negative number required.");
        }
        // Written as a subtraction so offset plus numBytes cannot overflow; e.g. a 10-element
        // array with offset 8 and numBytes 3 fails because 2 < 3.
        if (array.length - offset < numBytes) {
            throw new ArgumentException("Offset and length were out of bounds for the array or count is greater than the number of elements from index to the end of the source collection.");
        }
        // Arguments are checked before the closed state, so a bad argument is reported even on a
        // closed stream.
        if (closed) {
            throw new ObjectDisposedException("Cannot access a closed file.");
        }
        // The asynchronous work is left to ByteStream; this override only adds argument and state
        // checks.
        return super.beginRead(array, offset, numBytes, userCallback, stateObject);
    }

    @Override
    public Describable beginWrite(final byte[] array, final int offset, final int numBytes, final AsyncCallback userCallback, final Object stateObject)
    {
        if (array == null) {
            throw new ArgumentNullException("buffer");
        }
        if (offset < 0) {
            throw new ArgumentOutOfRangeException("offset", "Non-negative number required.");
        }
        if (numBytes < 0) {
            throw new ArgumentOutOfRangeException("numBytes", "Non-negative number required.");
        }
        if (array.length - offset < numBytes) {
            throw new ArgumentException("Offset and length were out of bounds for the array or count is greater than the number of elements from index to the end of the source collection.");
        }
        if (closed) {
            throw new ObjectDisposedException("Cannot access a closed file.");
        }
        return super.beginWrite(array, offset, numBytes, userCallback, stateObject);
    }

    @Override
    public int endRead(final Describable asyncResult) {
        if (asyncResult == null) {
            throw new ArgumentNullException("asyncResult");
        }
        return super.endRead(asyncResult);
    }

    @Override
    public void endWrite(final Describable asyncResult) {
        if (asyncResult == null) {
            throw new ArgumentNullException("asyncResult");
        }
        super.endWrite(asyncResult);
    }

    @Override
    public void flush() {
        if (closed) {
            throw new ObjectDisposedException("Cannot access a closed file.");
        }
        this.file.flushBuffer();
    }

    @Override
    public int read(final byte[] array, final int offset, final int count) {
        if (array == null) {
            throw new ArgumentNullException("array", "Buffer cannot be null.");
        }
        if (offset < 0) {
            throw new ArgumentOutOfRangeException("offset", "Non-negative number required.");
        }
        if (count < 0) {
            throw new ArgumentOutOfRangeException("count", "Non-negative number required.");
        }
        if (array.length - offset < count) {
            throw new ArgumentException("Offset and length were out of bounds for the array or count is greater than the number of elements from index to the end of the source collection.");
        }
        if (closed) {
            throw new ObjectDisposedException("Cannot access a closed file.");
        }
        // Checked after closed, so a disposed stream, whose readable flag is also false, reports
        // ObjectDisposedException rather than NotSupportedException.
        if (!this.readable) {
            throw new NotSupportedException("Stream does not support reading.");
        }
        // The buffer's -1 at end of file becomes 0, so callers detect the end by a zero count.
        final int read = this.file.readBuffered(array, offset, count);
        return (read == -1) ? 0 : read;
    }

    @Override
    public int readByte() {
        if (closed) {
            throw new ObjectDisposedException("Cannot access a closed file.");
        }
        if (!this.readable) {
            throw new NotSupportedException("Stream does not support reading.");
        }
        return this.file.readBufferedByte();
    }

    @Override
    public long seek(final long offset, final int origin) {
        // Origin 0 seeks from the start, 1 from the current position and 2 from the end; e.g. on a
        // 100-byte file seek(-10, 2) moves to and returns 90. Origin is checked even before the
        // closed state.
        if (origin < 0 || origin > 2) {
            throw new ArgumentException("Invalid seek origin.");
        }
        if (closed) {
            throw new ObjectDisposedException("Cannot access a closed file.");
        }
        if (!this.seekable) {
            throw new NotSupportedException("Stream does not support seeking.");
        }
        switch (origin) {
            case 0: {
                this.file.seekBuffer(offset);
                break;
            }
            case 1: {
                this.file.seekBuffer(this.file.position + offset);
                break;
            }
            case 2: {
                this.file.seekBuffer(this.file.length() + offset);
                break;
            }
        }
        return this.file.position;
    }

    @Override
    public void setLength(final long length) {
        if (length < 0L) {
            throw new ArgumentOutOfRangeException("length", "Non-negative number required.");
        }
        // Long.MAX_VALUE is refused as a length even though it is non-negative.
        if (length == Long.MAX_VALUE) {
            throw new ArgumentOutOfRangeException("length", "file length too big");
        }
        if (closed) {
            throw new ObjectDisposedException("Cannot access a closed file.");
        }
        if (!this.seekable) {
            throw new NotSupportedException("Stream does not support seeking.");
        }
        if (!this.writable) {
            throw new NotSupportedException("Stream does not support writing.");
        }
        final RandomAccessBuffer file = this.file;
        // Pending buffered bytes are flushed first so they reach the file before its size changes.
        if (file.dirty) {
            file.flushBuffer();
        }
        try {
            // The underlying handle's java.io.IOException is wrapped in the library's IOException.
            file.file.setLength(length);
        }
        catch (java.io.IOException e) {
            throw new IOException("exception", e);
        }
        // A position past the new end is pulled back to it, e.g. length 50 with position 80 leaves
        // position 50; a position within the new length is kept.
        if (file.position > length) {
            file.seekBuffer(length);
        }
    }

    @Override
    public void setPosition(final long value) {
        if (value < 0L) {
            throw new ArgumentOutOfRangeException("value", "Non-negative number required.");
        }
        if (closed) {
            throw new ObjectDisposedException("Cannot access a closed file.");
        }
        if (!this.seekable) {
            throw new NotSupportedException("Stream does not support seeking.");
        }
        // Only negative values are refused, so the position may be set beyond the current length.
        this.file.seekBuffer(value);
    }

    @Override
    public void write(final byte[] array, final int offset, final int count) {
        if (array == null) {
            throw new ArgumentNullException("array", "Buffer cannot be null.");
        }
        if (count < 0) {
            throw new ArgumentOutOfRangeException("count", "Non-negative number required.");
        }
        if (offset < 0) {
            throw new ArgumentOutOfRangeException("offset", "Non-negative number required.");
        }
        if (array.length - offset < count) {
            throw new ArgumentException("Offset and length were out of bounds for the array or count is greater than the number of elements from index to the end of the source collection.");
        }
        if (closed) {
            throw new ObjectDisposedException("Cannot access a closed file.");
        }
        if (!this.writable) {
            throw new NotSupportedException("Stream does not support writing.");
        }
        // Bytes pass through the buffer; flush, and setLength when the buffer is dirty, push
        // pending ones to the file.
        this.file.writeBuffered(array, offset, count);
    }

    @Override
    public void writeByte(final byte value) {
        if (closed) {
            throw new ObjectDisposedException("Cannot access a closed file.");
        }
        if (!this.writable) {
            throw new NotSupportedException("Stream does not support writing.");
        }
        this.file.write(value);
    }
}
