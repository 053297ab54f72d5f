/*
 * Node holding a name, checked for null before it is stored, along with read-only and hidden flags
 * and an attribute map; it passes 3 to the RtfNode constructor.
 */
package app.layout;

import app.codec2.StringUtil;

public class NamedFlagEntry extends RtfNode {
    public String name;
    public boolean readOnly;
    public boolean hidden;
    public AttributeMap settings;

    public NamedFlagEntry(String name, boolean readOnly, boolean hidden, AttributeMap settings) {
        super(3);
        StringUtil.checkNotNull(name);
        this.name = name;
        this.readOnly = readOnly;
        this.hidden = hidden;
        this.settings = settings;
    }
}
