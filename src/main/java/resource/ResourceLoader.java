/*
 * Opens a class-path resource as a ByteStream, with the name optionally placed under a folder
 * built from a dotted namespace. A null or empty name, or a resource that isn't found, throws
 * IllegalStateException. ns must not be null, since its length is read.
 */
package resource;

import app.io2.ByteStream;

import java.io.InputStream;

public final class ResourceLoader {

	public static ByteStream load(String ns, String name) {
		if (name == null) {
			throw new IllegalStateException("fileName is null");
		}

		String localPath = name;
		if (localPath.length() == 0) {
			throw new IllegalStateException("fileName is empty");
		}

		// For ns "a.b" and name "x.bin" the path becomes "a/b/x.bin"; an ns of "a.b." already ends
		// in a slash after the replace, so none is added.
		if (ns.length() != 0) {
			// the namespace becomes the resource folder
			String newPath = ns.replace('.', '/');
			char ch = '/';
			if (newPath.charAt(newPath.length() - 1) != ch) {
				newPath = newPath + ch;
			}
			localPath = newPath + localPath;
		}

		// Class.getResourceAsStream resolves a path without a leading slash relative to this
		// class's package, so "a/b/x.bin" is looked up as "resource/a/b/x.bin"; with an empty ns
		// the bare name is resolved the same way.
		InputStream byteIn = ResourceLoader.class.getResourceAsStream(localPath);
		if (byteIn == null) {
			throw new IllegalStateException("Resource file " + localPath
					+ " not found in assembly");
		}
		return ByteStream.fromStream(byteIn);
	}
}
