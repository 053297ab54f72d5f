/*
 * Holds one CharsetEncoder in a public, reassignable field.
 */
package app.codec2;

import java.nio.charset.CharsetEncoder;

public class EncoderHolder {
	public CharsetEncoder encoder;

	public EncoderHolder(CharsetEncoder encoder) {
		this.encoder = encoder;
	}

}
