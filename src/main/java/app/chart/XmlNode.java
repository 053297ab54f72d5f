package app.chart;

import java.util.ArrayList;

/**
 * A node of a small XML tree that is built in memory and then written as text: a name and child
 * nodes. write hands on to writeTo, which by default writes the children.
 */
public class XmlNode {
    public String name;
    public ArrayList<XmlNode> children = new ArrayList<XmlNode>();

    public void write(XmlWriter2 writer) throws Exception {
        writeTo(writer);
    }

    public void writeTo(XmlWriter2 writer) throws Exception {
        for (XmlNode child : children) {
            child.writeTo(writer);
        }
    }
}
