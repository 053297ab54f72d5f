package f.g.a.mc.draw;

/**
 * What a tagged group of page content is in the structure tree: kind 0 is untagged, 1 a cell of
 * row index, 2 an artifact, 11 a chart sheet's content; sheetIndex names the sheet it belongs to
 * and attr the attributes given to its structure element.
 */
public class StructInfo {
    public int kind;
    public int sheetIndex;
    public int index;
    public String attr;
}
