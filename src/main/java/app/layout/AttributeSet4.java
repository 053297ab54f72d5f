package app.layout;

import app.codec2.RuntimeHelpers;
import app.codec2.ArrayUtils2;
import app.codec2.IntObjectMap;

/**
 * Attribute collection stored by key. While owned by a formatter of another collection, all reads
 * are redirected to that formatter.
 */
public abstract class AttributeSet4 extends IntObjectMap
{
	public ShapeContext owner;

	public abstract AttributeSet4 getRootAttributes();

	/** Compares attributes key by key; a key present on one side only must hold a null value. */
	public static boolean contentEquals(AttributeSet4 tc, AttributeSet4 other, int[] exKeys)
	{
		int thisKey1 = 0;
		int thatKey1 = 0;
		for (int i = 0, j = 0; ; )
		{
			// Find next non-excluded attribute
			boolean endOfThis = true;
			// Resumes from i and stops on the next key not in exKeys. Because of the binary
			// search, exKeys must be sorted ascending.
			for (int c = tc.getCount(), ec = exKeys != null ? exKeys.length : 0; i < c; i++)
			{
				thisKey1 = tc.keyAt(i);
				if (exKeys == null || ArrayUtils2.binarySearchInt(exKeys, ec, thisKey1) < 0)
				{
					endOfThis = false;
					break;
				}
			}
			boolean endOfThat = true;
			for (int c = other.getCount(), ec = exKeys != null ? exKeys.length : 0; j < c; j++)
			{
				thatKey1 = other.keyAt(j);
				if (exKeys == null || ArrayUtils2.binarySearchInt(exKeys, ec, thatKey1) < 0)
				{
					endOfThat = false;
					break;
				}
			}
			if (endOfThis && endOfThat)
				break;
			if (endOfThis == false && endOfThat == false)
			{
				// On a key mismatch, the side whose current key the other side also holds waits.
				// The other side's entry is unmatched and must be a default value.
				if (thisKey1 != thatKey1)
				{
					if (other.containsKey(thisKey1))
						endOfThis = true;
					else
						endOfThat = true;
				}
			}
			if (endOfThis == false && endOfThat == false)
			{
				// i and j advance only for the entries consumed in this round.
				if (tc.valueAt(i++).equals(other.valueAt(j++)) == false)
					return false;
			}
			else if (endOfThis)
			{
				if (!isDefaultValue(other.valueAt(j++)))
					return false;
			}
			else
			{
				if (!isDefaultValue(tc.valueAt(i++)))
					return false;
			}
		}
		return true;
	}

	public static boolean isDefaultValue(Object value)
	{
		// Only a Copyable3 that reports isNull counts. A plain null or any other object does not.
		final boolean isDefaultForType = value instanceof Copyable3 && ((Copyable3)value).isNull();
		return isDefaultForType;
	}

	public static void copyValue(AttributeSet4 tc, int key, Object value, ElementHandler3 elementHandler)
	{
		// Null-valued copyables are never written. A TabStopList2 merges with the target's current value, a
		// FontReference is shared, and other copyables are copied.
		if (value instanceof Copyable3)
		{
			Copyable3 copyable = (Copyable3)value;
			if (copyable.isNull())
				return;
			if (value instanceof TabStopList2)
			{
				TabStopList2 run = (TabStopList2)tc.get(key);
				value = ((TabStopList2)value).merge(run);
			}
			else if (!(value instanceof FontReference))
			{
				value = copyable.copy();
			}
		}
		else if (value instanceof BoolExpression)
		{
			BoolExpression bx = (BoolExpression)value;
			switch (bx.kind)
			{
			case 0:
			case 1:
				break;
			// Kind 128 resolves to the target's current or default value. Kind 129 negates it, and
			// a stored 129 becomes TRUE_VALUE.
			case 128:
				value = (BoolExpression)tc.getValueOrDefault(key);
				break;
			case 129:
				BoolExpression ref1 = (BoolExpression)tc.getValueOrDefault(key);
				value = (ref1.kind == 129) ? BoolExpression.TRUE_VALUE : ref1.negate();
				break;
			default:
				throw new IllegalStateException("Unknown boolex value.");
			}
		}

		// A handler replaces the direct write, and then neither ensureWritable nor the put runs
		// here.
		if (elementHandler != null)
		{
			elementHandler.handle(tc, key, value);
			return;
		}
		tc.ensureWritable();
		tc.putDirect(key, value);
	}

