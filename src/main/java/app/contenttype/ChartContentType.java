/*
 * Part type for DrawingML chart parts. It reports the chart content type and the chart
 * relationship type. getNamespaces hands out one shared map from extension prefixes to namespace
 * URIs.
 */
package app.contenttype;

import app.collections2.SortedDictionary;

import xml.namespace.writer.SchemaSet;

public class ChartContentType extends DrawingContentType {
    public static final RelationshipType relationshipType;
    public static final String[] schemaFiles;
    public static final SchemaSet defaultSchemaType;
    public static final SortedDictionary<String, String> extensionNamespaces;

    @Override
    public String contentType() {
        return "application/vnd.openxmlformats-officedocument.drawingml.chart+xml";
    }

    @Override
    public RelationshipType relationshipType() {
        return ChartContentType.relationshipType;
    }

    @Override
    public SchemaSet getSchemaSet() {
        return null;
    }

    @Override
    public SortedDictionary<String, String> getNamespaces() {
        return ChartContentType.extensionNamespaces;
    }

    static {
        relationshipType = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/chart");
        defaultSchemaType = null;
        schemaFiles = new String[] { "" };
        // The map is filled once at class initialisation and holds one entry, prefix c14.
        // getNamespaces returns this same instance, so a change made through it is seen by every
        // chart part.
        extensionNamespaces = new SortedDictionary<String, String>();
        ChartContentType.extensionNamespaces.add("c14", "http://schemas.microsoft.com/office/drawing/2007/8/2/chart");
    }
}
