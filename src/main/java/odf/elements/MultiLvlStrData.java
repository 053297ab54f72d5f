/*
 * Holds a container element made of an optional ptCount child, any number of lvl children and an
 * optional extLst child. The reader constructor creates the empty levels list, installs the
 * creator callbacks and then reads the child elements. It stores each recognised child and skips
 * the rest; the element's own attributes are not examined. writeContent always emits the children
 * in the fixed order ptCount, each lvl, extLst, under the "c" prefix, whatever order they were
 * read in.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class MultiLvlStrData extends ElementBase
{
    // ===== Static Fields =====
    public static final AttributeNames childNames = new AttributeNames("ptCount", "lvl", "extLst");

    // ===== Fields =====
    public LongValueAttr ptCount;
    /**
     * Not null once setDefaults has run; readContent appends to it and writeContent iterates it.
     */
    public ResizableArray<CategoryLevelElement> levels;
    public ExtensionList extLst;

    // ===== Callback Fields =====
    public LongValueAttr.LongValueVisitor ptCountCreator;
    public CategoryLevelElement.PointsParserBase lvlCreator;

    // ===== Constructors =====
    public MultiLvlStrData(XmlReader reader)
    {
        super();

        // Initialize element
        this.setDefaults();
        this.initHandlers();

        // Read element content
        this.readContent(reader);
    }

    // ===== Public Methods =====
    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String elemName)
    {
        writer.writeStartElement(prefix, elemName, null);

        LongValueAttr ptCount = this.ptCount;
        if (ptCount != null)
            ptCount.writeContent("c", writer, "ptCount");

        // Each level writes its own lvl element, in the order the levels were added.
        for (CategoryLevelElement lvl : this.levels)
            lvl.writeContent("c", writer, "lvl");

        ExtensionList extLst = this.extLst;
        if (extLst != null)
            extLst.writeContent("c", writer, "extLst");

        writer.writeEnd(false);
    }

    // ===== Constructors =====
    public MultiLvlStrData()
    {
        super();

        // Initialize element
        this.initialize();
    }

    // ===== Public Methods =====
    @Override
    public void setDefaults()
    {
        this.levels = new ResizableArray<>();
    }

    @Override
    public void readContent(XmlReader reader)
    {
        boolean processed;
        boolean skipped = false;
        String elemName = reader.getLocalName();

        // No attribute pass happens first here; a self-closing element leaves every child absent
        // and levels empty.
        if (reader.isEmptyElement())
            return;

        // Process content model elements
        while ((skipped && !reader.isEof()) || reader.read())
        {
            // Check if current node is end of current element (node type 15)
            if (reader.nodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), elemName))
                break;

            skipped = false;

            // Only element nodes (node type 1) are matched against child names
            if (reader.nodeType() != 1)
                continue;
            processed = false;
            switch (MultiLvlStrData.childNames.indexOf(reader.getLocalName()))
            {
                case 0:
                {
                    // A second ptCount child replaces the first, so only the last one is kept and
                    // written.
                    this.ptCount = new LongValueAttr(reader);
                    processed = true;
                }
                break;
                case 1:
                {
                    // Appended in document order; the reader constructor runs setDefaults before
                    // readContent, so the list already exists here.
                    CategoryLevelElement lvl = new CategoryLevelElement(reader);
                    this.levels.add(lvl);
                    processed = true;
                }
                break;
                case 2:
                {
                    // As with ptCount, a repeated extLst overwrites the earlier one.
                    ExtensionList extLst = new ExtensionList(reader);
                    this.extLst = extLst;
                    processed = true;
                }
                break;
            }
            // Unknown child elements are skipped
            if (!processed)
            {
                reader.skip();
                skipped = true;
            }
        }
    }

    @Override
    public void initDefaults()
    {
    }

    @Override
    public void initHandlers()
    {
        // Callback that creates ptCount on demand and stores it on this instance; it throws if a
        // ptCount already exists, whether it was read or added earlier, so it yields at most one.
        this.ptCountCreator = new LongValueAttr.LongValueVisitor()
        {
            @Override
            public LongValueAttr visit()
            {
                MultiLvlStrData parent = MultiLvlStrData.this;
                if (parent.ptCount != null)
                    throw new com.aspose.slides.exceptions.Exception("Only one <ptCount> element can be added.");

                return parent.ptCount = new LongValueAttr();
            }

            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_MultiLvlStrDataElementData.AddPtCountInternal()";
            }
        };
        // Overrides only getText; anything else comes from PointsParserBase.
        this.lvlCreator = new CategoryLevelElement.PointsParserBase()
        {
            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_MultiLvlStrDataElementData.AddLvlInternal()";
            }
        };
    }

    // ===== Public Methods =====
    public final CategoryLevelElement[] levelArray()
    {
        // Returns the levels in list order as an array; with no lvl children the array is empty.
        return this.levels.toArray(new CategoryLevelElement[0]);
    }

    // ===== Nested Types =====
    public static abstract class MultiLvlStrDataCreator extends MemberInfoBase
    {
        // ===== Constructors =====
        public MultiLvlStrDataCreator()
        {
            super();
        }

        // ===== Public Methods =====
        public abstract MultiLvlStrData create();
    }
}
