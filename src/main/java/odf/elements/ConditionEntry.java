/*
 * Holds a run's formatting properties, with one list for each kind of child element, filled from
 * an XmlReader and written back out. The reader constructor creates every list through
 * setDefaults. readContent then walks the element's children, looks each local name up in
 * propertyNames and appends a new element object, built from the same reader, to the list for that
 * kind; unknown children are skipped. writeContent emits the lists in the fixed order of
 * propertyNames, each child under the "w" prefix, so all children of one kind come out together
 * however they were interleaved in the input.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;

//----------------------------------------------------------------------------------
/**
 * Run properties; every child element kind is kept in a list of its own.
 */
public class ConditionEntry extends ElementBase
{
    /**
     * Lookup table for child local names. readContent switches on the index found here, so an
     * entry's position must match its case number, and writeContent uses the same names in the
     * same order. Inserting or reordering an entry shifts every later case number.
     */
    public static final AttributeNames propertyNames = new AttributeNames("rStyle","rFonts","b","bCs","i","iCs","caps","smallCaps","strike","dstrike","outline","shadow","emboss","imprint","noProof","snapToGrid","vanish","webHidden","color","spacing","w","kern","position","sz","szCs","highlight","u","effect","bdr","shd","fitText","vertAlign","rtl","cs","em","lang","eastAsianLayout","specVanish","oMath");
    
    /**
     * Lists for the later table entries, from "highlight" (index 25) to "oMath" (index 38). Each
     * list keeps every occurrence of its child in reading order, so a repeated child adds another
     * item rather than replacing the first.
     */
    public ResizableArray<IntValElement3> highlight;
    public ResizableArray<ThemedColor> underline;
    public ResizableArray<ValueElement11> effect;
    public ResizableArray<BeginMarkerNode> border;
    public ResizableArray<ShadingProperty> shading;
    public ResizableArray<ValueIdElement> fitText;
    public ResizableArray<ValueElement17> vertAlign;
    public ResizableArray<IntValElement> rtl;
    public ResizableArray<IntValElement> cs;
    public ResizableArray<OnOffElement> emphasis;
    public ResizableArray<ScriptFontNames> language;
    public ResizableArray<EastAsianLayoutElement> eastAsianLayout;
    public ResizableArray<IntValElement> specVanish;
    public ResizableArray<IntValElement> oMath;
    
    
    /**
     * Lists for table entries 0 to 24, from "rStyle" to "szCs". Several names, such as "b", "i"
     * and "vanish", share the IntValElement type and differ only by the list they land in and the
     * name they are written under.
     */
    public ResizableArray<StringValueElement> rStyle;
    public ResizableArray<RunFontProperties> rFonts;
    public ResizableArray<IntValElement> bold;
    public ResizableArray<IntValElement> boldCs;
    public ResizableArray<IntValElement> italic;
    public ResizableArray<IntValElement> italicCs;
    public ResizableArray<IntValElement> caps;
    public ResizableArray<IntValElement> smallCaps;
    public ResizableArray<IntValElement> strike;
    public ResizableArray<IntValElement> doubleStrike;
    public ResizableArray<IntValElement> outline;
    public ResizableArray<IntValElement> shadow;
    public ResizableArray<IntValElement> emboss;
    public ResizableArray<IntValElement> imprint;
    public ResizableArray<IntValElement> noProof;
    public ResizableArray<IntValElement> snapToGrid;
    public ResizableArray<IntValElement> vanish;
    public ResizableArray<IntValElement> webHidden;
    public ResizableArray<ColorElement3> color;
    public ResizableArray<ValueElement8> spacing;
    public ResizableArray<IntValueElement5> width;
    public ResizableArray<UnsignedValue> kern;
    public ResizableArray<ValueElement7> position;
    public ResizableArray<UnsignedValue> fontSize;
    public ResizableArray<UnsignedValue> fontSizeCs;
    
