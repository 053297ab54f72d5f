/*
 * Represents a reference made of a formula, an optional string cache and an optional extension
 * list. readContent picks each child by local name. writeContent always passes the formula to
 * writeStringElement, then writes whichever of the other two are set, all under the "c" prefix.
 * strCacheBuilder offers a guarded way to create the cache from outside the reader.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class StringReference extends ElementBase {

	public static final AttributeNames ELEMENT_NAMES = 
			new AttributeNames("f", "strCache", "extLst");
	
	public String formula;
	public StrDataElement strCache;
	public ExtensionList extensionList;
	
	public StrDataElement.StrDataParser strCacheBuilder;
	
	public StringReference(XmlReader reader) {
		// Handlers come first, so strCacheBuilder exists before parsing starts.
		initHandlers();
		readContent(reader);
	}

	public StringReference() {
		initialize();
	}

	public void setDefaults() {

	}

	public void readContent(XmlReader reader) {
		String localName = reader.getLocalName();
		if (!reader.isEmptyElement()) {
			// after a skipped element the reader already stands on the next node
			boolean skipped = false;
			while ((skipped && !reader.isEof() || reader.read())
					&& (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), localName))) {
				skipped = false;
				if (reader.getNodeType() == 1) {
					switch(ELEMENT_NAMES.indexOf(reader.getLocalName())) {
						case 0:
						{
							// Formula text comes from readString; unless the reader then reports
							// an empty element, further nodes are read and their readString
							// results appended until a type-15 node is reached.
							this.formula = reader.readString();
							if (reader.isEmptyElement()) {
								break;
							}
							while (reader.getNodeType() != 15) {
								reader.read();
								formula = StringUtils.concatStrings(formula, reader.readString());
							}
							break;
						}
						case 1:
						{
							// A later strCache replaces an earlier one here; only the builder
							// rejects duplicates.
							this.strCache = new StrDataElement(reader);
							break;
						}
						case 2:
						{
							this.extensionList = new ExtensionList(reader);
							break;
						}
						default:
							reader.skip();
							skipped = true;
					}
				}
			}
		}
	}

	public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName) {
		writer.writeStartElement(prefix, localName, null);
		writeStringElement("c", writer, "f", formula, false);
		if (this.strCache != null) {
			this.strCache.writeContent("c", writer, "strCache");
		}
		if (extensionList != null) {
			extensionList.writeContent("c", writer, "extLst");
		}
		writer.writeEndElement(false);
	}

	public void initDefaults() {

	}

	public void initHandlers() {
		this.strCacheBuilder = new StrDataElement.StrDataParser() {
			
			@Override
			public StrDataElement getOwner(){
				// Guards against a second cache: the first call stores and returns a new empty
				// StrDataElement, and any later call throws.
				if (strCache != null) throw new com.aspose.slides.exceptions.Exception("Only one <strCache> element can be added.");
				return strCache = new StrDataElement();
			}
			@Override
			public String getText() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_StrRefElementData.AddStrCacheInternal()";
			}
		};
	}
}
