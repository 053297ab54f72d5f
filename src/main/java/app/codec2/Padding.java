package app.codec2;

import com.aspose.words.internal.zzZ5W;

import java.security.SecureRandom;

/** A block cipher padding: fills the end of the last block and tells how many bytes it added. */
public interface Padding {
    void init(SecureRandom random) throws IllegalArgumentException;

    /** Pads buffer from offset to its end; returns the number of bytes added. */
    int addPadding(byte[] buffer, int offset);

    /** The number of pad bytes at the end of buffer. */
    int padCount(byte[] buffer) throws zzZ5W;
}
