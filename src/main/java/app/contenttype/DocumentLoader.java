/*
 * Reads a package from a byte stream, optionally copying the stream into memory first, then passes
 * control to the subclass through onLoaded. The reader field is assigned just before onLoaded
 * runs, so subclasses work from it there. Every failure during reading or onLoaded reaches the
 * caller as a StreamException. Separately, resolveRelationship converts Strict-form relationship
 * and namespace URIs to their Transitional form using a static table shared by all loaders. It
 * records in resolveState that at least one conversion happened, and isResolved reports this.
 */
package app.contenttype;

import app.collections2.LookupMap;
import app.io2.ByteStream;
import app.io2.MemoryStream;
import app.zip.PackageSerializer;
import app.engine.core.internal.document.Task;
import app.engine.core.internal.document.Tasks;
import app.text.MemberInfoBase;
import com.aspose.slides.exceptions.InvalidDataException;
import com.aspose.slides.internal.streams.StreamException;

public abstract class DocumentLoader {
    /**
     * Assigned by load from the package read from the stream; stays null until a load succeeds,
     * and onLoaded runs only after it is set.
     */
    public PackageSerializer reader;
    public boolean loaded;
    /**
     * Static and shared by every loader, so an entry added at runtime changes resolution for all
     * instances; the static block below fills it once with Strict-to-Transitional pairs.
     */
    public static LookupMap<String, String> RELATIONSHIP_MAP = new LookupMap<>();
    /**
     * Starts at 0 and becomes 2 the first time resolveRelationship finds a mapping; no method here
     * sets it back, so it records whether any lookup by this loader has ever succeeded.
     */
    public int resolveState;
    /** Whether the XML parts are written with standalone="yes". */
    public boolean standalone;
    /**
     * Defaults to the no-op task so the field is never null before load; load replaces it with the
     * caller's task before reading, even if reading then fails.
     */
    public Task options;

    public DocumentLoader() {
        this.options = Tasks.NO_OP_TASK;
    }

    public final void load(ByteStream stream, boolean copyToMemory, Task task) {
        this.options = task;
        long remaining;
        if (copyToMemory) {
            // Copy the rest of the input into an in-memory stream before reading the package.
            MemoryStream copy;
            // A non-seekable stream cannot report how much is left, so its remaining size is
            // treated as unknown (0).
            if (stream.canSeek()) {
                remaining = stream.getLength() - stream.getPosition();
            } else {
                remaining = 0L;
            }

            // The remaining length is used as the initial capacity only when it lies in 0..32767;
            // larger or negative values fall back to 0 and the buffer grows as data is written.
            // For example, 10,000 bytes left gives capacity 10,000, while 100,000 bytes gives 0.
            // Because capacity never exceeds 32767, the int cast cannot overflow.
            long capacity = remaining > 32767L | remaining < 0L ? 0L : remaining;
            copy = new MemoryStream((int) capacity);
            // The input is copied in 4096-byte chunks.
            byte[] buffer = new byte[4096];

            int count;
            // The loop ends when read returns 0; by then the copy holds every byte from the
            // original position to the end.
            while ((count = stream.read(buffer, 0, 4096)) != 0) {
                copy.write(buffer, 0, count);
            }

            // Moves the copy back to its start so the package reader sees the copied bytes from
            // the beginning; after this the original stream is no longer read.
            copy.seek(0L, 0);
            stream = copy;
        }

        try {
            // onLoaded runs inside the same try, so its failures are wrapped as well.
            this.reader = PackageSerializer.read(stream);
            this.onLoaded();
        } catch (InvalidDataException formatError) {
            throw new StreamException("Unknown file format.", formatError);
        } catch (RuntimeException error) {
            throw new StreamException("", error);
        }
    }

    /**
     * Returns the Transitional URI for a known Strict URI, or the argument unchanged when the
     * table has no entry for it. For example, the Strict slide relationship URI comes back as the
     * Transitional slide URI and sets resolveState to 2, while an already-Transitional URI is
     * returned as is and leaves resolveState untouched.
     */
    public final String resolveRelationship(String relationship) {
        // A one-element array serves as the out parameter that tryGetValue fills.
        String found[] = new String[]{null};
        boolean mapped = RELATIONSHIP_MAP.tryGetValue(relationship, found);
        String value = found[0];
        if (mapped) {
            this.resolveState = 2;
            relationship = value;
        }

        return relationship;
    }

