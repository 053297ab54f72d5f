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
    /** The class id of the object's storage (setStorage), or null. */
    public byte[] classId;
    /** The label the object is shown with (an ODS frame's display name), or null. */
    public String label;
    /** Flags of an object read from an ODS frame: 4 its data is an embedded package, 2 it has a label. */
    public int oleFlags;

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
        this.classId = source.classId == null ? null : source.classId.clone();
        this.label = source.label;
        this.oleFlags = source.oleFlags;
    }
    /** Keeps the class id of the object's storage. */
    public void setStorage(byte[] classId) {
        this.classId = classId;
    }

    /**
     * Settles an unknown typeCode (255) from the class name in text: a binary workbook object
     * ("Excel.Sheet.5"/"Excel.Sheet.8") is 5, an Open XML one ("Excel.Sheet.12") 6, a macro-enabled
     * one ("Excel.SheetMacroEnabled.12") 7.
     */
    public void updateType() {
        if (this.typeCode != 255 || this.text == null) {
            return;
        }
        if (this.text.startsWith("Excel.Sheet.8") || this.text.startsWith("Excel.Sheet.5")) {
            this.typeCode = 5;
        } else if (this.text.startsWith("Excel.Sheet.12")) {
            this.typeCode = 6;
        } else if (this.text.startsWith("Excel.SheetMacroEnabled.12")) {
            this.typeCode = 7;
        }
    }

    /**
     * Takes the object from its "\u0001Ole10Native" stream: content becomes the native data, which
     * follows the stream's 4-byte length when hasLength is set; storage is the object's storage.
     */
    public void loadNative(app.codec2.ByteBuffer2 data, ConfigTree storage, boolean hasLength) throws Exception {
        byte[] bytes = data.toByteArray();
        int start = 0;
        int length = bytes.length;
        if (hasLength && bytes.length >= 4) {
            int declared = (bytes[0] & 0xFF) | (bytes[1] & 0xFF) << 8 | (bytes[2] & 0xFF) << 16 | (bytes[3] & 0xFF) << 24;
            start = 4;
            length = declared >= 0 && declared <= bytes.length - 4 ? declared : bytes.length - 4;
        }
        this.content = java.util.Arrays.copyOfRange(bytes, start, start + length);
        this.nativeData = true;
        if (storage != null && this.classId == null) {
            this.classId = storage.owner;
        }
    }
}
