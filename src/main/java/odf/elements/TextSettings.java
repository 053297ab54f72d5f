/*
 * Reads and writes a settings element with two boolean attributes, two fixed groups of single
 * children, and an ordered choice group of text, table and drawing content. ELEMENT_NAMES maps
 * every name to an index. Indices 0 to 9 and 46 to 50 are single children kept in their own
 * fields, 10 to 45 are choice children appended to elements under their name, and 51 and 52 are
 * the attributes. readContent fills the fields and the list in one reader pass. writeContent emits
 * the attributes, then group 0 to 9, then elements in stored order, then group 46 to 50, and both
 * need elements to be non-null.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Disposable;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class TextSettings extends ElementBase
{
    public boolean textGlobal; // text:global
    public boolean useSoftPageBreaks; // text:use-soft-page-breaks
    public FormElement2 forms; // forms
    public TrackedChanges trackedChanges; // tracked-changes
    public VariableDeclList variableDecls; // variable-decls
    public SequenceDecls sequenceDecls; // sequence-decls
    public TextFieldList userFieldDecls; // user-field-decls
    public DdeConnectionDeclarations ddeConnectionDecls; // dde-connection-decls
    public Hyperlink4 alphabeticalIndexAutoMarkFile; // alphabetical-index-auto-mark-file
    public CalcSettings calculationSettings; // calculation-settings
    public ContentValidationElement contentValidations; // content-validations
    public LabelRangeList labelRanges; // label-ranges
    /**
     * Choice children in the order they were read, each a StyleEntry pairing the element name with
     * the parsed object; writeContent later uses that name to pick both the cast and the prefix.
     */
    public ResizableArray<StyleEntry> elements; // Choice group
    public NamedRanges namedExpressions; // named-expressions
    public DatabaseRangeList databaseRanges; // database-ranges
    public DataPilotTableElement dataPilotTables; // data-pilot-tables
    public TableFunctionElement consolidation; // consolidation
    public DdeLinkTable ddeLinks; // dde-links

    public TextSettings()
    {
        initialize();
    }

    @Override
    public void initHandlers()
    {
    }

    @Override
    public void initDefaults()
    {
    }

    /**
     * Resets both flags to false and replaces elements with a new empty list, so calling it after
     * a read discards the choice children already collected.
     */
    @Override
    public void setDefaults()
{
    this.textGlobal = false;
    this.useSoftPageBreaks = false;

    this.elements = new ResizableArray<StyleEntry>();
}

/**
 * setDefaults must run first because this constructor skips initialize, and readContent appends to
 * elements, which would otherwise still be null.
 */
public TextSettings(XmlReader xreader)
{
    setDefaults();

    readContent(xreader);
}
/**
 * Index positions matter because readContent and writeContent both switch on them, so inserting a
 * name shifts every later case, including 51 and 52. For example, p is at 12, so a p child becomes
 * StyleEntry("p", MixedContentElement2) and is written back with prefix text.
 */
static final public AttributeNames ELEMENT_NAMES = new AttributeNames("forms", "tracked-changes", "variable-decls", "sequence-decls", "user-field-decls", "dde-connection-decls", "alphabetical-index-auto-mark-file", "calculation-settings", "content-validations", "label-ranges", "page-sequence", "h", "p", "list", "numbered-paragraph", "table", "a", "section", "soft-page-break", "table-of-content", "illustration-index", "table-index", "object-index", "user-index", "alphabetical-index", "bibliography", "rect", "line", "polyline", "polygon", "regular-polygon", "path", "circle", "ellipse", "g", "page-thumbnail", "frame", "measure", "caption", "connector", "control", "scene", "custom-shape", "change", "change-start", "change-end", "named-expressions", "database-ranges", "data-pilot-tables", "consolidation", "dde-links", "text:global", "text:use-soft-page-breaks");