	public final void addAttribute(int key, Object value)
	{
		this.ensureWritable();
		this.initArrays();
		if (this.intKeys != null)
			this.append(key, value);
		else
		{
			// Keys stay as shorts until one exceeds 32767, which switches the whole collection to
			// int keys. The duplicate check only runs on the short path.
			if (key > 32767)
			{
				this.convertKeysToInt();
				this.append(key, value);
			}
			else
			{
				short skey = (short)key;
				this.initArrays();
				int i = ArrayUtils2.binarySearchShort(this.shortKeys, this.size, skey);
				if (i >= 0)
					throw new IllegalArgumentException("duplicate");
				// The binary search's complement gives the insertion point and keeps shortKeys
				// sorted.
				this.insertShortKey(~i, skey, value);
			}
		}
	}

	/** Makes the write that copyValue hands to an ElementHandler3 instead of making it itself. */
	public final void forward(int key, Object value)
	{
		this.ensureWritable();
		this.putDirect(key, value);
	}

	public final void copyAttributesTo(AttributeSet4 dstAttrs, ElementHandler3 elementHandler)
	{
		if (dstAttrs == null)
			throw new NullPointerException("dstAttrs");
		for (int i = 0; i < this.getCount(); i++)
		{
			copyValue(dstAttrs, this.keyAt(i), this.valueAt(i), elementHandler);
		}
	}

	public final void copyAllAttributes(AttributeSet4 dstAttrs, boolean includeRoot)
	{
		if (includeRoot)
		{
			this.getRootAttributes().copyAttributesTo(dstAttrs, null);
		}
		this.copyAttributesTo(dstAttrs, null);
	}

	public final void clearAll()
	{
		this.ensureWritable();
		this.size = 0;
		this.intKeys = null;
		this.shortKeys = null;
		this.values = null;
	}

	/** Fills in from base every key this set does not hold itself, except exceptKey (-1 keeps all). */
	public final void setBase(AttributeSet4 base, int exceptKey)
	{
		for (int i = 0; i < base.getCount(); i++)
		{
			int key = base.keyAt(i);
			if (key != exceptKey && !containsOwnKey(key))
			{
				setAttribute(key, base.valueAt(i));
			}
		}
	}

	/** The form the revision readers use for {@link #setBase}. */
	public final void applyFrom(AttributeSet4 base, int exceptKey)
	{
		setBase(base, exceptKey);
	}

	public final void copySelected(AttributeSet4 newAttrs, int... keys)
	{
		for (int key : keys)
		{
			this.copyOne(newAttrs, key);
		}
	}

	public final void removeAttribute(int key)
	{
		this.ensureWritable();
		int index = this.indexOf(key);
		if (index >= 0)
			this.removeAt(index);
	}

	public final void setIfAbsent(int key, Object value)
	{
		if (!this.containsKey(key))
		{
			this.ensureWritable();
			super.put(key, value);
		}
	}

	public Object deepClone()
	{
		return copy3();
	}

	public AttributeSet4 copy3()
	{
		AttributeSet4 clone;
		if (ownershipState() == 2)
		{
			// Reads are redirected to the owner's formatter, so the clone must start from that
			// formatter's content.
			clone = (AttributeSet4)owner.formatter.copy();
		}
		else
		{
			clone = (AttributeSet4)super.copy();
		}
		// Detaching the clone means its writes no longer notify any shape node.
		clone.owner = null;

		for (int i = 0; i < this.getCount(); i++)
		{
			int key = this.keyAt(i);
			Object value = this.valueAt(i);
			if (value instanceof Copyable3)
			{
				Copyable3 copyable = (Copyable3)value;
				if (copyable.isNull())
					continue;
				// A FontReference stays shared. Other copyables are replaced with copies, so the
				// clone does not alias this collection's values.
				if (!(value instanceof FontReference))
				{
					value = copyable.copy();
				}
			}

			clone.ensureWritable();
			clone.putDirect(key, value);
		}
		return clone;
	}

