/*
 * Passes 57010 to StatelessCodec and returns a new single-byte decoder or encoder on each call,
 * both built from byte 74.
 */
package app.charset;

import app.encoding.ByteDecoder;
import app.encoding.Encoder;

public class Iso2022JpCodepage extends StatelessCodec {
	public Iso2022JpCodepage() {
		super(57010);
	}

	@Override
	public ByteDecoder createStreamDecoder() {
		byte shiftInChar = (byte) 74;
		return new SingleByteDecoder(shiftInChar);
	}

	@Override
	public Encoder createStreamEncoder() {
		byte shiftInChar = (byte) 74;
		return new SingleByteEncoder(shiftInChar);
	}
}
