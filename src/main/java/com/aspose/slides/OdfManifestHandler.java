/*
 * Reads and writes the manifest of an ODF presentation package through the OdfEntryReader base.
 * Reading appends every depth-1 "file-entry" element to the shared files list. Writing emits a
 * root entry for "/", whose media type marks either a presentation or a template, followed by
 * every entry in that list. Each method wraps its work in the base class's begin and end calls.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.IGenericList;
import com.aspose.slides.internal.packaging.Archive;
import com.aspose.slides.internal.timing.OdfFileEntry;
import com.aspose.slides.internal.timing.OdfManifestBuilder;

class OdfManifestHandler extends OdfEntryReader {
    /**
     * Shared with the caller: readManifest appends to this list and writeManifest copies from it.
     * It may be null when writing.
     */
    private IGenericList<OdfFileEntry> files;

    public OdfManifestHandler(Archive zip, OdpReadContext readContext, IGenericList<OdfFileEntry> files) {
        super(zip, readContext);
        this.files = files;
    }

    public OdfManifestHandler(Archive zip, OdfWriteContext writeContext, IGenericList<OdfFileEntry> files) {
        super(zip, writeContext);
        this.files = files;
    }

    public final void readManifest(Presentation presentation) {
        beginReading();

        while (getReader().hasNext()) {
            // Only elements at depth 1 named "file-entry" become entries; everything else is
            // passed over.
            if (getReader().getDepth() == 1 && "file-entry".equals(getReader().getName())) {
                OdfFileEntry file = new OdfFileEntry(getReader());
                files.addItem(file);
            }
        }

        endReading();
    }

    public final void writeManifest(Presentation presentation, boolean islx) {
        beginWriting();

        OdfManifestBuilder builder = new OdfManifestBuilder();
        // The root entry is added first, so it precedes the copied entries.
        OdfFileEntry meta = builder.getRootEntries().addItem();
        // A true islx selects the template media type.
        meta.setMediaType(islx ? "application/vnd.oasis.opendocument.presentation-template"
                : "application/vnd.oasis.opendocument.presentation");
        meta.setPath("/");

        // With a null list, only the root entry is written.
        if (files != null)
            for (OdfFileEntry file : files) {
                builder.getEntries().addItem(file);
            }

        builder.writeEntry("manifest", this.getNamespace(), "manifest");

        endWriting();
    }
}
