/*
 * Opens a file on disk as a Stream whose reads, writes, seeks and length changes all go to a
 * RandomAccessFileWrapper. The private constructor checks the integer mode and access codes and
 * picks the "r" or "rw" open mode. It then applies the fail-if-exists, delete, must-exist or
 * seek-to-end rule for the mode and records the readable, writable and seekable flags. Later
 * operations first check the closed flag and the matching capability flag, then delegate to the
 * wrapper. dispose closes the wrapper and clears the flags, after which the checked operations
 * throw ObjectDisposedException.
 */
package com.aspose.slides.internal.fileio;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.exceptions.FileNotFoundException;
import com.aspose.slides.exceptions.IOException;
import com.aspose.slides.exceptions.NotSupportedException;
import com.aspose.slides.exceptions.ObjectDisposedException;
import com.aspose.slides.internal.randomaccess.RandomAccessFileWrapper;
import com.aspose.slides.ms.System.AsyncCallback;
import com.aspose.slides.ms.System.AsyncResult;
import com.aspose.slides.ms.System.EnumHelper;
import com.aspose.slides.ms.System.StringExtensions;

import java.io.File;

/**
 * Provides get/set access to a file.
 */
public class FileStream extends Stream {
    /**
     * Receives all file I/O; it is assigned only in the constructor and closed in dispose.
     */
    private RandomAccessFileWrapper backingStream;
    
    /**
     * Capability flags set by the constructor from the access code and cleared by dispose; the
     * read and write methods throw NotSupportedException when the relevant flag is false.
     */
    private boolean readable;
    
    private boolean writable;
    
    private boolean seekable;
    
    /**
     * The caller's path exactly as given, returned by getPath.
     */
    private final String path;
    
    
    /**
     * Set only at the end of dispose; the I/O methods check it to reject use after close.
     */
    private boolean closed = false;
    
    private FileStream(int bufferSize, String path, int mode, int access) {
        // -2 is the value the public constructors pass for unbuffered I/O; any other non-positive
        // size is rejected. Example: -2 opens unbuffered, 0 throws, and 4096 opens with a
        // 4096-byte buffer.
        if ((bufferSize != -2) && (bufferSize <= 0)) {
            throw new ArgumentOutOfRangeException("bufferSize", "Positive number required.");
        }
        boolean bufferedIO = bufferSize > 0;
        
        this.path = path;
        if (path == null) {
            throw new ArgumentNullException("path", "Path cannot be null.");
        }
        
        if (StringExtensions.trim(path).length() == 0) {
            throw new ArgumentException("Empty path name is not legal.");
        }
        // mode must be 1 to 6 and access 1 to 3; every branch below relies on these ranges.
        if (mode < 1 || mode > 6) {
            throw new ArgumentOutOfRangeException("mode", "Enum value was out of legal range.");
        }
        if (access < 1 || access > 3) {
            throw new ArgumentOutOfRangeException("access", "Enum value was out of legal range.");
        }
        
        // Access 1 opens the file "r" and is read-only; access 2 and 3 both open it "rw", with 2
        // write-only and 3 read-write.
        String mode2 = "r";
        if (access == 1) {
            mode2 = "r";
            writable = false;
            readable = true;
        } else {
            mode2 = "rw";
            writable = true;
            if (access == 2) {
                readable = false;
            } else {
                readable = true;
            }
        }
        
        File file = new File(path);
        //append mode requires write-only access
        if (mode == 6) {
            if ((access == 3)) {
                throw new ArgumentException("Append access can be requested only in write-only mode.");
            }
            
            if (access == 1) {
                throw new ArgumentException(StringExtensions.format("Combining FileMode: {0} with FileAccess: {1} is invalid.", EnumHelper.getName(FileMode.class, mode), EnumHelper.getName(FileAccess.class, access)));
            }
        }
        // Modes 1, 2 and 5 are likewise refused with read-only access, as mode 6 is above.
        if ((mode == 2 || mode == 1 || mode == 5) && access == 1) {
            throw new ArgumentException(StringExtensions.format("Combining FileMode: {0} with FileAccess: {1} is invalid.", EnumHelper.getName(FileMode.class, mode), EnumHelper.getName(FileAccess.class, access)));
        }
        // For an existing file, mode 1 fails, and modes 2 and 5 delete the file before the wrapper
        // is opened on that path.
        if (file.exists()) {
            if (mode == 1) {
                throw new IOException("Can't create new file. File '" + path + "' already exist.");
            }
            if (mode == 2 || mode == 5) {
                file.delete();
            }
            if (bufferedIO) {
                backingStream = new RandomAccessFileWrapper(file, mode2, bufferSize);
            } else {
                backingStream = new RandomAccessFileWrapper(file, mode2);
            }
            // Only mode 6 moves the pointer here; for example, on a 120-byte file the first write
            // lands at offset 120.
            if (mode == 6) {
                backingStream.seek(backingStream.length());
            }
            
        } else {
            // For a missing file, modes 3 and 5 require it to exist; the other modes go on to open
            // it through the wrapper.
            if (mode == 3 || mode == 5) {
                throw new FileNotFoundException("Can't find file: " + path + ".", path);
            }
            if (bufferedIO) {
                // For mode 4 with read-only access on a missing file, the wrapper is opened "rw"
                // and then marked read-only instead of being opened "r".
                if (mode2.equals("r") && mode == 4) {
                    backingStream = new RandomAccessFileWrapper(file, "rw", bufferSize);
                    backingStream.setReadOnly(true);
                } else {
                    backingStream = new RandomAccessFileWrapper(file, mode2, bufferSize);
                }
            } else {
                if (mode2.equals("r") && mode == 4) {
                    backingStream = new RandomAccessFileWrapper(file, "rw");
                    backingStream.setReadOnly(true);
                } else {
                    backingStream = new RandomAccessFileWrapper(file, mode2);
                }
            }
        }
        
        // Every stream that gets this far is seekable until dispose clears the flag.
        this.seekable = true;
    }
    
    
    /**
     * The default access is 2 (write-only) for mode 6, because mode 6 rejects every other access,
     * and 3 (read-write) for the other modes.
     */
    public FileStream(String path, int mode) {
        this(path, mode, mode == 6 ? 2 : 3);
    }
    
