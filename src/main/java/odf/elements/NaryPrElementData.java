/*
 * Holds the properties of an n-ary math element. readContent dispatches each child of the current
 * element by local name to one of six single-valued fields. writeContent emits whichever fields
 * are set as m: children in a fixed order: chr, limLoc, grow, subHide, supHide, then ctrlPr.
 * initHandlers builds callback objects that assign the same fields on this instance, and the
 * reader constructor runs it before parsing. readContent assigns the fields directly, so a
 * repeated child simply replaces the earlier value.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class NaryPrElementData extends ElementBase {

	public static abstract class NaryPrElementBase extends MemberInfoBase {
	}

	/**
	 * Lookup order matches the case numbers in readContent, from chr at 0 to ctrlPr at 5.
	 */
	public static final AttributeNames naryPrNames;

	public CharValueElement chrElement;
	public MathValueElement4 limLocElement;
	public MathValueElement growElement;
	public MathValueElement subHideElement;
	public MathValueElement supHideElement;

	public CtrlPropsParser ctrlPrElement;

	public CharValueElement.CharValueCallback chrSetter;
	public MathValueElement4.MathValueBase limLocSetter;
	public MathValueElement.MathValueParserBase growSetter;
	public MathValueElement.MathValueParserBase subHideSetter;
	public MathValueElement.MathValueParserBase supHideSetter;

	public CtrlPropsParser.CtrlPropsFactory ctrlPrFactory;

	public NaryPrElementData(XmlReader reader) {
		initHandlers();
		readContent(reader);
	}

	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer, String elementName) {
		// The outer element uses the caller's prefix, but every child is written with the m
		// prefix. Null fields are left out, so an element read with no children is written back
		// empty.
		writer.writeStartElement(prefix, elementName, null);
		if (chrElement != null) {
			chrElement.writeContent("m", writer, "chr");
		}
		if (limLocElement != null) {
			limLocElement.writeContent("m", writer, "limLoc");
		}
		if (growElement != null) {
			growElement.writeContent("m", writer, "grow");
		}
		if (subHideElement != null) {
			subHideElement.writeContent("m", writer, "subHide");
		}
		if (supHideElement != null) {
			supHideElement.writeContent("m", writer, "supHide");
		}
		if (ctrlPrElement != null) {
			ctrlPrElement.writeContent("m", writer, "ctrlPr");
		}
		writer.writeEndElement(false);
	}

	public NaryPrElementData() {
		initialize();
	}

	/**
	 * Nothing to set here, because every field starts null and writeContent tests each one before
	 * writing it.
	 */
	@Override
	public void setDefaults() {
		// nothing
	}

	@Override
	public void readContent(XmlReader reader) {
		boolean skipped = false;

		String localName = reader.getLocalName();

		// if empty
		if (reader.isEmptyElement())
			return;

		// after skip() the reader already stands on the next node, so it is not read again
		while ((skipped && !reader.isEof() || reader.read())
				&& (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), localName))) {
			// Cleared on each pass, so only a skip made in this pass stops the next read.
			skipped = false;
			if (reader.getNodeType() != 1)
				continue;
			// Only the local name is compared, so prefixes do not affect the match. Any name not
			// in naryPrNames reaches the default branch and is skipped.
			switch (naryPrNames.indexOf(reader.getLocalName())) {
			case 0: // chr
				this.chrElement = new CharValueElement(reader);
				break;
			case 1: // limLoc
				this.limLocElement = new MathValueElement4(reader);
				break;
			case 2: // grow
				this.growElement = new MathValueElement(reader);
				break;
			case 3: // subHide
				this.subHideElement = new MathValueElement(reader);
				break;
			case 4: // supHide
				this.supHideElement = new MathValueElement(reader);
				break;
			case 5: // ctrlPr
				this.ctrlPrElement = new CtrlPropsParser(reader);
				break;
			default:
				reader.skip();
				skipped = true;
				break;
			}
		}
	}

	@Override
	public void initDefaults() {
		// nothing
	}

	@Override
	public void initHandlers() {
		// Each setter stores the element it receives into the matching field of the enclosing
		// instance, replacing any earlier value.
		this.chrSetter = new CharValueElement.CharValueCallback() {
			@Override
			public void accept(CharValueElement chrElement) {
				NaryPrElementData.this.chrElement = chrElement;
			}

			@Override
			public String getText() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_NaryPrElementData.SetChrInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_CharElementData)";
			}
		};

		// Unlike the other setters, this one overrides only getText, so it does not assign
		// limLocElement.
		this.limLocSetter = new MathValueElement4.MathValueBase() {

			@Override
			public String getText() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_NaryPrElementData.SetLimLocInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_LimLocElementData)";
			}
		};

		this.growSetter = new MathValueElement.MathValueParserBase() {
			@Override
			public void applyTo(MathValueElement growElement) {
				NaryPrElementData.this.growElement = growElement;
			}

			@Override
			public String getText() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_NaryPrElementData.SetGrowInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_OnOffElementData)";
			}
		};

		this.subHideSetter = new MathValueElement.MathValueParserBase() {
			@Override
			public void applyTo(MathValueElement subHideElement) {
				NaryPrElementData.this.subHideElement = subHideElement;
			}

			@Override
			public String getText() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_NaryPrElementData.SetSubHideInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_OnOffElementData)";
			}
		};

		this.supHideSetter = new MathValueElement.MathValueParserBase() {
			@Override
			public void applyTo(MathValueElement supHideElement) {
				NaryPrElementData.this.supHideElement = supHideElement;
			}

			@Override
			public String getText() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_NaryPrElementData.SetSupHideInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_OnOffElementData)";
			}
		};

		// The factory allows at most one ctrlPr. A call made after ctrlPrElement is set throws.
		// Otherwise it creates an empty CtrlPropsParser, stores it and returns that same object,
		// so the caller fills the stored instance in place.
		this.ctrlPrFactory = new CtrlPropsParser.CtrlPropsFactory() {
			@Override
			public CtrlPropsParser createCtrlProps() {
				if (NaryPrElementData.this.ctrlPrElement != null)
					throw new com.aspose.slides.exceptions.Exception("Only one <ctrlPr> element can be added.");

				NaryPrElementData.this.ctrlPrElement = new CtrlPropsParser();
				return NaryPrElementData.this.ctrlPrElement;
			}

			@Override
			public String getText() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_NaryPrElementData.AddCtrlPrInternal()";
			}
		};

	}

	static {
		// Built in the static initializer, so the table exists before any instance reads content.
		naryPrNames = new AttributeNames("chr", "limLoc", "grow", "subHide", "supHide", "ctrlPr");
	}

}
