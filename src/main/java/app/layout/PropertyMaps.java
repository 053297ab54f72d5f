/*
 * Groups fourteen hash maps for property lookup, next to an owner reference that the constructor
 * leaves null. In every map except commentMap, the key type and the value type are the same. The
 * field names do not follow the types they hold: charMap, for example, holds RenderSettings and
 * inlineMap holds ParagraphStyle, so go by the declared type.
 */
package app.layout;

import java.util.HashMap;
import java.util.Map;

public final class PropertyMaps
{
    public EmptyStyleMarker owner;

    public Map<ParagraphStyle, ParagraphStyle> inlineMap;
    public Map<RenderSettings, RenderSettings> charMap;
    public Map<ShapeSettings, ShapeSettings> paragraphMap;
    public Map<RenderSettings4, RenderSettings4> tableMap;
    public Map<BoxStyle, BoxStyle> rowMap;
    public Map<TextStyle3, TextStyle3> cellMap;
    public Map<LineProperties, LineProperties> runMap;
    public Map<GraphicsState, GraphicsState> drawingMap;
    public Map<PaintStyle, PaintStyle> sectionMap;
    public Map<PropertySet2, PropertySet2> styleMap;
    public Map<IntArrayState, IntArrayState> numberingMap;
    public Map<NumberingKey, NumberingKey> bookmarkMap;
    public Map<StyleSet, StyleSet> fieldMap;
    /**
     * The only map whose value type differs from its key: text-run keys map to renderers.
     */
    public Map<TextRunKey, TextRunRenderer> commentMap;

    /**
     * Every map starts empty, and all fields are public and non-final, so callers can share or
     * replace them.
     */
    public PropertyMaps()
    {
        inlineMap = new HashMap<ParagraphStyle, ParagraphStyle>();
        charMap = new HashMap<RenderSettings, RenderSettings>();

        paragraphMap = new HashMap<ShapeSettings, ShapeSettings>();
        tableMap = new HashMap<RenderSettings4, RenderSettings4>();
        rowMap = new HashMap<BoxStyle, BoxStyle>();
        cellMap = new HashMap<TextStyle3, TextStyle3>();
        new HashMap<Object, Object>();
        runMap = new HashMap<LineProperties, LineProperties>();
        drawingMap = new HashMap<GraphicsState, GraphicsState>();
        sectionMap = new HashMap<PaintStyle, PaintStyle>();
        styleMap = new HashMap<PropertySet2, PropertySet2>();
        numberingMap = new HashMap<IntArrayState, IntArrayState>();
        bookmarkMap = new HashMap<NumberingKey, NumberingKey>();
        fieldMap = new HashMap<StyleSet, StyleSet>();
        commentMap = new HashMap<TextRunKey, TextRunRenderer>();
    }
}