    public FileStream(String path, int mode, int access) {
        this(-2, path, mode, access);
    }
    
    public FileStream(String path, int mode, int access, int share) {
        this(path, mode, access);
    }
    
    /**
     * bufferSize goes straight through, so it must be positive or the -2 unbuffered value.
     */
    public FileStream(String path, int mode, int access, int share, int bufferSize) {
        this(bufferSize, path, mode, access);
    }
    
    /**
     * Arguments are validated before the closed check, so a bad buffer range reports an argument
     * error even on a closed stream; the asynchronous work is delegated to the base Stream.
     */
    @Override
    public AsyncResult beginRead(byte[] buffer, int offset, int count, AsyncCallback callback, Object state) {
        if (buffer == null) {
            throw new ArgumentNullException("buffer");
        }
        if (offset < 0) {
            throw new ArgumentOutOfRangeException("offset", "Non-negative number required.");
        }
        if (count < 0) {
            throw new ArgumentOutOfRangeException("numBytes", "Non-negative number required.");
        }
        // Written as buffer.length - offset < count so the check cannot overflow int. Example:
        // length 10, offset 8, count 3 gives 2 < 3 and throws.
        if ((buffer.length - offset < count)) {
            throw new ArgumentException("Offset and length were out of bounds for the array or count is greater than the number of elements from index to the end of the source collection.");
        }
        if (closed) {
            throw new ObjectDisposedException("Cannot access a closed file.");
        }
        return super.beginRead(buffer, offset, count, callback, state);
    }
    
    @Override
    public AsyncResult beginWrite(byte[] buffer, int offset, int count, AsyncCallback callback, Object state) {
        if (buffer == null) {
            throw new ArgumentNullException("array");
        }
        if (offset < 0) {
            throw new ArgumentOutOfRangeException("offset", "Non-negative number required.");
        }
        if (count < 0) {
            throw new ArgumentOutOfRangeException("numBytes", "Non-negative number required.");
        }
        if ((buffer.length - offset < count)) {
            throw new ArgumentException("Offset and length were out of bounds for the array or count is greater than the number of elements from index to the end of the source collection.");
        }
        if (closed) {
            throw new ObjectDisposedException("Cannot access a closed file.");
        }
        
        return super.beginWrite(buffer, offset, count, callback, state);
    }
    
    @Override
    public boolean canRead() {
        return readable;
    }
    
    @Override
    public boolean canSeek() {
        return seekable;
    }
    
    @Override
    public boolean canWrite() {
        return writable;
    }
    
    /**
     * The finally block clears the flags, runs the base dispose and sets closed even if closing
     * the wrapper throws. The isClosed check skips closing a wrapper that is already closed on a
     * second call.
     */
    @Override
    protected void dispose(boolean disposing) {
        try {
            if (backingStream != null) {
                if (!backingStream.isClosed()) {
                    backingStream.close();
                }
            }
        } finally {
            readable = false;
            writable = false;
            seekable = false;
            super.dispose(disposing);
            closed = true;
        }
    }
    
    public String getPath() {
        return path;
    }
    
    
    /**
     * Only null is checked here; everything else is left to the base Stream.
     */
    @Override
    public int endRead(AsyncResult asyncResult) {
        if (asyncResult == null) {
            throw new ArgumentNullException("asyncResult");
        }
        
        return super.endRead(asyncResult);
    }
    
    @Override
    public void endWrite(AsyncResult asyncResult) {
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
        backingStream.flush();
    }
    
    @Override
    public long getLength() {
        if (closed) {
            throw new ObjectDisposedException("Cannot access a closed file.");
        }
        // seekable is false only after dispose, so for a disposed stream the closed check above is
        // the one that fires.
        if (!canSeek()) {
            throw new NotSupportedException("Stream does not support seeking.");
        }
        return backingStream.length();
    }
    
