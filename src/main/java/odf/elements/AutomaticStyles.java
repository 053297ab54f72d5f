/*
 * Parses and writes a container of automatic styles. Each recognised child element becomes a typed
 * style object, stored in document order as a StyleEntry that pairs the element's local name with
 * that object. readContent walks the children and appends one entry per match. writeContent
 * replays the entries in the same order, casting each value back to the type its name implies. The
 * factory built in initHandlers lets callers append new empty entries by name. All three switches
 * rely on the name table's indices, so the kinds must stay aligned across them.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import xml.namespace.writer.XmlReader;

public class AutomaticStyles extends ElementBase
{
	/**
	 * Every switch below depends on this index order: 0 is style, 1 is list-style, and so on
	 * through 9 for page-layout. Inserting or reordering a name shifts the cases that follow it.
	 */
	public static final app.registry.AttributeNames attributeNames = new app.registry.AttributeNames("style", "list-style", "number-style", "currency-style", "percentage-style", "date-style", "time-style", "boolean-style", "text-style", "page-layout");
	/**
	 * Entries in the order they were read or created. The name of each entry decides the cast
	 * applied when it is written.
	 */
	public app.collections2.ResizableArray<StyleEntry> styles;
	/**
	 * Assigned in initHandlers. Creating an entry through it also appends that entry to styles.
	 */
	public StyleEntry.StyleFactory styleFactory;

	public AutomaticStyles(XmlReader odr)
	{
		// The list has to exist before readContent appends to it, so setDefaults runs first.
		setDefaults();
		initHandlers();
		readContent(odr);
	}

	@Override
	public void writeContent(String ns, OoxmlRelationshipWriter writer, String lname)
	{
		writer.writeStartElement(ns, lname, null);

		for (StyleEntry entry : this.styles)
		{
			// The entry's name, not its value's class, selects the cast. A name that matches none
			// of the ten cases writes nothing for that entry.
			int index = attributeNames.indexOf(entry.name);
			// Style and page-layout are written under the style prefix and list-style under text.
			// The seven number-related kinds go under number.
			switch (index)
			{
				case 0
					// style
				:
					((StyleElement2) entry.value).writeContent("style", writer, entry.name);
					break;
				case 1
					// list-style
				:
					((ListLevelStyles) entry.value).writeContent("text", writer, entry.name);
					break;
				case 2
					// number-style
				:
					((NumberStyle6) entry.value).writeContent("number", writer, entry.name);
					break;
				case 3
					// currency-style
				:
					((NumberStyle2) entry.value).writeContent("number", writer, entry.name);
					break;
				case 4
					// percentage-style
				:
					((NumberStyle7) entry.value).writeContent("number", writer, entry.name);
					break;
				case 5
					// date-style
				:
					((NumberStyle3) entry.value).writeContent("number", writer, entry.name);
					break;
				case 6
					// time-style
				:
					((NumberTextStyle2) entry.value).writeContent("number", writer, entry.name);
					break;
				case 7
					// boolean-style
				:
					((NumberStyle) entry.value).writeContent("number", writer, entry.name);
					break;
				case 8
					// text-style
				:
					((NumberTextStyle) entry.value).writeContent("number", writer, entry.name);
					break;
				case 9
					// page-layout
				:
					((PageLayout3) entry.value).writeContent("style", writer, entry.name);
					break;
			}
		}

		writer.writeEndElement(false);
	}

	public AutomaticStyles()
	{
		initialize();
	}

	@Override
	public void setDefaults()
	{
		this.styles = new app.collections2.ResizableArray<StyleEntry>();
	}

	@Override
	public void readContent(XmlReader odr)
	{
		boolean bRead;
		String ename = odr.getLocalName();

		// now read elements
		if (odr.isEmptyElement())
		{
			// An empty element has no children, so the list stays as setDefaults left it.
			return;
		}

		// process element data
		bRead = false;
		// When skip has already moved the reader past an unknown child, bRead is true. The loop
		// then examines the current node instead of calling read, which would step over that node.
		// Once the reader is at end of file, read is called and ends the loop.
		while ((bRead == true && odr.isEof() == false) || odr.read())
		{
			bRead = false;

			// 15: end element
			if (odr.getNodeType() == 15 && app.text.StringUtils.equalsNullSafe(odr.getLocalName(), ename))
			{
				break;
			}

			// 1: element
			if (odr.getNodeType() == 1)
			{
				StyleEntry styleEntry;
				// Children are matched by local name, so their prefix plays no part. The reader is
				// handed to the matching style's constructor, and the result is wrapped with its
				// canonical name.
				switch (attributeNames.indexOf(odr.getLocalName()))
				{
					case 0
						// style
					:
						StyleElement2 styleTemp = new StyleElement2(odr);
						styleEntry = new StyleEntry("style", styleTemp);
						this.styles.appendItem(styleEntry);
						break;
					case 1
						// list-style
					:
						ListLevelStyles listStyle = new ListLevelStyles(odr);
						styleEntry = new StyleEntry("list-style", listStyle);
						this.styles.appendItem(styleEntry);
						break;
					case 2
						// number-style
					:
						NumberStyle6 numberStyle = new NumberStyle6(odr);
						styleEntry = new StyleEntry("number-style", numberStyle);
						this.styles.appendItem(styleEntry);
						break;
					case 3
						// currency-style
					:
						NumberStyle2 curencyStyle = new NumberStyle2(odr);
						styleEntry = new StyleEntry("currency-style", curencyStyle);
						this.styles.appendItem(styleEntry);
						break;
					case 4
						// percentage-style
					:
						NumberStyle7 percentageStyle = new NumberStyle7(odr);
						styleEntry = new StyleEntry("percentage-style", percentageStyle);
						this.styles.appendItem(styleEntry);
						break;
					case 5
						// date-style
					:
						NumberStyle3 dateStyle = new NumberStyle3(odr);
						styleEntry = new StyleEntry("date-style", dateStyle);
						this.styles.appendItem(styleEntry);
						break;
					case 6
						// time-style
					:
						NumberTextStyle2 timeStyle = new NumberTextStyle2(odr);
						styleEntry = new StyleEntry("time-style", timeStyle);
						this.styles.appendItem(styleEntry);
						break;
					case 7
						// boolean-style
					:
						NumberStyle boolStyle = new NumberStyle(odr);
						styleEntry = new StyleEntry("boolean-style", boolStyle);
						this.styles.appendItem(styleEntry);
						break;
					case 8
						// text-style
					:
						NumberTextStyle textStyle = new NumberTextStyle(odr);
						styleEntry = new StyleEntry("text-style", textStyle);
						this.styles.appendItem(styleEntry);
						break;
					case 9
						// page-layout
					:
						PageLayout3 pageStyle = new PageLayout3(odr);
						styleEntry = new StyleEntry("page-layout", pageStyle);
						this.styles.appendItem(styleEntry);
						break;
					default:
						// An unrecognised child is skipped together with its content.
						odr.skip();
						bRead = true;
						break;
				}
			}
		}
	}

	public final StyleEntry[] getStyles()
	{
		return this.styles.toArray(new StyleEntry[0]);
	}

	@Override
	public void initDefaults()
	{
	}

	@Override
	public void initHandlers()
	{
		// Each create call allocates a default-constructed style of the requested kind and appends
		// it to the owning instance's styles. For example, create("date-style") yields an entry
		// holding a new NumberStyle3.
		styleFactory = new StyleEntry.StyleFactory()
		{
			@Override
			public String getText()
			{
				// Returns a fixed identifying string for this factory.
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_AutomaticStylesElementData.AddItemsInternal(System.String)";
			}

			@Override
			public StyleEntry create(String name)
			{
				StyleEntry entry = null;
				switch (attributeNames.indexOf(name))
				{
					case 0
						// style
					:
						entry = new StyleEntry("style", new StyleElement2());
						break;
					case 1
						// list-style
					:
						entry = new StyleEntry("list-style", new ListLevelStyles());
						break;
					case 2
						// number-style
					:
						entry = new StyleEntry("number-style", new NumberStyle6());
						break;
					case 3
						// currency-style
					:
						entry = new StyleEntry("currency-style", new NumberStyle2());
						break;
					case 4
						// percentage-style
					:
						entry = new StyleEntry("percentage-style", new NumberStyle7());
						break;
					case 5
						// date-style
					:
						entry = new StyleEntry("date-style", new NumberStyle3());
						break;
					case 6
						// time-style
					:
						entry = new StyleEntry("time-style", new NumberTextStyle2());
						break;
					case 7
						// boolean-style
					:
						entry = new StyleEntry("boolean-style", new NumberStyle());
						break;
					case 8
						// text-style
					:
						entry = new StyleEntry("text-style", new NumberTextStyle());
						break;
					case 9
						// page-layout
					:
						entry = new StyleEntry("page-layout", new PageLayout3());
						break;
					default:
						// A name outside the ten known kinds raises an exception, so nothing is
						// appended for it.
						throw new com.aspose.slides.exceptions.Exception(app.text.StringUtils.concatStrings("Wrong element: ", name));
				}

				// Because of this append, every entry the factory returns is already part of the
				// container and will be written by writeContent.
				AutomaticStyles.this.styles.appendItem(entry);

				return entry;
			}
		}

		;
	}

	/**
	 * Abstract hook for producing AutomaticStyles instances. build only forwards to create.
	 */
	public static abstract class AutomaticStylesFactory extends app.text.MemberInfoBase
	{
		public abstract AutomaticStyles create();

		/** The form of {@link #create} that some callers use. */
		public final AutomaticStyles build() { return create(); }
	}
}
