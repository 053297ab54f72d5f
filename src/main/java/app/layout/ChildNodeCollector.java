package app.layout;

import app.chart2.ByteUtil;
import app.codec2.ChartXmlWriter;
import java.util.ArrayList;

/*
A helper visitor, which collects nodes belonging 
to a specific node type (or types).
*/
public abstract class ChildNodeCollector implements PairVisitor
{
    public ArrayList<Node2> children;
    public int[] ids;
    //specific node types of nodes that are collected during a pass.
    public ChildNodeCollector(int...ids)
    {
        this.ids = ids;
    }

    @Override
    public final void visit(ElementRange first, ElementRange second) throws java.lang.Exception
    {
        // Does nothing when no node matched. Otherwise each collected node is processed, then
        // finish runs once.
        if (children == null)
            return;
        
        for (Node2 p : children)
            this.processNode(p);
        
        this.finish();
    }
    
    @Override
    public final void accept(Node2 node, Node2 item)
    {
        // Filters on the type of node but collects item.
        if(ChartXmlWriter.indexOfValue(ids, node.getNodeType(), 0, ids.length) == -1)
        	return;
        addChild(node, item);
    }

    public void addChild(Node2 node, Node2 item)
    {
        // Created on the first match, so children stays null until then.
        if (children == null)
            children = new ArrayList<>();
        ByteUtil.addItem(children, item);
    }

    public abstract void processNode(Node2 child) throws java.lang.Exception;

    public void finish() throws java.lang.Exception
    {
    }
}