    @Override
    public long getPosition() {
        if (closed) {
            throw new ObjectDisposedException("Cannot access a closed file.");
        }
        if (!canSeek()) {
            throw new NotSupportedException("Stream does not support seeking.");
        }
        return backingStream.getFilePointer();
    }
    
    @Override
    public int read(byte[] buffer, int offset, int count) {
        if (buffer == null) {
            throw new ArgumentNullException("array", "Buffer cannot be null.");
        }
        if (offset < 0) {
            throw new ArgumentOutOfRangeException("offset", "Non-negative number required.");
        }
        if (count < 0) {
            throw new ArgumentOutOfRangeException("count", "Non-negative number required.");
        }
        if ((buffer.length - offset < count)) {
            throw new ArgumentException("Offset and length were out of bounds for the array or count is greater than the number of elements from index to the end of the source collection.");
        }
        
        if (closed) {
            throw new ObjectDisposedException("Cannot access a closed file.");
        }
        
        // Write-only streams (access 2) fail here.
        if (!readable) {
            throw new NotSupportedException("Stream does not support reading.");
        }
        //end of stream is reported as 0
        int readResult = backingStream.read(buffer, offset, count);
        return readResult == -1 ? 0 : readResult;
        
    }
    
    @Override
    public int readByte() {
        if (closed) {
            throw new ObjectDisposedException("Cannot access a closed file.");
        }
        if (!readable) {
            throw new NotSupportedException("Stream does not support reading.");
        }
        // Unlike read, the wrapper's result is returned unchanged.
        return backingStream.readByte();
    }
    
    /**
     * Origin 0 counts from the start, 1 from the current position and 2 from the end, and the new
     * position is returned. Example: on a 100-byte file, seek(-10, 2) moves to 90 and returns 90.
     */
    @Override
    public long seek(long offset, int origin) {
        if (origin < 0 || origin > 2) {
            throw new ArgumentException("Invalid seek origin.");
        }
        if (closed) {
            throw new ObjectDisposedException("Cannot access a closed file.");
        }
        
        if (!canSeek()) {
            throw new NotSupportedException("Stream does not support seeking.");
        }
        switch (origin) {
            case 1:
                backingStream.seek(backingStream.getFilePointer() + offset);
                break;
            case 2:
                backingStream.seek(backingStream.length() + offset);
                break;
            case 0:
                backingStream.seek(offset);
                break;
        }
        return backingStream.getFilePointer();
    }
    
    @Override
    public void setLength(long value) {
        if (value < 0) {
            throw new ArgumentOutOfRangeException("length", "Non-negative number required.");
        }
        // Long.MAX_VALUE is refused as too big; any smaller non-negative length goes to the
        // wrapper.
        if (value == Long.MAX_VALUE) {
            throw new ArgumentOutOfRangeException("length", "file length too big");
        }
        if (closed) {
            throw new ObjectDisposedException("Cannot access a closed file.");
        }
        if (!canSeek()) {
            throw new NotSupportedException("Stream does not support seeking.");
        }
        // Resizing needs write access, so an access-1 stream is refused.
        if (!writable) {
            throw new NotSupportedException("Stream does not support writing.");
        }
        backingStream.setLength(value);
    }
    
    @Override
    public void setPosition(long value) {
        if (value < 0) {
            throw new ArgumentOutOfRangeException("value", "Non-negative number required.");
        }
        if (closed) {
            throw new ObjectDisposedException("Cannot access a closed file.");
        }
        if (!canSeek()) {
            throw new NotSupportedException("Stream does not support seeking.");
        }
        // There is no end-of-file check; a position past the end is handed to the wrapper as it
        // is.
        backingStream.seek(value);
    }
    
    @Override
    public void write(byte[] buffer, int offset, int count) {
        if (buffer == null) {
            throw new ArgumentNullException("array", "Buffer cannot be null.");
        }
        // count is checked before offset here, the reverse of read, which only changes which error
        // is reported when both are negative.
        if (count < 0) {
            throw new ArgumentOutOfRangeException("count", "Non-negative number required.");
        }
        if (offset < 0) {
            throw new ArgumentOutOfRangeException("offset", "Non-negative number required.");
        }
        if ((buffer.length - offset < count)) {
            throw new ArgumentException("Offset and length were out of bounds for the array or count is greater than the number of elements from index to the end of the source collection.");
        }
        if (closed) {
            throw new ObjectDisposedException("Cannot access a closed file.");
        }
        if (!writable) {
            throw new NotSupportedException("Stream does not support writing.");
        }
        
        backingStream.write(buffer, offset, count);
    }
    
    @Override
    public void writeByte(byte value) {
        if (closed) {
            throw new ObjectDisposedException("Cannot access a closed file.");
        }
        if (!writable) {
            throw new NotSupportedException("Stream does not support writing.");
        }
        // Writes one byte through the wrapper; access-1 streams fail the writable check first.
        backingStream.write(value);
    }
}
