package app.codec2;

import java.io.OutputStream;

/**
 * The stream that data to be digested, signed or checked is written to; what it computes is read
 * from the object that handed it out.
 */
public abstract class SignatureResult extends OutputStream {
}