@Override
public void readContent(XmlReader xreader)
{
	// Captured while the reader is still on this element, before the attribute loop moves it, so
	// the child loop can find the closing tag.
	final String elementName = xreader.getElementName();
	

while (xreader.hasNextAttribute())
{
    // Namespace declarations named exactly xmlns are passed over.
    if ("xmlns".equals(xreader.getAttributeName()))
        continue;

	boolean isKnown = false;

    // Only indices 51 and 52 act here, so an attribute whose name matches a child entry is
    // ignored. A repeated attribute keeps the later value.
    int num = ELEMENT_NAMES.indexOf(xreader.getAttributeLocalName());
    switch (num)
	{
        case 51:
			this.textGlobal = XmlValues.parseBoolean(xreader.getAttributeValue());
			isKnown = true;
			break;
		
        case 52:
			this.useSoftPageBreaks = XmlValues.parseBoolean(xreader.getAttributeValue());
			isKnown = true;
			break;
		
	}
	
	if (!isKnown)
	{
        // Retries the same two cases with the name from resolvePrefixedName; a name that matches
        // neither lookup is dropped.
        num = ELEMENT_NAMES.indexOf(resolvePrefixedName(xreader));
        switch (num)
        {

            case 51:
                this.textGlobal = XmlValues.parseBoolean(xreader.getAttributeValue());
                break;
		
            case 52:
                this.useSoftPageBreaks = XmlValues.parseBoolean(xreader.getAttributeValue());
                break;
		
	}

	}
}

// Moves back from the attributes to the element node before checking for emptiness and reading
// children.
xreader.moveToElement();

// Self-closing element: there are no children, so the fields and elements keep what the
// constructor set.
if (xreader.isEmptyElement()) return;

// after skipElement the reader already stands on the next node; node types: 1 = start element, 15 = end element
boolean skipped = false;
// When a child was just skipped and the reader is not on an end node, hasMoreContent is not
// called, so the node after the skipped child is handled directly. Reading stops at an end node
// (type 15) with this element's name.
while ((skipped && !xreader.isEndOfElement() || xreader.hasMoreContent())
        && (xreader.getNodeType() != 15 || !StringUtils.equalsNullSafe(xreader.getElementName(), elementName)))
{
    skipped = false;
    if (xreader.getNodeType() != 1)
	{
		continue;
	}
	
	// Single children (0 to 9 and 46 to 50) replace any earlier one of the same name. Choice
	// children (10 to 45) are appended, so repeats and their relative order are kept.
	switch(ELEMENT_NAMES.indexOf(xreader.getElementName()))
	{
												
			case 0:
				this.forms = new FormElement2(xreader);
				break;
				

			case 1:
				this.trackedChanges = new TrackedChanges(xreader);
				break;
				

			case 2:
				this.variableDecls = new VariableDeclList(xreader);
				break;
				

			case 3:
				this.sequenceDecls = new SequenceDecls(xreader);
				break;
				

			case 4:
				this.userFieldDecls = new TextFieldList(xreader);
				break;
				

			case 5:
				this.ddeConnectionDecls = new DdeConnectionDeclarations(xreader);
				break;
				

			case 6:
				this.alphabeticalIndexAutoMarkFile = new Hyperlink4(xreader);
				break;
				

			case 7:
				this.calculationSettings = new CalcSettings(xreader);
				break;
				

			case 8:
				this.contentValidations = new ContentValidationElement(xreader);
				break;
				

			case 9:
				this.labelRanges = new LabelRangeList(xreader);
				break;
				

			case 10:
				this.elements.appendItem(new StyleEntry("page-sequence", new PageListParser(xreader)));
				break;
				

			case 11:
				this.elements.appendItem(new StyleEntry("h", new ListItem(xreader)));
				break;
				

			case 12:
				this.elements.appendItem(new StyleEntry("p", new MixedContentElement2(xreader)));
				break;
				

			case 13:
				this.elements.appendItem(new StyleEntry("list", new ListElement(xreader)));
				break;
				

			case 14:
				this.elements.appendItem(new StyleEntry("numbered-paragraph", new ListLevel(xreader)));
				break;
				

			case 15:
				this.elements.appendItem(new StyleEntry("table", new Table(xreader)));
				break;
				

			case 16:
				this.elements.appendItem(new StyleEntry("a", new DrawFrame(xreader)));
				break;
				

			case 17:
				this.elements.appendItem(new StyleEntry("section", new TextSectionElement(xreader)));
				break;
				

			case 18:
				this.elements.appendItem(new StyleEntry("soft-page-break", new EmptyElement7(xreader)));
				break;
				

			case 19:
				this.elements.appendItem(new StyleEntry("table-of-content", new TableOfContentElement(xreader)));
				break;
				

			case 20:
				this.elements.appendItem(new StyleEntry("illustration-index", new IllustrationIndex(xreader)));
				break;
				

			case 21:
				this.elements.appendItem(new StyleEntry("table-index", new TableIndex(xreader)));
				break;
				

			case 22:
				this.elements.appendItem(new StyleEntry("object-index", new ObjectIndex(xreader)));
				break;
				

			case 23:
				this.elements.appendItem(new StyleEntry("user-index", new TextIndexElement(xreader)));
				break;
				

			case 24:
				this.elements.appendItem(new StyleEntry("alphabetical-index", new AlphabeticalIndex(xreader)));
				break;
				

			case 25:
				this.elements.appendItem(new StyleEntry("bibliography", new IndexSourceElement(xreader)));
				break;
				

			case 26:
				this.elements.appendItem(new StyleEntry("rect", new RectElement(xreader)));
				break;
				

			case 27:
				this.elements.appendItem(new StyleEntry("line", new LineElement(xreader)));
				break;
				

			case 28:
				this.elements.appendItem(new StyleEntry("polyline", new DrawShape(xreader)));
				break;
				

			case 29:
				this.elements.appendItem(new StyleEntry("polygon", new DrawShape5(xreader)));
				break;
				

			case 30:
				this.elements.appendItem(new StyleEntry("regular-polygon", new DrawShape2(xreader)));
				break;
				

			case 31:
				this.elements.appendItem(new StyleEntry("path", new DrawShape4(xreader)));
				break;
				

			case 32:
				this.elements.appendItem(new StyleEntry("circle", new Shape(xreader)));
				break;
				

			case 33:
				this.elements.appendItem(new StyleEntry("ellipse", new EllipseElement(xreader)));
				break;
				

			case 34:
				this.elements.appendItem(new StyleEntry("g", new DrawGroup(xreader)));
				break;
				

			case 35:
				this.elements.appendItem(new StyleEntry("page-thumbnail", new DrawShapeElement2(xreader)));
				break;
				

			case 36:
				this.elements.appendItem(new StyleEntry("frame", new DrawFrame3(xreader)));
				break;
				

			case 37:
				this.elements.appendItem(new StyleEntry("measure", new DrawShapeElement(xreader)));
				break;
				

			case 38:
				this.elements.appendItem(new StyleEntry("caption", new DrawingShape(xreader)));
				break;
				

			case 39:
				this.elements.appendItem(new StyleEntry("connector", new LineShape(xreader)));
				break;
				

			case 40:
				this.elements.appendItem(new StyleEntry("control", new DrawControl(xreader)));
				break;
				

			case 41:
				this.elements.appendItem(new StyleEntry("scene", new Dr3dScene(xreader)));
				break;
				

			case 42:
				this.elements.appendItem(new StyleEntry("custom-shape", new CustomShapeElement(xreader)));
				break;
				

			// change, change-start and change-end all parse into ChangeIdAttr; only the stored
			// name tells them apart when written.
			case 43:
				this.elements.appendItem(new StyleEntry("change", new ChangeIdAttr(xreader)));
				break;
				

			case 44:
				this.elements.appendItem(new StyleEntry("change-start", new ChangeIdAttr(xreader)));
				break;
				

			case 45:
				this.elements.appendItem(new StyleEntry("change-end", new ChangeIdAttr(xreader)));
				break;
				

			case 46:
				this.namedExpressions = new NamedRanges(xreader);
				break;
				

			case 47:
				this.databaseRanges = new DatabaseRangeList(xreader);
				break;
				

			case 48:
				this.dataPilotTables = new DataPilotTableElement(xreader);
				break;
				

			case 49:
				this.consolidation = new TableFunctionElement(xreader);
				break;
				

			case 50:
				this.ddeLinks = new DdeLinkTable(xreader);
				break;
				

			// Unknown children, including elements named like the attributes at 51 and 52, are
			// skipped whole and flagged for the loop condition.
			default:
				xreader.skipElement();
				skipped = true;
				break;
	}
}

}
@Override
public void writeContent(String namespacePrefix, OoxmlRelationshipWriter xwriter, String elementName)
{

    
    // Output order is fixed here and does not follow the input. For example, a table read before
    // forms is still written after it, because the 0 to 9 group comes before elements.
    xwriter.writeStartElement(namespacePrefix, elementName, null);
 	
	// Each flag is written only when true, so false is expressed by leaving the attribute out.
	if (this.textGlobal)
		xwriter.writeAttribute("text:global", this.textGlobal? "true" : "false");
	if (this.useSoftPageBreaks)
		xwriter.writeAttribute("text:use-soft-page-breaks", this.useSoftPageBreaks? "true" : "false");
    // Each single child is written only if present, with a fixed prefix: office for forms, and
    // text or table for the others.
    if (this.forms != null) this.forms.writeContent("office", xwriter, "forms");

    if (this.trackedChanges != null) this.trackedChanges.writeContent("text", xwriter, "tracked-changes");

    if (this.variableDecls != null) this.variableDecls.writeContent("text", xwriter, "variable-decls");

    if (this.sequenceDecls != null) this.sequenceDecls.writeContent("text", xwriter, "sequence-decls");

    if (this.userFieldDecls != null) this.userFieldDecls.writeContent("text", xwriter, "user-field-decls");

    if (this.ddeConnectionDecls != null) this.ddeConnectionDecls.writeContent("text", xwriter, "dde-connection-decls");

    if (this.alphabeticalIndexAutoMarkFile != null) this.alphabeticalIndexAutoMarkFile.writeContent("text", xwriter, "alphabetical-index-auto-mark-file");

    if (this.calculationSettings != null) this.calculationSettings.writeContent("table", xwriter, "calculation-settings");

    if (this.contentValidations != null) this.contentValidations.writeContent("table", xwriter, "content-validations");

    if (this.labelRanges != null) this.labelRanges.writeContent("table", xwriter, "label-ranges");

    {
        // Walks elements in stored order; the list must be non-null here, which requires
        // setDefaults to have run.
        ResizableArray.ListEnumerator<StyleEntry> xit = this.elements.iterator(); 
		try { while (xit.hasNext())
        {   
            final StyleEntry entry = xit.next();
			
			// The index is recomputed from the stored name. readContent stores only names from 10
			// to 45, so each entry reaches a case whose cast matches the class it was parsed as.
			// An entry added under any other name matches no case and is not written.
			switch(ELEMENT_NAMES.indexOf(entry.name))
		{
		
				case 10:
                    ((PageListParser)entry.value).writeContent("text", xwriter, entry.name);
					break;
					

				case 11:
                    ((ListItem)entry.value).writeContent("text", xwriter, entry.name);
					break;
					

				case 12:
                    ((MixedContentElement2)entry.value).writeContent("text", xwriter, entry.name);
					break;
					

				case 13:
                    ((ListElement)entry.value).writeContent("text", xwriter, entry.name);
					break;
					

				case 14:
                    ((ListLevel)entry.value).writeContent("text", xwriter, entry.name);
					break;
					

				// Tables take prefix table, and the shape, frame, control and custom-shape entries
				// take draw. scene takes dr3d, and the remaining entries take text.
				case 15:
                    ((Table)entry.value).writeContent("table", xwriter, entry.name);
					break;
					

				case 16:
                    ((DrawFrame)entry.value).writeContent("draw", xwriter, entry.name);
					break;
					

				case 17:
                    ((TextSectionElement)entry.value).writeContent("text", xwriter, entry.name);
					break;
					

				case 18:
                    ((EmptyElement7)entry.value).writeContent("text", xwriter, entry.name);
					break;
					

				case 19:
                    ((TableOfContentElement)entry.value).writeContent("text", xwriter, entry.name);
					break;
					

				case 20:
                    ((IllustrationIndex)entry.value).writeContent("text", xwriter, entry.name);
					break;
					

				case 21:
                    ((TableIndex)entry.value).writeContent("text", xwriter, entry.name);
					break;
					

				case 22:
                    ((ObjectIndex)entry.value).writeContent("text", xwriter, entry.name);
					break;
					

				case 23:
                    ((TextIndexElement)entry.value).writeContent("text", xwriter, entry.name);
					break;
					

				case 24:
                    ((AlphabeticalIndex)entry.value).writeContent("text", xwriter, entry.name);
					break;
					

				case 25:
                    ((IndexSourceElement)entry.value).writeContent("text", xwriter, entry.name);
					break;
					

				case 26:
                    ((RectElement)entry.value).writeContent("draw", xwriter, entry.name);
					break;
					

				case 27:
                    ((LineElement)entry.value).writeContent("draw", xwriter, entry.name);
					break;
					

				case 28:
                    ((DrawShape)entry.value).writeContent("draw", xwriter, entry.name);
					break;
					

				case 29:
                    ((DrawShape5)entry.value).writeContent("draw", xwriter, entry.name);
					break;
					

				case 30:
                    ((DrawShape2)entry.value).writeContent("draw", xwriter, entry.name);
					break;
					

				case 31:
                    ((DrawShape4)entry.value).writeContent("draw", xwriter, entry.name);
					break;
					

				case 32:
                    ((Shape)entry.value).writeContent("draw", xwriter, entry.name);
					break;
					

				case 33:
                    ((EllipseElement)entry.value).writeContent("draw", xwriter, entry.name);
					break;
					

				case 34:
                    ((DrawGroup)entry.value).writeContent("draw", xwriter, entry.name);
					break;
					

				case 35:
                    ((DrawShapeElement2)entry.value).writeContent("draw", xwriter, entry.name);
					break;
					

				case 36:
                    ((DrawFrame3)entry.value).writeContent("draw", xwriter, entry.name);
					break;
					

				case 37:
                    ((DrawShapeElement)entry.value).writeContent("draw", xwriter, entry.name);
					break;
					

				case 38:
                    ((DrawingShape)entry.value).writeContent("draw", xwriter, entry.name);
					break;
					

				case 39:
                    ((LineShape)entry.value).writeContent("draw", xwriter, entry.name);
					break;
					

				case 40:
                    ((DrawControl)entry.value).writeContent("draw", xwriter, entry.name);
					break;
					

				case 41:
                    ((Dr3dScene)entry.value).writeContent("dr3d", xwriter, entry.name);
					break;
					

				case 42:
                    ((CustomShapeElement)entry.value).writeContent("draw", xwriter, entry.name);
					break;
					

				// The three change markers share one branch and are written under their own stored
				// names.
				case 43:
				case 44:
				case 45:
                    ((ChangeIdAttr)entry.value).writeContent("text", xwriter, entry.name);
					break;
					
			}
        }
		}finally{Disposable.class.isInstance(xit);}
    
	}


    // The second single-child group is written after all choice children, with prefix table.
    if (this.namedExpressions != null) this.namedExpressions.writeContent("table", xwriter, "named-expressions");

    if (this.databaseRanges != null) this.databaseRanges.writeContent("table", xwriter, "database-ranges");

    if (this.dataPilotTables != null) this.dataPilotTables.writeContent("table", xwriter, "data-pilot-tables");

    if (this.consolidation != null) this.consolidation.writeContent("table", xwriter, "consolidation");

    if (this.ddeLinks != null) this.ddeLinks.writeContent("table", xwriter, "dde-links");


	xwriter.endElement(false);

}

}
