/*
 * Wraps a TextWriter so that each overridden write, writeLine, flush, format-provider and newline
 * call runs inside synchronized (this), letting threads share one writer without their individual
 * calls overlapping. close is the one method whose locking depends on the noLock flag given to the
 * constructor.
 */
package com.aspose.slides.internal.fileio;

import com.aspose.slides.internal.formatting.FormatProvider;

final class SynchronizedTextWriter extends TextWriter {
    
    /**
     * The writer every call is forwarded to; it is assigned only in the constructor.
     */
    private TextWriter writer;
    /**
     * Read only by close: when true, close returns at once and the wrapped writer stays open.
     */
    private boolean noLock;
    
    /**
     * Neither argument is checked, so a null writer fails on the first forwarded call.
     */
    public SynchronizedTextWriter(TextWriter writer, boolean noLock) {
        this.writer = writer;
        this.noLock = noLock;
    }
    
    @Override
    public void writeBoolean(boolean value) {
        // Locking on this rather than a private object means a caller that synchronizes on the
        // wrapper can group several writes so that no other thread's output falls between them.
        synchronized (this) {
            writer.writeBoolean(value);
        }
    }
    
    @Override
    public void writeLine() {
        synchronized (this) {
            writer.writeLine();
        }
    }
    
    @Override
    public void writeChar(char value) {
        synchronized (this) {
            writer.writeChar(value);
        }
    }
    
    @Override
    public void writeInt(int value) {
        synchronized (this) {
            writer.writeInt(value);
        }
    }
    
    @Override
    public void writeObject(Object value) {
        synchronized (this) {
            writer.writeObject(value);
        }
    }
    
    @Override
    public void writeString(String value) {
        synchronized (this) {
            writer.writeString(value);
        }
    }
    
    @Override
    public void writeFormat(String format, Object arg) {
        synchronized (this) {
            writer.writeFormat(format, arg);
        }
    }
    
    @Override
    public void writeFormat(String format, Object arg0, Object arg1) {
        synchronized (this) {
            writer.writeFormat(format, arg0, arg1);
        }
    }
    
    @Override
    public void writeFormat(String format, Object arg0, Object arg1, Object arg2) {
        synchronized (this) {
            writer.writeFormat(format, arg0, arg1, arg2);
        }
    }
    
    @Override
    public void writeFormat(String format, Object[] arg) {
        synchronized (this) {
            writer.writeFormat(format, arg);
        }
    }
    
    @Override
    public void writeCharArray(char[] buffer) {
        synchronized (this) {
            writer.writeCharArray(buffer);
        }
    }
    
    @Override
    public void writeCharArrayRange(char[] buffer, int index, int count) {
        synchronized (this) {
            writer.writeCharArrayRange(buffer, index, count);
        }
    }
    
    @Override
    public void flush() {
        synchronized (this) {
            writer.flush();
        }
    }
    
    @Override
    public void writeLineString(String value) {
        // The text and its line break go to the writer as one call under one lock hold, unlike
        // writeString followed by writeLine, where another thread may write in between.
        synchronized (this) {
            writer.writeLineString(value);
        }
    }
    
    @Override
    public void writeLineBoolean(boolean value) {
        synchronized (this) {
            writer.writeLineBoolean(value);
        }
    }
    
    @Override
    public FormatProvider getFormatProvider() {
        // Even this getter takes the lock, so it waits for any write in progress on another
        // thread.
        synchronized (this) {
            return writer.getFormatProvider();
        }
    }
    
    @Override
    public void writeLineInt(int value) {
        synchronized (this) {
            writer.writeLineInt(value);
        }
    }
    
    @Override
    public void writeLineObject(Object value) {
        synchronized (this) {
            writer.writeLineObject(value);
        }
    }
    
    @Override
    public void writeLineText(String value) {
        synchronized (this) {
            writer.writeLineText(value);
        }
    }
    
    @Override
    public void writeLineFormat(String format, Object arg) {
        synchronized (this) {
            writer.writeLineFormat(format, arg);
        }
    }
    
    @Override
    public void writeLineFormat(String format, Object arg0, Object arg1) {
        synchronized (this) {
            writer.writeLineFormat(format, arg0, arg1);
        }
    }
    
    @Override
    public void writeLineFormat(String format, Object arg0, Object arg1, Object arg2) {
        synchronized (this) {
            writer.writeLineFormat(format, arg0, arg1, arg2);
        }
    }
    
    @Override
    public void writeLineFormat(String format, Object[] arg) {
        synchronized (this) {
            writer.writeLineFormat(format, arg);
        }
    }
    
    @Override
    public void close() {
        // With noLock set, close does nothing; otherwise the wrapped writer is closed while
        // holding the lock, so it cannot close in the middle of another thread's write.
        if (noLock) {
            return;
        } else {
            synchronized (this) {
                writer.close();
            }
        }
    }
    
    @Override
    public String getNewLine() {
        synchronized (this) {
            return writer.getNewLine();
        }
    }
}
