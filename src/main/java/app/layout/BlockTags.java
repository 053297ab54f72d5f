/*
 * Decides whether an element lays out as a block. A "display" property that is present and not
 * inherit decides on its own: any value except inline or none counts as block. Otherwise the
 * element's tag name is looked up in a fixed table of block-level names. A static initializer
 * fills the display map and that name table when the class loads, before any lookup runs.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.NameTable;
import java.util.HashMap;

public final class BlockTags {

    /**
     * Maps each display keyword to a small integer code, from 0 for inline up to 15 for inherit,
     * in the order the static block adds them.
     */
    public static HashMap<CssValue, Integer> displayMap;
    public FormatContext parser;
    /**
     * Table of 36 tag names whose positions 0 to 35 are the cases isBlockTag accepts.
     */
    public static final NameTable blockNames;

    public BlockTags(FormatContext parser) {
        this.parser = parser;
    }

    /**
     * Returns true only when indexOf yields a position from 0 to 35, which covers every name in
     * blockNames; any other index falls to default and returns false. For example, "div" sits at
     * index 7 and gives true.
     */
    public static boolean isBlockTag(String tag) {
        switch(blockNames.indexOf(tag))
        {
        default:
            return false;

        case 0:                                    
        case 1:                             
        case 2:                                
        case 3:                                 
        case 4:                               
        case 5:                                 
        case 6:                               
        case 7:                                  
        case 8:                                    
        case 9:                                       
        case 10:                                       
        case 11:                                 
        case 12:                                 
        case 13:                                 
        case 14:                                   
        case 15:                                   
        case 16:                                   
        case 17:                                   
        case 18:                                   
        case 19:                                   
        case 20:                                   
        case 21:                                   
        case 22:                                 
        case 23:                                   
        case 24:                                   
        case 25:                                   
        case 26:                                   
        case 27:                                  
        case 28:                                   
        case 29:                                   
        case 30:                                   
        case 31:                                   
        case 32:                                 
        case 33:                                  
        case 34:                                  
        case 35:                             
            return true;
        }
    }

    /**
     * Example: a span styled display: block returns true, a div styled display: none returns
     * false, and a div with no display rule falls back to its tag and returns true. Values such as
     * table-cell or list-item also count as block here.
     */
    public static boolean isBlockDisplay(FlagSource source, StyleProperties properties)
    {
        PositionedElement position = properties.properties.find("display");
        // The null test must come first because origin is read only after it; inherit is treated
        // like an absent property.
        if(position == null || position.origin.matchesSingle(CssValue.INHERIT))
        {
            return isBlockTag(source.getTagName());
        } 
        return !position.origin.matchesSingle(CssValue.INLINE) && !position.origin.matchesSingle(CssValue.NONE);
    }

    static 
    {
        // The assignment inside the call creates displayMap before the following puts write into
        // it.
        ByteUtil.putValue(displayMap = new HashMap<CssValue, Integer>(), CssValue.INLINE, 0);
        ByteUtil.putValue(displayMap, CssValue.BLOCK, 1);
        ByteUtil.putValue(displayMap, CssValue.NONE, 2);
        ByteUtil.putValue(displayMap, CssValue.LIST_ITEM, 3);
        ByteUtil.putValue(displayMap, CssValue.INLINE_BLOCK, 4);
        ByteUtil.putValue(displayMap, CssValue.TABLE, 5);
        ByteUtil.putValue(displayMap, CssValue.INLINE_TABLE, 6);
        ByteUtil.putValue(displayMap, CssValue.TABLE_ROW_GROUP, 7);
        ByteUtil.putValue(displayMap, CssValue.TABLE_HEADER_GROUP, 8);
        ByteUtil.putValue(displayMap, CssValue.TABLE_FOOTER_GROUP, 9);
        ByteUtil.putValue(displayMap, CssValue.TABLE_ROW, 10);
        ByteUtil.putValue(displayMap, CssValue.TABLE_COLUMN_GROUP, 11);
        ByteUtil.putValue(displayMap, CssValue.TABLE_COLUMN, 12);
        ByteUtil.putValue(displayMap, CssValue.TABLE_CELL, 13);
        ByteUtil.putValue(displayMap, CssValue.TABLE_CAPTION, 14);
        ByteUtil.putValue(displayMap, CssValue.INHERIT, 15);

        // Order matters: isBlockTag accepts positions 0 to 35, so a name added here also needs a
        // matching case there.
        blockNames = new NameTable((new String[] {
            "address", "article", "aside", "audio", "blockquote", "body", "canvas", "div", "dl", "dd", 
            "fieldset", "figcaption", "figure", "footer", "form", "h1", "h2", "h3", "h4", "h5", 
            "h6", "hr", "html", "header", "hgroup", "li", "noscript", "ol", "p", "pre", 
            "table", "tfoot", "ul", "video", "xmp", "listing"
        }));        
    }
}
