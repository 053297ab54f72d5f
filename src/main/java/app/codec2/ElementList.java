/*
 * Holds Rect2 values in a backing array that can be longer than the used count in size. get and
 * set check indices against size, not capacity, and ensureCapacity grows the array while keeping
 * the first size entries. Equality compares sizes and then each used slot with Rect2.equalsValues.
 */
package app.codec2;

public class ElementList
{
	/**
	 * Shared zero-length array, so lists with no capacity need not allocate their own.
	 */
	public static Rect2[] EMPTY = new Rect2[0];
	public Rect2[] elements;
	public int size;
	public ElementList()
	{ 
		this.elements = EMPTY;
	}

	/**
	 * The marker argument is ignored; this overload just starts with room for one element.
	 */
	public ElementList(byte marker)
	{
		ChartXmlWriter.checkNonNegative(1, "capacity");
		this.elements = new Rect2[1];
	}

	public final void ensureCapacity(int capacity)
	{
		if (this.elements.length >= capacity)
			return;

		// Growth doubles the current length, or starts at 4 from empty, and the request wins if
		// that is still short: length 4 asked for 5 becomes 8, while length 0 asked for 10 becomes
		// 10.
		int grown;
		if(this.elements.length == 0)
			grown = 4;
		else
			grown = this.elements.length * 2;

		int newCapacity = grown;
		if (newCapacity < capacity) {
			newCapacity = capacity;
		}

		if (newCapacity != this.elements.length)
		{
			ChartXmlWriter.checkNonNegative(newCapacity, "value");
			if (newCapacity < this.size)
				throw new IllegalArgumentException("The specified capacity is less than the current size.\r\nParameter name: value");
			if (newCapacity > 0)
			{
				Rect2[] array = new Rect2[newCapacity];
				if (this.size > 0)
					RuntimeHelpers.copyArray(this.elements, 0, array, 0, this.size);
				this.elements = array;
			}
			else
			{
				this.elements = EMPTY;
			}
		}
	}

	public final Rect2 get(int index)
	{
		RuntimeHelpers.checkRange(index, 0, this.size - 1, "index");
		return this.elements[index];
	}

	public final void set(int index, Rect2 value)
	{
		RuntimeHelpers.checkRange(index, 0, this.size - 1, "index");
		this.elements[index] = value;
	}
	@Override

	public boolean equals(Object obj)
	{

		if (RuntimeHelpers.isSameRef(null, obj))

		{

			return false;

		}

		if (RuntimeHelpers.isSameRef(this, obj))

		{

			return true;

		}

		if (obj.getClass() != ElementList.class)
		{
			return false;
		}

		ElementList other = (ElementList)obj;


		if (RuntimeHelpers.isSameRef(null, other))
		{
			return false;
		}

		if (RuntimeHelpers.isSameRef(this, other))
		{
			return true;
		}

		if (this.size != other.size) {
			return false;
		} else {
			for (int i = 0; i < this.size; i++) {
				Rect2 item = this.get(i);
				Rect2 otherItem = other.get(i);
				boolean result = Rect2.equalsValues(item, otherItem);
				if (!result) {
					return false;
				}
			}
		}
		return true;
	}
	@Override
	public int hashCode() {
		// Only the size feeds the hash, which keeps equal lists on equal hashes since equals
		// requires matching sizes.
		return this.size;
	}
	@Override
	public String toString()
	{
		StringBuilder sb=new StringBuilder();

		for (int i = 0; i < this.size; i++)
		{
			if (i != 0) {
				sb.append(" ");
			}
			Rect2 item =  this.elements[i];
			if ((Object)item != null)
			{
				sb.append(item);
			}
		}
		return sb.toString();
	}
}
