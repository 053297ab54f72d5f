package app.chart;

import f.g.a.mc.draw.ByteUtil;
import xml.namespace.writer.XmlReader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Reads a package relationships part: each Relationship element becomes a ResourceEntry with its
 * Id as name, Type as path, Target as location and TargetMode as kind.
 */
public class LineSolver {

    /** The relationships in document order; a null reader gives an empty list. */
    public static ArrayList readItems(XmlReader reader) {
        ArrayList items = new ArrayList();
        if (reader == null || reader.isEmpty()) {
            return items;
        }
        reader.moveToContent();
        reader.read();
        while (ByteUtil.nextElement(reader)) {
            if ("Relationship".equals(reader.getLocalName())) {
                items.add(new ResourceEntry(reader.getAttribute("Id"), reader.getAttribute("Type"),
                        reader.getAttribute("Target"), reader.getAttribute("TargetMode")));
            }
            reader.advance();
        }
        return items;
    }

    /** The relationships keyed by their Id, in document order. */
    public static HashMap readRelationMap(XmlReader reader) {
        HashMap map = new LinkedHashMap();
        for (Object item : readItems(reader)) {
            ResourceEntry rel = (ResourceEntry) item;
            map.put(rel.name, rel);
        }
        return map;
    }
}
