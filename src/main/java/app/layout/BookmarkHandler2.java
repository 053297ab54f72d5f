/*
 * Handles bookmark start, end and reference tokens (node indexes 55 to 58) and passes every other
 * index to the XmlTokenHandler base. For each index, reset first builds a fresh object and queues
 * it with the parser. readValue and writeValue then fill that object through the matching field,
 * so they rely on reset having run for the same index. Reference text is resolved by walking the
 * document with a BookmarkQuery.
 */
package app.layout;

import app.codec2.DateTime;
import app.codec2.NameTable;
import app.codec2.StringUtils2;

public final class BookmarkHandler2 extends XmlTokenHandler
{

    /**
     * applyFlags acts only on positions 0 and 1 from indexOf; any other result leaves the target's
     * level unchanged.
     */
    public static final NameTable bookmarkPattern = new NameTable("\\bkmkcolf", "\\bkmkcoll");
    
    
    // ** Field properties and values **
    public ElementBase3 startBookmark, endBookmark;
    /**
     * All four stay null until reset creates them. writeValue stores a matched bookmark's ordinal
     * in the reference nodes' depth.
     */
    public LayoutNode7 startRef, endRef;
    
    
    public BookmarkHandler2(RtfReaderState context)
    {
        super(context);
    }
    
    
    /*****************************************************************************************
    Methods
    *****************************************************************************************/
    
    public static void applyFlags(TextCursor2 fv, ElementBase3 target) throws Exception
    {
        // Reads the control word, then its integer parameter, and both branches set bit 15
        // (32768). Example with level 5: first column 200 gives 200 & 127 = 72, so level becomes
        // 72 | 32768 = 32840. A later last column 3 gives 3 << 8 = 768, so level becomes 33608.
        String ds = fv.readText();
        int value;
        switch (bookmarkPattern.indexOf(ds))
        {
            case 0:   // first column, kept in the low seven bits
                value = fv.parseInt();
                // Only the low seven bits are cleared, so a last-column value already in bits 8 to
                // 14 survives.
                target.level = (value & 127) | (target.level & ~127) | 32768;
                break;
            case 1:   // last column, kept in bits 8 to 14
                value = fv.parseInt() - 1;
                // Subtracting and adding one cancel, so the stored value is the parameter masked
                // to seven bits; 129 becomes 1.
                value = (value + 1) & 127;
                target.level = (value << 8) | (target.level & ~0x7f00) | 32768;
                break;
        }
    }
    
    @Override
    public final void readValue(TextCursor2 fv) throws Exception
    {
        NameIndexPair ds = currentNode();
        
        switch (ds.index)
        {
            case 55:
                applyFlags(fv, startBookmark);
                break;
            case 57:
                applyFlags(fv, endBookmark);
                break;
            default:
                super.readValue(fv);
        }
    }
    
    @Override
    public final void writeValue(TextCursor2 fv) throws Exception
    {
        NameIndexPair ds = currentNode();
        
        switch (ds.index)
        {
            case 55:
                applyStyleText(fv.getText(), startBookmark);
                break;
            case 56:  // start reference
                String ms = fv.getText();
                LayoutNode7 bookmarkRef = startRef;
                // The query walks the whole document, with flag 1 here and 0 for the end
                // reference. With no match, depth keeps its previous value.
                BookmarkQuery query = new BookmarkQuery(ms, 1);
                host.document.accept(query);
                ElementBase3 bm = query.match;
                if (bm != null)
                {
                    bookmarkRef.depth = bm.ordinal;
                }
                break;
            case 57:
                applyStyleText(fv.getText(), endBookmark);
                break;
            case 58:   // end reference
                ms = fv.getText();
                bookmarkRef = endRef;
                query = new BookmarkQuery(ms, 0);
                host.document.accept(query);
                bm = query.match;
                if (bm != null)
                {
                    bookmarkRef.depth = bm.ordinal;
                }
                break;
            default:
                super.writeValue(fv);
        }
    }
    
    @Override
    public final TokenHandler2 matchChild(NameIndexPair ds) throws Exception
    {
        TokenHandler2 tokenTemp;
        
        switch (ds.index)
        {
            case 55:   // start bookmark
            case 56:   // start reference
            case 57:   // end bookmark
            case 58:   // end reference
                // Returning this keeps nested bookmark tokens in this handler, so the objects
                // reset creates stay reachable for the value calls.
                tokenTemp = this;
                break;
            default:
                tokenTemp = super.matchChild(ds);
        }
        return tokenTemp;
    }
    
    @Override
    public final void reset(TextCursor2 fv) throws Exception
    {
        NameIndexPair ds = currentNode();
        
        switch (ds.index)
        {
            case 55:   // start bookmark
                startBookmark = new ToggleElement(host.document, 0, "", "", DateTime.MinValue, 2);
                // Each bookmark takes the parser's next ordinal and advances it, so ordinals rise
                // in creation order. The reference lookups later copy these ordinals.
                startBookmark.ordinal = host.parser.nextOrdinal++;
                host.parser.addPendingNode(startBookmark);
                break;
            case 56:  // start reference
                startRef = new BookmarkNode(host.document, 0, 2);
                host.parser.addPendingNode((BookmarkNode)startRef);
                break;
            case 57:
                endBookmark = new NameSet(host.document, 0, "", "", DateTime.MinValue, 2);
                endBookmark.ordinal = host.parser.nextOrdinal++;
                host.parser.addPendingNode(endBookmark);
                break;
            case 58:   // end reference
                endRef = new Int14Field(host.document, 0, 2);
                host.parser.addPendingNode((Int14Field)endRef);
                break;
            default:
                super.reset(fv);
        }
    }
    
    public final void applyStyleText(String text, ElementBase3 bmark)
    {
        // Any split other than exactly two parts leaves the bookmark untouched. The second part is
        // read as a short, the label's key in the host string table, and then as an int unpacked
        // to a date, in that order.
        String[] ts = StringUtils2.splitOnChars(text, null);
        if (ts.length == 2)
        {
            bmark.groupName = ts[0];
            HexStringReader mr = new HexStringReader(ts[1]);
            short val = mr.readShort();
            bmark.label = host.stringTable.lookupString(val);
            bmark.extra = TokenTables.unpackDate(mr.readInt());
        }
    }
}
