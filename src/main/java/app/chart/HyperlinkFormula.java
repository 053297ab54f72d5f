package app.chart;

import java.util.ArrayList;

/**
 * The object link a hyperlink carries: its records (each a byte array whose first byte is the
 * record's type) and the formula record that names the linked macro or object (type 4: the record
 * type and size, the formula's token count, four unused bytes and the tokens).
 */
public class HyperlinkFormula {
    public ArrayList tokens = new ArrayList();
    public byte[] formula;
}