    //----------------------------------------------------------------------------------
    public ConditionEntry()
    {
        // Builds an instance through initialize without reading any XML.
        initialize();
    }
//----------------------------------------------------------------------------------
    public ConditionEntry(final XmlReader reader)
    {
        // Must run before readContent, which appends to these lists and would throw on a list that
        // is still null.
        setDefaults();
        // Consumes this element and its children. It returns with the reader on this element's end
        // tag, or still on the element if it was empty, unless the input ends first.
        readContent(reader);
    }
//----------------------------------------------------------------------------------
    @Override
    public void initDefaults()
    {

    }
//----------------------------------------------------------------------------------
    @Override
    public void setDefaults()
    {
        // Replaces every list with a new empty one and discards anything read before. It creates
        // all 39 lists, one for each propertyNames entry.
        rStyle = new ResizableArray<>();
        rFonts = new ResizableArray<>();
        bold = new ResizableArray<>();
        boldCs = new ResizableArray<>();
        italic = new ResizableArray<>();
        italicCs = new ResizableArray<>();
        caps = new ResizableArray<>();
        smallCaps = new ResizableArray<>();
        strike = new ResizableArray<>();
        doubleStrike = new ResizableArray<>();
        outline = new ResizableArray<>();
        shadow = new ResizableArray<>();
        emboss = new ResizableArray<>();
        imprint = new ResizableArray<>();
        noProof = new ResizableArray<>();
        snapToGrid = new ResizableArray<>();
        vanish = new ResizableArray<>();
        webHidden = new ResizableArray<>();
        color = new ResizableArray<>();
        spacing = new ResizableArray<>();
        width = new ResizableArray<>();
        kern = new ResizableArray<>();
        position = new ResizableArray<>();
        fontSize = new ResizableArray<>();
        fontSizeCs = new ResizableArray<>();
        highlight = new ResizableArray<>();
        underline = new ResizableArray<>();
        effect = new ResizableArray<>();
        border = new ResizableArray<>();
        shading = new ResizableArray<>();
        fitText = new ResizableArray<>();
        vertAlign = new ResizableArray<>();
        rtl = new ResizableArray<>();
        cs = new ResizableArray<>();
        emphasis = new ResizableArray<>();
        language = new ResizableArray<>();
        eastAsianLayout = new ResizableArray<>();
        specVanish = new ResizableArray<>();
        oMath = new ResizableArray<>();
    }

//----------------------------------------------------------------------------------
    @Override
    public void initHandlers()
    {
        
    }
 //----------------------------------------------------------------------------------
    @Override
    public void writeContent(final String namespace,final OoxmlRelationshipWriter xmlWriter, final String arrayFileId)
    {
        // Opens this element with the caller's prefix and name. The children below always use the
        // "w" prefix whatever prefix is passed here, and an element whose lists are all empty is
        // written with no children.
        xmlWriter.startElement(namespace, arrayFileId, null);
        
        // Lists are written in propertyNames order, index 0 first, and the field-to-name pairs
        // here mirror the read switch; for example, width goes out as "w" and fontSize as "sz". A
        // child written under a name missing from the table would be skipped when read back.
        for (StringValueElement element : rStyle )
        {
            element.writeContent("w", xmlWriter, "rStyle");
        }       
        for (RunFontProperties element : rFonts )
        {
            element.writeContent("w", xmlWriter, "rFonts");
        }
        for (IntValElement element : bold )
        {
            element.writeContent("w", xmlWriter, "b");
        }     
        for (IntValElement element : boldCs )
        {
            element.writeContent("w", xmlWriter, "bCs");
        }    
        for (IntValElement element : italic )
        {
            element.writeContent("w", xmlWriter, "i");
        }     
        for (IntValElement element : italicCs )
        {
            element.writeContent("w", xmlWriter, "iCs");
        }      
        for (IntValElement element : caps )
        {
            element.writeContent("w", xmlWriter, "caps");
        }       
        for (IntValElement element : smallCaps )
        {
            element.writeContent("w", xmlWriter, "smallCaps");
        }      
        for (IntValElement element : strike )
        {
            element.writeContent("w", xmlWriter, "strike");
        }    
        for (IntValElement element : doubleStrike )
        {
            element.writeContent("w", xmlWriter, "dstrike");
        }  
        for (IntValElement element : outline )
        {
            element.writeContent("w", xmlWriter, "outline");
        }      
        for (IntValElement element : shadow )
        {
            element.writeContent("w", xmlWriter, "shadow");
        }      
        for (IntValElement element : emboss )
        {
            element.writeContent("w", xmlWriter, "emboss");
        }    
        for (IntValElement element : imprint )
        {
            element.writeContent("w", xmlWriter, "imprint");
        }   
        for (IntValElement element : noProof )
        {
            element.writeContent("w", xmlWriter, "noProof");
        }     
        for (IntValElement element : snapToGrid )
        {
            element.writeContent("w", xmlWriter, "snapToGrid");
        }  
        for (IntValElement element : vanish )
        {
            element.writeContent("w", xmlWriter, "vanish");
        }   
        for (IntValElement element : webHidden )
        {
            element.writeContent("w", xmlWriter, "webHidden");
        }    
        for (ColorElement3 element : color )
        {
            element.writeContent("w", xmlWriter, "color");
        }          
        for (ValueElement8 element : spacing )
        {
            element.writeContent("w", xmlWriter, "spacing");
        }          
        for (IntValueElement5 element : width )
        {
            element.writeContent("w", xmlWriter, "w");
        }  
        for (UnsignedValue element : kern )
        {
            element.writeContent("w", xmlWriter, "kern");
        }      
        for (ValueElement7 element : position )
        {
            element.writeContent("w", xmlWriter, "position");
        }     
        for (UnsignedValue element : fontSize )
        {
            element.writeContent("w", xmlWriter, "sz");
        }    
        for (UnsignedValue element : fontSizeCs )
        {
            element.writeContent("w", xmlWriter, "szCs");
        }  
    
        // Items of one list are written one after another, so input children b, i, b come back out
        // as b, b, i.
        for (IntValElement3 element : highlight )
        {
            element.writeContent("w", xmlWriter, "highlight");
        } 
    
    
        for (ThemedColor element : underline )
        {
            element.writeContent("w", xmlWriter, "u");
        }       
        for (ValueElement11 element : effect )
        {
            element.writeContent("w", xmlWriter, "effect");
        }      
        for (BeginMarkerNode element : border )
        {
            element.writeContent("w", xmlWriter, "bdr");
        }       
        for (ShadingProperty element : shading )
        {
            element.writeContent("w", xmlWriter, "shd");
        }       
        for (ValueIdElement element : fitText )
        {
            element.writeContent("w", xmlWriter, "fitText");
        }       
        for (ValueElement17 element : vertAlign )
        {
            element.writeContent("w", xmlWriter, "vertAlign");
        }    
        for (IntValElement element : rtl )
        {
            element.writeContent("w", xmlWriter, "rtl");
        }    
        for (IntValElement element : cs )
        {
            element.writeContent("w", xmlWriter, "cs");
        }   
        for (OnOffElement element : emphasis )
        {
            element.writeContent("w", xmlWriter, "em");
        }
        for (ScriptFontNames element : language )
        {
            element.writeContent("w", xmlWriter, "lang");
        }    
        for (EastAsianLayoutElement element : eastAsianLayout )
        {
            element.writeContent("w", xmlWriter, "eastAsianLayout");
        } 
        for (IntValElement element : specVanish )
        {
            element.writeContent("w", xmlWriter, "specVanish");
        }    
        for (IntValElement element : oMath )
        {
            element.writeContent("w", xmlWriter, "oMath");
        }         
        // Closes the element opened by startElement above, after every child has been written
        // between the two calls.
        xmlWriter.endElement(false);
    }
    
