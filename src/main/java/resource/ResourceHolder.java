/*
 * Holds one ByteStream in the mutable data field.
 */
package resource;

import app.io2.ByteStream;

public final class ResourceHolder {

	public ByteStream data;

	public ResourceHolder(String key, ByteStream asset) {
		this.data = asset;
	}
}
