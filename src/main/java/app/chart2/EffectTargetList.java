package app.chart2;

import app.collections2.ResizableArray;
import odf.elements.StyleEntry;
import odf.elements.TimeNodeWrapper;

/**
 * Field holder only. FixedItems cannot be replaced but its contents can change.
 */
public class EffectTargetList extends GeometryBase
{

	public final ResizableArray<FormatProvider> items = new ResizableArray<FormatProvider>();
	/** The same effect list, under the names the timing reader and writer use. */
	public final ResizableArray<FormatProvider> effects = items, owner = items;
	public final ResizableArray<StyleEntry> buildNodes = new ResizableArray<StyleEntry>();
	public ResizableArray<StyleEntry> videoNodes = new ResizableArray<StyleEntry>();
	public float effectDuration;
	public float groupDuration;
	/** The shape whose effect is being converted; its effects take the class in index. */
	public StyledShape frame;
	public EmptyMarker2 state = new EmptyMarker2();
	public byte sequenceType;
	public int index;
	public int lastId;
	public TimeNodeWrapper currentPar;
	public float currentTime;

	public EffectTargetList()
	{
	}
}
