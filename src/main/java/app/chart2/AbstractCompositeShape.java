/*
 * Base for shapes owned by a ParentProvider. It resolves and caches the enclosing TableOwner from
 * that owner, and it keeps one ShapeStyleSet bound to this shape that is refreshed on each access.
 * Subclasses supply the number format, border and fill.
 */
package app.chart2;

import app.logging.DebugLog;
import app.registry.ObjectConverter;

public abstract class AbstractCompositeShape implements BaseTheme, VersionedNode, SpannedNode
{
	public ParentProvider owner;
	public TableOwner parent;
	public ShapeStyleSet cursor;

	public AbstractCompositeShape(ParentProvider owner)
	{
		this.owner = owner;
	}

	/**
	 * Returns the text body for a TextFrameHolder and the format source for a DataModelHolder. Any
	 * other source hits DebugLog.fail and returns null.
	 */
	public static Owner extractFormat(ShapeHolder3 source)
	{
		if (ObjectConverter.isInstanceOfType(source, TextFrameHolder.class))
		{
			return (Owner) ((TextFrameHolder) source).getTextBody2();
		}
		else if(ObjectConverter.isInstanceOfType(source, DataModelHolder.class))
		{
			return ((DataModelHolder)source).getFormatSource();
		}
		DebugLog.fail("");
		return null;
	}

	public final TableOwner getSheet()
	{
		// A null result from resolveInto is not cached, so the lookup runs again on each call
		// until the owner yields a TableOwner.
		if(parent == null)
		{
			// The one-element array is the out parameter that resolveInto fills.
			TableOwner[] holder = {this.parent};
			MathUtil.resolveInto(TableOwner.class, this.owner, holder);
			parent = holder[0];
		}
		return parent;

	}

	public final SlideDocument getTable()
	{
		return this.getSheet() != null ? this.getSheet().getTable() : null;
	}

	public abstract ValueMarker getNumberFormat();

	public final ParentProvider getParent()
	{
		return this.owner;
	}

	public final ShapeStyleSet getFieldNode()
	{
		return this.getCursor();
	}

	public final ShapeStyleSet getFormat()
	{
		return this.getCursor();
	}

	public final ShapeStyleSet getCursor()
	{
		if (this.cursor == null)
		{
			this.cursor = new ShapeStyleSet(this);
		}

		// Refresh runs on every access, including the first one. getFieldNode and getFormat
		// therefore also return a refreshed set.
		cursor.refresh();
		return this.cursor;
	}

	public abstract ByteStream getBorderStyle();

	public abstract Marker16 getFillStyle();


}
