/*
 * Writes image references for ODF output: writeImage takes a shape's picture bytes, stores them as
 * a new numbered part in the package, registers the part with its MIME type, then writes xlink
 * attributes pointing at it. With no bytes but a linked image, it writes a link to the resolved
 * external path instead.
 */
package app.layout;

import app.codec2.ArrayUtils2;
import app.codec2.FileFormats;
import app.codec2.ImageProbe;
import app.codec2.StringUtils2;

public final class ImageWriter {
    public OdtDocumentWriter document;

    public ImageWriter(OdtDocumentWriter document) {
        this.document = document;
    }


    public final void writeLinkAttributes(String tag, String href) {
        OdfRootWriter writer = this.document.xmlWriter;
        // For list-level image styles only the four attributes are written, with no start tag or
        // closing; any other tag gets its own self-closing element.
        if ("text:list-level-style-image".equals(tag)) {
            writer.writeAttributeValue("xlink:href", href);
            writer.writeAttributeValue("xlink:type", "simple");
            writer.writeAttributeValue("xlink:show", "embed");
            writer.writeAttributeValue("xlink:actuate", "onLoad");
            return;
        }
        writer.writeStartTag(tag);
        writer.writeAttribute("xlink:href", href);
        writer.writeAttribute("xlink:type", "simple");
        writer.writeAttribute("xlink:show", "embed");
        writer.writeAttribute("xlink:actuate", "onLoad");
        // Background images also get stretch as their repeat mode.
        if ("style:background-image".equals(tag)) {
            writer.writeAttribute("style:repeat", "stretch");
        }
        writer.writeRaw("/>", false);
    }

    public final void writeImage(String tag, DrawingShape shape) throws Exception {
        // Nothing at all is written in export phase 6.
        if (this.document.exportPhase == 6) {
            return;
        }
        byte[] imageData;
        // Auto-sized shapes take their bytes from the cropping, others from the line format.
        if (shape.isAutoSized()) {
            imageData = shape.getCropping().getBytes();
        } else {
            imageData = shape.getLineFormat().getBytes();
        }
        if (ArrayUtils2.isNonEmptyBytes(imageData)) {
            int format = ImageProbe.detectType(imageData);
            String ext = FileFormats.getExtensionById(format);
            // The counter is bumped before naming, so with the counter at 0 the first image
            // becomes Pictures/image1 plus the detected extension.
            this.document.listDepth++;
            String path = StringUtils2.format("Pictures/image{0}.{1}", this.document.listDepth, ext);
            PackagePart part = new PackagePart(path);
            ZipContainer container = this.document.pkg;
            container.entries.add(part);
            int s = imageData.length;
            part.payload.write(imageData, 0, s);
            String str = FileFormats.getMimeTypeById(format);
            EpubContainerEntry entry = new EpubContainerEntry(str, path);
            this.document.styleList.add(entry);
            writeLinkAttributes(tag, path);
        } else if (shape.getCropping().isLinked()) {
            String path = OfficeStyleUtils.resolveImagePath(shape.getCropping().getLinkPath(), this.document.document.baseFileName, true);
            writeLinkAttributes(tag, path);
        }
    }
}
