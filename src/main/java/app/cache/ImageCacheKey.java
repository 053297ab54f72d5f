/*
 * Identifies a cached image by a Base64 digest of its bytes, optionally paired with a CacheKey
 * describing a derived version. An image is first encoded to PNG so the digest covers the encoded
 * bytes, while raw bytes are hashed as given. Two keys match when both digest strings and derived
 * keys match, two null derived keys counting as equal.
 */
package app.cache;

import com.aspose.slides.exceptions.ArgumentNullException;

import app.crypto.md5.DigestAdapter;
import app.crypto.md5.HashAlgorithmBase;
import app.drawing3.BaseImage;
import app.image.model.ImageFormat;
import app.io2.MemoryStream;
import app.registry.ObjectConverter;
import app.text.StringUtils;
import app.text.ValueConverter;

// / Represents image abstract key.
public final class ImageCacheKey {

	// / Initializes a new instance of the ImageCacheKey class.
	// /
	// / <param name="image">
	// / The image.
	// / </param>
	public ImageCacheKey(BaseImage image) {
		// The stream is closed in the finally block even when saving or hashing throws.
		MemoryStream stream = new MemoryStream(0);
		try {
			image.saveAs(stream, ImageFormat.getPng());
			key = this.decodeKey(stream.toArray());
		} finally {
			stream.close();
		}
	}

	public final String decodeKey(byte[] bytes) {
		HashAlgorithmBase hasher = new DigestAdapter();
		try {
			return ValueConverter.toBase64String(hasher.hashBytes(bytes));
		} finally {
			hasher.disposed = true;
		}
	}

	public ImageCacheKey(ImageCacheKey key, CacheKey derivedKey) {
		// Reuses the base digest without rehashing, so the new key shares its source image's
		// identity and differs only in derivedKey.
		this.key = key.key;
		this.derivedKey = derivedKey;
	}

	public ImageCacheKey(byte[] bytes) {
		if (bytes == null) {
			throw new ArgumentNullException("bytes");
		} else {
			key = decodeKey(bytes);
		}
	}

	public CacheKey derivedKey;

	// / The key string.
	public String key;

	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}

		ImageCacheKey typed = ObjectConverter.castOrNull(obj, ImageCacheKey.class);
		if (typed == null) {
			return false;
		}
		boolean left = derivedKey == null
				&& typed.derivedKey == null
				? true
				: (derivedKey == null
				| typed.derivedKey == null)
				? false
				: derivedKey.equals(typed.derivedKey);
		return StringUtils.equalsNullSafe(key, typed.key)
				&& left;
	}

	@Override
	public int hashCode() {
		int hash = -324743029;
		// Calls key.hashCode() directly, so this requires a non-null key.
		hash = (hash + key.hashCode()) * 486187739;
		hash = hash + (derivedKey == null ? 0 : derivedKey.hashCode());
		return hash;
	}

	@Override
	public String toString() {
		return derivedKey == null
				? key
				: StringUtils.format("base: {0} [derived: {1}]", key,
						derivedKey);
	}
}
