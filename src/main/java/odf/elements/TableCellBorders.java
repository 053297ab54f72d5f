/*
 * Models the borders of a table cell: up to eight optional line styles (left, right, top, bottom,
 * inside horizontal, inside vertical and two diagonals) plus an optional extension list.
 * readContent reads no attributes. It dispatches each child on its local name, so any prefix is
 * ignored, and stores a new ThemeableLineStyle or ExtensionList2 in the matching field.
 * writeContent writes the present children with prefix "a" in one fixed order. The factory and
 * setter objects built by initHandlers let callers create each border at most once, or attach the
 * extension list, through these public fields.
 */
package odf.elements;

import app.text.MemberInfoBase;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class TableCellBorders extends ElementBase
{
    /**
     * Position in this table selects the field that a child element fills: 0 to 7 are the borders
     * in the order listed, and 8 is the extension list.
     */
    public static final app.registry.AttributeNames borderChildNames;
    
    /**
     * Each border field stays null until a matching child is read or its adder creates it; null
     * means no element is written.
     */
    public ThemeableLineStyle leftBorder;
    public ThemeableLineStyle rightBorder;
    public ThemeableLineStyle topBorder;
    public ThemeableLineStyle bottomBorder;
    public ThemeableLineStyle insideHBorder;
    public ThemeableLineStyle insideVBorder;
    public ThemeableLineStyle tl2brBorder;
    public ThemeableLineStyle tr2blBorder;
    public ExtensionList2 extLst;

    static
    {
        borderChildNames = new AttributeNames( "left", "right", "top",
                                               "bottom", "insideH", "insideV",
                                                "tl2br", "tr2bl", "extLst" );
    }
    
    /**
     * Built by initHandlers: each create() makes its border only while the field is still null and
     * throws otherwise, so each border can be created through these adders at most once.
     */
    public ThemeableLineStyle.ThemeableLineStyleFactory leftBorderAdder;
    public ThemeableLineStyle.ThemeableLineStyleFactory rightBorderAdder;
    public ThemeableLineStyle.ThemeableLineStyleFactory topBorderAdder;
    public ThemeableLineStyle.ThemeableLineStyleFactory bottomBorderAdder;
    public ThemeableLineStyle.ThemeableLineStyleFactory insideHBorderAdder;
    public ThemeableLineStyle.ThemeableLineStyleFactory insideVBorderAdder;
    public ThemeableLineStyle.ThemeableLineStyleFactory tl2brBorderAdder;
    public ThemeableLineStyle.ThemeableLineStyleFactory tr2blBorderAdder;
    /**
     * Stores whatever node it is given as extLst; any node that is not an ExtensionList2 fails the
     * cast with ClassCastException.
     */
    public ChainedNode.ParentSetter extLstSetter;

    /**
     * initHandlers runs before readContent, so the adder and setter fields are ready on a
     * reader-built object, even though readContent assigns the fields directly without using them.
     */
    public TableCellBorders( XmlReader context )
    {
        this.initHandlers();
        this.readContent( context );
    }

    public TableCellBorders()
    {
        // The no-argument path goes through initialize rather than calling initHandlers itself.
        this.initialize();
    }

    @Override
    public void writeContent( String namespace, OoxmlRelationshipWriter writer, String localName )
    {
        writer.writeStartElement( namespace, localName, null );

        // The order of these calls fixes the child order in the output, whatever order the
        // children were read in.
        if( this.leftBorder != null ) this.leftBorder.writeContent( "a", writer, "left" );
        if( this.rightBorder != null ) this.rightBorder.writeContent( "a", writer, "right" );
        if( this.topBorder != null ) this.topBorder.writeContent( "a", writer, "top" );
        if( this.bottomBorder != null ) this.bottomBorder.writeContent( "a", writer, "bottom" );
        if( this.insideHBorder != null )
            this.insideHBorder.writeContent( "a", writer, "insideH" );
        if( this.insideVBorder != null )
            this.insideVBorder.writeContent( "a", writer, "insideV" );
        if( this.tl2brBorder != null ) this.tl2brBorder.writeContent( "a", writer, "tl2br" );
        if( this.tr2blBorder != null ) this.tr2blBorder.writeContent( "a", writer, "tr2bl" );
        if( this.extLst != null ) this.extLst.writeContent( "a", writer, "extLst" );

        writer.endElement( false );
    }

    @Override
    public void setDefaults()
    {
    }

    @Override
    public void readContent( XmlReader context )
    {
        // No attributes are read; the name is kept so the loop ends only at this element's own end
        // tag.
        String parentElementName = context.getName();

        // An empty element has no children, so every border field stays as it was.
        if( context.isEmptyElement() ) return;

        // Elements; node type 1 is an element, 15 an end element
        boolean skipChildReading = false;
        do
        {
            // When the previous child was skipped, the current node is examined again without
            // moveNext, unless the reader is at end of file.
            if( ( skipChildReading && !context.isEof() ) || context.moveNext() )
            {
                // Comparing against the cached name lets nested children's end tags pass without
                // ending the loop.
                if( context.getNodeType() == 15
                    && StringUtils.equalsNullSafe( context.getName(), parentElementName ) ) break;

                switch( context.getNodeType() )
                {
                case 1:
                {
                    // The local name is used without its prefix, so "a:left" and "left" both
                    // select index 0.
                    String name = context.getLocalName();

                    // indices into borderChildNames
                    switch( borderChildNames.indexOf( name ) )
                    {
                    case 0:
                        // A repeated child replaces the earlier one here; the once-only check
                        // exists only in the adders.
                        this.leftBorder = new ThemeableLineStyle( context );
                        break;

                    case 1:
                        this.rightBorder = new ThemeableLineStyle( context );
                        break;

                    case 2:
                        this.topBorder = new ThemeableLineStyle( context );
                        break;

                    case 3:
                        this.bottomBorder = new ThemeableLineStyle( context );
                        break;

                    case 4:
                        this.insideHBorder = new ThemeableLineStyle( context );
                        break;

                    case 5:
                        this.insideVBorder = new ThemeableLineStyle( context );
                        break;

                    case 6:
                        this.tl2brBorder = new ThemeableLineStyle( context );
                        break;

                    case 7:
                        this.tr2blBorder = new ThemeableLineStyle( context );
                        break;

                    case 8:
                        // The extension list is built from the reader the same way as the borders
                        // and reads its own subtree.
                        this.extLst = new ExtensionList2( context );
                        break;

                    default:
                        // Unrecognised children are skipped whole, and the flag stops the next
                        // pass from advancing again.
                        context.skipElement();
                        skipChildReading = true;
                        continue;
                    }
                    break;
                }
                }

                // The flag is reset after a handled child, so the next pass advances with
                // moveNext.
                skipChildReading = false;
            }
            else break;
        }
        while( true );
    }

    @Override
    public void initDefaults()
    {
    }

    @Override
    public void initHandlers()
    {
        // Each anonymous factory writes into this object's field, so the style it returns is the
        // same instance that writeContent will later write.
        this.leftBorderAdder = new ThemeableLineStyle.ThemeableLineStyleFactory()
        {
            @Override
            public ThemeableLineStyle create()
            {
                // This guard gives the once-only rule: a call made after the border already
                // exists, whether it was read or created, throws the library exception instead of
                // replacing the border.
                if( leftBorder != null )
                    throw new com.aspose.slides.exceptions.Exception( "Only one <left> element can be added." );
                return leftBorder = new ThemeableLineStyle();
            }

            @Override
            public String getText()
            {
                // Returns fixed descriptive text that identifies this handler.
                return
                "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableCellBorderStyleElementData.AddLeftInternal()";
            }
        };

        // Same once-only pattern as the left adder, repeated for each remaining border with its
        // own field and message.
        this.rightBorderAdder = new ThemeableLineStyle.ThemeableLineStyleFactory()
        {
            @Override
            public ThemeableLineStyle create()
            {
                if( rightBorder != null )
                    throw new com.aspose.slides.exceptions.Exception( "Only one <right> element can be added." );
                return rightBorder = new ThemeableLineStyle();
            }

            @Override
            public String getText()
            {
                return
                "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableCellBorderStyleElementData.AddRightInternal()";
            }
        };

        this.topBorderAdder = new ThemeableLineStyle.ThemeableLineStyleFactory()
        {
            @Override
            public ThemeableLineStyle create()
            {
                if( topBorder != null )
                    throw new com.aspose.slides.exceptions.Exception( "Only one <top> element can be added." );
                return topBorder = new ThemeableLineStyle();
            }

            @Override
            public String getText()
            {
                return
                "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableCellBorderStyleElementData.AddTopInternal()";
            }
        };

        this.bottomBorderAdder = new ThemeableLineStyle.ThemeableLineStyleFactory()
        {
            @Override
            public ThemeableLineStyle create()
            {
                if( bottomBorder != null )
                    throw new com.aspose.slides.exceptions.Exception( "Only one <bottom> element can be added." );
                return bottomBorder = new ThemeableLineStyle();
            }

            @Override
            public String getText()
            {
                return
                "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableCellBorderStyleElementData.AddBottomInternal()";
            }
        };

        this.insideHBorderAdder = new ThemeableLineStyle.ThemeableLineStyleFactory()
        {
            @Override
            public ThemeableLineStyle create()
            {
                if( insideHBorder != null )
                    throw new com.aspose.slides.exceptions.Exception( "Only one <insideH> element can be added." );
                return insideHBorder = new ThemeableLineStyle();
            }

            @Override
            public String getText()
            {
                return
                "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableCellBorderStyleElementData.AddInsideHInternal()";
            }
        };

        this.insideVBorderAdder = new ThemeableLineStyle.ThemeableLineStyleFactory()
        {
            @Override
            public ThemeableLineStyle create()
            {
                if( insideVBorder != null )
                    throw new com.aspose.slides.exceptions.Exception( "Only one <insideV> element can be added." );
                return insideVBorder = new ThemeableLineStyle();
            }

            @Override
            public String getText()
            {
                return
                "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableCellBorderStyleElementData.AddInsideVInternal()";
            }
        };

        this.tl2brBorderAdder = new ThemeableLineStyle.ThemeableLineStyleFactory()
        {
            @Override
            public ThemeableLineStyle create()
            {
                if( tl2brBorder != null )
                    throw new com.aspose.slides.exceptions.Exception( "Only one <tl2br> element can be added." );
                return tl2brBorder = new ThemeableLineStyle();
            }

            @Override
            public String getText()
            {
                return
                "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableCellBorderStyleElementData.AddTl2brInternal()";
            }
        };

        this.tr2blBorderAdder = new ThemeableLineStyle.ThemeableLineStyleFactory()
        {
            @Override
            public ThemeableLineStyle create()
            {
                if( tr2blBorder != null )
                    throw new com.aspose.slides.exceptions.Exception( "Only one <tr2bl> element can be added." );
                return tr2blBorder = new ThemeableLineStyle();
            }

            @Override
            public String getText()
            {
                return
                "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableCellBorderStyleElementData.AddTr2blInternal()";
            }
        };

        // Unlike the border adders, this setter replaces any existing extLst with no once-only
        // check.
        this.extLstSetter = new ChainedNode.ParentSetter()
        {
            @Override
            public void setParent( ChainedNode parent )
            {
                extLst = (ExtensionList2)parent;
            }

            @Override
            public String getText()
            {
                return
                "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableCellBorderStyleElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
            }
        };
    }

    public abstract static class BorderBase extends MemberInfoBase
    {
    }
}
