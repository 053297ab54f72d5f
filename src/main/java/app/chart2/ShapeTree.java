package app.chart2;

import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import app.collections2.SortedDictionary;
import app.registry.ObjectConverter;
import app.text.Callback;
import app.text.StringComparer;
import app.text.StringUtils;
import app.text.SystemArray;
import java.util.Iterator;
import odf.elements.TimeNodeWrapper;
import xml.namespace.writer.XmlDocument;
import xml.namespace.writer.XmlElement;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;
import app.collections2.LookupMap;

/**
 * Keeps the animation effects of one context in shapeList.items. Ids handed out by nextId start at
 * 1.
 */
public final class ShapeTree implements ItemProvider
{
	public Shape2 ownerShape;
	/** The shape that starts an interactive (trigger) sequence; null for the main sequence. */
	public Shape triggerShape;
	public EffectTargetList shapeList = new EffectTargetList();
	public int nextShapeId = 1;
	public RenderContext3 context;
	
	public final FormatProvider createShape(StyledShape obj, int effect, int subtype, int triggerType)
	{
		int effectClass = AnimationPresets.getEffectClassType(effect, subtype);
		ParagraphEffect rs = buildShape(obj, effect, subtype, effectClass, triggerType);
		// Each new effect gets its own group. The group is registered in the context settings,
		// owned by the effect and handling the shape.
		CellRangeUpdater animGroup = new CellRangeUpdater();
		animGroup.cellOps = this;
		context.m_settings.items.appendItem(animGroup);
		animGroup.selection.owner = rs;
		animGroup.selection.handler = obj;
		animGroup.mode = 0;
		animGroup.selection.items.appendItem(rs);
		AnimationPresets timeNode = rs.timeline;
		timeNode.attachUpdater(animGroup);
		// The id is taken only after the timeline has been attached to the group.
		timeNode.subtype = nextId();
		return rs;
	}

	public final ParagraphEffect buildShape(StyledShape shape, int presetId, int effectType, int effectClass, int triggerTarget)
	{
			// preset timing XML for the effect
			String outer = AnimationPresets.buildPresetXml(presetId, effectType, effectClass,(Shape2)shape);
		
			// remember the shape and trigger while the timing is converted
			this.shapeList.frame = shape;
			this.shapeList.index = triggerTarget;
		
			// fill in the "p" and "a" namespace prefixes
			String timingXml = StringUtils.format(outer, "p", "a");
		
			LookupMap<String, Object> timingNodeXTable  = new LookupMap<String, Object>();
		    LookupMap<String, Object>  locationXTable = new LookupMap<String, Object>();
		    LookupMap<String, Object> m_targetTypes = new LookupMap<String, Object>();
		    LookupMap<String, Object> m_triggerTypes = new LookupMap<String, Object>();
			LookupMap<String, Object> stCtx = new LookupMap<String, Object>();	
			LookupMap<String, Object> stCtx2 = new LookupMap<String, Object>();	
			LookupMap<String, Object> stCtx3 = new LookupMap<String, Object>();	
			LookupMap<String, Object> stCtx4 = new LookupMap<String, Object>();	
			LookupMap<String, Object> stCtx5 = new LookupMap<String, Object>();	
			LookupMap<String, Object> stCtx6= new LookupMap<String, Object>();	
			StringComparer comparer = StringComparer.cultureIgnoreCase;
		    LookupMap<String, Object> propertiesTable = new LookupMap<String, Object>();

			final String PRES_NS = "http://schemas.openxmlformats.org/presentationml/2006/main";
			final String DRAW_NS = "http://schemas.openxmlformats.org/drawingml/2006/main";
		
			// Build the DOM Document
			XmlDocument xmlTemp = new XmlDocument(null, null);
		
			xmlTemp.addElement("par");
		
			XmlElement xmlTemp2 = xmlTemp.addElement("par");
		
			// declare the p and a namespace prefixes
			xmlTemp2.setAttribute("xmlns:p", PRES_NS);
			xmlTemp2.setAttribute("xmlns:a", DRAW_NS);
		
			xmlTemp2.setText(timingXml);
		
			// The par element is read back as markup: the timing XML is its content.
			XmlReader xrInner = new XmlReader(StringUtils.concatStrings("<par xmlns:p=\"", PRES_NS, "\" xmlns:a=\"", DRAW_NS, "\">", timingXml, "</par>"));
			xrInner.begin();
		
			TimeNodeWrapper root = new TimeNodeWrapper(xrInner);
			SortedDictionary<String, TextBodyHolder> RelDict = new SortedDictionary<String, TextBodyHolder>();
		
            // Only a Shape is put in the relation dictionary, keyed by its spid (the id the preset
            // timing XML names it by). Any other shape leaves the dictionary empty.
            Shape shapex = ObjectConverter.castOrNull(shape, Shape.class);
            if (shapex != null)
				RelDict.set(TimingUtils.getShapeName(shapex), shape);
			TimingConverter.readEffect(this, null, root, new ValueHolder(RelDict));
	
			// Cleared after conversion so the shape does not stay set as the current frame.
			this.shapeList.frame = null;
			// The new effect is taken as the last item of shapeList.items, so the conversion must
			// append it last.
			ParagraphEffect result = (ParagraphEffect)this.shapeList.items.get(this.shapeList.items.size - 1);
			result.effectIntervals.effectClass = triggerTarget;
		
		return result;
	}

