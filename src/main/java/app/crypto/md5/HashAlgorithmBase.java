/*
 * Streams bytes into a subclass digest through hashCore, then collects the result with produceHash
 * and lets the subclass finish with finishHash. TransformBlock and TransformFinalBlock follow a
 * block-transform contract in which the input is passed through unchanged. hashRange, hashBytes
 * and hashStream hash a whole input in one call. Each finishing path stores the digest in
 * hashValue before calling finishHash, and getHashValue hands back that stored array. The disposed
 * flag set by dispose is checked by hashStream and hashRange.
 */
package app.crypto.md5;

import app.helpers.Calculations;
import app.io2.ByteStream;
import app.text.SystemArray;
import app.wmf.math.ValueConverter;
import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.exceptions.CryptographicUnexpectedOperationException;
import com.aspose.slides.exceptions.ObjectDisposedException;

public abstract class HashAlgorithmBase implements CryptoTransform {

	/**
	 * Latest digest from produceHash. It stays null until a finishing call has run, and while it
	 * is null getHashValue throws.
	 */
	public byte[] hashValue;

	/**
	 * Digest length in bits, set by subclasses; for example Sha1Algorithm2 sets it to 160.
	 */
	public int hashSizeBits;
	public int blockSizeBits;
	public boolean disposed = false;
	public int hashState;

	/**
	 * Tries the object factory first. A null result with a non-null name falls through to
	 * DigestHash, and a factory object that is not a HashAlgorithmBase fails the cast.
	 */
	public static HashAlgorithmBase createByName(String name) {
		Object o = ObjectFactory.create(name);
		// Digest names such as "MD5" or "SHA256" name no class; they get the platform digest.
		if (o == null && name != null) {
			return DigestHash.forName(name);
		}
		return (HashAlgorithmBase) o;
	}

	@Override
	public int getInputBlockSize() {
		return 1;
	}

	@Override
	public int TransformBlock(byte[] inputBuffer, int inputOffset, int inputCount, byte[] outputBuffer, int outputOffset) {

		if (inputBuffer == null) throw new ArgumentNullException("inputBuffer");
		if (inputOffset < 0) throw new ArgumentOutOfRangeException("inputOffset", "< 0");
		if (inputCount < 0) throw new ArgumentException("inputCount");
		// Written as length minus count so that offset plus count is never formed; with length 10
		// and count 4, offsets up to 6 pass.
		if ((inputOffset < 0) || (inputOffset > inputBuffer.length - inputCount)) throw new ArgumentException("inputBuffer");
		if (outputBuffer != null) {
			if (outputOffset < 0) throw new ArgumentOutOfRangeException("outputOffset", "< 0");
			if (outputOffset > outputBuffer.length - inputCount) throw new ArgumentException("outputOffset + inputCount", "Overflow");
		}

		hashCore(inputBuffer, inputOffset, inputCount);
		// The output is an unchanged copy of the input, which is why the return value is always
		// inputCount.
		if (outputBuffer != null) {
			ValueConverter.copyArrayElements(SystemArray.wrap(inputBuffer), inputOffset, SystemArray.wrap(outputBuffer), outputOffset, inputCount);
		}

		return inputCount;
	}

	@Override
	public void dispose() {
		dispose(true);
	}

	/** TransformBlock */
	public int transformBlock(byte[] inputBuffer, int inputOffset, int inputCount, byte[] outputBuffer, int outputOffset) {
		return TransformBlock(inputBuffer, inputOffset, inputCount, outputBuffer, outputOffset);
	}

	/** TransformFinalBlock */
	public byte[] transformFinalBlock(byte[] inputBuffer, int inputOffset, int inputCount) {
		return TransformFinalBlock(inputBuffer, inputOffset, inputCount);
	}

	@Override
	public byte[] TransformFinalBlock(byte[] inputBuffer, int inputOffset, int inputCount) {

		if (inputBuffer == null) throw new ArgumentNullException("inputBuffer");
		if (inputCount < 0) throw new ArgumentException("inputCount");
		if (inputOffset > inputBuffer.length - inputCount) throw new ArgumentException("inputOffset + inputCount", "Overflow");

		// The returned array is a fresh copy of the input slice, so an inputCount of zero yields
		// an empty array while the digest is still produced.
		byte[] buffer = new byte[inputCount];
		ValueConverter.copyArrayElements(SystemArray.wrap(inputBuffer), inputOffset, SystemArray.wrap(buffer), 0, inputCount);

		hashCore(inputBuffer, inputOffset, inputCount);
		// The digest is read before finishHash runs, so whatever finishHash does to subclass state
		// cannot change this result.
		hashValue = produceHash();
		finishHash();

		return buffer;
	}

	public abstract void finishHash();

	public abstract void hashCore(byte[] array, int ibStart, int cbSize);

	public abstract byte[] produceHash();

	@Override
	public int getOutputBlockSize() {
		return 1;
	}

	@Override
	public boolean canReuseTransform() {
		return true;
	}

	public void dispose(boolean disposing) {
		disposed = true;
	}

	public byte[] hashStream(ByteStream inputStream) {
		if (disposed) throw new ObjectDisposedException("HashAlgorithm");

		// Reads in 4096-byte chunks until read returns zero or less, and hashes each chunk only up
		// to bytesRead.
		byte[] rgb = new byte[4096];
		int bytesRead;
		while ((bytesRead = inputStream.read(rgb, 0, 4096)) > 0) {
			hashCore(rgb, 0, bytesRead);
		}
		hashValue = produceHash();
		finishHash();

		return hashValue;
	}

	@Override
	public boolean canTransformMultipleBlocks() {
		return true;
	}

	public byte[] hashRange(byte[] buffer, int offset, int count) {
		if (disposed) {
			throw new ObjectDisposedException("HashAlgorithm");
		}

		if (buffer == null) {
			throw new ArgumentNullException("buffer");
		}

		if (offset < 0) {
			throw new ArgumentOutOfRangeException("offset", "< 0");
		}

		if (count < 0) {
			throw new ArgumentException("count", "< 0");
			
		}

		if (offset > buffer.length - count) {
			throw new ArgumentException("offset + count", "Overflow");
		}

		hashCore(buffer, offset, count);
		hashValue = produceHash();
		finishHash();
		return hashValue;
	}

	public byte[] hashBytes(byte[] buffer) {
		if (buffer == null) {
			throw new ArgumentNullException("buffer");
		}
		return hashRange(buffer, 0, buffer.length);
	}

	public byte[] getHashValue() {
		// Returns the stored array itself, so callers share it with this object.
		byte[] hashValueCopy = hashValue;
		if (hashValueCopy == null) {
			throw new CryptographicUnexpectedOperationException("No hash value computed.");
		}
		return hashValueCopy;
	}

	@Override
	public String toString() {
		// Builds a name from the runtime simple class name; for example, a subclass named
		// DigestAdapter prints as System.Security.Cryptography.DigestAdapter.
		String s = ValueConverter.getObjectType(this).getTypeName();
		String substring = s.substring(s.lastIndexOf('.') + 1);
		return Calculations.concatSimple("System.Security.Cryptography.", substring);
    }

}
