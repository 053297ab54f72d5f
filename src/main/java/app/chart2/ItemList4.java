/*
 * Ordered list of line style entries that can be copied from, compared with, or rebuilt from
 * another collection. Each sync resizes this list to the source's length, reusing existing entries
 * after resetting them and appending new ones only at the end, so existing entries keep their
 * identity. Every entry is treated as a LineStyle2.
 */
package app.chart2;

import app.collections.Enumerator;
import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import app.drawing3.Color2;
import app.registry.ObjectConverter;
import app.text.Disposable;
import app.text.SystemArray;
import java.util.Iterator;

public class ItemList4 extends SyncedValue implements ChartSeriesSource
{
	public ResizableArray<ShapeFormat3> items = new ResizableArray<ShapeFormat3>();

	public void copyFrom(ItemList4 styleRefCollection)
	{
		// A null source leaves this list untouched.
		if (styleRefCollection == null)
			return;

		int count = this.items.size;
		int otherCount = styleRefCollection.items.size;
		// The surplus tail is trimmed first, e.g. 5 entries against a source of 3 removes indexes
		// 3 and 4.
		if (count > otherCount)
			this.items.removeRange(otherCount, count - otherCount);

		for (int i = 0; i < styleRefCollection.items.size; i++)
		{
			// After trimming, i can reach the current size only when the source is longer, e.g. 1
			// entry against a source of 3 appends at indexes 1 and 2.
			if (i == this.items.size)
				this.items.appendItem(new LineStyle2((LineFormat2)null));
			else
				((LineStyle2)this.items.getAt(i)).resetValues();

			((LineStyle2)this.items.getAt(i)).copyFrom((LineStyle2)styleRefCollection.items.getAt(i));
		}
	}

	public boolean sameAs(ItemList4 styleRefCollection)
	{
		if (styleRefCollection == null)
			return false;

		// Lists of different lengths never match; otherwise the entries are compared in order with
		// isSameFormat.
		if (this.items.size != styleRefCollection.items.size)
			return false;

		for (int i = 0; i < this.items.size; i++)
		{
			if (!this.items.getAt(i).isSameFormat(styleRefCollection.items.getAt(i)))
				return false;
		}
		return true;
	}

	@Override
	public void onLocalChanged(Object sender)
	{
		// The sender must be a VersionedCollection; any other type fails the cast.
		VersionedCollection linePropertiesList = (VersionedCollection)sender;
		int count = this.items.size;
		int otherCount = linePropertiesList.items.size;
		if (count > otherCount)
			this.items.removeRange(otherCount, count - otherCount);

		for (int i = 0; i < linePropertiesList.items.size; i++)
		{
			if (i == this.items.size)
				this.items.appendItem(new LineStyle2((LineFormat2)null));
			else
				((LineStyle2)this.items.getAt(i)).resetValues();

			LineStyle2 styleRef = (LineStyle2)this.items.getAt(i);

			ValueSelector l = styleRef.state;
			// Fixed defaults for the selector kind, fill colors, dash pattern, arrows, caps, join
			// and miter limit are set before loadFrom reads the source item, so each entry starts
			// from these values rather than from whatever it held.
			l.kind = 1;

			ColorResolver background = l.getBrush();
			Color2.getPreset35().copy().copyTo(background.fillTransform);

			ColorResolver foreground = styleRef.state.getShape().firstValue;
			Color2.getPreset35().copy().copyTo(foreground.fillTransform);

			ColorResolver result = styleRef.state.getShape().secondValue;
			Color2.getPreset164().copy().copyTo(result.fillTransform);

			styleRef.dashPattern.values = null;
			styleRef.startArrowType.value = (byte) 2;
			styleRef.endArrowType.value = (byte) 0;
			styleRef.startArrowLength.value = (byte) 0;
			styleRef.endArrowLength.value = (byte) 0;
			styleRef.miterLimit.value = 10.0F;
			styleRef.joinType.value = (byte) 0;
			styleRef.startCap.value = (byte) 0;
			styleRef.penAlignment.value = (byte) 1;
			styleRef.dashStyle.value = (byte) 1;
			styleRef.endCap.value = (byte) 1;
			styleRef.compoundType.value = (byte) 1;
			// This runs last, so whatever the source item supplies is applied over the defaults
			// above.
			styleRef.loadFrom(linePropertiesList.items.getAt(i));
		}
	}

	@Override
	public void render(StyleHost colorBatch, StylePair pair) {
		ResizableArray.ListEnumerator<ShapeFormat3> localEnumerator = this.items.objectIterator();
		try {
			// Each entry renders with a null batch, so colorBatch is not passed on.
			while (localEnumerator.hasNext())
				((LineStyle2)localEnumerator.next()).state.render(null, pair);
		}
		finally {
			ObjectConverter.is(localEnumerator, Disposable.class);
		}
	}

	@Override
	public void dispose(StyleHost colorBatch) {
	}

	@Override
	public boolean isEquivalent(SyncedValue comparable) {
		// Because of the cast, comparing with a different SyncedValue type throws
		// ClassCastException.
		return sameAs((ItemList4)comparable);
	}

	@Override
	public void assignFrom(SyncedValue styleRefCollection) {
		copyFrom((ItemList4)styleRefCollection);
	}

	@Override
	public final int size()
	{
		return this.items.size;
	}

	@Override
	public final void copyTo(SystemArray array, int index)
	{
		this.items.copyToArray(array, index);
	}

	public final ShapeFormat3 itemAt(int index)
	{
		return this.items.getAt(index);
	}

	@Override
	public final Object getSyncRoot() {
		return this;
	}

	@Override
	public final ObjectIterator<ShapeFormat3> objectIterator()
	{
		return this.items.objectIterator();
	}

	@Override
	public Enumerator enumerator()
	{
		return this.objectIterator();
	}

	@Override
	public Iterator iterator()
	{
		return this.objectIterator();
	}
}
