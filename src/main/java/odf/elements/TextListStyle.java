/*
 * Holds a list style built from optional paragraph property sets: one default set, one set for
 * each level from 1 to 9, and an extension list. readContent reads no attributes; it parses each
 * recognised child into the matching field and skips unknown children. writeContent emits the
 * non-null fields in a fixed order. initHandlers builds one factory per paragraph-property field;
 * each factory creates its field on first use and refuses a second creation, so a field can be
 * filled either from XML or through its factory.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class TextListStyle extends ElementBase
{
    /**
     * Null means the child was absent, and writeContent then leaves it out.
     */
    public ParagraphProps defPPr;
    /**
     * Level fields are named lvlNPPr but are read and written under the child names lvlNpPr; for
     * example, lvl3PPr holds the lvl3pPr element.
     */
    public ParagraphProps lvl1PPr;
    public ParagraphProps lvl2PPr;
    public ParagraphProps lvl3PPr;
    public ParagraphProps lvl4PPr;
    public ParagraphProps lvl5PPr;
    public ParagraphProps lvl6PPr;
    public ParagraphProps lvl7PPr;
    public ParagraphProps lvl8PPr;
    public ParagraphProps lvl9PPr;
    /**
     * Optional extension list, always written last when present.
     */
    public ExtensionList2 extLst;
    /**
     * The ten factories are built by initHandlers; since the reader constructor calls it, they
     * exist after parsing.
     */
    public ParagraphProps.ParagraphPropsBuilder defPPrFactory;
    public ParagraphProps.ParagraphPropsBuilder lvl1PPrFactory;
    public ParagraphProps.ParagraphPropsBuilder lvl2PPrFactory;
    public ParagraphProps.ParagraphPropsBuilder lvl3PPrFactory;
    public ParagraphProps.ParagraphPropsBuilder lvl4PPrFactory;
    public ParagraphProps.ParagraphPropsBuilder lvl5PPrFactory;
    public ParagraphProps.ParagraphPropsBuilder lvl6PPrFactory;
    public ParagraphProps.ParagraphPropsBuilder lvl7PPrFactory;
    public ParagraphProps.ParagraphPropsBuilder lvl8PPrFactory;
    public ParagraphProps.ParagraphPropsBuilder lvl9PPrFactory;

    /**
     * setDefaults is not called here; it has no body, so every field starts out null.
     */
    public TextListStyle(XmlReader reader)
    {
        // Factories are installed before parsing, but readContent assigns the fields directly and
        // does not go through them.
        initHandlers();
        readContent(reader);
    }

    /**
     * The list order fixes the indexes used in readContent: 0 is defPPr, 1 to 9 are levels 1 to 9,
     * and 10 is extLst.
     */
    public static final AttributeNames childNames = new AttributeNames(
        "defPPr",
        "lvl1pPr",
        "lvl2pPr",
        "lvl3pPr",
        "lvl4pPr",
        "lvl5pPr",
        "lvl6pPr",
        "lvl7pPr",
        "lvl8pPr",
        "lvl9pPr",
        "extLst");

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name)
    {
        {
            // The namespace URI is supplied only when the writer has not already mapped the
            // DrawingML namespace to prefix a.
            writer.writeStartElement(prefix, name,
                "a".equals(writer.lookupPrefix("http://schemas.openxmlformats.org/drawingml/2006/main")) ? null
                : "http://schemas.openxmlformats.org/drawingml/2006/main");

            {
                // Each child is written only when non-null and always in list order, whatever
                // order it was read in; input with lvl2pPr before defPPr comes back with defPPr
                // first.
                var propVal = this.defPPr;
                if (propVal != null)
                {
                    propVal.writeContent("a", writer, "defPPr");
                }
            }

            {
                var propVal = this.lvl1PPr;
                if (propVal != null)
                {
                    propVal.writeContent("a", writer, "lvl1pPr");
                }
            }

            {
                // Missing levels are simply skipped; for example, a style with only levels 1 and 3
                // writes lvl1pPr then lvl3pPr and nothing in between.
                var propVal = this.lvl2PPr;
                if (propVal != null)
                {
                    propVal.writeContent("a", writer, "lvl2pPr");
                }
            }

            {
                var propVal = this.lvl3PPr;
                if (propVal != null)
                {
                    propVal.writeContent("a", writer, "lvl3pPr");
                }
            }

            {
                var propVal = this.lvl4PPr;
                if (propVal != null)
                {
                    propVal.writeContent("a", writer, "lvl4pPr");
                }
            }

            {
                var propVal = this.lvl5PPr;
                if (propVal != null)
                {
                    propVal.writeContent("a", writer, "lvl5pPr");
                }
            }

            {
                var propVal = this.lvl6PPr;
                if (propVal != null)
                {
                    propVal.writeContent("a", writer, "lvl6pPr");
                }
            }

            {
                var propVal = this.lvl7PPr;
                if (propVal != null)
                {
                    propVal.writeContent("a", writer, "lvl7pPr");
                }
            }

            {
                var propVal = this.lvl8PPr;
                if (propVal != null)
                {
                    propVal.writeContent("a", writer, "lvl8pPr");
                }
            }

            {
                // The highest level comes after all lower levels and before extLst.
                var propVal = this.lvl9PPr;
                if (propVal != null)
                {
                    propVal.writeContent("a", writer, "lvl9pPr");
                }
            }

            {
                var propVal = this.extLst;
                if (propVal != null)
                {
                    // The extension list closes the child sequence, after all ten paragraph
                    // property sets.
                    propVal.writeContent("a", writer, "extLst");
                }
            }

            writer.writeEndElement(false);

        }
    }

    public TextListStyle()
    {
        // Unlike the reader constructor, this one does not call initHandlers itself.
        initialize();
    }

    /**
     * Abstract factory type; a subclass supplies create() to produce a TextListStyle.
     */
    public static abstract class TextListStyleFactory extends MemberInfoBase
    {
        public abstract TextListStyle create();
    }

    @Override
    public void setDefaults()
    {
    }

    @Override
    public void readContent(XmlReader reader)
    {
        // There is no attribute loop, so the reader is still on the element and isEmptyElement can
        // be checked right away; any attributes on the list style are ignored.
        var outerElement = reader.getLocalName();
        if (reader.isEmptyElement())
            return;
        // state 1: skip() has already moved the reader to the next node
        int state = 0;
        // state is 1 only after skip(); a nested ParagraphProps or ExtensionList2 parse leaves it
        // at 0, so read() then moves on.
        while (state != 0 && !reader.isEof() || reader.read())
        {
            state = 0;
            switch (reader.getNodeType())
            {
                case 15:
                    // Only the closing node whose local name matches this element ends parsing;
                    // closing nodes with other names are passed over and the loop continues.
                    if (StringUtils.equalsNullSafe(reader.getLocalName(), outerElement))
                        return;

                    break;

                case 1:
                    var name = reader.getLocalName();

                    // A repeated child replaces the earlier one: two lvl1pPr elements leave only
                    // the second in lvl1PPr, with no error, unlike the factories, which throw on a
                    // second creation.
                    switch (childNames.indexOf(name))
                    {
                        case 0:
                            // The nested constructor consumes the child's content from this same
                            // reader before control returns to the loop.
                            this.defPPr = new ParagraphProps(reader);
                            break;

                        case 1:
                            this.lvl1PPr = new ParagraphProps(reader);
                            break;

                        case 2:
                            this.lvl2PPr = new ParagraphProps(reader);
                            break;

                        case 3:
                            this.lvl3PPr = new ParagraphProps(reader);
                            break;

                        case 4:
                            this.lvl4PPr = new ParagraphProps(reader);
                            break;

                        case 5:
                            this.lvl5PPr = new ParagraphProps(reader);
                            break;

                        case 6:
                            this.lvl6PPr = new ParagraphProps(reader);
                            break;

                        case 7:
                            this.lvl7PPr = new ParagraphProps(reader);
                            break;

                        case 8:
                            this.lvl8PPr = new ParagraphProps(reader);
                            break;

                        case 9:
                            this.lvl9PPr = new ParagraphProps(reader);
                            break;

                        case 10:
                            // Parsed as an ExtensionList2 exactly as in PictureLocks, and likewise
                            // overwritten if extLst appears again.
                            this.extLst = new ExtensionList2(reader);
                            break;

                        default:
                            // Unknown children are skipped whole, descendants included, and leave
                            // every field untouched.
                            reader.skip();
                            state = 1;
                            break;
                    }
                    break;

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
        // Init ElementFactory for the 'a:defPPr' element
        this.defPPrFactory = new ParagraphProps.ParagraphPropsBuilder()
        {
            @Override
            public ParagraphProps create()
            {
                // This null check enforces at most one default set, and a field already filled by
                // readContent also makes create() throw.
                if (TextListStyle.this.defPPr == null)
                {
                    TextListStyle.this.defPPr = new ParagraphProps();
                }
                else
                    throw new com.aspose.slides.exceptions.Exception("Only one <defPPr> element can be added.");

                // Returns the very object now stored in the field, so callers fill it in place.
                return TextListStyle.this.defPPr;
            }

            @Override
            public String getText()
            {
                // Fixed identifying text that does not depend on instance state.
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextListStyleElementData.AddDefPPrInternal()";
            }
        };

        // Init ElementFactory for the 'a:lvl1pPr' element
        this.lvl1PPrFactory = new ParagraphProps.ParagraphPropsBuilder()
        {
            @Override
            public ParagraphProps create()
            {
                // Example: the first create() stores and returns a new object; a second call
                // throws and leaves the first object in lvl1PPr.
                if (TextListStyle.this.lvl1PPr == null)
                {
                    TextListStyle.this.lvl1PPr = new ParagraphProps();
                }
                else
                    throw new com.aspose.slides.exceptions.Exception("Only one <lvl1pPr> element can be added.");

                return TextListStyle.this.lvl1PPr;
            }

            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextListStyleElementData.AddLvl1pPrInternal()";
            }
        };

        // Init ElementFactory for the 'a:lvl2pPr' element
        this.lvl2PPrFactory = new ParagraphProps.ParagraphPropsBuilder()
        {
            @Override
            public ParagraphProps create()
            {
                if (TextListStyle.this.lvl2PPr == null)
                {
                    TextListStyle.this.lvl2PPr = new ParagraphProps();
                }
                else
                    throw new com.aspose.slides.exceptions.Exception("Only one <lvl2pPr> element can be added.");

                return TextListStyle.this.lvl2PPr;
            }

            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextListStyleElementData.AddLvl2pPrInternal()";
            }
        };

        // Init ElementFactory for the 'a:lvl3pPr' element
        this.lvl3PPrFactory = new ParagraphProps.ParagraphPropsBuilder()
        {
            @Override
            public ParagraphProps create()
            {
                // Same once-only rule for level 3; clearing lvl3PPr to null would allow create()
                // to succeed again.
                if (TextListStyle.this.lvl3PPr == null)
                {
                    TextListStyle.this.lvl3PPr = new ParagraphProps();
                }
                else
                    throw new com.aspose.slides.exceptions.Exception("Only one <lvl3pPr> element can be added.");

                return TextListStyle.this.lvl3PPr;
            }

            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextListStyleElementData.AddLvl3pPrInternal()";
            }
        };

        // Init ElementFactory for the 'a:lvl4pPr' element
        this.lvl4PPrFactory = new ParagraphProps.ParagraphPropsBuilder()
        {
            @Override
            public ParagraphProps create()
            {
                if (TextListStyle.this.lvl4PPr == null)
                {
                    TextListStyle.this.lvl4PPr = new ParagraphProps();
                }
                else
                    throw new com.aspose.slides.exceptions.Exception("Only one <lvl4pPr> element can be added.");

                return TextListStyle.this.lvl4PPr;
            }

            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextListStyleElementData.AddLvl4pPrInternal()";
            }
        };

        // Init ElementFactory for the 'a:lvl5pPr' element
        this.lvl5PPrFactory = new ParagraphProps.ParagraphPropsBuilder()
        {
            @Override
            public ParagraphProps create()
            {
                // The field is read through TextListStyle.this, so this factory only ever affects
                // the instance that built it.
                if (TextListStyle.this.lvl5PPr == null)
                {
                    TextListStyle.this.lvl5PPr = new ParagraphProps();
                }
                else
                    throw new com.aspose.slides.exceptions.Exception("Only one <lvl5pPr> element can be added.");

                return TextListStyle.this.lvl5PPr;
            }

            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextListStyleElementData.AddLvl5pPrInternal()";
            }
        };

        // Init ElementFactory for the 'a:lvl6pPr' element
        this.lvl6PPrFactory = new ParagraphProps.ParagraphPropsBuilder()
        {
            @Override
            public ParagraphProps create()
            {
                if (TextListStyle.this.lvl6PPr == null)
                {
                    TextListStyle.this.lvl6PPr = new ParagraphProps();
                }
                else
                    throw new com.aspose.slides.exceptions.Exception("Only one <lvl6pPr> element can be added.");

                return TextListStyle.this.lvl6PPr;
            }

            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextListStyleElementData.AddLvl6pPrInternal()";
            }
        };

        // Init ElementFactory for the 'a:lvl7pPr' element
        this.lvl7PPrFactory = new ParagraphProps.ParagraphPropsBuilder()
        {
            @Override
            public ParagraphProps create()
            {
                if (TextListStyle.this.lvl7PPr == null)
                {
                    TextListStyle.this.lvl7PPr = new ParagraphProps();
                }
                else
                    throw new com.aspose.slides.exceptions.Exception("Only one <lvl7pPr> element can be added.");

                return TextListStyle.this.lvl7PPr;
            }

            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextListStyleElementData.AddLvl7pPrInternal()";
            }
        };

        // Init ElementFactory for the 'a:lvl8pPr' element
        this.lvl8PPrFactory = new ParagraphProps.ParagraphPropsBuilder()
        {
            @Override
            public ParagraphProps create()
            {
                if (TextListStyle.this.lvl8PPr == null)
                {
                    TextListStyle.this.lvl8PPr = new ParagraphProps();
                }
                else
                    throw new com.aspose.slides.exceptions.Exception("Only one <lvl8pPr> element can be added.");

                return TextListStyle.this.lvl8PPr;
            }

            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextListStyleElementData.AddLvl8pPrInternal()";
            }
        };

        // Init ElementFactory for the 'a:lvl9pPr' element
        this.lvl9PPrFactory = new ParagraphProps.ParagraphPropsBuilder()
        {
            @Override
            public ParagraphProps create()
            {
                // Last of the nine level factories; the same once-only rule applies to lvl9PPr.
                if (TextListStyle.this.lvl9PPr == null)
                {
                    TextListStyle.this.lvl9PPr = new ParagraphProps();
                }
                else
                    throw new com.aspose.slides.exceptions.Exception("Only one <lvl9pPr> element can be added.");

                // The returned object is the one writeContent will later emit under lvl9pPr.
                return TextListStyle.this.lvl9PPr;
            }

            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextListStyleElementData.AddLvl9pPrInternal()";
            }
        };


    }
}
