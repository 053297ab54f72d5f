/*
 * Parses the alnScr and ctrlPr children of an element into fields and writes each one back under
 * the m prefix when it is present. The element's attributes are not read. initHandlers builds two
 * callbacks: one assigns alnScr, and the other creates the single ctrlPr and refuses to make a
 * second.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class SubSupProperties extends ElementBase {
	public static final AttributeNames attributeNames = new AttributeNames("alnScr", "ctrlPr");

	public SubSupProperties(XmlReader xmlReader) {
		// The reading constructor builds the handlers before parsing. setDefaults is empty in this
		// class, so it is not called.
		initHandlers();
		readContent(xmlReader);
	}

	@Override
	public void readContent(XmlReader xmlReader) {
		String endElement = xmlReader.getLocalName();
		if (xmlReader.isEmptyElement()) {
			return;
		}
		// After skip() the reader already sits on the next node, so read=true stops read() from
		// being called again and losing that node.
		for (boolean read = false; read && !xmlReader.isEof() || xmlReader.read(); ) {
			// node type 15 is an end element, 1 a start element
			if (xmlReader.getNodeType() == 15 && StringUtils.equalsNullSafe(xmlReader.getLocalName(), endElement)) {
				break;
			}
			read = false;
			if (xmlReader.getNodeType() != 1) {
				continue;
			}
			switch (attributeNames.indexOf(xmlReader.getLocalName())) {
				case 0: {
					alnScr = new MathValueElement(xmlReader);
					break;
				}
				case 1: {
					// Parsing directly here overwrites ctrlPr when it repeats. Only the factory
					// below enforces a single ctrlPr.
					ctrlPr = new CtrlPropsParser(xmlReader);
					break;
				}
				default: {
					xmlReader.skip();
					read = true;
					break;
				}
			}
		}
	}

	@Override
	public void writeContent(String ns, OoxmlRelationshipWriter xmlWriter, String rootName) {
		xmlWriter.writeStartElement(ns, rootName, null);
		// Each child is written only when non-null, alnScr before ctrlPr, whatever the input order
		// was.
		if (alnScr != null) {
			alnScr.writeContent("m", xmlWriter , "alnScr");
		}
		if (ctrlPr != null) {
			ctrlPr.writeContent("m", xmlWriter , "ctrlPr");
		}
		xmlWriter.writeEndElement(false);
	}

	public MathValueElement alnScr;
	public CtrlPropsParser ctrlPr;
	public MathValueElement.MathValueParserBase alnScrCallback;
	public CtrlPropsParser.CtrlPropsFactory ctrlPrCallback;

	public SubSupProperties() {
		initialize();
	}

	@Override
	public void setDefaults() {
	}

	@Override
	public void initDefaults() {
	}

	@Override
	public void initHandlers() {
		alnScrCallback = new MathValueElement.MathValueParserBase() {
			@Override
			public void applyTo(MathValueElement val) {
				alnScr = val;
			}
			@Override
			public String getText() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_SSubSupPrElementData.SetAlnScrInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_OnOffElementData)";
			}
		};
		ctrlPrCallback = new CtrlPropsParser.CtrlPropsFactory() {
			@Override
			public CtrlPropsParser createCtrlProps() {
				// A second call throws once ctrlPr is set, whether it was set by this factory or
				// by readContent.
				if (ctrlPr != null) {
					throw new com.aspose.slides.exceptions.Exception("Only one <ctrlPr> element can be added.");
				}
				ctrlPr = new CtrlPropsParser();
				return ctrlPr;
			}
			@Override
			public String getText() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_SSubSupPrElementData.AddCtrlPrInternal()";
			}
		};
	}

	public abstract static class SubSupPropertiesBase extends MemberInfoBase {
	}
}
