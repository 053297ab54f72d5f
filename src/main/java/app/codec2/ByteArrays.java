package app.codec2;

/** Shared byte array constants. */
public final class ByteArrays {
    /** The empty array; never written to, so one instance serves every caller. */
    public static final byte[] EMPTY = new byte[0];
}
