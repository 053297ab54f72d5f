/*
 * Reads the attributes of the current VML element, one name at a time, into numbered shape
 * attributes. Each name is turned into an index through attributeNames, and its value is converted
 * to a byte array, color, integer, flag or style array. Names outside the table, and also href and
 * althref, only raise a warning. When the type is "gradient" or "gradientRadial", the fill
 * elements that follow can then override the fill type stored in attribute 384.
 */
package app.layout;

import app.codec2.Color2;
import app.codec2.NameTable;
import app.codec2.StringUtils2;

public final class VmlShapeAttributes extends AttributeSetter
{
    /** Names of the VML attributes handled by the reader; the last two are fill types. */
    public static final NameTable attributeNames = new NameTable(
        new String[] {
            "id", "src", "title", "opacity", "color", "color2", "opacity2", "aspect", "origin", "position",
            "size", "recolor", "rotate", "angle", "colors", "focusposition", "focussize", "method", "focus",
            "type", "detectmouseclick", "href", "althref", "on", "gradientCenter", "gradientUnscaled"
        });

    /**
     * Reads the attributes of the current VML element into the shape.
     * @param shape The shape.
     * @param reader The reader that supplies the attributes.
     */
    public static void readShapeAttributes(ShapeNode shape, DocumentHost reader) throws Exception
    {
        AttributeReader xmlReader = reader.getPalette();
        // Set by the type attribute and read only after the attribute loop ends.
        boolean colors = false;

        while (xmlReader.hasMore())
        {
            String value = xmlReader.getValue();

            switch (attributeNames.indexOfName(xmlReader.getName()))
            {
				// Both id and src are treated as an image reference. A name the reader knows as a
				// resource is loaded from there, and any other value is read as bytes and
				// decompressed. A null or empty result leaves attribute 4110 untouched.
				case 0: // id
				case 1: // src
                {
					byte[] bytes = null;
					if (reader.hasResource(value))
                    	bytes = ListUtil.loadResourceBytes(reader.resolveName(value), reader.getCanvas());
                    else
                    {
                        bytes = reader.readBytes(value);
                        bytes = ImageLoader.decompress(bytes);
                    }
                    if ((bytes != null) && (bytes.length > 0))
                        shape.attributes.setAttribute(4110, bytes);

                    break;
                }
				case 2: // title
                {
                    // A title already set directly on the shape is kept, and this value is then
                    // dropped.
                    if (!shape.attributes.containsOwnKey(391))
                        shape.attributes.setAttribute(391, value);
                    break;
                }
				case 3: // opacity
                    setIntValue(shape, 386, value);
                    break;
				case 4: // color
                {
                    Color2 pri = ColorConverter.parseColorValue(value);
                    shape.attributes.setAttribute(385, pri);
                    break;
                }
				case 5: // color2
                {
                    Color2 sec = ColorConverter.parseColorValue(value);
                    shape.attributes.setAttribute(387, sec);
                    break;
                }
				case 6: // opacity2
                    setIntValue(shape, 388, value);
                    break;
				case 7: // aspect
                {
					int aspect = PatternFillProperties.enumValueNames.lookup(value);
					// A lookup result of 0 stores 8, 1 stores 4, and any other result stores 0.
					aspect = aspect == 0 ? 8 :
                             (aspect == 1 ? 4 : 0);
                    shape.attributes.setAttribute(405, aspect);
                    break;
                }
				case 8: // origin
                    setPairValues(shape, 408, 409, value);
                    break;
				case 9: // position
                    setPairValues(shape, 410, 411, value);
                    break;
                // Both are dropped without a warning, unlike unknown names.
                case 10: //size
                case 16: //focussize
                    //ignored.
                    break;
				case 11: // recolor
                    setBoolean(shape, 441, value);
                    break;
				case 12: // rotate
                    setBoolean(shape, 442, value);
                    break;
				case 13: // angle
                    setIntValue(shape, 395, value);
                    break;
				case 14: // colors
                {
                    // Entries are separated by ';', each one holds a position and a color.
                    // If any position is not a fixed value, no colors are stored.
                    String[] pairs = StringUtils2.splitByChar(value, ';');
                    // Has one slot per ';' entry, and each entry needs a position, a space and
                    // then a color. The first position that is not a fixed value makes the method
                    // store null in 407 in place of the array.
                    StyleSlot[] styles = new StyleSlot[pairs.length];

                    for (int i = 0; i < pairs.length; i++)
                    {
                        String[] pairValues = StringUtils2.splitByChar(pairs[i], ' ');
                        CssLength2 length = new CssLength2(pairValues[0]);
                        if (!length.isFixedValue())
                        {
                            styles = null;
                            break;
                        }

                        StyleSlot cs = new StyleSlot();
                        cs.index = length.toFixed();
                        cs.styleRef = ColorConverter.parseColorValue(pairValues[1]);
                        styles[i] = cs;
                    }
                    shape.attributes.setAttribute(407, styles);
                    break;
                }
				case 15: // focusPosition
                    // The single focusposition value fills both pairs: 397/398 and 399/400.
                    setPairValues(shape, 397, 398, value);
                    setPairValues(shape, 399, 400, value);
                    break;
				case 17: // method
                    // Only the exact text "linear sigma" gives the non-zero code. Any other method
                    // stores 0.
                    int method = "linear sigma".equals(value) ? 1073741835 : 0;
                    shape.attributes.setAttribute(412, method);
                    break;
				case 18: // focus
                    setOptionalInteger(shape, 396, value);
                    break;
				case 19: // type
                {
					int type = PatternFillProperties.enumValueNames.lookup(value);
					// The lookup result maps as 3→6, 4→7, 5→1, 6→3, 7→2, and anything else →0. The
					// fill elements read after the loop can replace this value.
					type = type == 3 ? 6 : 
                             (type == 4 ? 7 : (type == 5 ? 1 :
							 (type == 6 ? 3 : 
							 (type == 7 ? 2 : 0))));
                    shape.attributes.setAttribute(384, type);
                    if ("gradientRadial".equals(value) || "gradient".equals(value))//remembered for the <fill> lookup below.
                        colors = true;
                    break;
                }
				case 20: // detectmouseclick
                    setBoolean(shape, 447, value);
                    break;
				case 21: // href
                    // href and althref warn at level 1, while unknown names use level 65536. Both
                    // carry code 4 and have no other effect.
                    xmlReader.emitWarning(1, 4,
                        StringUtils2.format("Import of element '{0}' is not supported upon VML import by DocumentKit.", xmlReader.getName()));
                    break;
				case 22: // althref
                    xmlReader.emitWarning(1, 4,
                        StringUtils2.format("Import of element '{0}' is not supported upon VML import by DocumentKit.", xmlReader.getName()));
                    break;
				case 23: // on
					// The reader's own on/off parsing gives the Boolean that is stored.
					Boolean bool = xmlReader.readOnOffFlag();
                    shape.attributes.setAttribute(443, bool);
                    break;
                default:
                    xmlReader.emitWarning(65536, 4,
                        StringUtils2.format("Import of element '{0}' is not supported upon VML import by DocumentKit.", xmlReader.getName()));
                    break;

            }
        }

        if (colors)
        {
			// Runs only after a gradient type, and walks the fill elements that come next. Their
			// type is looked up in the same table, so only indexes 24 and 25 change 384, to 5 or
			// 10, and the last matching fill wins.
			while (xmlReader.nextElementIs("fill", 0))  // <fill>
			{
				String value = xmlReader.getAttributeOrDefault("type", "");

				switch (attributeNames.indexOfName(value))
				{
					case 24: // gradientCenter
						shape.attributes.setAttribute(384, 5);
						break;
					case 25: // gradientUnscaled
						shape.attributes.setAttribute(384, 10);
						break;
				}
			}
        }
    }
}
