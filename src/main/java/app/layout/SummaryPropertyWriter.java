package app.layout;

import app.codec2.ChartXmlWriter;
import app.codec2.DateTime;
import app.codec2.NumberFormats;
import app.codec2.StorageDirectory;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

final public class SummaryPropertyWriter
{
    public Visitor3 logger;
    public boolean linksUpToDate;

    public SummaryPropertyWriter(Visitor3 _logger)
    {
        logger = _logger;
    }

    public static app.codec2.PropertyBag summaryPropNames;
    public static app.codec2.PropertyBag docPropNames;


	public static final app.codec2.NameTable propertyNames = new app.codec2.NameTable(
			"Title",
			"Subject",
			"Author",
			"Keywords",
			"Comments",
			"Template",
			"LastSavedBy",
			"LastPrinted",
			"CreateTime",
			"LastSavedTime",
			"Pages",
			"Words",
			"Characters",
			"Security",
			"NameOfApplication",
			"RevisionNumber",
			"TotalEditingTime",
			"Category",
			"Bytes",
			"Lines",
			"Paragraphs",
			"HeadingPairs",
			"TitlesOfParts",
			"Manager",
			"Company",
			"LinksUpToDate",
			"CharactersWithSpaces",
			"Version",
			"ContentStatus",
			"ContentType",
			"Language",
			"DocumentVersion",
			"HyperlinkBase",
			"Thumbnail"
		);	

    static
    {
        summaryPropNames = new app.codec2.PropertyBag(true);

        docPropNames = new app.codec2.PropertyBag(true);

        summaryPropNames.setString(23, "Version");
        summaryPropNames.setString(17, "CharactersWithSpaces");
        summaryPropNames.setString(2, "Category");
        summaryPropNames.setString(4, "Bytes");
        summaryPropNames.setString(5, "Lines");
        summaryPropNames.setString(6, "Paragraphs");
        summaryPropNames.setString(12, "HeadingPairs");
        summaryPropNames.setString(13, "TitlesOfParts");
        summaryPropNames.setString(14, "Manager");
        summaryPropNames.setString(15, "Company");
        summaryPropNames.setString(16, "LinksUpToDate");
        summaryPropNames.setString(27, "ContentStatus");
        summaryPropNames.setString(26, "ContentType");
        summaryPropNames.setString(28, "Language");
        summaryPropNames.setString(29, "DocumentVersion");

        docPropNames.setString(2, "Title");
        docPropNames.setString(3, "Subject");
        docPropNames.setString(4, "Author");
        docPropNames.setString(5, "Keywords");
        docPropNames.setString(6, "Comments");
        docPropNames.setString(7, "Template");
        docPropNames.setString(8, "LastSavedBy");
        docPropNames.setString(11, "LastPrinted");
        docPropNames.setString(12, "CreateTime");
        docPropNames.setString(13, "LastSavedTime");
        docPropNames.setString(14, "Pages");
        docPropNames.setString(15, "Words");
        docPropNames.setString(16, "Characters");
        docPropNames.setString(19, "Security");
        docPropNames.setString(18, "NameOfApplication");
    }

    public app.codec2.PropertySection summaryEntry;
    public app.codec2.PropertySection userDefinedEntry;
    public app.codec2.PropertySection documentSummaryEntry;

    public final void readSummary(app.codec2.StorageDirectory docStorage, PageEntry doc, StyleReference2 factory) throws Exception
    {
        app.codec2.ByteStream2 summary;
        summary = docStorage.openStream("\u0005SummaryInformation");

        app.codec2.ByteStream2 docSummary;
        docSummary = docStorage.openStream("\u0005DocumentSummaryInformation");

        readProperties(summary, docSummary, doc, factory);
    }

    public int fieldCount;

