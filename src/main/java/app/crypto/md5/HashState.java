/*
 * Holds a version number and seven byte arrays as one value with value equality. equals and
 * hashCode both take in the version and every array field, and copy, clone and copyValue all
 * return the same shallow copy.
 */
package app.crypto.md5;

import app.registry.BaseValue;
import app.wmf.math.ValueConverter;

import java.util.Arrays;

public class HashState extends BaseValue {
	public int version;
	public byte[] key;
	public byte[] iv;
	public byte[] salt;
	public byte[] counter;
	public byte[] tag;
	public byte[] nonce;
	public byte[] padding;

	@Override
	public boolean equals(Object obj) {
		// With assertions enabled a null argument stops here; otherwise the reference check below
		// returns false for it.
		assert obj != null;
		if (ValueConverter.referenceEquals(null, obj)) {
			return false;
		}
		if (ValueConverter.referenceEquals(this, obj)) {
			return true;
		}
		if (!(obj instanceof HashState)) {
			return false;
		}
		HashState other = (HashState) obj;
		return other.version == this.version
				&& ValueConverter.objectsEqual(other.key, this.key)
				&& ValueConverter.objectsEqual(other.iv, this.iv)
				&& ValueConverter.objectsEqual(other.salt, this.salt)
				&& ValueConverter.objectsEqual(other.counter, this.counter)
				&& ValueConverter.objectsEqual(other.tag, this.tag)
				&& ValueConverter.objectsEqual(other.nonce, this.nonce)
				&& ValueConverter.objectsEqual(other.padding, this.padding);
	}

	public HashState copy() {
		// Array fields are assigned by reference, so the copy and this object share the same key,
		// iv and other arrays, and a change to an element shows in both.
		HashState state = new HashState();
		state.version = this.version;
		state.key = this.key;
		state.iv = this.iv;
		state.salt = this.salt;
		state.counter = this.counter;
		state.tag = this.tag;
		state.nonce = this.nonce;
		state.padding = this.padding;
		return state;
	}

	@Override
	public Object clone() {
		return copy();
	}

	@Override
	public int hashCode() {
		// Starts from version and folds in each array as hash times 31 plus Arrays.hashCode, with
		// a null array counting as 0, so arrays with equal contents give equal codes.
		int hashCode = this.version;
		hashCode = hashCode * 31 + (this.key != null ? Arrays.hashCode(this.key) : 0);
		hashCode = hashCode * 31 + (this.iv != null ? Arrays.hashCode(this.iv) : 0);
		hashCode = hashCode * 31 + (this.salt != null ? Arrays.hashCode(this.salt) : 0);
		hashCode = hashCode * 31 + (this.counter != null ? Arrays.hashCode(this.counter) : 0);
		hashCode = hashCode * 31 + (this.tag != null ? Arrays.hashCode(this.tag) : 0);
		hashCode = hashCode * 31 + (this.nonce != null ? Arrays.hashCode(this.nonce) : 0);
		hashCode = hashCode * 31 + (this.padding != null ? Arrays.hashCode(this.padding) : 0);
		return hashCode;
	}

	@Override
	public Object copyValue() {
		return copy();
	}
}
