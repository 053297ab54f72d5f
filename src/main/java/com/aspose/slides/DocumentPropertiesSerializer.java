/*
 * Maps the core-properties XML part to and from IDocumentProperties. Reading scans for a
 * coreProperties start element in the core-properties namespace and copies each field into the
 * properties. Writing builds one element from the properties and writes it.
 * prepareAndWriteProperties resets the output part first so the new write replaces earlier
 * content. Dates pass through copy() in both directions.
 */
package com.aspose.slides;

import com.aspose.slides.internal.globalization.FormatCulture;
import com.aspose.slides.internal.packaging.PackageLoadContext;
import com.aspose.slides.internal.packaging.PackageSaveContext;
import com.aspose.slides.internal.packaging.PackageXmlSerializer;
import com.aspose.slides.internal.packaging.XmlPartSerializer;
import com.aspose.slides.internal.timing.CorePropertiesElement;
import com.aspose.slides.ms.System.IntegerHelper;
import app.text.StringUtils;

class DocumentPropertiesSerializer extends XmlPartSerializer {
    public DocumentPropertiesSerializer(PackageXmlSerializer packageXmlSerializer, PackageSaveContext saveContext) {
        super(packageXmlSerializer, saveContext);
    }

    public DocumentPropertiesSerializer(PackageXmlSerializer packageXmlSerializer, PackageLoadContext context) {
        super(packageXmlSerializer, context);
    }

    void readProperties(IDocumentProperties documentProperties) {
        this.beginRead();

        while (this.getReader().read()) {
            // Only a start element (node type 1) with both the expected namespace and local name
            // is read; if several match, each later one overwrites the values set by the earlier
            // ones.
            if (this.getReader().getNodeType() == 1 &&
                    "http://schemas.openxmlformats.org/package/2006/metadata/core-properties".equals(this.getReader().getNamespaceUri()) &&
                    this.getReader().getLocalName().equals("coreProperties")) {
                CorePropertiesElement coreProp = new CorePropertiesElement(this.getReader());
                documentProperties.setTitle(coreProp.getTitle());
                // The XML names differ from the property names: creator maps to Author,
                // description to Comments, and lastModifiedBy to LastSavedBy.
                documentProperties.setAuthor(coreProp.getCreator());
                documentProperties.setSubject(coreProp.getSubject());
                documentProperties.setKeywords(coreProp.getKeywords());
                // Removes every "_x000d_" token from the description before storing it;
                // writeProperties does not put it back.
                documentProperties.setComments(StringUtils.replace(coreProp.getDescription(), "_x000d_", ""));
                documentProperties.setCategory(coreProp.getCategory());
                documentProperties.setContentStatus(coreProp.getContentStatus());
                documentProperties.setContentType(coreProp.getContentType());
                // The dates are only settable on the concrete DocumentProperties, so any other
                // implementation fails this cast.
                DocumentProperties dp = (DocumentProperties) documentProperties;
                dp.setCreatedDateTime(coreProp.getCreated().copy());
                dp.setModifiedDateTime(coreProp.getModified().copy());
                dp.setLastPrintedDateTime(coreProp.getLastPrinted().copy());
                documentProperties.setLastSavedBy(coreProp.getLastModifiedBy());
                // When the revision text does not parse as an integer, the revision number keeps
                // its previous value.
                int[] value = new int[]{0};
                if (IntegerHelper.tryParse(coreProp.getRevision(), value)) {
                    documentProperties.setRevisionNumber(value[0]);
                }
            }
        }

        this.endRead();
    }

    final void prepareAndWriteProperties(IDocumentProperties documentProperties) {
        // Resetting the output part first means the following write replaces anything already
        // written to it.
        this.getOutputPart().reset();
        this.writeProperties(documentProperties);
    }

    void writeProperties(IDocumentProperties documentProperties) {
        this.beginWrite();
        CorePropertiesElement coreProps = new CorePropertiesElement();
        coreProps.setTitle(documentProperties.getTitle());
        coreProps.setCreator(documentProperties.getAuthor());
        coreProps.setSubject(documentProperties.getSubject());
        coreProps.setKeywords(documentProperties.getKeywords());
        coreProps.setDescription(documentProperties.getComments());
        coreProps.setCategory(documentProperties.getCategory());
        coreProps.setContentStatus(documentProperties.getContentStatus());
        coreProps.setContentType(documentProperties.getContentType());
        DocumentProperties dp = (DocumentProperties) documentProperties;
        coreProps.setCreated(dp.getCreatedDateTime().copy());
        coreProps.setModified(dp.getModifiedDateTime().copy());
        coreProps.setLastPrinted(dp.getLastPrintedDateTime().copy());
        coreProps.setLastModifiedBy(documentProperties.getLastSavedBy());
        // The revision is written as integer text in the default culture; revision 7 becomes "7".
        coreProps.setRevision(IntegerHelper.toString(documentProperties.getRevisionNumber(), FormatCulture.getDefault()));
        coreProps.writeElement(null, this.getWriter(), "coreProperties");
        this.endWrite();
    }
}
