package app.chart;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * What an XML map reader fills: the list the maps go to (the workbook's xmlMaps when none is
 * given) and, while reading, the schemas by id so each map gets its schema once all are read.
 */
public class XmlMapContext {
    public Workbook workbook;
    public ArrayList<XmlMap> maps;
    public HashMap<String, String> schemas = new HashMap<String, String>();

    public XmlMapContext(Workbook workbook, ArrayList<XmlMap> maps) {
        this.workbook = workbook;
        this.maps = maps != null ? maps : workbook.xmlMaps;
    }

    public void dispose() {
        this.schemas.clear();
    }
}
