package app.chart;

/**
 * An OLE object (drawing type 24): a picture whose image is the object's preview, stored in the
 * BIFF OBJ record with a picture formula. objectId is the storage id (storage "MBD" + the id) and
 * the last dword of that record; fontId holds the picture option flags (0x02: linked to a range).
 * Objects with a storage id keep their data in that storage.
 */
public class FontTable extends CellHost {
    public int objectId;
    public int fontId;
    /** The class name written in the picture formula; prepareText fills it from the object's name. */
    public String text;
    public String faceName;
    public boolean wide;
    public Object extra;
    public int linkIndex = -1;
    /** The linked range's first and last index (written as first and last + 1). */
    public int rangeStart = -1;
    public int rangeEnd = -1;
    public boolean flaggedRecord;
    public boolean wrapText;
    public boolean nativeData;
    public boolean deferred;
    public int typeCode = 255;
    public byte[] content;

    public FontTable(DrawingContainer drawing) {
        super(drawing, 24);
    }

    public void setImageId(int imageId) {
        this.setCursor(imageId);
    }

    public int getCaptionId() {
        return this.getCursor();
    }

    public void setCaptionId(int imageId) {
        this.setCursor(imageId);
    }

    public void setFaceName(String name) {
        this.faceName = name;
    }

    public void setTypeCode(int code) {
        this.typeCode = code;
    }

    public boolean isDirect() {
        return (this.fontId & 0x02) != 0;
    }

    public boolean isExtended() {
        return this.isDirect();
    }

    public boolean isLinked() {
        return this.isDirect();
    }

    public boolean isEmbedded() {
        return this.objectId != 0;
    }

    public boolean isValid() {
        return this.isDirect() || this.objectId != 0;
    }

    public int getStartIndex() {
        return this.rangeStart;
    }

    public int getEndIndex() {
        return this.rangeEnd;
    }

    public int getRangeEnd() {
        return this.rangeEnd;
    }

    public void prepareText() {
        if (this.text == null) {
            this.text = this.getDisplayText();
        }
    }

    public void ensureText() {
        this.prepareText();
    }

    public void copyFrom(FontTable source, SheetMapper mapper) throws Exception {
        this.copyState(source, mapper);
        // The copy gets its own storage id from the workbook counter.
        this.objectId = ++this.container.workbook.maxRows;
        this.fontId = source.fontId;
        this.text = source.text;
        this.faceName = source.faceName;
        this.wide = source.wide;
        this.extra = source.extra;
        this.linkIndex = source.linkIndex;
        this.rangeStart = source.rangeStart;
        this.rangeEnd = source.rangeEnd;
        this.flaggedRecord = source.flaggedRecord;
        this.wrapText = source.wrapText;
        this.nativeData = source.nativeData;
        this.deferred = source.deferred;
        this.typeCode = source.typeCode;
        this.content = source.content == null ? null : source.content.clone();
    }
}
