package app.layout;

import app.codec2.ByteStream2;

/**
 * Writes RTF tokens to a stream: groups, control words with an optional number, and escaped text.
 */
public final class RtfWriter2 {
    public RtfWriter2(ByteStream2 stream, boolean flag) {
    }
}
