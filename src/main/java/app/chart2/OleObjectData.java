package app.chart2;

import app.text.StyleGuid;

/**
 * The binary-format details of an OLE object shape that a load keeps for the next save: the stored
 * class id (bulletFormat), the link title and label, the stored object type (bulletIndex), the
 * menu text (bulletText) and the colour atom's red, green and blue.
 */
public class OleObjectData {
    public StyleGuid bulletFormat = new StyleGuid();
    public String title;
    public String label;
    public int bulletIndex;
    public String bulletText = "";
    public byte red;
    public byte green;
    public byte blue;
}
