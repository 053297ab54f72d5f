/*
 * Ties a worksheet to a chart context; every record shares one set of four attribute names.
 */
package app.chart;

import app.registry.AttributeNames;

public class PersonRecord {
    public static final AttributeNames personKeys = new AttributeNames(
            "dT", "personId", "id", "parentId");
    public Worksheet source;
    public ChartContext metadata;

    public PersonRecord(Worksheet source) {
        this.source = source;
    }
}
