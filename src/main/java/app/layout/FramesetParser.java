/*
 * Reads a nested frameset description from the document reader into a tree of Annotation2 objects.
 * parseFrameset loops over the children of a "frameset" element, looks each local name up in
 * names, and fills the given object with splitbar settings, layout, size and title. Each "frame"
 * or nested "frameset" gets a new Annotation2 appended to the parent's counter list, and a nested
 * frameset is filled by a recursive call. setFrameSizeSpec turns a size string into a unit kind
 * and a number, and the dereference flag picks whether a frame's source comes from a relationship
 * id or directly from a val attribute.
 */
package app.layout;

import app.codec2.NameTable;
import app.chart2.ByteUtil;
import app.codec2.NumberFormats;
import app.codec2.StringUtils2;

public final class FramesetParser
{
	/**
	 * Characters trimmed from a size value before parsing; they match the two suffixes
	 * setFrameSizeSpec checks.
	 */
	public static char[] suffixChars = new char[] { '*', '%' };
	
    /**
     * A trailing % sets level 2, * sets level 3 and anything else 1; the number is parsed after
     * trimming, so "50%" gives level 2 and scale 50.
     */
    public static void setFrameSizeSpec(Annotation2 info, String val)
    {
        if (val.endsWith("%"))
        	info.level = 2;
        else if (val.endsWith("*"))
        	info.level = 3;
        else
        	info.level = 1;
        info.scale = NumberFormats.tryParseInt(StringUtils2.trimChars(val, suffixChars));
    }
    
	//The "Frame" Element and its Sub-Elements
    /** parseFrameset, as the WordML 2003 reader names it. */
    public static void parse(AbstractDocumentBuilder reader, Annotation2 info, boolean dereference)
    {
        parseFrameset(reader, info, dereference);
    }

