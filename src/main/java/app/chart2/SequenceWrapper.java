/*
 * Exposes a ResizableArray of NamedElement2 as a child collection of its owner. Size, copying and
 * all three traversal methods delegate to items, the wrapper is its own sync root, and getParent
 * returns owner.
 */
package app.chart2;

import java.util.Iterator;
import app.collections.Enumerator;
import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import app.text.SystemArray;

public class SequenceWrapper implements IRenderable3,
	ParentProvider {
	public SlideElement2 owner;
	public final ResizableArray<NamedElement2> items = new ResizableArray<NamedElement2>();

	@Override
	public final int size() {

		return items.size;
	}

	public SequenceWrapper(SlideElement2 owner) {

		this.owner = owner;
	}

	@Override
	public final void copyTo(SystemArray values, int valuesIndex) {

		items.copyToArray(values, valuesIndex);
	}

	@Override
	public final Object getSyncRoot() {

		return this;
	}

	@Override
	public final ObjectIterator<NamedElement2> objectIterator() {

		return items.objectIterator();
	}

	@Override
	public Enumerator enumerator() {

		// enumerator and iterator both return objectIterator, so every traversal form sees items
		// in the same order.
		return objectIterator();
	}

	@Override
	public Iterator iterator() {

		return objectIterator();
	}

	@Override
	public final ParentProvider getParent() {

		return owner;
	}
}
