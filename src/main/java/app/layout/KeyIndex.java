/*
 * Value key pairing a Key with an index. Equality needs the exact KeyIndex class plus an equal key
 * and index, and the hash mixes both.
 */
package app.layout;

import app.codec2.RuntimeHelpers;
public final class KeyIndex
{
	public KeyIndex(Key key, int index)
	{
		this.key = key;
		this.index = index;
	}

	public final boolean equals(Object other)
	{
		if (RuntimeHelpers.isSameRef(null, other))
			return false;
		if (RuntimeHelpers.isSameRef(this, other))
			return true;
		if (other.getClass() != KeyIndex.class)
			return false;
		return key.equals(((KeyIndex)other).key) && index == ((KeyIndex)other).index;
	}

	public final int hashCode()
	{
		return key.hashCode() * 397 ^ index;
	}

	public Key key;
	public int index;
}
