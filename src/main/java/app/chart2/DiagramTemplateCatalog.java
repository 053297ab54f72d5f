package app.chart2;

import app.collections2.LookupMap;

/**
 * Built-in SmartArt part templates by type number: the XML of a data model, a layout definition,
 * a quick style or a colours definition. A number with no template is absent from the map.
 */
public class DiagramTemplateCatalog {
    public final LookupMap<Integer, String> templates = new LookupMap<Integer, String>();
}
