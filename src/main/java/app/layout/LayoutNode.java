/*
 * A tree node for a labelled span of encoded content. It trims its offsets by the locator's level,
 * finds text by climbing the parent chain, decodes its span into a byte buffer and lists its
 * subtree.
 */
package app.layout;

import app.codec2.ByteBuffer2;
import app.codec2.StringUtils2;
import java.util.ArrayList;

public final class LayoutNode
{
    public int startOffset;
    public int endOffset;
    public String text;
    public ArrayList<LayoutNode> children=new ArrayList<LayoutNode>();
    public LayoutNode parent;
    public ResourceInfo layoutInfo;
    public String label;

    public LayoutNode(String label,LayoutNode layoutNode,ResourceInfo locator,int i,int j)
    {
    	this.label=label;
        parent=layoutNode;
        layoutInfo=locator;
        text="";
        int k=layoutInfo.level;
        // The offsets shrink by the level at each end. For example, i 10, j 50 and level 2 give 12
        // to 48.
        startOffset=i+k;
        endOffset=j-k;
    }

    public final String getRootText()
    {
        LayoutNode layoutNode=this;
        // Climbs until a node has non-empty text or the root is reached; the root's text is
        // returned even when it is empty.
        for(;StringUtils2.isNullOrEmpty(layoutNode.text) && layoutNode.parent!=null;layoutNode=layoutNode.parent) { }
        return layoutNode.text;
    }

    public final ByteBuffer2 toBytes() throws Exception
    {
        try
        {
            ByteBuffer2 buffer=new ByteBuffer2(0);
            TransferEncodingDecoder.decodeTransferEncoding(buffer,label,startOffset,endOffset,layoutInfo.url);
        	buffer.seek(0L);
            return buffer;
        }
        catch(Exception exception)
        {
            // Any failure while decoding yields null, so callers must check the result.
            return null;
        }
    }

    public final void collectDescendants(ArrayList<LayoutNode> arraylist)
    {
        // Depth-first pre-order: each child is added before its own children.
        for(LayoutNode layoutNode : children)
        {
        	arraylist.add(layoutNode);
        	layoutNode.collectDescendants(arraylist);
        }
    }
}