	/**
	 * Every mutator calls this before changing storage so that the owner's shape node can prepare
	 * for the write.
	 */
	public final void ensureWritable()
	{
		ShapeContext owner = this.owner;
		if (owner != null)
			owner.shapeNode.onRelease(this);
	}

	/** 0: no owner, 1: this is the owner's formatter, 2: reads go to the owner's formatter. */
	public final int ownershipState()
	{
		ShapeContext owner = this.owner;
		if (owner == null)
			return 0;
		else if (RuntimeHelpers.isSameRef(owner.formatter, this))
			return 1;
		else
			return 2;
	}

	public final void setIfNotDefault(int key, Object value)
	{
		// getDefault throws when the root lacks the key. A null default therefore means the root
		// holds null, and the value is then always stored.
		final Object defaltValue = this.getDefault(key);
		final boolean selfValue = defaltValue == null || value.equals(defaltValue) == false;
		if (selfValue)
		{
			ensureWritable();
			super.put(key, value);
		}
	}

	public final void putNonNull(int key, Object value)
	{
		if (value != null)
		{
			ensureWritable();
			super.put(key, value);
		}
	}

	public final void setAttribute(int key, Object value)
	{
		ensureWritable();
		super.put(key, value);
	}

	public final void setIntAttribute(int key, int value)
	{
		setAttribute(key, value);
	}

	/**
	 * An absent key counts as default. A present value with a null root default does not.
	 */
	public final boolean isDefault(int key)
	{
		Object value = getOwnValue(key);
		if (value == null)
			return true;
		Object defaltValue = this.getDefault(key);
		if (defaltValue == null)
			return false;
		return value.equals(defaltValue);
	}

	public final Object getDefault(int attributeName)
	{
		AttributeSet4 root = getRootAttributes();
		int valueIndex = root.indexOf(attributeName);
		if (valueIndex < 0)
			throw new IllegalStateException("Requested default value for an unknown attribute.");

		return root.valueAt(valueIndex);
	}

	/** Returns null when not found. */
	@Override
	public final Object get(int key)
	{
		AttributeSet4 that = this;
		// Follows the owner chain until it reaches a collection that is unowned or is itself the
		// formatter.
		while (that.ownershipState() == 2)
			that = that.owner.formatter;
		return that.getDirect(key);
	}

	public final Object getValueOrDefault(int key)
	{
		Object ownValue = this.getOwnValue(key);
		return (ownValue != null) ? ownValue : this.getDefault(key);
	}

	@Override
	public final int indexOf(int key)
	{
		AttributeSet4 that = this;
		while (that.ownershipState() == 2)
			that = that.owner.formatter;
		return that.indexOfDirect(key);
	}

	/** Returns null when not found. */
	public final Object getOwnValue(int key)
	{
		AttributeSet4 that = this;
		while (that.ownershipState() == 2)
			that = that.owner.formatter;
		return that.getDirect(key);
	}

	@Override
	public boolean equals(Object value)
	{
		if (RuntimeHelpers.isSameRef(null, value))
			return false;
		else if (RuntimeHelpers.isSameRef(this, value))
			return true;
		else
			return value instanceof AttributeSet4 && equalsAttributes((AttributeSet4)value);
	}

	@Override
	public final void removeAt(int index)
	{
		this.ensureWritable();
		super.removeAt(index);
	}

	/** Performs a "ensureWritable" together with write. */
	@Override
	public final void put(int key, Object value)
	{
		ensureWritable();
		super.put(key, value);
	}

	public final int keyAt(int index)
	{
		AttributeSet4 that = this;
		while (that.ownershipState() == 2)
			that = that.owner.formatter;
		if (that.values == null || index < 0 || index >= that.size)
			throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: index");
		else
		{
			return that.intKeys != null
					? that.intKeys[index]
					: (int)that.shortKeys[index];
		}
	}

	public final int getCount()
	{
		AttributeSet4 that = this;
		while (that.ownershipState() == 2)
			that = that.owner.formatter;
		return that.values == null ? 0 : that.size;
	}

	public final int size()
	{
		return getCount();
	}

	/** True when no attribute is set. */
	public boolean isEmpty()
	{
		return getCount() == 0;
	}

