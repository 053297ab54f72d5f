/*
 * Holds a table name, stored as a code from FormulaAuditMode.MODES, and an unsigned 32-bit index,
 * read from the table:name and table:index attributes. readContent fills both from attributes and
 * skips every child element. writeContent turns the code back into its name and formats the index
 * as unsigned.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class TableNameIndex extends ElementBase {
	public static final AttributeNames attributeNames;
	
	/**
	 * The name code is 0 when the attribute is absent or its value is not in MODES.
	 */
	public int tableNameCode;
	public long tableIndex;
	
	public TableNameIndex(XmlReader context) {
		tableNameCode = 0;
		this.readContent(context);
	}

	public TableNameIndex() {
		this.initialize();
	}
	
	@Override
	public void setDefaults() {
		tableNameCode = 0;
	}

	@Override
	public void readContent(XmlReader context) {
		String cachedElementName = context.getName();

		// the switch values are indices into attributeNames
		while (context.moveToNextAttribute()) {
		    if( "xmlns".equals( context.getAttributeName() ) ) { continue; }

		    String attributeName = context.getAttributeQName();
		    
			switch (attributeNames.indexOf(attributeName)) {
			case 0:
				String name = context.getAttributeValue();
				// An unknown name falls back to 0 instead of using whatever indexOf would give for
				// a missing name.
				this.tableNameCode = (FormulaAuditMode.MODES.containsName(name) ? FormulaAuditMode.MODES.indexOf(name)
						: 0);
				continue;
			case 1:
				// The mask keeps the low 32 bits as a non-negative long, so if the parse yields
				// the int -1 it is stored as 4294967295.
				this.tableIndex = XmlValues.parseUnsignedInt(context.getAttributeValue()) & 0xFFFFFFFFL;
				continue;
			default:
            	// Try read prefixed attributes
            	switch( attributeNames.indexOf( this.resolvePrefixedName( context ) ) )
                {
                case 0:
    				String prefixedValue = context.getAttributeValue();
    				this.tableNameCode = (FormulaAuditMode.MODES.containsName(prefixedValue) ? FormulaAuditMode.MODES.indexOf(prefixedValue)
    						: 0);
    				continue;
    			case 1:
    				this.tableIndex = XmlValues.parseUnsignedInt(context.getAttributeValue()) & 0xFFFFFFFFL;
    				continue;
                }
            	break;
			}
		}

		context.finishStartTag();
		if (context.isEmptyElement()) {
			return;
		}
		// node type 1 is an element, 15 an end element
		boolean skipChildReading = false;
		do {
			// After a skip, the current node is examined again without moveNext, unless the reader
			// is at end of file.
			if (!((skipChildReading && !context.isEof()) || context.moveNext())) {
				break;
			}
			if ((context.getNodeType() == 15) && (StringUtils.equalsNullSafe(context.getName(), cachedElementName))) {
				break;
			}
			switch (context.getNodeType()) {
			case 1:
				String childElementName = context.getName();

				// No case matches, so every child element is skipped.
				switch (attributeNames.indexOf(childElementName)) {
				default:
					break;
				}
				context.skipElement();

				skipChildReading = true;
				continue;
			}

			skipChildReading = false;
		} while (true);
	}

	@Override
	public void writeContent(String namespace, OoxmlRelationshipWriter context, String localName) {
		context.writeStartElement(namespace, localName, null);

		context.writeAttribute("table:name",
				FormulaAuditMode.MODES.names[(this.tableNameCode - FormulaAuditMode.MODES.baseIndex)]);

		context.writeAttribute("table:index", XmlValues.formatUnsigned(this.tableIndex));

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
      attributeNames = new AttributeNames("table:name", "table:index");
   }
}
