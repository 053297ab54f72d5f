/*
 * Parses a chart 3-D view element into up to seven optional child objects and writes them back in
 * a fixed order under the "c" prefix. readContent matches each child element's local name against
 * CHILD_NAMES and hands the reader to that child's constructor; unrecognised children are skipped.
 * initHandlers builds one factory object per child, and each factory's getText returns a constant
 * string. Only the rAngAx factory creates a value, and only the extLst factory stores one.
 * writeContent emits only the children that are non-null.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

/**
 * Chart 3-D view element: rotation, height and depth percent, right-angle axes, perspective and extension list.
 */
public class View3D extends ElementBase {
	/**
	 * Positions here are the case numbers in readContent, from 0 for rotX to 6 for extLst; the
	 * field rightAngleAxes matches the tag name rAngAx.
	 */
	public static final AttributeNames CHILD_NAMES = new AttributeNames("rotX", "hPercent", "rotY", "depthPercent", "rAngAx", "perspective", "extLst");

	public ByteValue rotX;
	public PercentValueElement2 hPercent;
	public ValueField rotY;
	public ScaleValueElement depthPercent;
	public BoolValue2 rightAngleAxes;
	public ByteValueElement4 perspective;
	public ExtensionList extLst;
	public ByteValue.ValueBaseElement rotXFactory;
	public PercentValueElement2.Base hPercentFactory;
	public ValueField.Base rotYFactory;
	public ScaleValueElement.Base depthPercentFactory;
	public BoolValue2.ValueCreator rightAngleAxesFactory;
	public ByteValueElement4.ElementBase perspectiveFactory;
	public ChainedNode.ParentSetter extLstFactory;

	public View3D() {
		super();
		initialize();
	}

	/**
	 * initHandlers runs before reading, so the factory fields are filled on a parsed object too.
	 */
	public View3D(XmlReader reader) {
		super();
		initHandlers();
		readContent(reader);
	}

	@Override
	public void readContent(XmlReader reader) {
		// An empty element has no children, so every child field stays null.
		String tagName = reader.getLocalName(); boolean isEmpty_ = reader.isEmptyElement();
		if (isEmpty_)
			return;
		int type_;
		carry: while (true) {
			// after a skip the reader already stands on the next node, so it is not read again
			boolean outerElementEnded_ = false;
			// Ends when read() fails, at EOF after a skip, or at a type 15 node whose local name
			// equals this element's.
			while ((outerElementEnded_ && !reader.isEof() || reader.read())
					&& (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), tagName))) {
				// Text and other non-element nodes are read past.
				if (reader.getNodeType() != 1)
					continue carry;
				// For example, a child named depthPercent gives index 3 and is parsed as a
				// ScaleValueElement; a name not in the list gives the default branch.
				type_ = CHILD_NAMES.indexOf(reader.getLocalName());
				// A repeated child replaces the earlier one, so the last occurrence wins. continue
				// carry resets outerElementEnded_, so the next node is fetched with read().
				switch (type_) {
					case 0:
						rotX = new ByteValue(reader);
						continue carry;
					case 1:
						hPercent = new PercentValueElement2(reader);
						continue carry;
					case 2:
						rotY = new ValueField(reader);
						continue carry;
					case 3:
						depthPercent = new ScaleValueElement(reader);
						continue carry;
					case 4:
						rightAngleAxes = new BoolValue2(reader);
						continue carry;
					case 5:
						perspective = new ByteValueElement4(reader);
						continue carry;
					case 6:
						extLst = new ExtensionList(reader);
						continue carry;
					default:
						// Unknown children are skipped whole, and outerElementEnded_ makes the
						// loop test isEof instead of calling read() again.
						reader.skip();
						outerElementEnded_ = true;
						continue;
				}
			}
			return;
		}
	}

	@Override
	public void writeContent(String prefix_, OoxmlRelationshipWriter w_, String tagName) {
		// Children are written in CHILD_NAMES order, each only when non-null, so an object with no
		// children writes an empty element.
		w_.writeStartElement(prefix_, tagName, null);

		if (rotX != null)
			rotX.writeContent("c", w_, "rotX");

		if (hPercent != null)
			hPercent.writeContent("c", w_, "hPercent");

		if (rotY != null)
			rotY.writeContent("c", w_, "rotY");

		if (depthPercent != null)
			depthPercent.writeContent("c", w_, "depthPercent");

		// The field rightAngleAxes is written under the tag rAngAx.
		if (rightAngleAxes != null)
			rightAngleAxes.writeContent("c", w_, "rAngAx");

		if (perspective != null)
			perspective.writeContent("c", w_, "perspective");

		if (extLst != null)
			extLst.writeContent("c", w_, "extLst");

		w_.writeEndElement(false);
	}

	@Override
	public void setDefaults() {
	}

	@Override
	public void initDefaults() {
	}

	@Override
	public void initHandlers() {
		// getText returns only a constant string; this factory creates and stores nothing.
		rotXFactory = new ByteValue.ValueBaseElement() {
			@Override
			public String getText() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_View3DElementData.AddRotXInternal()";
			}
		};
		hPercentFactory = new PercentValueElement2.Base() {
			@Override
			public String getText() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_View3DElementData.AddHPercentInternal()";
			}
		};
		rotYFactory = new ValueField.Base() {
			@Override
			public String getText() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_View3DElementData.AddRotYInternal()";
			}
		};
		depthPercentFactory = new ScaleValueElement.Base() {
			@Override
			public String getText() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_View3DElementData.AddDepthPercentInternal()";
			}
		};
		// Unlike the others, this factory's create makes a BoolValue2, stores it in rightAngleAxes
		// and returns it. A call while the field is already set throws, which keeps the object to
		// one rAngAx at most.
		rightAngleAxesFactory = new BoolValue2.ValueCreator() {
			@Override
			public BoolValue2 create() {
				if (rightAngleAxes != null)
					throw new com.aspose.slides.exceptions.Exception("Only one <rAngAx> element can be added.");

				return rightAngleAxes = new BoolValue2();
			}

			@Override
			public String getText() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_View3DElementData.AddRAngAxInternal()";
			}
		};
		perspectiveFactory = new ByteValueElement4.ElementBase() {
			@Override
			public String getText() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_View3DElementData.AddPerspectiveInternal()";
			}
		};
		// The cast throws ClassCastException for any ChainedNode that is not an
		// ExtensionList.
		extLstFactory = new ChainedNode.ParentSetter() {
			@Override
			public void setParent(ChainedNode extension) {
				// Replaces any extension list already held, including one read by readContent.
				extLst = (ExtensionList)extension;
			}

			@Override
			public String getText() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_View3DElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
			}
		};
	}

	public abstract static class ElementHandler extends MemberInfoBase {
	}
}