	/**
	 * A null effect skips the group step but is still passed to the list removal.
	 */
	public final void removeShape(FormatProvider effect)
    {
        if (effect != null)
            ((CellRangeUpdater)effect.getNumberFormat()).selection.items.removeItem(effect);
        this.shapeList.items.removeItem(effect);
    }
	
	public final void removeShapesOf(StyledShape item)
	{
		// Matches are collected first and removed in a second pass, so shapeList.items is never
		// changed while it is being iterated.
		ResizableArray<FormatProvider> removableItems = new ResizableArray<FormatProvider>();
		
		Iterator<FormatProvider> tem$enum = this.shapeList.items.iterator();
		try{
			while (tem$enum.hasNext())
			{
				FormatProvider animation = tem$enum.next();
				// Owners are compared by reference, not by equality.
				boolean match = ((ParagraphEffect)animation).timeline.targetShape == item;
				if (match)
					 removableItems.appendItem(animation);
			}
		}finally{
			 Callback.class.isInstance(tem$enum);
		 }

		tem$enum =  removableItems.iterator();
		try{
			while (tem$enum.hasNext())
			{
				FormatProvider animation = tem$enum.next();
				removeShape((ParagraphEffect)animation);
			}
		}finally{
				Callback.class.isInstance(tem$enum);
		}  
	}

	// The same operations under the names the timing reader uses.
	public final FormatProvider addEffect(StyledShape obj, int effect, int subtype, int triggerType)
	{
		return createShape(obj, effect, subtype, triggerType);
	}

	public final void removeEffectsByShape(StyledShape item)
	{
		removeShapesOf(item);
	}

	public final int nextSequenceIndex()
	{
		return nextId();
	}

	public final int getCount()
	{
			return this.shapeList.items.size;
	}
	
	@Override
	public final ObjectIterator<FormatProvider> iterator()
	{
		return this.shapeList.items.iterator();
	}

	@Override
	public final FormatProvider[] getItems(StyledShape item)
	{
		ResizableArray<FormatProvider> list = new ResizableArray<FormatProvider>();
		Iterator<FormatProvider> tem$enum = this.shapeList.items.iterator();
		 try
		{
			while (tem$enum.hasNext())
			{
				FormatProvider animation = tem$enum.next();
				boolean match = ((ParagraphEffect)animation).timeline.targetShape == item;
				if (match)
				
					list.appendItem(animation);
				
			}
		}
		finally
		{
			if( tem$enum instanceof Callback)
			     ((Callback)tem$enum).M();
		}
		// Copied into an array of exactly the matched size. No match gives an empty array.
		FormatProvider[] result = new FormatProvider[list.size];
		SystemArray.copyRange(SystemArray.wrap(list.items), 0, SystemArray.wrap(result), 0, list.size);
		return result;
	}

    public ShapeTree(RenderContext3 slideObj) {
		this.context = slideObj;
	}

	/**
	 * Synchronized so concurrent callers never get the same id. It returns the current value and
	 * then increments, so the first id is 1.
	 */
	public final int nextId() {
		synchronized (this) {
			return nextShapeId++;
		}
	}
}
