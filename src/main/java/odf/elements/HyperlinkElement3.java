/*
 * Reads and writes a link element carrying the five attributes in attributeNames: type, show,
 * actuate, href and delay. setDefaults fills the fields first, readContent overwrites those whose
 * attributes appear and skips every child element, and writeContent emits an attribute only when
 * its field differs from the default, so a value equal to its default is dropped on output.
 */
package odf.elements;

import app.text.DurationValue;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;

public class HyperlinkElement3 extends ElementBase {
	
	/**
	 * Default for type; writeContent leaves out xlink:type while type still equals it.
	 */
	public static final int simpleValue = SimpleModeValues.parseMode("simple");
	/**
	 * Default delay that DurationValue.isDifferent compares against on write; setDefaults copies
	 * its ticks into styleData rather than sharing the object.
	 */
	public static final DurationValue defaultStyle = DurationValue.ZERO.copy();
	
	public static final AttributeNames attributeNames =
			new AttributeNames("xlink:type", "xlink:show", "xlink:actuate",
					           "xlink:href", "meta:delay");
	
	public int type;
	public int show;
	public int actuate;
	public String href;
	public DurationValue styleData = new DurationValue();
	
	public HyperlinkElement3(XmlReader p) {
		super();
		setDefaults();
		readContent(p);
	}
	
	@Override
	public void setDefaults() {
		type = simpleValue;
		show = 0;
		actuate = 0;
		DurationValue defaultValue = defaultStyle;
		styleData.ticks = defaultValue.ticks;
	}
	

	@Override
	public void readContent(XmlReader p) {
		String elementName = p.getElementName();
		
		String val;
		DurationValue parsed;
		boolean sticky;
		boolean skipped;
		int attributeId;
		
		while (p.moveToNextAttribute()) {
			sticky = false;
			
			// Namespace declarations are not data and are passed over.
			if ("xmlns".equals(p.getAttributePrefix()))
				continue;
			
			// Each attribute is first looked up by the name the reader reports; only when no case
			// takes it (sticky still false) is a second lookup tried with resolvePrefixedName, so
			// one attribute sets at most one field and unknown names are ignored.
			attributeId = attributeNames.indexOf(p.getAttributeName());
			
			switch(attributeId) {
			case 0:
				type = SimpleModeValues.parseMode(p.getAttributeValue());
				sticky = true;
				break;
			case 1:
				val = p.getAttributeValue();
				// A show value that is not in COPY_MODES falls back to 0, which writeContent
				// treats as unset.
				show = CopyMode.COPY_MODES.containsName(val) ?
					   CopyMode.COPY_MODES.indexOf(val) : 0;
				sticky = true;
				break;
			case 2:
				actuate = TriggerTypes.indexOf(p.getAttributeValue());
				sticky = true;
				break;
			case 3:
				href = p.getAttributeValue();
				sticky = true;
				break;
			case 4:
				parsed = parseDuration(p.getAttributeValue());
				styleData.ticks = parsed.ticks;
				sticky = true;
				break;
			}
			
			if (!sticky) {
				attributeId = attributeNames.indexOf(resolvePrefixedName(p));
				
				switch(attributeId) {
				case 0:
					type = SimpleModeValues.parseMode(p.getAttributeValue());
					break;
				case 1:
					val = p.getAttributeValue();
					show = CopyMode.COPY_MODES.containsName(val) ?
						   CopyMode.COPY_MODES.indexOf(val) : 0;
					break;
				case 2:
					actuate = TriggerTypes.indexOf(p.getAttributeValue());
					break;
				case 3:
					href = p.getAttributeValue();
					break;
				case 4:
					parsed = parseDuration(p.getAttributeValue());
					styleData.ticks = parsed.ticks;
					break;
				}
			}
		}	// attributes read
		
		p.moveToContent();
		if (p.isEmptyElement()) return;			// <odf:element/>
		
		skipped = false;
		while (true) {
			// after skipNode() the reader already stands on the next node
			if (!(skipped && !p.isComplete()) &&
				!p.hasMoreNodes()) break;
			if (p.getNodeType() == 15 &&			// end element
				StringUtils.equalsNullSafe(p.getElementName(), elementName))
				break;
			
			skipped = false;
			if (p.getNodeType() != 1) continue;		// start element
			attributeNames.indexOf(p.getElementName());
			
			// Every child element is skipped; this element keeps only its attributes.
			p.skipNode();
			skipped = true;
		}
	}
	
	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter w, String elementName) {
		w.writeStartElement(prefix, elementName, null);
		
		if (type != simpleValue)
			w.writeAttribute("xlink:type", SimpleModeValues.formatMode(type));
		
		if (show != 0)
			w.writeAttribute("xlink:show", CopyMode.COPY_MODES.names[show - CopyMode.COPY_MODES.baseIndex]);
		
		if (actuate != 0)
			w.writeAttribute("xlink:actuate", TriggerTypes.nameOf(actuate));		
		
		if (href != null)
			w.writeAttribute("xlink:href", href);
		
		if (DurationValue.isDifferent(styleData, defaultStyle))
			w.writeAttribute("meta:delay", formatDuration(styleData.copy()));
		
		w.writeEndElement(false);
	}
	
	public HyperlinkElement3() {
		super();
		initialize();
	}
	
	@Override
	public void initDefaults() {
	
	}
	
	@Override
	public void initHandlers() {
	
	}

}
