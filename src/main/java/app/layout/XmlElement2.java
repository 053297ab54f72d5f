/*
 * Element node whose name, value and child list start null, plus attribute and axis tables created
 * with it; getLength always reports 5.
 */
package app.layout;

import java.util.ArrayList;

public final class XmlElement2 extends IntrinsicSized implements Cloneable {

    public String name;

    public String value;

    public ArrayList<IntrinsicSized> children;

    public AttributeMap attributes = new AttributeMap();

    public FontIndexTables axis = new FontIndexTables();

    @Override
    public final int getLength() {
        return 5;
    }
}