	/**
	 * Only keys are hashed, not values.
	 */
	@Override
	public int hashCode()
	{
		// "One at a time" hash over the keys.
		int hash = 0;
		for (int i = 0; i < this.getCount(); i++)
		{
			if (isDefaultValue(valueAt(i)))
				continue;
			hash += keyAt(i);
			hash += (hash << 10);
			hash ^= (hash >> 6);
		}
		return hash;
	}

	@Override
	public final boolean containsKey(int key)
	{
		AttributeSet4 that = this;
		while (that.ownershipState() == 2)
			that = that.owner.formatter;
		if (that.values == null)
			return false;
		else if (that.indexOf(key) >= 0)
			return true;
		else
			return false;
	}

	public final boolean containsAnyKey(int... keys)
	{
		AttributeSet4 that = this;
		while (that.ownershipState() == 2)
			that = that.owner.formatter;

		if (that.values != null)
		{
			for (int i = 0; i < keys.length; i++)
			{
				if (that.containsKey(keys[i]))
					return true;
			}
		}

		return false;
	}

	public final boolean equalsAttributes(AttributeSet4 that)
	{
		if (RuntimeHelpers.isSameRef(null, that))
			return false;
		else if (RuntimeHelpers.isSameRef(this, that))
			return true;
		else
			return contentEquals(this, that, null);
	}

	/** Removes the attributes whose value equals the one in the given collection. */
	public final void removeMatching(AttributeSet4 attrs)
	{
		for (int i = 0; i < attrs.getCount(); i++)
		{
			int key = attrs.keyAt(i);
			int j = this.indexOf(key);
			if (j >= 0)
			{
				Object bv = attrs.valueAt(i);
				Object ev = this.valueAt(j);
				if (bv.equals(ev))
				{
					this.ensureWritable();
					super.removeAt(j);
				}
			}
		}
	}

	/**
	 * Reduces this collection to its differences from the base: equal values are removed,
	 * attributes missing here are set to their defaults.
	 */
	public final void mergeFrom(AttributeSet4 eAttrs)
	{
		mergeFrom(eAttrs, -1);
	}

	public final void mergeFrom(AttributeSet4 eAttrs, int exCascadingInheritable)
	{
		// Skipped keys are neither removed nor defaulted.
		if (eAttrs == null)
			throw new NullPointerException("baseAttrs");
		for (int i = 0; i < eAttrs.getCount(); i++)
		{
			final int eKey = eAttrs.keyAt(i);
			if (eKey == exCascadingInheritable)
				continue;
			// These attributes are left alone.
			switch (eKey)
			{
			case 12:
			case 13:
			case 14:
			case 15:
			case 30:
			case 40:
			case 890:
			case 1125:
			case 1580:
			case 1610:
			case 1620:
			case 1630:
			case 1640:
			case 3999:
			case 5103:
			case 5106:
			case 5107:
			case 5110:
			case 9999:
			case 10010:
				continue;
			default:
				break;
			}

			int j = this.indexOf(eKey);
			if (j >= 0)
			{
				Object bValue = eAttrs.valueAt(i);
				Object tValue = this.valueAt(j);
				if (bValue.equals(tValue))
				{
					this.ensureWritable();
					super.removeAt(j);
				}
				else if (tValue instanceof TabStopList2)
				{
					((TabStopList2)tValue).absorb((TabStopList2)bValue);
				}
			}
			else
			{
				// A missing key gets the root default, copied unless it is a FontReference, so
				// that the root's instance is not shared. A TabStopList2 default absorbs the base value.
				Object dValue = this.getDefault(eKey);
				if (dValue instanceof Copyable3)
				{
					if (!(dValue instanceof FontReference))
					{
						dValue = ((Copyable3)dValue).copy();
					}
					Object bValue = eAttrs.valueAt(i);
					if (dValue instanceof TabStopList2)
					{
						((TabStopList2)dValue).absorb((TabStopList2)bValue);
					}
				}
				this.ensureWritable();
				super.put(eKey, dValue);
			}
		}
	}

	public final void moveTo(AttributeSet4 newAttrs, int key)
	{
		Object value = getOwnValue(key);
		if (value != null)
		{
			ensureWritable();
			int index = indexOf(key);
			if (index >= 0)
			{
				ensureWritable();
				super.removeAt(index);
			}
			newAttrs.ensureWritable();
			newAttrs.putDirect(key, value);
		}
	}

