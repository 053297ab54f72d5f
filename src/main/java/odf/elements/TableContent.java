/*
 * Models a container of declaration lists and tables: two protection attributes and fifteen kinds
 * of child element. readContent maps each recognized child, by its index in NAMES, to a field.
 * Table children are the only repeated kind and collect in the tables array; every other kind
 * keeps its last occurrence. writeContent emits the attributes, then the children in NAMES order,
 * with the tables between label ranges and named expressions.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Disposable;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class TableContent extends ElementBase {
	// names
	public static final AttributeNames NAMES = new AttributeNames("tracked-changes", "variable-decls", "sequence-decls", "user-field-decls", "dde-connection-decls", "alphabetical-index-auto-mark-file", "calculation-settings", "content-validations", "label-ranges", "table", "named-expressions", "database-ranges", "data-pilot-tables", "consolidation", "dde-links", "table:structure-protected", "table:protection-key");

	// properties
	public boolean structureProtected;
	public String protectionKey;
	public TrackChanges trackedChanges;
	public VariableDeclList variableDecls;
	public SequenceDecls sequenceDecls;
	public TextFieldList userFieldDecls;
	public DdeConnectionDeclarations ddeConnectionDecls;
	public Hyperlink4 alphabeticalIndex;
	public CalcSettings calculationSettings;
	public ContentValidationElement contentValidations;
	public LabelRangeList labelRanges;
	/**
	 * Created by setDefaults; table children are appended in document order.
	 */
	public ResizableArray<TextBody> tables;
	public NamedRanges namedExpressions;
	public DatabaseRangeList databaseRanges;
	public DataPilotTableElement dataPilotTables;
	public TableFunctionElement consolidations;
	public DdeLinkTable ddeLinks;

	// constructors
	public TableContent() {
		initialize();
	}

	public TableContent(XmlReader reader) {
		// setDefaults must run first because it creates tables, which readContent appends to;
		// without it, the first table child would hit a null array.
		setDefaults();
		readContent(reader);
	}

	// methods
	@Override
	public void setDefaults() {
		structureProtected = false;
		tables = new ResizableArray<>();
	}

	@Override
	public void readContent(XmlReader reader) {
		String name = reader.getElementName();
		while (reader.moveToNextAttribute()) {
			if (!"xmlns".equals(reader.getAttributeName())) {
				boolean parsed = false;
				// The attribute names in the list carry the table prefix, so resolvePrefixedName
				// is tried below whenever the local name does not match.
				switch (NAMES.indexOf(reader.getAttributeLocalName())) {
					case 15: {
						structureProtected = XmlValues.parseBoolean(reader.getAttributeValue());
						parsed = true;
						break;
					}
					case 16: {
						protectionKey = reader.getAttributeValue();
						parsed = true;
						break;
					}
				}
				if (!parsed) {
					String attrName = resolvePrefixedName(reader);
					switch (NAMES.indexOf(attrName)) {
						case 15: {
							structureProtected = XmlValues.parseBoolean(reader.getAttributeValue());
							break;
						}
						case 16: {
							protectionKey = reader.getAttributeValue();
							break;
						}
						default: {
							break;
						}
					}
				}
			}
		}
		reader.moveToContent();
		if (!reader.isEmptyElement()) {
			// set after a skip, which already leaves the reader on the next node
			boolean isEmpty = false;
			// After a skip, only isAtEnd is checked, because the reader already sits on the next
			// node.
			while ((isEmpty && !reader.isAtEnd()) || reader.hasNextNode()) {
				isEmpty = false;
				if ((reader.getNodeType() != 15)
						|| !StringUtils.equalsNullSafe(reader.getElementName(), name)) {
					if (reader.getNodeType() == 1) {
						String currentName = reader.getElementName();
						// Single-valued kinds overwrite their field, so a second tracked-changes
						// child replaces the first.
						switch (NAMES.indexOf(currentName)) {
							case 0:
								trackedChanges = new TrackChanges(reader);
								break;
							case 1:
								variableDecls = new VariableDeclList(reader);
								break;
							case 2:
								sequenceDecls = new SequenceDecls(reader);
								break;
							case 3:
								userFieldDecls = new TextFieldList(reader);
								break;
							case 4:
								ddeConnectionDecls = new DdeConnectionDeclarations(reader);
								break;
							case 5:
								alphabeticalIndex = new Hyperlink4(reader);
								break;
							case 6:
								calculationSettings = new CalcSettings(reader);
								break;
							case 7:
								contentValidations = new ContentValidationElement(reader);
								break;
							case 8:
								labelRanges = new LabelRangeList(reader);
								break;
							case 9:
								// Tables accumulate: three table children give a tables array of
								// three entries in reading order.
								TextBody tab = new TextBody(reader);
								tables.appendItem(tab);
								break;
							case 10:
								namedExpressions = new NamedRanges(reader);
								break;
							case 11:
								databaseRanges = new DatabaseRangeList(reader);
								break;
							case 12:
								dataPilotTables = new DataPilotTableElement(reader);
								break;
							case 13:
								consolidations = new TableFunctionElement(reader);
								break;
							case 14:
								ddeLinks = new DdeLinkTable(reader);
								break;
							default:
								reader.skipNode();
								isEmpty = true;
								break;
						}
					}
				} else {
					break;
				}
			}
		}
	}

	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name) {
		// Children use fixed prefixes, text for the declaration lists and table for the rest,
		// whatever prefix this element receives.
		writer.writeStartElement(prefix, name, null);
		// structure-protected is written only when true, as the text true.
		if (structureProtected) {
			writer.writeAttribute("table:structure-protected", structureProtected ? "true" : "false");
		}
		writer.writeAttribute("table:protection-key", protectionKey);
		if (trackedChanges != null) {
			trackedChanges.writeContent("table", writer, "tracked-changes");
		}
		if (variableDecls != null) {
			variableDecls.writeContent("text", writer, "variable-decls");
		}
		if (sequenceDecls != null) {
			sequenceDecls.writeContent("text", writer, "sequence-decls");
		}
		if (userFieldDecls != null) {
			userFieldDecls.writeContent("text", writer, "user-field-decls");
		}
		if (ddeConnectionDecls != null) {
			ddeConnectionDecls.writeContent("text", writer, "dde-connection-decls");
		}
		if (alphabeticalIndex != null) {
			alphabeticalIndex.writeContent("text", writer, "alphabetical-index-auto-mark-file");
		}
		if (calculationSettings != null) {
			calculationSettings.writeContent("table", writer, "calculation-settings");
		}
		if (contentValidations != null) {
			contentValidations.writeContent("table", writer, "content-validations");
		}
		if (labelRanges != null) {
			labelRanges.writeContent("table", writer, "label-ranges");
		}
		// Tables go out after label ranges and before named expressions, the same position table
		// holds in NAMES.
		ResizableArray.ListEnumerator<TextBody> tableIterator = tables.iterator();
		try {
			while (tableIterator.hasNext()) {
				tableIterator.next().writeContent("table", writer, "table");
			}
		} finally {
			// dispose check of the enumeration pattern; has no effect
			Disposable.class.isInstance(tableIterator);
		}
		if (namedExpressions != null) {
			namedExpressions.writeContent("table", writer, "named-expressions");
		}
		if (databaseRanges != null) {
			databaseRanges.writeContent("table", writer, "database-ranges");
		}
		if (dataPilotTables != null) {
			dataPilotTables.writeContent("table", writer, "data-pilot-tables");
		}
		if (consolidations != null) {
			consolidations.writeContent("table", writer, "consolidation");
		}
		if (ddeLinks != null) {
			ddeLinks.writeContent("table", writer, "dde-links");
		}
		writer.writeEndElement(false);
	}

	@Override
	public void initDefaults() {
	}

	@Override
	public void initHandlers() {
	}
}