    /**
     * True once any resolveRelationship call on this loader has found a match in the table.
     */
    public final boolean isResolved() {
        return this.resolveState == 2;
    }

    /**
     * Called by load right after reader is assigned; any exception thrown here is wrapped as a
     * StreamException by load.
     */
    public abstract void onLoaded();

    // Maps Strict OOXML namespaces to their Transitional equivalents.
    static {
        // Keys include XML namespaces as well as relationship types, for example the DrawingML and
        // PresentationML main namespaces. Both the extended-properties and the extendedProperties
        // Strict keys map to the same Transitional value.
        RELATIONSHIP_MAP.put("http://purl.oclc.org/ooxml/officeDocument/relationships/chartColorStyle", "http://schemas.microsoft.com/office/2011/relationships/chartColorStyle");
        RELATIONSHIP_MAP.put("http://purl.oclc.org/ooxml/officeDocument/relationships/chartUserShapes", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/chartUserShapes");
        RELATIONSHIP_MAP.put("http://purl.oclc.org/ooxml/officeDocument/relationships/chart", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/chart");
        RELATIONSHIP_MAP.put("http://purl.oclc.org/ooxml/drawingml/chart", "http://schemas.openxmlformats.org/drawingml/2006/chart");
        RELATIONSHIP_MAP.put("http://purl.oclc.org/ooxml/officeDocument/relationships/chartStyle", "http://schemas.microsoft.com/office/2011/relationships/chartStyle");
        RELATIONSHIP_MAP.put("http://purl.oclc.org/ooxml/officeDocument/relationships/chartEx", "http://schemas.microsoft.com/office/2014/relationships/chartEx");
        RELATIONSHIP_MAP.put("http://purl.oclc.org/ooxml/officeDocument/relationships/diagramColors", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/diagramColors");
        RELATIONSHIP_MAP.put("http://purl.oclc.org/ooxml/officeDocument/relationships/diagramData", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/diagramData");
        RELATIONSHIP_MAP.put("http://purl.oclc.org/ooxml/officeDocument/relationships/diagramLayout", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/diagramLayout");
        RELATIONSHIP_MAP.put("http://purl.oclc.org/ooxml/officeDocument/relationships/diagramQuickStyle", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/diagramQuickStyle");
        RELATIONSHIP_MAP.put("http://purl.oclc.org/ooxml/officeDocument/relationships/tableStyles", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/tableStyles");
        RELATIONSHIP_MAP.put("http://purl.oclc.org/ooxml/officeDocument/relationships/themeOverride", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/themeOverride");
        RELATIONSHIP_MAP.put("http://purl.oclc.org/ooxml/officeDocument/relationships/theme", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/theme");
        RELATIONSHIP_MAP.put("http://purl.oclc.org/ooxml/officeDocument/relationships/diagramDrawing", "http://schemas.microsoft.com/office/2007/relationships/diagramDrawing");
        RELATIONSHIP_MAP.put("http://purl.oclc.org/ooxml/officeDocument/relationships/legacyDiagramText", "http://schemas.microsoft.com/office/2006/relationships/legacyDiagramText");
        RELATIONSHIP_MAP.put("http://purl.oclc.org/ooxml/officeDocument/relationships/vmlDrawing", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/vmlDrawing");
        RELATIONSHIP_MAP.put("http://purl.oclc.org/ooxml/officeDocument/relationships/commentAuthors", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/commentAuthors");
        RELATIONSHIP_MAP.put("http://purl.oclc.org/ooxml/officeDocument/relationships/handoutMaster", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/handoutMaster");
        RELATIONSHIP_MAP.put("http://purl.oclc.org/ooxml/officeDocument/relationships/notesMaster", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/notesMaster");
        RELATIONSHIP_MAP.put("http://purl.oclc.org/ooxml/officeDocument/relationships/notesSlide", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/notesSlide");
        RELATIONSHIP_MAP.put("http://purl.oclc.org/ooxml/officeDocument/relationships/officeDocument", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/officeDocument");
        RELATIONSHIP_MAP.put("http://purl.oclc.org/ooxml/officeDocument/relationships/presProps", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/presProps");
        RELATIONSHIP_MAP.put("http://purl.oclc.org/ooxml/officeDocument/relationships/slideLayout", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/slideLayout");
        RELATIONSHIP_MAP.put("http://purl.oclc.org/ooxml/officeDocument/relationships/slideMaster", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/slideMaster");
        RELATIONSHIP_MAP.put("http://purl.oclc.org/ooxml/officeDocument/relationships/slide", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/slide");
        RELATIONSHIP_MAP.put("http://purl.oclc.org/ooxml/officeDocument/relationships/tags", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/tags");
        RELATIONSHIP_MAP.put("http://purl.oclc.org/ooxml/officeDocument/relationships/viewProps", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/viewProps");
        RELATIONSHIP_MAP.put("http://purl.oclc.org/ooxml/officeDocument/relationships/downRev", "http://schemas.microsoft.com/office/2006/relationships/downRev");
        RELATIONSHIP_MAP.put("http://purl.oclc.org/ooxml/officeDocument/relationships/graphicFrameDoc", "http://schemas.microsoft.com/office/2006/relationships/graphicFrameDoc");
        RELATIONSHIP_MAP.put("http://purl.oclc.org/ooxml/officeDocument/relationships/pictureXml", "http://schemas.microsoft.com/office/2006/relationships/pictureXml");
        RELATIONSHIP_MAP.put("http://purl.oclc.org/ooxml/officeDocument/relationships/shapeXml", "http://schemas.microsoft.com/office/2006/relationships/shapeXml");
        RELATIONSHIP_MAP.put("http://purl.oclc.org/ooxml/officeDocument/relationships/activeXControlBinary", "http://schemas.microsoft.com/office/2006/relationships/activeXControlBinary");
        RELATIONSHIP_MAP.put("http://purl.oclc.org/ooxml/officeDocument/relationships/control", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/control");
        RELATIONSHIP_MAP.put("http://purl.oclc.org/ooxml/officeDocument/relationships/audio", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/audio");
        RELATIONSHIP_MAP.put("http://purl.oclc.org/ooxml/officeDocument/relationships/metadata/core-properties", "http://schemas.openxmlformats.org/package/2006/relationships/metadata/core-properties");
        RELATIONSHIP_MAP.put("http://purl.oclc.org/ooxml/officeDocument/relationships/custom-properties", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/custom-properties");
        RELATIONSHIP_MAP.put("http://purl.oclc.org/ooxml/officeDocument/relationships/customXml", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/customXml");
        RELATIONSHIP_MAP.put("http://purl.oclc.org/ooxml/officeDocument/relationships/customXmlProps", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/customXmlProps");
        RELATIONSHIP_MAP.put("http://purl.oclc.org/ooxml/officeDocument/relationships/origin", "http://schemas.openxmlformats.org/package/2006/relationships/digital-signature/origin");
        RELATIONSHIP_MAP.put("http://purl.oclc.org/ooxml/officeDocument/relationships/extended-properties", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/extended-properties");
        RELATIONSHIP_MAP.put("http://purl.oclc.org/ooxml/officeDocument/relationships/font", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/font");
        RELATIONSHIP_MAP.put("http://purl.oclc.org/ooxml/officeDocument/relationships/image", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/image");
        RELATIONSHIP_MAP.put("http://purl.oclc.org/ooxml/officeDocument/relationships/oleObject", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/oleObject");
        RELATIONSHIP_MAP.put("http://purl.oclc.org/ooxml/officeDocument/relationships/package", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/package");
        RELATIONSHIP_MAP.put("http://purl.oclc.org/ooxml/officeDocument/relationships/metadata/thumbnail", "http://schemas.openxmlformats.org/package/2006/relationships/metadata/thumbnail");
        RELATIONSHIP_MAP.put("http://purl.oclc.org/ooxml/officeDocument/relationships/vbaProject", "http://schemas.microsoft.com/office/2006/relationships/vbaProject");
        RELATIONSHIP_MAP.put("http://purl.oclc.org/ooxml/officeDocument/relationships/vbaProjectSignature", "http://schemas.microsoft.com/office/2006/relationships/vbaProjectSignature");
        RELATIONSHIP_MAP.put("http://purl.oclc.org/ooxml/officeDocument/relationships/video", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/video");
        RELATIONSHIP_MAP.put("http://purl.oclc.org/ooxml/officeDocument/relationships/calcChain", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/calcChain");
        RELATIONSHIP_MAP.put("http://purl.oclc.org/ooxml/officeDocument/relationships/chartsheet", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/chartsheet");
        RELATIONSHIP_MAP.put("http://purl.oclc.org/ooxml/officeDocument/relationships/connections", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/connections");
        RELATIONSHIP_MAP.put("http://purl.oclc.org/ooxml/officeDocument/relationships/dialogsheet", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/dialogsheet");
        RELATIONSHIP_MAP.put("http://purl.oclc.org/ooxml/officeDocument/relationships/drawing", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/drawing");
        RELATIONSHIP_MAP.put("http://purl.oclc.org/ooxml/officeDocument/relationships/externalLink", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/externalLink");
        RELATIONSHIP_MAP.put("http://purl.oclc.org/ooxml/officeDocument/relationships/sheetMetadata", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/sheetMetadata");
        RELATIONSHIP_MAP.put("http://purl.oclc.org/ooxml/officeDocument/relationships/pivotCacheDefinition", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/pivotCacheDefinition");
        RELATIONSHIP_MAP.put("http://purl.oclc.org/ooxml/officeDocument/relationships/pivotCacheRecords", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/pivotCacheRecords");
        RELATIONSHIP_MAP.put("http://purl.oclc.org/ooxml/officeDocument/relationships/pivotTable", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/pivotTable");
        RELATIONSHIP_MAP.put("http://purl.oclc.org/ooxml/officeDocument/relationships/queryTable", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/queryTable");
        RELATIONSHIP_MAP.put("http://purl.oclc.org/ooxml/officeDocument/relationships/sharedStrings", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/sharedStrings");
        RELATIONSHIP_MAP.put("http://purl.oclc.org/ooxml/officeDocument/relationships/revisionHeaders", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/revisionHeaders");
        RELATIONSHIP_MAP.put("http://purl.oclc.org/ooxml/officeDocument/relationships/revisionLog", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/revisionLog");
        RELATIONSHIP_MAP.put("http://purl.oclc.org/ooxml/officeDocument/relationships/usernames", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/usernames");
        RELATIONSHIP_MAP.put("http://purl.oclc.org/ooxml/officeDocument/relationships/tableSingleCells", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/tableSingleCells");
        RELATIONSHIP_MAP.put("http://purl.oclc.org/ooxml/officeDocument/relationships/styles", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/styles");
        RELATIONSHIP_MAP.put("http://purl.oclc.org/ooxml/officeDocument/relationships/table", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/table");
        RELATIONSHIP_MAP.put("http://purl.oclc.org/ooxml/officeDocument/relationships/volatileDependencies", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/volatileDependencies");
        RELATIONSHIP_MAP.put("http://purl.oclc.org/ooxml/officeDocument/relationships/comments", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/comments");
        RELATIONSHIP_MAP.put("http://purl.oclc.org/ooxml/officeDocument/relationships/worksheet", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/worksheet");
        RELATIONSHIP_MAP.put("http://purl.oclc.org/ooxml/officeDocument/relationships/extendedProperties", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/extended-properties");
        RELATIONSHIP_MAP.put("http://purl.oclc.org/ooxml/officeDocument/relationships/hyperlink", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/hyperlink");
        // Keys are whole URIs; this one covers the bare relationships namespace itself.
        RELATIONSHIP_MAP.put("http://purl.oclc.org/ooxml/officeDocument/relationships", "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        RELATIONSHIP_MAP.put("http://purl.oclc.org/ooxml/officeDocument/oleObject", "http://schemas.openxmlformats.org/presentationml/2006/ole");
        RELATIONSHIP_MAP.put("http://purl.oclc.org/ooxml/presentationml/main", "http://schemas.openxmlformats.org/presentationml/2006/main");
        RELATIONSHIP_MAP.put("http://purl.oclc.org/ooxml/drawingml/main", "http://schemas.openxmlformats.org/drawingml/2006/main");
    }

    /**
     * Abstract nested type that only adds a count accessor to MemberInfoBase.
     */
    public abstract static class ParseContext extends MemberInfoBase {
        public abstract int getCount();
    }
}