    public static void parseFrameset(AbstractDocumentBuilder reader, Annotation2 info, boolean dereference)
    {
        AttributeReader attrReader = reader.getReader();
        // Every case ends with continue, so the loop moves on to the next child; unknown elements
        // go through skip.
        while (attrReader.moveToNextElement("frameset", 0))
            switch (FramesetParser.names.indexOf(attrReader.getLocalName()))
            {
                //splitter between frames:
                case 0:
                    AttributeReader splitReader = reader.getReader();
                    ParseState nodeFactory = reader.parseState;
                    // framesetSplitbar children are read in their own loop on a reader obtained
                    // again from the builder.
                    while (splitReader.moveToNextElement("framesetSplitbar", 0))
                        switch (FramesetParser.names.indexOf(splitReader.getLocalName()))
                        {
                            case 6:
                            case 7:
                                // flatBorders and noBorder are booleans; when true, the element
                                // name is looked up in DispUnitsLabel.keywords, giving priority 1
                                // for index 0, 0 for index 1 and 2 otherwise, and when false
                                // nothing changes.
                                if (splitReader.readBoolValue())
                                    switch (DispUnitsLabel.keywords.indexOf(splitReader.getLocalName()))
                                    {
                                        case 0:
                                        	info.priority = 1;
                                            continue;
                                        case 1:
                                        	info.priority = 0;
                                            continue;
                                        default:
                                        	info.priority = 2;
                                            continue;
                                    }
                                else
                                    continue;
                            case 8:
                            	info.style = StyleValues.parseColor(splitReader.getAttribute("val", (String)null));
                                continue;
                            case 9:
                            	// w is read as twips using the builder's parse state.
                            	info.order = splitReader.readIntTwips(nodeFactory);
                                continue;
                            default:
                                splitReader.skip();
                                continue;
                        }
                    continue;
                //separate frame:
                case 4:
                    Annotation2 info1 = new Annotation2();
                    // The frame is added to the parent's list before its children are read, so
                    // frames keep document order.
                    ByteUtil.addItem(info.counter.items, info1);
                    AttributeReader attrReader4 = reader.getReader();
                    while (attrReader4.moveToNextElement("frame", 0))
                        switch (FramesetParser.names.indexOf(attrReader4.getLocalName()))
                        {
                            case 10:
                            	info1.setLabel(attrReader4.getAttribute("val", (String)null));
                                continue;
                            case 11:
                                // With dereference the id attribute is resolved through the
                                // builder's relationships; otherwise val is taken literally.
                                // resetSource runs before the new link is stored.
                                String link = dereference ? reader.getRelationshipTarget(attrReader4.getAttribute("id", (String)null)) : attrReader4.getAttribute("val", (String)null);
                                info1.resetSource();
                                info1.link = link;
                                continue;
                            case 12:
                                String firstToken = attrReader4.getAttribute("val", (String)null);
                                // The scrollbar value is matched against names as well: on gives
                                // start 1, off 2, auto 0, and any other value throws.
                                switch (FramesetParser.names.indexOf(firstToken))
                                {
                                    case 18:
                                    	info1.start = 1;
                                        continue;
                                    case 19:
                                    	info1.start = 2;
                                        continue;
                                    case 20:
                                    	info1.start = 0;
                                        continue;
                                    default:
                                        throw new IllegalStateException(StringUtils2.format("Invalid scroll type value {0}.", firstToken));
                                }
                            case 13:
                            	info1.locked = attrReader4.readBoolValue();
                                continue;
                            case 14:
                            	info1.hidden = attrReader4.readBoolValue();
                                continue;
                            case 15:
                            	// marW and marH fill width and height, both read as twips.
                            	info1.width = attrReader4.readIntTwips(reader.parseState);
                                continue;
                            case 16:
                            	info1.height= attrReader4.readIntTwips(reader.parseState);
                                continue;
                            // longDesc is accepted but its value is never read, unlike unknown
                            // names, which go to skip.
                            case 17:
                                continue;
                            case 2:
                            	// sz and title inside a frame apply to the frame itself, through
                            	// the same helpers used at frameset level.
                            	setFrameSizeSpec(info1, attrReader4.getAttribute("val", (String)null));
                                continue;
                            case 3:
                            	info1.alias = attrReader4.getAttribute("val", (String)null);
                                continue;
                            default:
                                attrReader4.skip();
                                continue;
                        }
                    continue;
                //frame layout:
                case 1:
                    String firstToken = attrReader.getAttribute("val", (String)null);
                    // The layout value is looked up in DispUnitsLabel.keywords: index 2 gives step
                    // 1, index 3 gives step 0, and anything else gives -1.
                    int layoutIndex =  DispUnitsLabel.keywords.indexOf(firstToken);
                    if (layoutIndex == 2)
                    	info.step = 1;
                    else if (layoutIndex == 3)
                    	info.step = 0;
                    else
                    	info.step = -1;
                    continue;
              //frameset:
                case 5:
                    Annotation2 dimInfo = new Annotation2();
                    ByteUtil.addItem(info.counter.items, dimInfo);
                    // A nested frameset is filled by recursion with its own new object, so the
                    // nesting depth follows the input.
                    parseFrameset(reader, dimInfo, dereference);
                    continue;
              //size:
                case 2:
                	setFrameSizeSpec(info, attrReader.getAttribute("val", (String)null));
                    continue;
              //title
                case 3:
                	info.alias = attrReader.getAttribute("val", (String)null);
                    continue;
                default:
                	attrReader.skip();
                    continue;
            }
    }

    /**
     * Every switch above relies on this index order, so inserting a name shifts the cases.
     */
    public static final NameTable names = new NameTable("framesetSplitbar", "frameLayout", "sz", "title", "frame", "frameset", "flatBorders", "noBorder", "color", "w", "name", "sourceFileName", "scrollbar", "noResizeAllowed", "linkedToFile", "marW", "marH", "longDesc", "on", "off", "auto");
}
