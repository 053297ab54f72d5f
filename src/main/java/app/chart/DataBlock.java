/*
 * Holds public fields that describe one block: caption, font, row span, formula, images and text.
 * The constructor ignores its project argument.
 */
package app.chart;

import app.registry.AttributeNames;

public class DataBlock {
    public boolean bold;
    public String caption;
    public String fontName;
    public int fontSize;
    public int startRow;
    public int endRow;
    public int rowSpan;
    public String formula;
    public boolean italic;
    public boolean underline;
    public byte[] imageData;
    public String tooltip;
    public String altText;
    /** The module's doc string, help context id and cookie (MODULEDOCSTRING, MODULEHELPCONTEXT, MODULECOOKIE). */
    public String description;
    public int helpContext;
    public short cookie;
    public int zOrder = 255;
    public byte[] fillData;
    /**
     * lineFormat always starts with its own mapper, while shadowFormat stays null until it is
     * assigned.
     */
    public DateStyleMapper lineFormat = new DateStyleMapper();
    public DateStyleMapper shadowFormat;
    public static String guid = "0{00020819-0000-0000-C000-000000000046}";

    static {
        // Builds an AttributeNames object once at class load and keeps no reference to it.
        new AttributeNames("ClientHeight", "ClientLeft", "ClientTop", "ClientWidth");
    }

    public DataBlock(VbaProject vbaProject) {
    }
}
