/*
 * Base for decoders that validate raw bytes and create a parser.
 */
package app.codec2;

import com.aspose.words.internal.zzZGF;

public abstract class StreamDecoder<T extends MarkerInterface> {

    public abstract boolean validate(final byte[] data) throws zzZGF;
    
    public abstract SignatureResult createParser();
}
