/*
 * Encodes its elements as a set with an indefinite length, writing each element in turn between
 * the opening tag bytes and two closing zero bytes.
 */
package app.codec2;

import java.io.IOException;
import java.util.Enumeration;

public final class IndefiniteSet2 extends ElementVector {
	public IndefiniteSet2(ItemList4 items) {
		super(items, false);
	}

	@Override
	public final int encodedLength() throws IOException {
		int length = 0;
		for (Enumeration enumeration = getObjects(); enumeration.hasMoreElements(); ) {
			length += ((ContentProvider) enumeration.nextElement()).toPrimitive().encodedLength();
		}
		// Two bytes cover the tag and length marker and two more the closing zeros, matching what
		// encode writes.
		return length + 2 + 2;
	}

	@Override
	public final void encode(DerOutputStream out) throws IOException {
		// set tag with indefinite length, closed by two end-of-contents bytes
		out.write(49);
		out.write(128);
		for (Enumeration enumeration = getObjects(); enumeration.hasMoreElements(); ) {
			out.writeObject((ContentProvider) enumeration.nextElement());
		}
		out.write(0);
		out.write(0);
	}
}
