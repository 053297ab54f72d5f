/*
 * Writes drawing shapes to RTF through the document's writer. The output covers shape groups with
 * their properties and text, fallback pictures, hyperlink, INCLUDEPICTURE and SHAPE field
 * wrappers, and OLE object groups. writeShapeRecord picks the form by position and type; for plain
 * child shapes and standalone top-level shapes it leaves groups open, and writeShapeBody later
 * closes them. writeShape and writeShapeResult both test hasTextFrame, which keeps the optional
 * \shptxt group balanced. writeGroupStart and writeGroupEnd act only on root shapes, so their
 * opens and closes match.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.ByteBuffer2;
import app.codec2.DataWriter;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import app.codec2.UnitConverter;

public final class ShapeRtfWriter {
    /**
     * Supplies the RTF writer (charsetTable), the font mapper, the symbol table used for fields,
     * and the font table flags read below.
     */
    public FontContext document;

    public ShapeWriter3 shapeWriter;

    public int shapeIndex;

    public ShapeRtfWriter(FontContext document) {
        this.document = document;
        this.shapeWriter = new ShapeWriter3(document);
        this.shapeIndex = 0;
    }

    public static boolean hasTextFrame(ShapeNode shape) {
        return !shape.isNone() && (shape.hasTextContent() || shape.isPlaceholder());
    }

    /**
     * Opens the \shp group (or \shpgrp when isNone holds) and the \*\shpinst group, and writes the
     * shape's properties. It then opens \shptxt when hasTextFrame holds, and all these groups stay
     * open for writeShapeResult to close. omitShptxt only puts the shape writer into background
     * mode for this call and resets it afterwards; the \shptxt group depends on hasTextFrame
     * alone.
     */
    public final void writeShape(ShapeNode shape, boolean omitShptxt) throws Exception {
        RtfWriter2 writer = this.document.charsetTable;
        String shpTag = "\\shp";
        if (shape.isNone()) {
            shpTag = "\\shpgrp";
        }
        writer.openGroup();
        writer.writeIfNotEmpty(shpTag);
        writer.openGroup();
        writer.writeIfNotEmpty("\\*\\shpinst");
        if (omitShptxt) {
            this.shapeWriter.background = true;
            this.shapeWriter.writeShape(shape, false);
            this.shapeWriter.background = false;
        } else {
            ShapeWriter3 shapeWriter = this.shapeWriter;
            boolean ignoreCase = this.document.ignoreCase;
            shapeWriter.writeShape(shape, ignoreCase);
        }
        if (hasTextFrame(shape)) {
            writer.openGroup();
            writer.writeIfNotEmpty("\\shptxt");
        }
    }

    /**
     * Closes the group that writeGroupStart opened; for shapes where isRoot is false it writes
     * nothing.
     */
    public final void writeGroupEnd(ShapeNode shape) throws Exception {
        if (shape.isRoot()) {
            this.document.charsetTable.closeGroup();
        }
    }

    /**
     * Opens a group for a root shape and writes its font settings from shape.extras through the
     * font mapper.
     */
    public final void writeGroupStart(ShapeNode shape) throws Exception {
        if (shape.isRoot()) {
            RtfWriter2 writer = this.document.charsetTable;
            writer.openGroup();
            FontRtfWriter fontMapper = this.document.fontMapper;
            fontMapper.writeFont(shape.extras, true);
        }
    }

    /**
     * Closes what writeShape opened, innermost first: \shptxt when hasTextFrame holds, then
     * \*\shpinst, then the outer shape group last. When the font table asks for content and the
     * shape has a type, a \shprslt group with a fallback picture is written inside the outer
     * group, just before it closes.
     */
    public final void writeShapeResult(ShapeNode shape) throws Exception {
        RtfWriter2 writer = this.document.charsetTable;
        boolean hasText = hasTextFrame(shape);
        if (hasText) {
            writer.closeGroup();
        }
        writer.closeGroup();
        if (this.document.getFontTable().includeContent && shape.hasType()) {
            writer.openGroup();
            writer.writeIfNotEmpty("\\shprslt");
            writer.writeIfNotEmpty("\\par");
            writer.writeIfNotEmpty("\\pard");
            PictureWriter pictureWriter = new PictureWriter(this.document, shape);
            pictureWriter.writePicture(false, true, 255);
            writer.writeIfNotEmpty("\\par");
            writer.closeGroup();
        }
        writer.closeGroup();
    }

    /**
     * Finishes a shape after its content. A standalone top-level shape that is not type -2, 75 or
     * 201 has its open groups closed. Its picture is then written again in a new root group, and
     * the SHAPE field result begun by writeShapeRecord is ended. Other top-level shapes need
     * nothing here. Non-top-level shapes have their groups closed, except placeholders, which
     * writeShapeRecord finishes completely.
     */
    public final void writeShapeBody(ShapeNode shape) throws Exception {
        if (shape.isTopLevel()) {
            boolean omitShptxt = false;
            switch (shape.getType()) {
            case -2:
            case 75:
            case 201:
                break;
            default:
                if (shape.isStandalone()) {
                    writeGroupEnd(shape);
                    omitShptxt = true;
                    writeShapeResult(shape);
                    writeGroupStart(shape);
                    PictureWriter pictureWriter = new PictureWriter(this.document, shape);
                    pictureWriter.hasShapeProperties = true;
                    int extent = pictureWriter.naturalHeight;
                    // The crop is set symmetrically from the natural height: for a natural height
                    // of 300, cropTop becomes -300 and cropBottom 300.
                    pictureWriter.cropTop = 0 - extent;
                    pictureWriter.cropBottom = extent;
                    pictureWriter.writePicture(true, false, 255);
                }
                break;
            }
            if (omitShptxt) {
                writeGroupEnd(shape);
                this.document.symbolTable.endFieldResult(true);
            }
            return;
        }
        if (!shape.isPlaceholder()) {
            writeShapeResult(shape);
            writeGroupEnd(shape);
        }
    }

    /**
     * Writes the start of a shape. Top-level types -2 and 75 get optional hyperlink and
     * INCLUDEPICTURE fields, and type 201 is written as an object. Other standalone top-level
     * shapes go inside a SHAPE field, and the remaining top-level shapes are written as a plain
     * picture. Placeholders are written fully, and every other shape opens its groups for
     * writeShapeBody to close.
     */
    public final void writeShapeRecord(ShapeNode shape) throws Exception {
        if (shape.isTopLevel()) {
            long sizeKey = shape.getSizeKey();
            if (shape.isRoot()) {
                sizeKey = TableHeader.adjustForRotation(sizeKey, shape.getRotation());
            }
            // Width comes from the low 32 bits of the size key read as float bits, and height from
            // ByteUtil.upperFloat of the same key; root shapes have the key adjusted for rotation
            // first.
            shape.setHeightDirect(ByteUtil.upperFloat(sizeKey));
            shape.setWidthDirect(Float.intBitsToFloat((int)sizeKey));
            switch (shape.getType()) {
            case -2:
            case 75:
            {
                DrawingShape pictureShape = (DrawingShape) shape;
                pictureShape.isTopLevel();
                if (!pictureShape.isPicture()) {
                    pictureShape.isGroupHead();
                }
                // A source path makes the whole picture the result of a hyperlink field built from
                // the path's address and sub-address, the alternative text and the hyperlink; that
                // field result is ended after the picture below.
                if (StringUtil.hasText(pictureShape.getSourcePath())) {
                    String hlinkUrl = pictureShape.getSourcePath();
                    String hlinkAddress = app.codec2.UriUtil.getAddress(hlinkUrl);
                    String hlinkSubAddress = app.codec2.UriUtil.getSubAddress(hlinkUrl);
                    HyperlinkField hlinkField = new HyperlinkField(hlinkAddress,
                        hlinkSubAddress, pictureShape.getAltText(), pictureShape.getHyperlink());
                    this.document.symbolTable.writeField(hlinkField.toString(),
                        pictureShape.extras, false);
                    this.document.symbolTable.beginFieldResult();
                }
                if (pictureShape.getType() == 75) {
                    if (pictureShape.getCropping().isLinked()) {
                        pictureShape.isTopLevel();
                        pictureShape.isPicture();
                        pictureShape.getCropping().isLinked();
                        // With hasSymbol set, no INCLUDEPICTURE field is written, and the matching
                        // endFieldResult below is skipped too, keeping begin and end paired.
                        if (!this.document.hasSymbol) {
                            String fieldInstruction = " INCLUDEPICTURE {0} \\* MERGEFORMAT ";
                            fieldInstruction = StringUtils2.format(fieldInstruction,
                                Checks.escapePath(pictureShape.getCropping().getSourcePath()));
                            // An enabled cropping adds the \d switch; writePictureShape then
                            // returns at once and writes nothing inside the root group.
                            if (pictureShape.getCropping().isEnabled()) {
                                fieldInstruction = StringUtils2.appendSwitch(fieldInstruction, "\\d ");
                            }
                            this.document.symbolTable.writeField(fieldInstruction,
                                pictureShape.extras, false);
                            this.document.symbolTable.beginFieldResult();
                        }
                        writeGroupStart(pictureShape);
                        writePictureShape(pictureShape);
                        writeGroupEnd(pictureShape);
                        if (!this.document.hasSymbol) {
                            this.document.symbolTable.endFieldResult(true);
                        }
                    } else {
                        writeGroupStart(pictureShape);
                        writePictureShape(pictureShape);
                        writeGroupEnd(pictureShape);
                    }
                } else {
                    // Type -2 is written as an OLE object group whose \result holds the picture.
                    writeObject(pictureShape);
                }
                if (StringUtil.hasText(pictureShape.getSourcePath())) {
                    this.document.symbolTable.endFieldResult(true);
                }
                break;
            }
            case 201:
                writeObject((DrawingShape) shape);
                break;
            default:
                // Standalone shapes are wrapped in a SHAPE field whose result writeShapeBody ends;
                // other shapes are written only as a picture, with no groups opened here.
                if (shape.isStandalone()) {
                    String shapeField = " SHAPE  \\* MERGEFORMAT ";
                    this.document.symbolTable.writeField(shapeField,
                        shape.extras, true);
                    this.document.symbolTable.beginFieldResult();
                    writeGroupStart(shape);
                    writeShape(shape, false);
                } else {
                    PictureWriter pictureWriter = new PictureWriter(this.document, shape);
                    pictureWriter.writePicture(true, false, 255);
                }
                break;
            }
        } else if (shape.isPlaceholder()) {
            // A placeholder is opened, written with its object group and closed within this call,
            // which is why writeShapeBody skips placeholders.
            DrawingShape placeholderShape = (DrawingShape) shape;
            placeholderShape.isTopLevel();
            placeholderShape.isPlaceholder();
            writeGroupStart(placeholderShape);
            writeShape(placeholderShape, false);
            writeObject(placeholderShape);
            writeShapeResult(placeholderShape);
            writeGroupEnd(placeholderShape);
        } else {
            writeGroupStart(shape);
            writeShape(shape, false);
        }
    }

    /**
     * The OLE object or control as an \object group, the inverse of RtfOleObjectHandler: \objocx
     * for a control (type 201), \objautlink/\objlink for a link, else \objemb; \objw/\objh in
     * twips; the class; the storage as \objdata; the picture as \result.
     */
    public final void writeObject(DrawingShape shape) throws Exception {
        RtfWriter2 writer = this.document.charsetTable;
        EmbeddedObject format = shape.getImageFormat();
        writer.startGroup();
        writer.writeKeyword("\\object");
        if (shape.getType() == 201) {
            writer.writeKeyword("\\objocx");
        } else if (format.isLinked()) {
            writer.writeKeyword(format.isAutoUpdate() ? "\\objautlink" : "\\objlink");
        } else {
            writer.writeKeyword("\\objemb");
        }
        // Multiplying by 20 turns points into twips: a width of 36.0 becomes 720.
        writer.writeKeywordInt("\\objw", (int) Math.round(shape.getWidth() * 20.0));
        writer.writeKeywordInt("\\objh", (int) Math.round(shape.getHeight() * 20.0));
        String progId = format.getProgId();
        if (StringUtil.hasText(progId)) {
            writer.writeDestination("\\*\\objclass", progId, 0);
        }
        OleMimeTypeResolver nativeObject = format.getNativeObject();
        if (nativeObject != null && nativeObject.contentType != null) {
            // Object data is written only when a native object with a content type exists; a null
            // progId becomes an empty class name in the record.
            writeObjectData(writer, new EmbeddedFile(progId == null ? "" : progId, nativeObject.contentType, null));
        }
        writer.startGroup();
        writer.writeKeyword("\\result");
        writePictureShape(shape);
        writer.endGroup();
        writer.endGroup();
    }

    /** The OLE 1.0 object record (what the reader's \objdata reads back) as {\*\objdata hex}. */
    public static void writeObjectData(RtfWriter2 writer, OleObject data) throws Exception {
        // The record is serialised into an in-memory buffer first so its bytes can be emitted as
        // one hex run between beginHexData and endHexData.
        ByteBuffer2 buffer = new ByteBuffer2(0);
        data.write(new DataWriter(buffer));
        writer.startGroup();
        writer.writeKeyword("\\*\\objdata");
        writer.beginHexData();
        writer.writeHexBytes(buffer.toByteArray());
        writer.endHexData();
        writer.endGroup();
    }

    /**
     * A linked picture that is not stored in the document writes nothing. Types 2, 3 and 7 are written without the shppict wrapper;
     * others get shppict plus nonshppict when altRepresentation is on.
     */
    public final void writePictureShape(DrawingShape shape) throws Exception {
        if (shape.getCropping().isEnabled()) {
            return;
        }
        if (this.document.getFontTable() == null) {
            throw null;
        }
        PictureWriter pictureWriter = new PictureWriter(this.document, shape);
        int pictureType = shape.getCropping().getPictureType();
        // For types 2, 3 and 7 the method returns after a single picture, so no \nonshppict
        // alternative is written for them either.
        switch (pictureType) {
        case 2:
        case 3:
        case 7:
            pictureWriter.writePicture(true, false, 255);
            return;
        }
        RtfWriter2 writer = this.document.charsetTable;
        writer.openGroup();
        writer.writeIfNotEmpty("\\*\\shppict");
        pictureWriter.writePicture(true, false, 255);
        writer.closeGroup();
        // The \nonshppict alternative uses the opposite writePicture flags and is written only
        // when the font table asks for content.
        if (this.document.getFontTable().includeContent) {
            writer.openGroup();
            writer.writeIfNotEmpty("\\nonshppict");
            pictureWriter.writePicture(false, true, 255);
            writer.closeGroup();
        }
    }

    /**
     * The head of a text box chain: a shape that links to a next text box (attribute 138) and is
     * not itself a later link of a chain (pendingRight, set on the links by TextboxLinkFixer).
     */
    public static boolean isGroupRoot(ShapeNode shape) {
        return shape.pendingRight <= 0 && shape.getLinkedShapeId() != 0;
    }
}