    public final void readProperties(app.codec2.ByteStream2 summaryStream, app.codec2.ByteStream2 docSummaryStream, PageEntry doc, StyleReference2 factory) throws Exception
    {
        document = doc;
        propertyFactory = factory;

        if (summaryStream != null && summaryStream.getPosition() != 0)
        {
            // read from summary information stream
            app.codec2.IndexTable IndexTable = new app.codec2.IndexTable(summaryStream, 1);
            if (IndexTable.sections.size() != 0)
            {
                //loop through the elements in the property set
                app.codec2.PropertySection set = IndexTable.sections.get(0);

                app.codec2.PropertyList propList = set.items;
                for (int i = 0; i < propList.size(); ++i)
                {
                    app.codec2.PropertyItem propItem = propList.get(i);
                    Object value = propItem.value;
                    int propId = propItem.id;

                    switch (propId)
                    {
                        case 1:
                            break;
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        case 18:
                            addIfType(docPropNames.getString(propId), value, 4);
                            break;
                        case 9: // last revision number, stored as a string
                            if (value instanceof String)
                            {
                                int revision = app.codec2.NumberFormats.parseInt((String) value);

                                if (revision == -2147483648 /*app.codec2.MinValue*/)
                                {
                                    app.codec2.ChartXmlWriter.reportMessage(logger, 16777216, 10, "Invalid revision number.", new Object[0]);
                                }
                                else
                                {
                                    addIfType("RevisionNumber", revision, 3);
                                }
                            }
                            break;
                        case 10: // total editing time, converted to minutes
                            if (value instanceof app.codec2.DateTime)
                            {
                                app.codec2.DateTime lastEdited = (app.codec2.DateTime) value;
                                int minutes;
                                double editingMinutes;
                                //check whether the last edited time is valid
                                if (!app.codec2.DateTime.isEqual(lastEdited, app.codec2.DateTime.MinValue) &&
                                        (editingMinutes = app.codec2.DateTime.subtract(lastEdited, EPOCH_1601).ticks * 1.6666666666666667e-09) > 0.0 && (editingMinutes < 2.147483647E09))
                                {
                                    minutes = (int) editingMinutes;
                                }
                                else
                                {
                                    minutes = 0;
                                }

                                addIfType("TotalEditingTime", minutes, 3);
                            }
                            else
                            {
                                app.codec2.ChartXmlWriter.reportMessage(logger, 16777216, 10, "Invalid DateTime property, ignored.", new Object[0]);
                            }
                            break;
                        case 11: // DateTime
                        case 12:
                        case 13:
                            addIfType(docPropNames.getString(propId), value, 1);
                            break;
                        case 14: // Number
                        case 15:
                        case 16:
                        case 19:
                            addIfType(docPropNames.getString(propId), value, 3);
                            break;
                        case 17: // Not supported.
                            app.codec2.ChartXmlWriter.reportMessage(logger, 16777216, 10, "Unsupported document property 0x{0:x4}, ignored.", new Object[]{propId});
                            break;
                        default:
                            app.codec2.ChartXmlWriter.reportMessage(logger, 16777216, 10, "Unsupported document property 0x{0:x4}, ignored.", new Object[]{propId});
                            break;
                    }
                }
            }
        }
        if (docSummaryStream != null && docSummaryStream.getPosition() != 0)
        {
            for (app.codec2.PropertySection docSummary : new app.codec2.IndexTable(docSummaryStream, 2).sections)
            {
                if (!docSummary.name.equals(app.codec2.PropertySection.USER_DEFINED))
                {
                    app.codec2.PropertyList propertySetList = docSummary.items;
                    //go through the elements in the list
                    for (int i = 0; i < propertySetList.size(); ++i)
                    {
                        app.codec2.PropertyItem propItem = propertySetList.get(i);
                        Object value = propItem.value;
                        int propId = propItem.id;

                        switch (propId)
                        {
                            case 2: // string
                            case 14:
                            case 15:
                            case 26:
                            case 27:
                            case 28:
                            case 29:
                                addIfType(summaryPropNames.getString(propId), value, 4);
                                break;
                            case 22:
                                this.linksUpToDate = (Boolean) value;
                                break;
                            case 1:
                            case 20:
                                break;
                            case 12:
                                addIfType("HeadingPairs", value, 6);
                                break;
                            case 13:
                                addIfType("TitlesOfParts", value, 5);
                                break;
                            case 16:
                                addIfType("LinksUpToDate", value, 0);
                                break;
                            case 4:
                            case 5:
                            case 6:
                            case 17:
                            case 23:
                                addIfType(summaryPropNames.getString(propId), value, 3);
                                break;
                            case 3:
                            case 7:
                            case 8:
                            case 9:
                            case 11:
                                app.codec2.ChartXmlWriter.reportMessage(logger, 16777216, 10, "Unsupported PowerPoint property 0x{0:x4}, ignored.", new Object[]{propId});
                                break;
                            case 19:
                            case 21:
                                app.codec2.ChartXmlWriter.reportMessage(logger, 16777216, 10, "Unsupported document property 0x{0:x4}, ignored.", new Object[]{propId});
                                break;
                            default:
                                app.codec2.ChartXmlWriter.reportMessage(logger, 16777216, 10, "Unsupported document property 0x{0:x4}, ignored.", new Object[]{propId});
                                break;
                        }
                    }
                }
                else
                {
                    Map<Integer, String> descLookup = new HashMap<Integer, String>();
                    app.codec2.PropertyList propertySetList = docSummary.items;
                    app.codec2.DisposableList<DocumentProperty> docProps = new app.codec2.DisposableList<DocumentProperty>(0);
                    for (int i = 0; i < propertySetList.size(); i++)
                    {
                        app.codec2.PropertyItem propItem = propertySetList.get(i);
                        if ("_PID_LINKBASE".equals(propItem.name))
                        {

                            if (propItem.value instanceof byte[])
                            {
                                byte[] rawByte = (byte[]) (propItem.value instanceof byte[] ? propItem.value : null);

                                document.setHyperlinkBase(app.codec2.TextCodec.getDefault().decodeString(rawByte, 0, rawByte.length - 2)); // do not decode the trailing '\0\0'

                            }
                            else if (propItem.value instanceof String)
                            {
                                document.setHyperlinkBase((String) (propItem.value instanceof String ? propItem.value : null));
                            }
                            continue;

                        }

                        // ids with the 0x1000000 bit set hold the description of the property whose id has that bit cleared
                        if ((propItem.id & 0x1000000) != 0)
                        {
                            if (propItem.value instanceof String)
                            {
                                descLookup.put(propItem.id & 0xfeffffff, (String) propItem.value);
                            }
                        }
                        else if (app.codec2.StringUtil.hasText(propItem.name))
                        {
                            if ("_PID_HLINKS".equals(propItem.name))
                            {
								
                                byte[] rawStringTable = ((propItem.value instanceof byte[] ? propItem.value : null) instanceof byte[]) ? (byte[]) (propItem.value instanceof byte[] ? propItem.value : null) : null;
                                if (rawStringTable != null)
                                {
                                    document.document = new StringTableReader(rawStringTable);
                                }
                                else
                                {
                                    app.codec2.ChartXmlWriter.reportMessage(logger, 16777216, 10, "Invalid _PID_HLINKS property, ignored.", new Object[0]);
                                }
                            }
                            else
                            {
                                DocumentProperty prop = this.propertyFactory.addAttribute(propItem.name, propItem.value);
                                docProps.put(propItem.id, prop, false);
                            }
                        }
                        else
                        {
                            app.codec2.ChartXmlWriter.reportMessage(logger, 16777216, 10, "Document property without name found, ignored.", new Object[0]);
                        }
                    }
                    // now set all descriptions of the properties
                    Set<Map.Entry<Integer, String>> descriptions = descLookup.entrySet();
                    for (Map.Entry<Integer, String> entry : descriptions)
                    {
						DocumentProperty p = docProps.get(entry.getKey());
						
                        if (p != null)
                        {
                            p.setDescription(entry.getValue());
                        }
                    }
                }

            }
            boolean isBook = document.attributes.indexOf("Title") >= 0 ? true : false;
            if (isBook && app.codec2.StringUtils2.equalsNullSafe(document.getTitle(), "") )
            {
                if (document.getTitlesOfParts().length > 0)
                {
					// the first title entry becomes the title
                    document.setTitle(document.getTitlesOfParts()[0] );
                }
            }

            if (!this.linksUpToDate)
            { // freeing the _PID_HLINKS string hash table
                document.document = null;
            }
        }
    }

    public static app.codec2.DateTime EPOCH_1601 = new app.codec2.DateTime(1601, 1, 1);
    public PageEntry document;
    public StyleReference2 propertyFactory;

    public final void addIfType(String propertyKey, Object value, int codeType)
    {
        if (DocumentProperty.typeCodeOf(value) == codeType)
        {
            document.getProperty(propertyKey).setValue(value);
        }
    }


    public final void addProperty(int Id, Object value)
    {
        app.codec2.PropertyList items = this.summaryEntry.items;
        app.codec2.PropertyItem p = new app.codec2.PropertyItem(Id, null, value);
        app.chart2.ByteUtil.add(items.list, p);
    }
}
