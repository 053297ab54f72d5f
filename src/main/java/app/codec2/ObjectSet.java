/*
 * Holds a fixed set of QualifiedName values, built once and then tested with matches. Each name
 * goes into a power-of-two slot table by hash. A name whose slot is taken joins an overflow chain
 * that each group of four slots shares. appendTo writes the names sorted and joined by a
 * separator.
 */
package app.codec2;

import java.util.Iterator;
import java.util.TreeSet;

public final class ObjectSet extends JoinableNode
{
	public final QualifiedName[] slots;
	public final ObjectSet.ChainNode[] overflow;

	public ObjectSet(boolean ignoreCase, QualifiedName[] els)
	{
		// Capacity is the smallest power of two, at least 8, that covers the count plus one
		// eighth: 20 names need 23 slots and get 32.
		int numSlots = els.length + (els.length + 7 >> 3);
		int capacity = 8;

		while (capacity < numSlots)
		{
			capacity *= 2;
		}

		this.slots = new QualifiedName[capacity];
		int m = capacity - 1;
		ObjectSet.ChainNode[] chains = null;

		for (int i = 0; i < els.length; ++i)
		{
			QualifiedName key = els[i];
			// Masking with capacity - 1 keeps the slot in range even for negative hash codes.
			int sl = key.hashCode() & m;

			if (this.slots[sl] == null)
			{
				this.slots[sl] = key;
			}
			else
			{
				// colliding names share one overflow chain per four slots
				int bucket = sl >> 2;

				if (chains == null)
				{
					// There is one chain per four slots, picked with sl >> 2, and new nodes go to
					// the head of the chain.
					chains = new ObjectSet.ChainNode[capacity >> 2];
					chains[bucket] = new ObjectSet.ChainNode(key, null);
				}
				else
				{
					chains[bucket] = new ObjectSet.ChainNode(key, chains[bucket]);
				}
			}
		}

		this.overflow = chains;
	}

	@Override
	public final boolean matches(QualifiedName qname)
	{
		int sl = qname.hashCode() & this.slots.length - 1;
		QualifiedName key = this.slots[sl];

		// On a mismatch the shared chain for this slot's group is scanned, and it may hold names
		// from the three neighbouring slots.
		if (key != null && key.equals(qname))
		{
			return true;
		}
		else if (this.overflow != null)
		{
			for (ObjectSet.ChainNode node = this.overflow[sl >> 2]; node != null; node = node.next)
			{
				if (node.value.equals(qname))
				{
					return true;
				}
			}
		}

		return false;
	}

	@Override
	public final void appendTo(StringBuilder builder, String separator)
	{
		// TreeSet sorts the names by natural order and drops duplicates before they are joined.
		TreeSet names = new TreeSet();

		for (int i = 0; i < this.slots.length; ++i)
		{
			QualifiedName key = this.slots[i];

			if (key != null)
			{
				names.add(key);
			}
		}

		if (this.overflow != null)
		{
			for (int i = 0; i < this.slots.length >> 2; ++i)
			{
				for (ObjectSet.ChainNode node = this.overflow[i]; node != null; node = node.next)
				{
					names.add(node.value);
				}
			}
		}

		boolean first = true;
		Iterator it = names.iterator();

		while (it.hasNext())
		{
			if (first)
			{
				first = false;
			}
			else
			{
				builder.append(separator);
			}

			builder.append(((QualifiedName) it.next()).toString());
		}
	}

	@Override
	public final boolean isEmpty()
	{
		// A name only goes into a chain when its slot is already filled, so empty slots mean the
		// chains are empty too.
		for (int i = 0; i < this.slots.length; ++i)
		{
			if (this.slots[i] != null)
			{
				return false;
			}
		}

		return true;
	}

	public static final class ChainNode
	{
		public final QualifiedName value;
		public final ObjectSet.ChainNode next;

		public ChainNode(QualifiedName value, ObjectSet.ChainNode next)
		{
			this.value = value;
			this.next = next;
		}
	}
}
