/*
 * Base for parsers of a package part. addSegments loads the given schema locations into one schema
 * set and parses the part against it, start parses with an empty location list, and finish calls
 * markIgnored.
 */
package app.chart2;

import app.contenttype.PackagePart;
import app.contenttype.PartMarker;
import app.contenttype.PartParser;
import app.contenttype.SchemaLoader;

public abstract class ConnectorBase2 extends PartParser {
    public ConnectorBase2(PackagePart part, PictureRegistry target) {
        super(part, target);
    }

    public ConnectorBase2(PackagePart part, PartMarker resolver) {
        super(part, resolver);
    }

    public void addSegments(String... schemaLocations) {
        // Only the schema set varies between calls; the two null arguments and both false flags
        // are the same for every caller of addSegments.
        parse(SchemaLoader.loadSchemaSet(schemaLocations), null, null, false, false);
    }

    /**
     * Reads the part with no schema set, so the tree is built unvalidated.
     */
    public void start() {
        addSegments();
    }

    public void finish() {
        markIgnored();
    }

    @Override
    public PackagePart getPart() {
        // The cast assumes the stored part is a PackagePart, which both constructors receive.
        return (PackagePart) part;
    }
}
