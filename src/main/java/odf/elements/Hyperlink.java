/*
 * Represents a hyperlink element: a relationship id, several string and boolean attributes, and
 * optional sound and extension-list children. readContent fills the attributes, trying two lookups
 * per attribute, then reads the snd and extLst children. writeContent emits the attributes that
 * differ from the setDefaults values, then the children. The reader constructor calls setDefaults,
 * initHandlers and readContent in that order, and extListFactory replaces extList with whatever
 * node it is given.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class Hyperlink extends ElementBase {
	/**
	 * Indices 0 and 1 are child element names; 2 to 9 are attribute keys, matched by the case
	 * labels in readContent.
	 */
	public static final AttributeNames hyperlinkNames = new AttributeNames("snd", "extLst", "r:id", "invalidUrl", "action", "tgtFrame", "tooltip", "history", "highlightClick", "endSnd");

	public String relationId;

	public String invalidUrl;

	public String action;

	public String targetFrame;

	public String tooltip;

	public boolean history;

	public boolean highlightClick;

	public boolean endSound;

	public EmbedRef snd;

	public ExtensionList2 extList;

	@Override
	public void writeContent(final String nsPrefix, final OoxmlRelationshipWriter xmlWriter, final String elementName) {
		// When the writer maps the DrawingML namespace to prefix a, the start tag gets no
		// namespace argument; otherwise the URI is passed.
		if (!"a".equals(xmlWriter.strictToTransitional("http://schemas.openxmlformats.org/drawingml/2006/main"))) {
			xmlWriter.writeStart(nsPrefix, elementName, "http://schemas.openxmlformats.org/drawingml/2006/main");
		} else {
			xmlWriter.writeStart(nsPrefix, elementName, null);
		}

		if (relationId != null) {
			// A null answer for the relationships namespace is taken to mean no prefix is mapped
			// for it, so xmlns:r is declared before r:id is written.
			if (xmlWriter.strictToTransitional("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null) {
				xmlWriter.writeMappedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
			}

			xmlWriter.writeAttribute("r:id", relationId);
		}
		
		// String attributes are written only when they differ from the empty string that
		// setDefaults assigns.
		if (!"".equals(invalidUrl))
			xmlWriter.writeAttribute("invalidUrl", invalidUrl);
		
		if (!"".equals(action))
			xmlWriter.writeAttribute("action", action);
		
		if (!"".equals(targetFrame))
			xmlWriter.writeAttribute("tgtFrame", targetFrame);
		
		if (!"".equals(tooltip))
			xmlWriter.writeAttribute("tooltip", tooltip);
		
		// Booleans are written only when they differ from their defaults: history (default true)
		// can appear only as "0", while highlightClick and endSnd can appear only as "1".
		if (!history)
			xmlWriter.writeAttribute("history", history ? "1" : "0");
		
		if (highlightClick)
			xmlWriter.writeAttribute("highlightClick", highlightClick ? "1" : "0");
		
		if (endSound)
			xmlWriter.writeAttribute("endSnd", endSound ? "1" : "0");
		
		// Child elements come after all attributes, with snd before extLst.
		if(snd != null)
			snd.writeContent("a", xmlWriter, "snd");
		
		if(extList != null)
			extList.writeContent("a", xmlWriter, "extLst");
		
		xmlWriter.writeEnd(false);
	}
	
	@Override
	public void setDefaults() {
		invalidUrl = "";
		action = "";
		targetFrame = "";
		tooltip = "";
		history = true;
		highlightClick = false;
		endSound = false;
	}

	public Hyperlink(final XmlReader reader) {
		setDefaults();
		initHandlers();
		readContent(reader);
	}

	public Hyperlink() {
		initialize();
	}

	@Override
	public void readContent(final XmlReader reader) {
		boolean childItemRead;
		String elName;
		ExtensionList2 extListElem;

		elName = reader.getLocalName();

		while (reader.hasNextAttribute()) {
			if ("xmlns".equals(reader.getAttributeName())) {
				continue;
			}

			boolean attrRead = false;
			// A local name that matches no case falls through to the lookup by
			// resolvePrefixedName; the r:id key carries a prefix that a bare local name id does
			// not equal.
			switch (hyperlinkNames.indexOf(reader.getLocalName())) {
			case 2:
				relationId = reader.getAttributeValue();
				attrRead = true;
				break;

			case 3:
				invalidUrl = reader.getAttributeValue();
				attrRead = true;
				break;
			
			case 4:
				action = reader.getAttributeValue();
				attrRead = true;
				break;
			
			case 5:
				targetFrame = reader.getAttributeValue();
				attrRead = true;
				break;
			
			case 6:
				tooltip = reader.getAttributeValue();
				attrRead = true;
				break;
			
			case 7:
				// XmlValues.parseBoolean turns the attribute text into the flag; a later duplicate
				// attribute overwrites an earlier one.
				history = XmlValues.parseBoolean(reader.getAttributeValue());
				attrRead = true;
				break;
			
			case 8:
				highlightClick = XmlValues.parseBoolean(reader.getAttributeValue());
				attrRead = true;
				break;
			
			case 9:
				endSound = XmlValues.parseBoolean(reader.getAttributeValue());
				attrRead = true;
				break;
			}
			if (!attrRead) {
				switch (hyperlinkNames.indexOf(resolvePrefixedName(reader))) {
				case 2:
					relationId = reader.getAttributeValue();
					break;

				case 3:
					invalidUrl = reader.getAttributeValue();
					break;
				
				case 4:
					action = reader.getAttributeValue();
					break;
				
				case 5:
					targetFrame = reader.getAttributeValue();
					break;
				
				case 6:
					tooltip = reader.getAttributeValue();
					break;
				
				case 7:
					history = XmlValues.parseBoolean(reader.getAttributeValue());
					break;
				
				case 8:
					highlightClick = XmlValues.parseBoolean(reader.getAttributeValue());
					break;
				
				case 9:
					endSound = XmlValues.parseBoolean(reader.getAttributeValue());
					break;
				}
			}

		}

		reader.moveToContent();
		if (reader.isEmpty()) return;

		// after a skip the reader already stands on the next node, so no further read is needed
		childItemRead = false;

		// The skip flag short-circuits hasNext(), so the node left by a skip is looked at next; a
		// type 15 node with this element's name stops the loop.
		while (childItemRead && !reader.isAtEnd() || reader.hasNext()) {
			childItemRead = false;
			if (reader.getNodeType() == 15) {
				if (StringUtils.equalsNullSafe(reader.getLocalName(), elName))
					break;
			}

			if (reader.getNodeType() != 1)
				continue;

			// A repeated snd or extLst child replaces the earlier one, since each is stored in a
			// single field.
			switch (hyperlinkNames.indexOf(reader.getLocalName())) {
			case 0:
				snd = new EmbedRef(reader);
				break;
			
			case 1:
				extListElem = new ExtensionList2(reader);
				extList = extListElem;
				break;

			default:
				reader.skip();
				childItemRead = true;
				break;
			}
		}
	}
	
	@Override
	public void initDefaults() {
	}

	@Override
	public void initHandlers() {
		extListFactory = new ChainedNode.ParentSetter() {
			@Override
			public String getText() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_HyperlinkElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
			}

			@Override
			public void setParent(ChainedNode parent) {
				// The cast requires the given node to be an ExtensionList2; any other ChainedNode
				// raises ClassCastException.
				extList = (ExtensionList2) parent;
			}
		};
	}

	public ChainedNode.ParentSetter extListFactory;

	public static abstract class HyperlinkFactory extends MemberInfoBase {
		public abstract Hyperlink createElement();
	}
}
