package app.layout;

import app.codec2.StorageDirectory;

// Opens streams of a compound file by part path.
public final class PartResolver implements StreamFactory {
	public app.codec2.CompoundFile root;

	public PartResolver(app.codec2.CompoundFile root) {
		this.root = root;
	}

	// Strips the leading '/', descends through the storages named by each
	// '/'-separated segment and opens the last segment as a stream.
	@Override
	public final app.codec2.ByteBuffer2 openStream(SignatureReference registry) throws java.lang.Exception {
		String uri = registry.getBaseUri();
		// Only the first character is dropped, so the URI must start with '/'. For example,
		// "/a/b/c" opens storage a, then b, then stream c.
		String groupName = uri.substring(1);
		app.codec2.StorageDirectory directory = root.getRoot();
		int index;
		// A '/' at position 0 of the remainder ends the descent.
		for (index = groupName.indexOf('/'); index > 0; index = groupName.indexOf('/')) {
			String name = groupName.substring(0, index + 0);
			directory = directory.findStorage(name);
			groupName = groupName.substring(index + 1);
		}
		return directory.getStream(groupName);
	}
}
