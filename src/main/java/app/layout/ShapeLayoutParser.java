/*
 * Scans the children of the reader's current element for shapelayout elements and turns each
 * rules/r entry into a ShapeBounds4 recording the start and end shape ids and connection
 * locations, keyed by the r element's idref. Names are matched by position in ATTRIBUTE_NAMES, and
 * elements other than shapelayout, rules, r and proxy are passed to skip.
 */
package app.layout;

import app.codec2.NameTable;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import app.chart2.ByteUtil;

import java.util.Map;

public final class ShapeLayoutParser {

    /**
     * Indices: 0 rules, 1 idmap, 2 start, 3 end, 4 idref, 5 connectloc.
     */
    public static final NameTable ATTRIBUTE_NAMES = new NameTable("rules",
            "idmap", "start", "end", "idref", "connectloc");

    public static void parseShapeLayout(AttributeReader reader, Map<String, ShapeBounds4> proxies) {
        String id = "";
        ShapeBounds4 proxy = null;

        String end = reader.getLocalName();
        while (reader.nextChild(end)) {
            String name = reader.getLocalName();

            // Only shapelayout children are examined; any other child of the starting element is
            // passed to skip.
            boolean result = "shapelayout".equals(name);
            if (result) {
                while (reader.moveToNextElement("shapelayout", 0)) {
                    switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                        case 0:
                            while (reader.moveToNextElement("rules", 0)) {
                                name = reader.getLocalName();

                                result = "r".equals(name);
                                if (result) {
                                    // Each r gets a fresh proxy and key; an r without idref is
                                    // keyed by the empty string.
                                    proxy = new ShapeBounds4();
                                    id = "";

                                    while (reader.moveToNextAttribute()) {
                                        if ("idref".equals(reader.getLocalName())) {
                                            id = reader.getAttributeValue();
                                        }
                                    }

                                    while (reader.moveToNextElement("r", 0)) {
                                        name = reader.getLocalName();

                                        result = "proxy".equals(name);
                                        if (result) {
                                            // "start" and "end" decide which side the following attributes describe
                                            boolean isStart = false;
                                            // isStart resets for every proxy element and
                                            // attributes are read in order, so a start or end
                                            // attribute must come before the idref and connectloc
                                            // it applies to; attributes before either go to the
                                            // end side.
                                            while (reader.moveToNextAttribute()) {
                                                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                                                    case 2:
                                                        isStart = true;
                                                        break;

                                                    case 3:
                                                        isStart = false;
                                                        break;

                                                    case 4:
                                                        if (isStart) {
                                                            proxy.startId = reader.getAttributeValue();
                                                        } else {
                                                            proxy.endId = reader.getAttributeValue();
                                                        }
                                                        break;
                                                    case 5:
                                                        if (isStart) {
                                                            proxy.startLocation = reader.getAttributeInt();
                                                        } else {
                                                            proxy.endLocation = reader.getAttributeInt();
                                                        }
                                                        break;
                                                    default:
                                                        // Unsupported attributes raise a warning and parsing
                                                        // continues.
                                                        reader.emitWarning(65536, 2,
                                                                StringUtils2.format("Tag with name '{0}' is not supported.",
                                                                        reader.getLocalName()));
                                                        break;
                                                }
                                            }
                                        } else {
                                            reader.skip();
                                        }
                                    }

                                    // Entries lacking either id are dropped, and an existing key
                                    // is never overwritten, so the first r with a given idref
                                    // wins. For r idref="c1" with proxy start idref="s1"
                                    // connectloc="2" and proxy end idref="s2", c1 maps to start s1
                                    // at 2 and end s2.
                                    if (StringUtil.isNotEmpty(proxy.startId) && StringUtil.isNotEmpty(proxy.endId) && !proxies.containsKey(id)) {
                                        ByteUtil.putItem(proxies, id, proxy);
                                    }
                                } else {
                                    reader.skip();
                                }
                            }
                            break;

                        // idmap children are accepted without reading anything.
                        case 1:
                            break;

                        default:
                            reader.skip();
                            break;
                    }
                }
            } else {
                reader.skip();
            }
        }
    }
}