    //----------------------------------------------------------------------------------
    @Override
    public void readContent(final XmlReader reader)
    {
        boolean skipped;
        int eventType;
        // Despite its name, this holds the local name of the element being read; the loop uses it
        // to recognise this element's own end tag.
        final String namespace = reader.getLocalName();
        
        // An empty element has no children and no end tag, so the loop below would go on to
        // consume the nodes that follow it; all lists stay empty.
        if(reader.isEmptyElement())
        {
            return;
        }
        
        // Starts false, so the first pass calls read and moves from the start tag to the first
        // child node.
        skipped = false;
        // after a skip the reader already stands on the next node, so it is not read again
        while((skipped && !reader.isEof()) || reader.read())
        {
            // Reset on every pass, so only the pass right after a skip avoids calling read.
            skipped = false;
            eventType = reader.getNodeType();
            
            // 15: end element, 1: start element
            if(eventType == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), namespace))
            {
                // Leaves the reader on this element's end tag for the caller to continue from.
                return;
            }
            
            // Any other node, including text and end tags with a different name, is ignored.
            if(eventType != 1)
            {
                continue;
            }
        
            // Each case builds the child from the reader while it stands on the child's start tag,
            // then casts it to append it to the matching list.
            ElementBase element = null;
            
            // case numbers are the positions in propertyNames
            switch(propertyNames.indexOf(reader.getLocalName()))
            {
            // For example, a child with local name "sz" has index 23 in propertyNames and lands in
            // fontSize, while "w" has index 20 and lands in width.
            case 0:
                element = new StringValueElement(reader);
                rStyle.appendItem((StringValueElement) element);
                break;
            case 1:
                element = new RunFontProperties(reader);
                rFonts.appendItem((RunFontProperties) element);
                break;
            case 2:
                // Cases 2 to 17 all build an IntValElement, so only the target list separates
                // bold, italic, caps and the rest.
                element = new IntValElement(reader);
                bold.appendItem((IntValElement) element);
                break;
            case 3:
                element = new IntValElement(reader);
                boldCs.appendItem((IntValElement) element);
                break;
            case 4:
                element = new IntValElement(reader);
                italic.appendItem((IntValElement) element);
                break;
            case 5:
                element = new IntValElement(reader);
                italicCs.appendItem((IntValElement) element);
                break;
            case 6:
                element = new IntValElement(reader);
                caps.appendItem((IntValElement) element);
                break;
            case 7:
                element = new IntValElement(reader);
                smallCaps.appendItem((IntValElement) element);
                break;
            case 8:
                element = new IntValElement(reader);
                strike.appendItem((IntValElement) element);
                break;
            case 9:
                element = new IntValElement(reader);
                doubleStrike.appendItem((IntValElement) element);
                break;
            case 10:
                element = new IntValElement(reader);
                outline.appendItem((IntValElement) element);
                break;
            case 11:
                element = new IntValElement(reader);
                shadow.appendItem((IntValElement) element);
                break;
            case 12:
                element = new IntValElement(reader);
                emboss.appendItem((IntValElement) element);
                break;
            case 13:
                element = new IntValElement(reader);
                imprint.appendItem((IntValElement) element);
                break;
            case 14:
                element = new IntValElement(reader);
                noProof.appendItem((IntValElement) element);
                break;
            case 15:
                element = new IntValElement(reader);
                snapToGrid.appendItem((IntValElement) element);
                break;
            case 16:
                element = new IntValElement(reader);
                vanish.appendItem((IntValElement) element);
                break;
            case 17:
                element = new IntValElement(reader);
                webHidden.appendItem((IntValElement) element);
                break;
            case 18:
                element = new ColorElement3(reader);
                color.appendItem((ColorElement3) element);
                break;
            case 19:
                element = new ValueElement8(reader);
                spacing.appendItem((ValueElement8) element);
                break;
            case 20:
                element = new IntValueElement5(reader);
                width.appendItem((IntValueElement5) element);
                break;
            case 21:
                element = new UnsignedValue(reader);
                kern.appendItem((UnsignedValue) element);
                break;
            case 22:
                element = new ValueElement7(reader);
                position.appendItem((ValueElement7) element);
                break;
            case 23:
                // kern at case 21 and sz and szCs here all build UnsignedValue, and are kept apart
                // only by their lists.
                element = new UnsignedValue(reader);
                fontSize.appendItem((UnsignedValue) element);
                break;
            case 24:
                element = new UnsignedValue(reader);
                fontSizeCs.appendItem((UnsignedValue) element);
                break;
            case 25:
                element = new IntValElement3(reader);
                highlight.appendItem((IntValElement3) element);
                 break;
            case 26:
                element = new ThemedColor(reader);
                underline.appendItem((ThemedColor) element);
                break;
            case 27:
                element = new ValueElement11(reader);
                effect.appendItem((ValueElement11) element);
                break;
                
            case 28:
                element = new BeginMarkerNode(reader);
                border.appendItem((BeginMarkerNode) element);
                break;
                
            case 29:
                element = new ShadingProperty(reader);
                shading.appendItem((ShadingProperty) element);
                break;
            case 30:
                element = new ValueIdElement(reader);
                fitText.appendItem((ValueIdElement) element);
                break;
            case 31:
                element = new ValueElement17(reader);
                vertAlign.appendItem((ValueElement17) element);
                break;
            case 32:
                element = new IntValElement(reader);
                rtl.appendItem((IntValElement) element);
                break;
            case 33:
                // The local name "cs" has its own entry, index 33, separate from "bCs", "iCs" and
                // "szCs".
                element = new IntValElement(reader);
                cs.appendItem((IntValElement) element);
                break;
            case 34:
                element = new OnOffElement(reader);
                emphasis.appendItem((OnOffElement) element);
                break;
            case 35:
                element = new ScriptFontNames(reader);
                language.appendItem((ScriptFontNames) element);
                break;
            case 36:
                element = new EastAsianLayoutElement(reader);
                eastAsianLayout.appendItem((EastAsianLayoutElement) element);
                break;  
            case 37:
                element = new IntValElement(reader);
                specVanish.appendItem((IntValElement) element);
                break;
            case 38:
                element = new IntValElement(reader);
                oMath.appendItem((IntValElement) element);
                break;
            
            // A name that no case matches is passed to reader.skip. Setting skipped makes the next
            // pass inspect the node that skip left the reader on, instead of reading past it.
            default:
                reader.skip();
                skipped = true;
                continue;
            }
        }
    }
 
}
