package odf.elements;

import app.media.chunks.NameTable2;

public class DataLabelNames {
    
    /**
     * The order of the names fixes their values, so existing entries must keep their positions.
     */
    public static final NameTable2 VALUES = new NameTable2(1, new String[]{"page", "chapter", "direction", "text", "category-and-value", "caption", "value"});
}
