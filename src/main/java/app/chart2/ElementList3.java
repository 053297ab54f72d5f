/*
 * Keeps an ordered, resizable list of ActorState entries and brings it in line with another list
 * by reusing entries, trimming extras and appending new ones. copyFrom, also reached through
 * assign, copies from another ElementList3. assignFrom builds entries from a FillFormatCollection,
 * writing preset colours before each entry reads its fill. isSameAs, also reached through
 * isEquivalent, compares the lists element by element. render forwards to every entry.
 */
package app.chart2;

import app.collections.Enumerator;
import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import app.drawing3.Color2;
import app.registry.ObjectConverter;
import app.text.Callback;
import app.text.SystemArray;
import java.util.Iterator;

public class ElementList3
	extends SyncedValue
	implements ChartSource
{
	public ResizableArray<Styled2> items;

	/**
	 * A null source leaves the list unchanged.
	 */
	public void copyFrom(ElementList3 other)
	{
		if ( other == null )
		{
			return;
		}

		// Extra entries are trimmed first. For example, 5 entries against a source of 3 call
		// removeRange(3, 2), which leaves 3.
		if ( this.items.size > other.items.size )
		{
			this.items.removeRange( other.items.size, this.items.size - other.items.size );
		}

		for ( int i = 0; i < other.items.size; ++i )
		{
			// i reaches this.items.size only when this list was shorter. The new entry starts from
			// a null fill, while an existing entry is cleared before copyFrom.
			if ( i == this.items.size )
			{
				this.items.appendItem( new ActorState( (FillFormat) null ) );
			}
			else
			{
				( (ActorState) this.items.getAt( i ) ).clear();
			}

			( (ActorState) this.items.getAt( i ) ).copyFrom(
				(ActorState) other.items.getAt( i ) );
		}
	}

	/**
	 * Returns false for null or a different size; otherwise entries are compared with equals in
	 * order, so two empty lists are the same.
	 */
	public boolean isSameAs(ElementList3 other)
	{
		if ( other == null )
		{
			return false;
		}

		if ( this.items.size != other.items.size )
		{
			return false;
		}

		for ( int i = 0; i < this.items.size; ++i )
		{
			Styled2 pt1 = this.items.getAt( i );
			Styled2 pt2 = other.items.getAt( i );

			if ( !pt1.equals( pt2 ) )
			{
				return false;
			}
		}

		return true;
	}

	@Override
	public void assignFrom(Object ft)
	{
		// ft must be a FillFormatCollection, or this cast throws.
		FillFormatCollection item = (FillFormatCollection) ft;

		if ( this.items.size > item.items.size )
		{
			this.items.removeRange( item.items.size, this.items.size - item.items.size );
		}

		for ( int i = 0; i < item.items.size; ++i )
		{
			if ( i == this.items.size )
			{
				this.items.appendItem( new ActorState( (FillFormat) null ) );
			}
			else
			{
				( (ActorState) this.items.getAt( i ) ).clear();
			}

			ActorState sh = (ActorState) this.items.getAt( i );

			// Each entry gets typeCode and activeFlag 1, preset35 colours for its line and first
			// text colour, preset164 for its second text colour, and text mode 0. readState runs
			// only after these are set.
			sh.typeCode.value = (byte) 1;
			sh.activeFlag.value = (byte) 1;

			ColorResolver ln = sh.getLineData();
			Color2.getPreset35().copy().copyTo( ln.fillTransform );

			ColorResolver font = sh.getTextData().firstValue;
			Color2.getPreset35().copy().copyTo( font.fillTransform );

			ColorResolver paragraph = sh.getTextData().secondValue;
			Color2.getPreset164().copy().copyTo( paragraph.fillTransform );

			ShapeStyle pattern = sh.getTextData();
			pattern.mode = 0;

			sh.getEffectData();

			sh.readState( (FillFormat) item.items.getAt( i ) );
		}
	}

	@Override
	public final int size()
	{
		return this.items.size;
	}

	@Override
	public final void copyTo(SystemArray array, int index)
	{
		this.items.copyToArray( array, index );
	}

	public final Styled2 getItem(int index)
	{
		return this.items.getAt( index );
	}

	@Override
	public final Object getSyncRoot()
	{
		// The list itself serves as the sync root.
		return this;
	}

	@Override
	public final ObjectIterator<Styled2> objectIterator()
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

	@Override
	public void dispose(StyleHost map)
	{
	}

	/**
	 * map is ignored. Each entry is rendered with a null map and the given mapping.
	 */
	@Override
	public void render(StyleHost map, StylePair mapping)
	{
		ObjectIterator<Styled2> p = this.items.objectIterator();

		try
		{
			while ( p.hasNext() )
			{
				ActorState fill = (ActorState) p.next();
				fill.render( null, mapping );
			}
		}
		finally
		{
			ObjectConverter.isIteratorOf( p, Callback.class );
		}
	}

	public ElementList3()
	{
		this.items = new ResizableArray<Styled2>();
	}

	@Override
	public boolean isEquivalent(SyncedValue o)
	{
		// o must be an ElementList3, or this cast throws.
		ElementList3 n = (ElementList3) o;

		return this.isSameAs( n );
	}

	@Override
	public void assign(SyncedValue resource)
	{
		ElementList3 resourceList = (ElementList3) resource;
		this.copyFrom( resourceList );
	}
}
