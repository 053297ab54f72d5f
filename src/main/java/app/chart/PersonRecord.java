package app.chart;

import app.model.keys.BuiltinStyleNames;

/**
 * Pairs a source worksheet with chart metadata, which stays null at construction.
 */
public class PersonRecord {
    public static final BuiltinStyleNames personKeys = new BuiltinStyleNames(
            "dT", "personId", "id", "parentId");
    public Worksheet source;
    public ChartContext metadata;

    public PersonRecord(Worksheet source) {
        this.source = source;
    }
}
