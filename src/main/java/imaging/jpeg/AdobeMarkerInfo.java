/*
 * Holds a version, two flag words and a transform byte, and writeMarker serializes them as one
 * JPEG segment whose length field is 14.
 */
package imaging.jpeg;

import app.io2.ByteStream;
import app.registry.ObjectConverter;

public class AdobeMarkerInfo {
	public int version;
	public int flags0;
	public int flags1;
	public byte transform;

	public static void writeMarker(ByteStream stream, AdobeMarkerInfo marker) {
		stream.writeByte((byte) 255);
		stream.writeByte((byte) 238);
		stream.writeByte((byte) 0);
		stream.writeByte((byte) 14);
		// The 12-byte payload is a five-byte identifier, then version, flags0 and flags1 each as a
		// high byte and a low byte, then transform; adding the two length bytes gives the 14
		// written above.
		stream.write(new byte[]{65, 100, 111, 98, 101,
				ObjectConverter.toByte(marker.version >> 8, 9),
				ObjectConverter.toByte(marker.version & 255, 9),
				ObjectConverter.toByte(marker.flags0 >> 8, 9),
				ObjectConverter.toByte(marker.flags0 & 255, 9),
				ObjectConverter.toByte(marker.flags1 >> 8, 9),
				ObjectConverter.toByte(marker.flags1 & 255, 9),
				marker.transform}, 0, 12);
	}
}
