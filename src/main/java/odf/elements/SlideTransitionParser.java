/*
 * Parses and writes a slide-transition element. It has four attributes (speed, advance on click,
 * advance time and duration), a single transition effect held as a name plus a typed value in a
 * StyleEntry, an optional sound action and an optional extension list. TRANSITION_NAMES is one
 * shared table whose index chooses the effect class when reading, the prefix and cast when
 * writing, and the class built by transitionFactory, so all three switches must stay aligned with
 * it. The reader constructor runs setDefaults before readContent because writeContent omits
 * attributes that still hold their defaults.
 */
package odf.elements;

import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;
import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import com.aspose.slides.exceptions.Exception;

public class SlideTransitionParser extends ElementBase
{
	/**
	 * The default speed; writeContent compares against it to decide whether to emit spd.
	 */
	public static final int FAST_SPEED = SpeedType.parseValue("fast");

	/**
	 * Indices 0 to 41 are effect elements, 42 and 43 are the sndAc and extLst children, and 44 to
	 * 47 are the attributes spd, advClick, advTm and p14:dur. The switches below depend on these
	 * positions, so inserting a name shifts every later case.
	 */
	public static final AttributeNames TRANSITION_NAMES = new AttributeNames("blinds", "checker", "circle", "dissolve", "comb", "cover", "cut", "diamond",
	"fade", "newsflash", "plus", "pull", "push", "random", "randomBar", "split", "strips", "wedge", "wheel", "wipe", "zoom",
	"vortex", "switch", "flip", "ripple", "honeycomb", "prism", "doors", "window", "ferris", "gallery", "conveyor", "pan",
	"glitter", "warp", "flythrough", "flash", "shred", "reveal", "wheelReverse", "prstTrans", "morph", "sndAc", "extLst", "spd",
	"advClick", "advTm", "p14:dur");

	/**
	 * A SpeedType value, FAST_SPEED unless spd was read. writeContent subtracts the table's
	 * baseIndex and uses the result as an array position, so the value must come from SpeedType.
	 */
	public int speed;
	/**
	 * Defaults to true; only false is written out.
	 */
	public boolean advanceOnClick;
	/**
	 * An unsigned 32-bit value held in a long. 0xFFFFFFFF is the default, and with that value no
	 * advTm attribute is written.
	 */
	public long advanceTime;
	/**
	 * Kept as raw attribute text without parsing; null means the attribute was absent.
	 */
	public String duration;
	/**
	 * Holds the name and effect object of the transition child; the name selects the cast in
	 * writeContent.
	 */
	public StyleEntry transition;
	public TransitionSoundElement soundAction;
	public ExtListModify extensionList;

	/**
	 * Defaults are set before parsing so that attributes missing from the XML keep the values
	 * writeContent omits.
	 */
	public SlideTransitionParser(XmlReader reader)
	{
		this.setDefaults();
		this.initHandlers();
		this.readContent(reader);
	}

