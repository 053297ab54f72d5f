/*
 * Reads and writes the package core-properties part, moving its fields to and from a
 * DocumentProperties object. readCoreProperties loads the part, finds the coreProperties element
 * in the Open Packaging Conventions core-properties namespace and copies each field over.
 * writeCoreProperties builds a CorePropertiesPart from the same properties and writes it between
 * beginParse and finishParse. The text fields use the same setter and getter pairs in both
 * directions.
 */
package app.chart2;

import app.contenttype.ContentPart;
import app.contenttype.OwnedPart;
import app.contenttype.RelatedPart;
import app.contenttype.VmlDrawingPartType;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import globalization.CultureInfo;
import odf.elements.CorePropertiesPart;

public class CorePropertiesHandler extends VmlDrawingPartType {

    public CorePropertiesHandler(ContentPart relatedPart, RelatedPart parent) {
        super(relatedPart, parent);
    }

    public CorePropertiesHandler(ContentPart relatedPart, OwnedPart parent) {
        super(relatedPart, parent);
    }

    public void readCoreProperties(Marker18 props) {
        // The part must be loaded before parsedTree can be walked.
        loadVmlDrawing();
        while (parsedTree.hasNext()) {
            // Only element nodes (type 1) in the core-properties namespace with local name
            // coreProperties are converted; everything else is passed over.
            if (parsedTree.getNodeType() == 1 && "http://schemas.openxmlformats.org/package/2006/metadata/core-properties".equals(parsedTree.getNamespace()))
                if (parsedTree.getLocalName().equals("coreProperties")) {
                    CorePropertiesPart coreProperties = new CorePropertiesPart(parsedTree);
                    DocumentProperties properties = (DocumentProperties) props;
                    properties.setTitle(coreProperties.title);
                    // creator is stored as company, subject as app version, keywords as manager,
                    // description as template and category as presentation format;
                    // writeCoreProperties reads them back through the same accessors.
                    properties.setCompany(coreProperties.creator);
                    properties.setAppVersion(coreProperties.subject);
                    properties.setManager(coreProperties.keywords);
                    // Every "_x000d_" sequence is removed from the description before it is
                    // stored.
                    properties.setTemplate(StringUtils.replace(coreProperties.description, "_x000d_", ""));
                    properties.setPresentationFormat(coreProperties.category);
                    String[] values = properties.values;
                    // Content status and content type have no setters and go straight into slots 6
                    // and 7 of the values array.
                    values[6] = coreProperties.contentStatus;
                    values[7] = coreProperties.contentType;
                    // The three dates fill schemes 0 to 2 in the order created, modified, default
                    // created.
                    coreProperties.created.toDateTime().copyTo(properties.schemes[0]);
                    coreProperties.modified.toDateTime().copyTo(properties.schemes[1]);
                    coreProperties.defaultCreated.toDateTime().copyTo(properties.schemes[2]);
                    properties.setLastModifiedBy(coreProperties.lastModifiedBy);
                    int[] revision = { 0 };
                    // The revision is parsed with invariant culture, and formatVersion changes
                    // only on success: "12" sets 12, while a non-number leaves the previous value.
                    boolean isNumber = ValueConverter.tryParseIntInvariant(coreProperties.revision, revision);
                    if (isNumber)
                        properties.formatVersion = revision[0];
                }
        }
        markIgnored();
    }

    public void writeCoreProperties(Marker18 props) {
        // beginParse must come before the part is built and finishParse after writeContent, which
        // writes it to xmlStream as an element named coreProperties.
        beginParse();
        CorePropertiesPart coreProperties = new CorePropertiesPart();
        DocumentProperties properties = (DocumentProperties) props;
        coreProperties.title = properties.getTitle();
        coreProperties.creator = properties.getCompany();
        coreProperties.subject = properties.getAppVersion();
        coreProperties.keywords = properties.getManager();
        coreProperties.description = properties.getTemplate();
        coreProperties.category = properties.getPresentationFormat();
        String[] values = properties.values;
        coreProperties.contentStatus = values[6];
        coreProperties.contentType = values[7];
        properties.getMajorScheme().toDateTime().copyTo(coreProperties.created);
        properties.getMinorScheme().toDateTime().copyTo(coreProperties.modified);
        properties.getFormatScheme().toDateTime().copyTo(coreProperties.defaultCreated);
        coreProperties.lastModifiedBy = properties.getLastModifiedBy();
        // Written as an invariant-culture integer string, matching how readCoreProperties parses
        // the revision.
        coreProperties.revision = ValueConverter.formatIntWithStyle(properties.formatVersion, CultureInfo.invariant);
        coreProperties.writeContent(null, xmlStream, "coreProperties");
        finishParse();
    }

}
