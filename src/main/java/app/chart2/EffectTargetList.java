package app.chart2;

import app.collections2.ResizableArray;
import odf.elements.StyleEntry;
import odf.elements.TimeNodeWrapper;

/**
 * Field holder only. FixedItems cannot be replaced but its contents can change.
 */
public class EffectTargetList extends GeometryBase
{

	public ResizableArray<FormatProvider> items = new ResizableArray<FormatProvider>();
	public final ResizableArray<StyleEntry> fixedItems = new ResizableArray<StyleEntry>();
	public ResizableArray<StyleEntry> pending = new ResizableArray<StyleEntry>();
	public float y;
	public float width;
	public StyledShape frame;
	public EmptyMarker2 state = new EmptyMarker2();
	public byte kind;
	public int index;
	public int count;
	public TimeNodeWrapper transform;
	public float x;

	public EffectTargetList()
	{
	}
}
