/*
 * A growable stack of ints backed by an array. push appends at count and grows the array when it
 * is full; pop and peek read the slot just below count and throw IllegalStateException when the
 * stack is empty. Equality and hashing look only at the first count items.
 */
package app.codec2;

public class IntStack
{
  public static int[] EMPTY = new int[0];

  public int[] items;
  public int count;

  public IntStack()
  {
    // The shared zero-length EMPTY array is never written to: the first push sees count == length
    // == 0 and allocates a new array before storing anything.
    this.items = EMPTY;
  }

  public IntStack(int typeOrCapacity)
  {
    ChartXmlWriter.checkNonNegative(typeOrCapacity, "capacity");
    this.items = new int[typeOrCapacity];
  }

  public final int pop()
  {
    int num = this.count;
    if (num == 0)
      throw new IllegalStateException("The stack is empty.");

    this.count = num - 1;
    int value = this.items[this.count];
    // Zeroes the vacated slot, so nothing at or above count still holds a popped value.
    this.items[this.count] = 0;
    return value;
  }

  public final int peek()
  {
    int num = this.count;
    if (num == 0)
      throw new IllegalStateException("The stack is empty.");

    return this.items[num - 1];
  }

  public final void push(int val)
  {
    if (this.count == this.items.length) {
      // Capacity starts at 4 and then doubles on each full push: 4, 8, 16 and so on.
      int[] array = new int[(this.items.length == 0) ? 4 : (2 * this.items.length)];
      RuntimeHelpers.copyArray(this.items, 0, array, 0, this.count);
      this.items = array;
    }
    this.items[this.count++] = val;
  }

  @Override
  public boolean equals(Object obj)
  {
    if (RuntimeHelpers.isSameRef(null, obj))
      return false;

    if (RuntimeHelpers.isSameRef(this, obj))
      return true;

    // An exact class check: an instance of a subclass never equals an IntStack.
    if (obj.getClass() != IntStack.class)
      return false;

    IntStack other = (IntStack) obj;
    if (RuntimeHelpers.isSameRef(null, other))
      return false;

    if (RuntimeHelpers.isSameRef(this, other))
      return true;

    if (this.count != other.count)
      return false;

    for (int i = 0; i < this.count; i++)
    {
      if (this.items[i] != other.items[i])
        return false;
    }

    return true;
  }

  @Override
  public int hashCode()
  {
    int num = this.count;
    for (int i = 0; i < this.count; i++)
    {
      // The hash starts from count; for example, items [1, 2] give ((2*397)+1)*397+2 = 315617.
      num = num * 397 + this.items[i];
    }
    return num;
  }
}