	public final void copyAllTo(AttributeSet4 newAttrs)
	{
		for (int i = 0; i < getCount(); i++)
		{
			int key = keyAt(i);
			// get follows the owner chain, so the values come from wherever reads resolve.
			Object value = get(key);
			newAttrs.ensureWritable();
			newAttrs.putDirect(key, value);
		}
	}

	public final boolean containsOwnKey(int key)
	{
		AttributeSet4 tc = this;
		while (tc.ownershipState() == 2)
			tc = tc.owner.formatter;
		if (tc.values == null)
			return false;
		else if (tc.indexOf(key) >= 0)
			return true;
		else
			return false;
	}

	public final Object valueAt(int index)
	{
		AttributeSet4 that = this;
		while (that.ownershipState() == 2)
			that = that.owner.formatter;
		if (that.values == null || index < 0 || index >= that.size)
			throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: index");
		else
		{
			return that.values[index];
		}
	}

	/** Sets the attribute when isSet is true, otherwise removes it. */
	public final void putOrRemove(int key, Object value, boolean isSet)
	{
		if (isSet)
		{
			this.ensureWritable();
			super.put(key, value);
		}
		else
		{
			this.ensureWritable();
			int ix = indexOf(key);
			if (ix >= 0)
				this.removeAt(ix);
		}
	}

	/** Copies an attribute to the target collection, or removes it there when absent here. */
	public final void copyOne(AttributeSet4 newAttrs, int key)
	{
		Object value = getOwnValue(key);
		if (value != null)
		{
			newAttrs.ensureWritable();
			newAttrs.putDirect(key, value);
		}
		else
		{
			newAttrs.ensureWritable();
			int ix = newAttrs.indexOf(key);
			if (ix >= 0)
			{
				newAttrs.removeAt(ix);
			}
		}
	}

	/**
	 * Write and read through IntObjectMap directly, skipping this class's redirection and the
	 * ensureWritable in the overrides. Callers must call ensureWritable themselves.
	 */
	private void putDirect(int key, Object value)
	{
		super.put(key, value);
	}

	private Object getDirect(int key)
	{
		return super.get(key);
	}

	private int indexOfDirect(int key)
	{
		return super.indexOf(key);
	}

	public void setProperty(int key, Object value)
	{
		setAttribute(key, value);
	}

	/** Sets the value when isSet holds, otherwise removes the key. */
	public final void setProperty(int key, Object value, boolean isSet)
	{
		if (isSet)
			setAttribute(key, value);
		else
			removeAttribute(key);
	}

	public void setValue(int key, Object value)
	{
		setAttribute(key, value);
	}

	public void set(int key, Object value)
	{
		setAttribute(key, value);
	}

	public Object getProperty(int key)
	{
		return get(key);
	}

	public Object getAttribute(int key)
	{
		return get(key);
	}

	public Object getValue(int key)
	{
		return get(key);
	}

	public Object fetch(int key)
	{
		return get(key);
	}

	public Object lookup(int key)
	{
		return get(key);
	}

	public Object find(int key)
	{
		return get(key);
	}

	public Object valueOrDefault(int key)
	{
		return getValueOrDefault(key);
	}

	public void clearProperty(int key)
	{
		removeAttribute(key);
	}

	public void removeProperty(int key)
	{
		removeAttribute(key);
	}

	/** Removes the key and gives the value it held here. */
	public Object remove(int key)
	{
		Object old = getOwnValue(key);
		removeAttribute(key);
		return old;
	}

	public boolean hasProperty(int key)
	{
		return containsKey(key);
	}

	public boolean hasKey(int key)
	{
		return containsKey(key);
	}

	public boolean hasAttribute(int key)
	{
		return containsKey(key);
	}

	public boolean contains(int key)
	{
		return containsKey(key);
	}

	public int indexOfKey(int key)
	{
		return indexOf(key);
	}

	public void clear()
	{
		clearAll();
	}

	public void copyTo(AttributeSet4 target, ElementHandler3 handler)
	{
		copyAttributesTo(target, handler);
	}

	/** One attribute, as copyOne: copied to target, or removed there when absent here. */
	public final void copyTo(AttributeSet4 target, int key)
	{
		copyOne(target, key);
	}
}
