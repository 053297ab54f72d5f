/*
 * Holds a text field's GUID string, a formula string and an optional table cache, read from the
 * child elements txfldGUID, f and dlblFieldTableCache. readContent ignores attributes and matches
 * children by local name. writeContent writes the two strings as "c"-prefixed child elements, each
 * after a DebugLog check, and writes the cache only when it is present.
 */
package odf.elements;

import app.logging.DebugLog;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class TextFieldGuid extends ElementBase {
	public static final AttributeNames attributeNames;
	public String guid;
	public String formula;
	public StrDataElement tableCache;
	
	public TextFieldGuid(XmlReader context) {
		this.readContent(context);
	}

	public TextFieldGuid() {
		this.initialize();
	}
	
	@Override
	public void setDefaults() {
	}
	
	@Override
	public void readContent(XmlReader context) {
		// The local name is cached and compared, so an end tag with a prefix still ends the loop.
		String cachedElementName = context.getLocalName();
		
		if (context.isEmptyElement()) {
			return;
		}

		// node type 1 is an element, 15 an end element
		boolean skipChildReading = false;
		do {
			if (!((skipChildReading && !context.isEof()) || context.moveNext())) {
				break;
			}
			
			if (context.getNodeType() == 15 && StringUtils.equalsNullSafe(context.getLocalName(), cachedElementName)) {
				break;
			}

			// The flag is cleared before dispatch, and only the default branch sets it again, so a
			// handled child is followed by moveNext.
			skipChildReading = false;
			
			switch (context.getNodeType()) {

            case 1: {
            	String childElementName = context.getLocalName();

                // indices into attributeNames
                switch (attributeNames.indexOf(childElementName)) {
				case 0:
					// The first text read may be partial: the loop below appends each further
					// readText, passing null pieces through concatNonNull, until an end element is
					// reached.
					this.guid = context.readText();
					if (context.isEmptyElement()) {
						// An empty element has no end tag to wait for, so the loop moves on to the
						// next child at once.
						continue;
					}

					while (context.getNodeType() != 15) {
						context.moveNext();
						this.guid = StringUtils.concatNonNull(this.guid, context.readText());
					}
					break;
				case 1:
					this.formula = context.readText();
					if (context.isEmptyElement()) {
						continue;
					}

					while (context.getNodeType() != 15) {
						context.moveNext();
						this.formula = StringUtils.concatNonNull(this.formula, context.readText());
					}
					break;
				case 2:
					// The cache element reads its own subtree from the reader.
					tableCache = new StrDataElement(context);
					break;
				default:
					context.skipElement();
					skipChildReading = true;
					continue;
				}
			}
			}
		} while (true);
	}

	@Override
	public void writeContent(String namespace, OoxmlRelationshipWriter context, String localName) {
		context.writeStartElement(namespace, localName, null);

		DebugLog.checkWithMessage( this.guid != null, "Required property \"TxfldGUID\" is uninitialized." );

        writeStringElement( "c", context, "txfldGUID", this.guid, false );

        DebugLog.checkWithMessage( this.formula != null, "Required property \"F\" is uninitialized." );

        writeStringElement( "c", context, "f", this.formula, false );

		if (this.tableCache != null) this.tableCache.writeContent("c", context, "dlblFieldTableCache");

		context.endElement(false);
	}

	@Override
	public void initDefaults() {
	}

	@Override
	public void initHandlers() {
	}

   static
   {
      attributeNames = new AttributeNames("txfldGUID", "f", "dlblFieldTableCache");
   }
}
