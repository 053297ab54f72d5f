/*
 * Models a document body that collects many optional declaration and setting children, plus
 * repeated pages and header, footer and date-time declarations. readContent walks the direct
 * children, matches each by local name against childNames and builds the matching element class
 * from the reader. A single child goes into its own field, the three declaration kinds go into
 * presentationDecls in reading order, and pages go into pages. writeContent emits everything in a
 * fixed sequence, so input order between different child kinds is not kept, only the order within
 * each list. setDefaults must run before reading, because reading appends to both lists.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class DocumentElement extends ElementBase
{
	/**
	 * setDefaults creates the two lists that readContent appends to. initHandlers sets up
	 * pageFactory, which appends to pages as well.
	 */
	public DocumentElement(XmlReader r)
	{
		setDefaults();
		initHandlers();
		readContent(r);
	}
	
	@Override
	public void writeContent(String nsuri, OoxmlRelationshipWriter wr, String lname)
	{
		wr.writeStartElement(nsuri, lname, null);
		
		// Each single child is written only when it is non-null; the first argument is passed as
		// the namespace, here a short prefix such as text or table.
		if (variableDecls != null)
			variableDecls.writeContent("text", wr, "variable-decls");
		if (sequenceDecls != null)
			sequenceDecls.writeContent("text", wr, "sequence-decls");
		if (userFieldDecls != null)
			userFieldDecls.writeContent("text", wr, "user-field-decls");
		if (ddeConnectionDecls != null)
			ddeConnectionDecls.writeContent("text", wr, "dde-connection-decls");
		if (alphabeticalIndex != null)
			alphabeticalIndex.writeContent("text", wr, "alphabetical-index-auto-mark-file");
		if (calculationSettings != null)
			calculationSettings.writeContent("table", wr, "calculation-settings");
		if (contentValidations != null)
			contentValidations.writeContent("table", wr, "content-validations");
		if (labelRanges != null)
			labelRanges.writeContent("table", wr, "label-ranges");
		{
			// Declarations go out in the order they were appended, and each entry's name picks the
			// cast. For example, "footer-decl" has index 9 in childNames and is written as
			// PresentationNameElement. An entry with any other name is not written.
			ResizableArray.ListEnumerator<StyleEntry> enumerator = presentationDecls.iterator();
			try
			{
				while (enumerator.hasNext())
				{
					StyleEntry se = enumerator.next();
					switch (childNames.indexOf(se.name))
					{
						case 8:
							((PresentationNameElement2)se.value).writeContent("presentation", wr, se.name);
							break;
						case 9:
							((PresentationNameElement)se.value).writeContent("presentation", wr, se.name);
							break;
						case 10:
							((DataSourceElement2)se.value).writeContent("presentation", wr, se.name);
							break;
					}
				}
			}
			finally { Callback.class.isInstance(enumerator); }
		}
		{
			// All pages follow the declarations, each written under the name page with draw as the
			// namespace, whatever their position among other children on input.
			ResizableArray.ListEnumerator<OdfPageElement> enumerator = pages.iterator();
			try
			{
				while (enumerator.hasNext())
				{
					OdfPageElement item = enumerator.next();
					item.writeContent("draw", wr, "page");
				}
			}
			finally { Callback.class.isInstance(enumerator); }
		}
		if (settings != null)
			settings.writeContent("presentation", wr, "settings");
		if (namedExpressions != null)
			namedExpressions.writeContent("table", wr, "named-expressions");
		if (databaseRanges != null)
			databaseRanges.writeContent("table", wr, "database-ranges");
		if (dataPilotTables != null)
			dataPilotTables.writeContent("table", wr, "data-pilot-tables");
		if (consolidation != null)
			consolidation.writeContent("table", wr, "consolidation");
		if (ddeLinks != null)
			ddeLinks.writeContent("table", wr, "dde-links");
		
		wr.writeEndElement(false);
	}
	
	public DocumentElement()
	{
		initialize();
	}

	@Override
	public void setDefaults()
	{
		// Both lists start empty rather than null, so writeContent can iterate them without a null
		// check.
		presentationDecls = new ResizableArray<StyleEntry>();
		pages = new ResizableArray<OdfPageElement>();
	}

	public static final AttributeNames childNames;
	
	static
	{
		// Positions in this table are the case numbers used by readContent and writeContent, so
		// inserting a name shifts every case after it.
		childNames = new AttributeNames("variable-decls", "sequence-decls", "user-field-decls", "dde-connection-decls", "alphabetical-index-auto-mark-file", "calculation-settings", "content-validations", "label-ranges", "header-decl", "footer-decl", "date-time-decl", "page", "settings", "named-expressions", "database-ranges", "data-pilot-tables", "consolidation", "dde-links");
	}

	@Override
	public void readContent(XmlReader r)
	{
		String elementName = r.getLocalName();
		if (r.isEmptyElement())
			return;
		// after a skip the reader already stands on the next node
		boolean skipped = false;
		// Right after a skip, only isEof is tested, so hasNext does not pass over the node the
		// skip landed on.
		while ((skipped && !r.isEof()) || r.hasNext())
		{
			skipped = false;
			// Stops at the end tag whose local name matches the element this call started on.
			if (r.getNodeType() == 15 /*EndElement*/ &&
				StringUtils.equalsNullSafe(r.getLocalName(), elementName))
				break;

			if (r.getNodeType() != 1 /*Element*/)
				continue;

			switch (childNames.indexOf(r.getLocalName()))
			{
				case 0:
				{
					// A repeated single child replaces the one read earlier, so only the last is
					// kept.
					variableDecls = new VariableDeclList(r);
					break;
				}
				case 1:
				{
					sequenceDecls = new SequenceDecls(r);
					break;
				}
				case 2:
				{
					userFieldDecls = new TextFieldList(r);
					break;
				}
				case 3:
				{
					ddeConnectionDecls = new DdeConnectionDeclarations(r);
					break;
				}
				case 4:
				{
					alphabeticalIndex = new Hyperlink4(r);
					break;
				}
				case 5:
				{
					calculationSettings = new CalcSettings(r);
					break;
				}
				case 6:
				{
					contentValidations = new ContentValidationElement(r);
					break;
				}
				case 7:
				{
					labelRanges = new LabelRangeList(r);
					break;
				}
				case 8:
				{
					PresentationNameElement2 child = new PresentationNameElement2(r);
					// The entry keeps the element name so writeContent can choose the class and
					// tag later.
					presentationDecls.appendItem(new StyleEntry("header-decl", child));
					break;
				}
				case 9:
				{
					PresentationNameElement child = new PresentationNameElement(r);
					presentationDecls.appendItem(new StyleEntry("footer-decl", child));
					break;
				}
				case 10:
				{
					DataSourceElement2 child = new DataSourceElement2(r);
					presentationDecls.appendItem(new StyleEntry("date-time-decl", child));
					break;
				}
				case 11:
				{
					OdfPageElement child = new OdfPageElement(r);
					
					pages.appendItem(child);
					break;
				}
				case 12:
				{
					settings = new PresentationElement(r);
					break;
				}
				case 13:
				{
					namedExpressions = new NamedRanges(r);
					break;
				}
				case 14:
				{
					databaseRanges = new DatabaseRangeList(r);
					break;
				}
				case 15:
				{
					dataPilotTables = new DataPilotTableElement(r);
					break;
				}
				case 16:
				{
					consolidation = new TableFunctionElement(r);
					break;
				}
				case 17:
				{
					ddeLinks = new DdeLinkTable(r);
					break;
				}
				// Any unknown child is skipped along with its whole subtree.
				default:
					r.skip();
					skipped = true;
					continue;
			}
		}
	}

	@Override
	public void initHandlers()
	{
		// pageFactory.create makes an empty page, appends it to pages and returns it, so a page
		// built this way is written just like a read one. getText returns a fixed identifying
		// string.
		pageFactory = new OdfPageElement.PageElementFactory() { @Override public OdfPageElement create() { OdfPageElement page = new OdfPageElement(); pages.appendItem(page); return page; } @Override public String getText() { return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_PresentationElementData.AddPageInternal()"; } };
	}

	@Override
	public void initDefaults()
	{
	}

	public VariableDeclList variableDecls;
	public SequenceDecls sequenceDecls;
	public TextFieldList userFieldDecls;
	public DdeConnectionDeclarations ddeConnectionDecls;
	public Hyperlink4 alphabeticalIndex;
	public CalcSettings calculationSettings;
	public ContentValidationElement contentValidations;
	public LabelRangeList labelRanges;
	public ResizableArray<StyleEntry> presentationDecls;
	public ResizableArray<OdfPageElement> pages;
	/**
	 * Builds an array from the pages list. New pages are added through the list or pageFactory,
	 * not through this array.
	 */
	public final OdfPageElement[] getPages() { return pages.toArray(new OdfPageElement[0]); }
	public PresentationElement settings;
	public NamedRanges namedExpressions;
	public DatabaseRangeList databaseRanges;
	public DataPilotTableElement dataPilotTables;
	public TableFunctionElement consolidation;
	public DdeLinkTable ddeLinks;
	public OdfPageElement.PageElementFactory pageFactory;
}
