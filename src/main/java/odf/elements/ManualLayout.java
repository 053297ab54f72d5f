/*
 * Models a manual layout element with up to ten optional children: a layout target, four mode
 * values, the four numbers x, y, w and h, and an extension list. readContent fills the fields from
 * XML by dispatching on each child's index in LAYOUT_KEYS. The handler objects built in
 * initHandlers let other code assign or create the same fields one at a time. writeContent emits
 * whichever fields are non-null in one fixed order, so the output order never depends on the input
 * order.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import com.aspose.slides.exceptions.Exception;
import xml.namespace.writer.XmlReader;

public class ManualLayout extends ElementBase
{
	public IntEnumValueElement layoutTarget;

	public ScaleFactorAttr xMode;

	public ScaleFactorAttr yMode;

	public ScaleFactorAttr wMode;

	public ScaleFactorAttr hMode;

	public NumericValueElement2 x;

	public NumericValueElement2 y;

	public NumericValueElement2 w;

	public NumericValueElement2 h;

	public ExtensionList extLst;

	/**
	 * The four visitors and four factories below are built in initHandlers and write straight into
	 * the fields above of this same instance.
	 */
	public ScaleFactorAttr.ScaleFactorVisitor xModeFactory;

	public ScaleFactorAttr.ScaleFactorVisitor yModeFactory;

	public ScaleFactorAttr.ScaleFactorVisitor wModeFactory;

	public ScaleFactorAttr.ScaleFactorVisitor hModeFactory;

	public NumericValueElement2.Factory xFactory;

	public NumericValueElement2.Factory yFactory;

	public NumericValueElement2.Factory wFactory;

	public NumericValueElement2.Factory hFactory;

	public IntEnumValueElement.EnumValueBase layoutTargetFactory;

	public ChainedNode.ParentSetter extLstFactory;

	/**
	 * The switch in readContent depends on this order: index 0 is layoutTarget, 1 to 4 are the
	 * modes, 5 to 8 the numbers and 9 is extLst.
	 */
	public static final AttributeNames LAYOUT_KEYS = new AttributeNames(new String[] { "layoutTarget", "xMode", "yMode", "wMode", "hMode", "x", "y", "w", "h", "extLst" });

	public ManualLayout(XmlReader xmlReader)
	{
		this.initHandlers();
		this.readContent(xmlReader);
	}

	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName)
	{
		// Children are written in LAYOUT_KEYS order, each with the c prefix and its fixed element
		// name; null fields are left out, so a layout with only x and w set produces just those
		// two children.
		writer.writeStartElement(prefix, localName, null);
		if (layoutTarget != null)
			layoutTarget.writeContent("c", writer, "layoutTarget");

		if (xMode != null)
			xMode.writeContent("c", writer, "xMode");

		if (yMode != null)
			yMode.writeContent("c", writer, "yMode");

		if (wMode != null)
			wMode.writeContent("c", writer, "wMode");

		if (hMode != null)
			hMode.writeContent("c", writer, "hMode");

		if (x != null)
			x.writeContent("c", writer, "x");

		if (y != null)
			y.writeContent("c", writer, "y");

		if (w != null)
			w.writeContent("c", writer, "w");

		if (h != null)
			h.writeContent("c", writer, "h");

		if (extLst != null)
			extLst.writeContent("c", writer, "extLst");

		// endElement(false) closes the element opened above and runs even when no child was
		// written.
		writer.endElement(false);
	}

	public ManualLayout()
	{
		this.initialize();
	}

	@Override
	public void setDefaults()
	{

	}

	@Override
	public void readContent(XmlReader xmlReader)
	{
		// The name is captured first so the loop can stop at the end tag with this same local
		// name; an empty element has no children and returns at once, leaving every field
		// unchanged.
		String elementName = xmlReader.getLocalName();
		if (xmlReader.isEmptyElement())
			return;

		// Reads child elements up to the matching end tag; after a skipped element the reader already stands on the next node.
		boolean skipped = false;
		// The skipped flag keeps hasNext from being evaluated right after skipElement, because the
		// || short-circuits while skipped is true and end of file is not reached.
		while (((skipped && !xmlReader.isEof()) || xmlReader.hasNext()) && (xmlReader.getNodeType() != 15 || !StringUtils.equalsNullSafe(xmlReader.getLocalName(), elementName)))
		{
			skipped = false;
			if (xmlReader.getNodeType() != 1)
				continue;

			// A repeated child overwrites its field, so of two x elements the second is kept;
			// xFactory behaves differently and throws on a second x.
			switch (LAYOUT_KEYS.indexOf(xmlReader.getLocalName()))
			{
				case 0:
					layoutTarget = new IntEnumValueElement(xmlReader);
					break;
				case 1:
					xMode = new ScaleFactorAttr(xmlReader);
					break;
				case 2:
					yMode = new ScaleFactorAttr(xmlReader);
					break;
				case 3:
					wMode = new ScaleFactorAttr(xmlReader);
					break;
				case 4:
					hMode = new ScaleFactorAttr(xmlReader);
					break;
				case 5:
					x = new NumericValueElement2(xmlReader);
					break;
				case 6:
					y = new NumericValueElement2(xmlReader);
					break;
				case 7:
					w = new NumericValueElement2(xmlReader);
					break;
				case 8:
					h = new NumericValueElement2(xmlReader);
					break;
				case 9:
					extLst = new ExtensionList(xmlReader);
					break;
				default:
					// Unknown children are skipped together with their contents, so their data is
					// dropped and not written back.
					xmlReader.skipElement();
					skipped = true;
			}
		}
	}

	@Override
	public void initDefaults()
	{

	}

	@Override
	public void initHandlers()
	{
		// This handler only supplies getText; unlike the others it never assigns layoutTarget.
		layoutTargetFactory = new IntEnumValueElement.EnumValueBase()
		{
			@Override
			public String getText()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ManualLayoutElementData.AddLayoutTargetInternal()";
			}
		};
		// Each mode visitor stores the ScaleFactorAttr it is given into its own field, replacing
		// any earlier value without a check.
		xModeFactory = new ScaleFactorAttr.ScaleFactorVisitor()
		{
			@Override
			public void visit(ScaleFactorAttr mode)
			{
				xMode = mode;
			}

			@Override
			public String getText()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ManualLayoutElementData.SetXModeInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_LayoutModeElementData)";
			}
		};
		yModeFactory = new ScaleFactorAttr.ScaleFactorVisitor()
		{
			@Override
			public void visit(ScaleFactorAttr mode)
			{
				yMode = mode;
			}

			@Override
			public String getText()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ManualLayoutElementData.SetYModeInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_LayoutModeElementData)";
			}
		};
		wModeFactory = new ScaleFactorAttr.ScaleFactorVisitor()
		{
			@Override
			public void visit(ScaleFactorAttr mode)
			{
				wMode = mode;
			}

			@Override
			public String getText()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ManualLayoutElementData.SetWModeInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_LayoutModeElementData)";
			}
		};
		hModeFactory = new ScaleFactorAttr.ScaleFactorVisitor()
		{
			@Override
			public void visit(ScaleFactorAttr mode)
			{
				hMode = mode;
			}

			@Override
			public String getText()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ManualLayoutElementData.SetHModeInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_LayoutModeElementData)";
			}
		};
		// The number factories allow one element each: the first create call stores and returns a
		// new NumericValueElement2, and any later call throws while the field is still non-null.
		xFactory = new NumericValueElement2.Factory()
		{
			@Override
			public NumericValueElement2 create()
			{
				if (x != null)
					throw new Exception("Only one <x> element can be added.");
				else
					return x = new NumericValueElement2();
			}

			@Override
			public String getText()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ManualLayoutElementData.AddXInternal()";
			}
		};
		yFactory = new NumericValueElement2.Factory()
		{
			@Override
			public NumericValueElement2 create()
			{
				if (y != null)
					throw new Exception("Only one <y> element can be added.");
				else
					return y = new NumericValueElement2();
			}

			@Override
			public String getText()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ManualLayoutElementData.AddYInternal()";
			}
		};
		wFactory = new NumericValueElement2.Factory()
		{
			@Override
			public NumericValueElement2 create()
			{
				if (w != null)
					throw new Exception("Only one <w> element can be added.");
				else
					return w = new NumericValueElement2();
			}

			@Override
			public String getText()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ManualLayoutElementData.AddWInternal()";
			}
		};
		hFactory = new NumericValueElement2.Factory()
		{
			@Override
			public NumericValueElement2 create()
			{
				if (h != null)
					throw new Exception("Only one <h> element can be added.");
				else
					return h = new NumericValueElement2();
			}

			@Override
			public String getText()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ManualLayoutElementData.AddHInternal()";
			}
		};
		// The cast requires an ExtensionList; any other ChainedNode subtype causes a
		// ClassCastException.
		extLstFactory = new ChainedNode.ParentSetter()
		{
			@Override
			public void setParent(ChainedNode extension)
			{
				extLst = (ExtensionList) extension;
			}

			@Override
			public String getText()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ManualLayoutElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
			}
		};
	}

	public abstract static class Factory extends MemberInfoBase
	{
	}
}