	@Override
	public void readContent(XmlReader reader)
	{
		// Captured before the attribute walk moves the reader, so that the child loop can find
		// this element's own end tag.
		String elemName = reader.getLocalName();

		while (reader.moveToNextAttribute())
		{
			boolean extractItem;

			// Namespace declarations are not transition attributes and are passed over.
			if ("xmlns".equals(reader.getPrefix()))
			{
				continue;
			}

			extractItem = false;

			// The first match uses the qualified name as written. Only indices 44 to 47 are
			// attributes; any other match falls to default.
			switch (TRANSITION_NAMES.indexOf(reader.getName()))
			{
				case 44:
					this.speed = SpeedType.parseValue(reader.getValue());
					extractItem = true;
					break;
				case 45:
					this.advanceOnClick = XmlValues.parseBoolean(reader.getValue());
					extractItem = true;
					break;
				case 46:
					// The mask keeps the low 32 bits, so the long holds a value from 0 to
					// 4294967295 and is never negative.
					this.advanceTime = XmlValues.parseUInt32(reader.getValue()) & 0xFFFFFFFFL;
					extractItem = true;
					break;
				case 47:
					this.duration = reader.getValue();
					extractItem = true;
					break;
				default:
					break;
			}

			// Used when the written name matched none of the four: the same table is tried with
			// the name resolvePrefixedName returns, and the same fields are set.
			if (extractItem == false)
			{
				switch (TRANSITION_NAMES.indexOf(this.resolvePrefixedName(reader)))
				{
					case 44:
						this.speed = SpeedType.parseValue(reader.getValue());
						break;
					case 45:
						this.advanceOnClick = XmlValues.parseBoolean(reader.getValue());
						break;
					case 46:
						this.advanceTime = XmlValues.parseUInt32(reader.getValue()) & 0xFFFFFFFFL;
						break;
					case 47:
						this.duration = reader.getValue();
						break;
					default:
						break;
				}
			}
		}

		// Moves back to the element node after the attribute scan so that isEmptyElement tests the
		// element itself.
		reader.moveToElement();
		if (reader.isEmptyElement())
		{
			return;
		}

		// node type 1 is an element start, 15 an element end; after a skip the reader already stands on the next node
		boolean unknownElem = false;
		// Stops at the end node whose local name equals elemName, or when reading fails.
		// Non-element nodes are passed over.
		while ((unknownElem && !reader.isEof() || reader.read())
			&& (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), elemName)))
		{
			unknownElem = false;

			if (reader.getNodeType() != 1)
			{
				continue;
			}

			// Each known effect child builds its own typed parser from the reader and replaces any
			// earlier transition, so when there are several effect children only the last one is
			// kept.
			int index = TRANSITION_NAMES.indexOf(reader.getLocalName());
			switch (index)
			{
				// Each case pairs the table name with the class that parses it, and several
				// effects share a class. For example, blinds, checker, comb, randomBar, doors and
				// window all use TextDirection3.
				case 0:
					this.transition = new StyleEntry("blinds", new TextDirection3(reader));
					break;
				case 1:
					this.transition = new StyleEntry("checker", new TextDirection3(reader));
					break;
				case 2:
					this.transition = new StyleEntry("circle", new PassThroughElement(reader));
					break;
				case 3:
					this.transition = new StyleEntry("dissolve", new PassThroughElement(reader));
					break;
				case 4:
					this.transition = new StyleEntry("comb", new TextDirection3(reader));
					break;
				case 5:
					this.transition = new StyleEntry("cover", new DirectionElement(reader));
					break;
				case 6:
					this.transition = new StyleEntry("cut", new ThruBlockParser(reader));
					break;
				case 7:
					this.transition = new StyleEntry("diamond", new PassThroughElement(reader));
					break;
				case 8:
					this.transition = new StyleEntry("fade", new ThruBlockParser(reader));
					break;
				case 9:
					this.transition = new StyleEntry("newsflash", new PassThroughElement(reader));
					break;
				case 10:
					this.transition = new StyleEntry("plus", new PassThroughElement(reader));
					break;
				case 11:
					this.transition = new StyleEntry("pull", new DirectionElement(reader));
					break;
				case 12:
					this.transition = new StyleEntry("push", new TextDirection2(reader));
					break;
				case 13:
					this.transition = new StyleEntry("random", new PassThroughElement(reader));
					break;
				case 14:
					this.transition = new StyleEntry("randomBar", new TextDirection3(reader));
					break;
				case 15:
					this.transition = new StyleEntry("split", new OrientDirElement(reader));
					break;
				case 16:
					this.transition = new StyleEntry("strips", new DirectionElement2(reader));
					break;
				case 17:
					this.transition = new StyleEntry("wedge", new PassThroughElement(reader));
					break;
				case 18:
					this.transition = new StyleEntry("wheel", new RadarSpokes(reader));
					break;
				case 19:
					this.transition = new StyleEntry("wipe", new TextDirection2(reader));
					break;
				case 20:
					this.transition = new StyleEntry("zoom", new TextDirectionElement(reader));
					break;
				case 21:
					this.transition = new StyleEntry("vortex", new TextDirection2(reader));
					break;
				case 22:
					this.transition = new StyleEntry("switch", new TextDirection(reader));
					break;
				case 23:
					this.transition = new StyleEntry("flip", new TextDirection(reader));
					break;
				case 24:
					this.transition = new StyleEntry("ripple", new DirectionalAlignment(reader));
					break;
				case 25:
					this.transition = new StyleEntry("honeycomb", new PassThroughElement(reader));
					break;
				case 26:
					this.transition = new StyleEntry("prism", new DirectionalElement(reader));
					break;
				case 27:
					this.transition = new StyleEntry("doors", new TextDirection3(reader));
					break;
				case 28:
					this.transition = new StyleEntry("window", new TextDirection3(reader));
					break;
				case 29:
					this.transition = new StyleEntry("ferris", new TextDirection(reader));
					break;
				case 30:
					this.transition = new StyleEntry("gallery", new TextDirection(reader));
					break;
				case 31:
					this.transition = new StyleEntry("conveyor", new TextDirection(reader));
					break;
				case 32:
					this.transition = new StyleEntry("pan", new TextDirection2(reader));
					break;
				case 33:
					this.transition = new StyleEntry("glitter", new DirectionalPattern(reader));
					break;
				case 34:
					this.transition = new StyleEntry("warp", new TextDirectionElement(reader));
					break;
				case 35:
					this.transition = new StyleEntry("flythrough", new Bounce(reader));
					break;
				case 36:
					this.transition = new StyleEntry("flash", new PassThroughElement(reader));
					break;
				case 37:
					this.transition = new StyleEntry("shred", new PatternElement(reader));
					break;
				case 38:
					this.transition = new StyleEntry("reveal", new TextDirectionElement2(reader));
					break;
				case 39:
					this.transition = new StyleEntry("wheelReverse", new RadarSpokes(reader));
					break;
				case 40:
					this.transition = new StyleEntry("prstTrans", new GeometryElement(reader));
					break;
				case 41:
					this.transition = new StyleEntry("morph", new OptionElement(reader));
					break;
				case 42:
					// sndAc and extLst are stored in their own fields rather than in transition,
					// so they can coexist with an effect.
					this.soundAction = new TransitionSoundElement(reader);
					break;
				case 43:
					this.extensionList = new ExtListModify(reader);
					break;
				// Unknown children are skipped whole, including any of the attribute names at 44
				// to 47 that appear as elements.
				default:
					reader.skip();
					unknownElem = true;
					break;
			}
		}
	}

	@Override
	public void writeContent(String nsPrefix, OoxmlRelationshipWriter writer, String elemName)
	{
		writer.writeStartElement(nsPrefix, elemName, null);

		// spd is written only when it differs from the fast default. The name is found by
		// subtracting baseIndex, so a speed one above baseIndex writes the second entry of
		// SpeedType.VALUES.
		if (this.speed != SlideTransitionParser.FAST_SPEED)
		{
			NameTable2 speedValues = SpeedType.VALUES;
			writer.writeAttribute("spd", speedValues.names[this.speed - speedValues.baseIndex]);
		}

		// advClick is emitted only when it differs from the default of true.
		if (this.advanceOnClick != true)
		{
			writer.writeAttribute("advClick", this.advanceOnClick ? "1" : "0");
		}

		// Omitted when all 32 low bits are set, which is the value setDefaults stores.
		if ((this.advanceTime & 0xFFFFFFFFL) != 0xFFFFFFFFL)
		{
			writer.writeAttribute("advTm", XmlValues.formatUInt32(this.advanceTime));
		}

		// duration is written back unchanged, under its p14 prefix.
		if (this.duration != null)
		{
			writer.writeAttribute("p14:dur", this.duration);
		}

		if (this.transition != null)
		{
			// The effect's table index picks both the cast and the namespace prefix: indices up to
			// 20 use p, 21 to 39 use p14, prstTrans uses p15 and morph uses p159. A name outside 0
			// to 41 matches no case, and no effect element is written. Each cast must match the
			// class that readContent and transitionFactory create for the same index, or writing
			// throws ClassCastException.
			switch (TRANSITION_NAMES.indexOf(this.transition.name))
			{
				case 0:
				case 1:
				case 4:
				case 14:
					((TextDirection3) this.transition.value).writeContent("p", writer, this.transition.name);
					break;
				case 2:
				case 3:
				case 7:
				case 9:
				case 10:
				case 13:
				case 17:
					((PassThroughElement) this.transition.value).writeContent("p", writer, this.transition.name);
					break;
				case 5:
				case 11:
					((DirectionElement) this.transition.value).writeContent("p", writer, this.transition.name);
					break;
				case 6:
				case 8:
					((ThruBlockParser) this.transition.value).writeContent("p", writer, this.transition.name);
					break;
				case 12:
				case 19:
					((TextDirection2) this.transition.value).writeContent("p", writer, this.transition.name);
					break;
				case 15:
					((OrientDirElement) this.transition.value).writeContent("p", writer, this.transition.name);
					break;
				case 16:
					((DirectionElement2) this.transition.value).writeContent("p", writer, this.transition.name);
					break;
				case 18:
					((RadarSpokes) this.transition.value).writeContent("p", writer, this.transition.name);
					break;
				case 20:
					((TextDirectionElement) this.transition.value).writeContent("p", writer, this.transition.name);
					break;
				// vortex and pan share TextDirection2 with push and wipe but are written under
				// p14, so the prefix cannot be chosen by class alone.
				case 21:
				case 32:
					((TextDirection2) this.transition.value).writeContent("p14", writer, this.transition.name);
					break;
				case 22:
				case 23:
				case 29:
				case 30:
				case 31:
					((TextDirection) this.transition.value).writeContent("p14", writer, this.transition.name);
					break;
				case 24:
					((DirectionalAlignment) this.transition.value).writeContent("p14", writer, this.transition.name);
					break;
				case 25:
				case 36:
					((PassThroughElement) this.transition.value).writeContent("p14", writer, this.transition.name);
					break;
				case 26:
					((DirectionalElement) this.transition.value).writeContent("p14", writer, this.transition.name);
					break;
				// doors and window use the same class as blinds but the p14 prefix.
				case 27:
				case 28:
					((TextDirection3) this.transition.value).writeContent("p14", writer, this.transition.name);
					break;
				case 33:
					((DirectionalPattern) this.transition.value).writeContent("p14", writer, this.transition.name);
					break;
				case 34:
					((TextDirectionElement) this.transition.value).writeContent("p14", writer, this.transition.name);
					break;
				case 35:
					((Bounce) this.transition.value).writeContent("p14", writer, this.transition.name);
					break;
				case 37:
					((PatternElement) this.transition.value).writeContent("p14", writer, this.transition.name);
					break;
				case 38:
					((TextDirectionElement2) this.transition.value).writeContent("p14", writer, this.transition.name);
					break;
				case 39:
					((RadarSpokes) this.transition.value).writeContent("p14", writer, this.transition.name);
					break;
				// prstTrans is the only effect written under p15.
				case 40:
					((GeometryElement) this.transition.value).writeContent("p15", writer, this.transition.name);
					break;
				// morph is the only effect written under p159.
				case 41:
					((OptionElement) this.transition.value).writeContent("p159", writer, this.transition.name);
					break;
			}
		}

		// Children follow the effect in a fixed order: first sndAc, then extLst.
		if (this.soundAction != null)
		{
			this.soundAction.writeContent("p", writer, "sndAc");
		}

		if (this.extensionList != null)
		{
			this.extensionList.writeContent("p", writer, "extLst");
		}

		writer.writeEndElement(false);
	}

	/**
	 * These factories build children programmatically, and each one stores what it creates into
	 * this object's fields.
	 */
	public StyleEntry.StyleFactory transitionFactory;
	public TransitionSoundElement.TransitionSoundBase soundActionFactory;
	public ChainedNode.ParentSetter extensionListFactory;

	public SlideTransitionParser()
	{
		this.initialize();
	}

	@Override
	public void setDefaults()
	{
		// FAST_SPEED, true and 0xFFFFFFFF are the values writeContent treats as absent. With these
		// defaults and no other fields set, only the bare element is written.
		this.speed = SlideTransitionParser.FAST_SPEED;
		this.advanceOnClick = true;
		this.advanceTime = 0xFFFFFFFFL;
	}

	@Override
	public void initDefaults()
	{
	}

	@Override
	public void initHandlers()
	{
		// Creates an empty effect for a table name and installs it as transition. It refuses a
		// second transition, and it refuses any name outside the 42 effect names.
		this.transitionFactory = new StyleEntry.StyleFactory()
		{
			@Override
			public StyleEntry create(String localName)
			{
				StyleEntry item;

				// Throws when transition is already set, whether by an earlier call or by
				// readContent.
				if (SlideTransitionParser.this.transition != null)
				{
					throw new Exception("Transition already is initialized.");
				}

				// Builds each effect with its no-argument constructor instead of from a reader.
				// For example, create("fade") yields a StyleEntry named fade that holds a
				// ThruBlockParser.
				switch (TRANSITION_NAMES.indexOf(localName))
				{
					// default is listed first, but Java still matches every case label, so names
					// at indices 0 to 41 reach their own cases and every other name throws with
					// the name in the message.
					default:
						throw new Exception(StringUtils.concatStrings("Wrong element: ", localName));
					case 0:
						item = new StyleEntry("blinds", new TextDirection3());
						break;
					case 1:
						item = new StyleEntry("checker", new TextDirection3());
						break;
					case 2:
						item = new StyleEntry("circle", new PassThroughElement());
						break;
					case 3:
						item = new StyleEntry("dissolve", new PassThroughElement());
						break;
					case 4:
						item = new StyleEntry("comb", new TextDirection3());
						break;
					case 5:
						item = new StyleEntry("cover", new DirectionElement());
						break;
					case 6:
						item = new StyleEntry("cut", new ThruBlockParser());
						break;
					case 7:
						item = new StyleEntry("diamond", new PassThroughElement());
						break;
					case 8:
						item = new StyleEntry("fade", new ThruBlockParser());
						break;
					case 9:
						item = new StyleEntry("newsflash", new PassThroughElement());
						break;
					case 10:
						item = new StyleEntry("plus", new PassThroughElement());
						break;
					case 11:
						item = new StyleEntry("pull", new DirectionElement());
						break;
					case 12:
						item = new StyleEntry("push", new TextDirection2());
						break;
					case 13:
						item = new StyleEntry("random", new PassThroughElement());
						break;
					case 14:
						item = new StyleEntry("randomBar", new TextDirection3());
						break;
					case 15:
						item = new StyleEntry("split", new OrientDirElement());
						break;
					case 16:
						item = new StyleEntry("strips", new DirectionElement2());
						break;
					case 17:
						item = new StyleEntry("wedge", new PassThroughElement());
						break;
					case 18:
						item = new StyleEntry("wheel", new RadarSpokes());
						break;
					case 19:
						item = new StyleEntry("wipe", new TextDirection2());
						break;
					case 20:
						item = new StyleEntry("zoom", new TextDirectionElement());
						break;
					case 21:
						item = new StyleEntry("vortex", new TextDirection2());
						break;
					case 22:
						item = new StyleEntry("switch", new TextDirection());
						break;
					case 23:
						item = new StyleEntry("flip", new TextDirection());
						break;
					case 24:
						item = new StyleEntry("ripple", new DirectionalAlignment());
						break;
					case 25:
						item = new StyleEntry("honeycomb", new PassThroughElement());
						break;
					case 26:
						item = new StyleEntry("prism", new DirectionalElement());
						break;
					case 27:
						item = new StyleEntry("doors", new TextDirection3());
						break;
					case 28:
						item = new StyleEntry("window", new TextDirection3());
						break;
					case 29:
						item = new StyleEntry("ferris", new TextDirection());
						break;
					case 30:
						item = new StyleEntry("gallery", new TextDirection());
						break;
					case 31:
						item = new StyleEntry("conveyor", new TextDirection());
						break;
					case 32:
						item = new StyleEntry("pan", new TextDirection2());
						break;
					case 33:
						item = new StyleEntry("glitter", new DirectionalPattern());
						break;
					case 34:
						item = new StyleEntry("warp", new TextDirectionElement());
						break;
					case 35:
						item = new StyleEntry("flythrough", new Bounce());
						break;
					case 36:
						item = new StyleEntry("flash", new PassThroughElement());
						break;
					case 37:
						item = new StyleEntry("shred", new PatternElement());
						break;
					case 38:
						item = new StyleEntry("reveal", new TextDirectionElement2());
						break;
					case 39:
						item = new StyleEntry("wheelReverse", new RadarSpokes());
						break;
					case 40:
						item = new StyleEntry("prstTrans", new GeometryElement());
						break;
					case 41:
						item = new StyleEntry("morph", new OptionElement());
						break;
				}

				// Stored only after the switch, so a rejected name leaves transition unchanged.
				SlideTransitionParser.this.transition = item;
				return item;
			}

			@Override
			public String getText()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_SlideTransitionElementData.AddTransitionInternal(System.String)";
			}
		};

		this.soundActionFactory = new TransitionSoundElement.TransitionSoundBase()
		{
			@Override
			public TransitionSoundElement create()
			{
				// Only one sound action may exist; a parsed sndAc also blocks this call.
				if (SlideTransitionParser.this.soundAction != null)
				{
					throw new Exception("Only one <sndAc> element can be added.");
				}

				SlideTransitionParser.this.soundAction = new TransitionSoundElement();
				return SlideTransitionParser.this.soundAction;
			}

			@Override
			public String getText()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_SlideTransitionElementData.AddSndAcInternal()";
			}
		};

		this.extensionListFactory = new ChainedNode.ParentSetter()
		{
			@Override
			public void setParent(ChainedNode element)
			{
				// Unlike the other factories, this one replaces any existing extension list
				// without a check. It also casts the element, so an element that is not an
				// ExtListModify throws ClassCastException.
				SlideTransitionParser.this.extensionList = (ExtListModify) element;
			}

			@Override
			public String getText()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_SlideTransitionElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
			}
		};
	}

	/**
	 * An abstract source of SlideTransitionParser instances; getOrCreate simply delegates to
	 * newTransition, so each call returns whatever the subclass produces.
	 */
	public abstract static class TransitionFactory extends MemberInfoBase
	{
		public abstract SlideTransitionParser newTransition();

		/** newTransition */
		public final SlideTransitionParser getOrCreate()
		{
			return newTransition();
		}
	}
}
