/*
 * Holds a writer field and a shared table of six smart-tag element and attribute names.
 */
package app.layout;

import app.codec2.NameTable;

public final class SmartTagNames {
    public ElementDispatcher writer;
    
    static {
        elementNames = new NameTable("element", "uri", "smartTagPr", "attr", "name", "val");
    }
    public static final NameTable elementNames;
}
