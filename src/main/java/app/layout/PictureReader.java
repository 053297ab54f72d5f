package app.layout;


import app.codec2.NameTable;

/**
 * Reads a pic element into a DrawingShape and its CachedBooleanBlock shape data.
 */
public final class PictureReader extends XmlReaderBase {
    //names of the xml elements read here
    public static final NameTable picNames = new NameTable(
        "blipFill", "spPr", "style", //0-2
        "nvPicPr", "extLst", //3,4
        "AlternateContent", "Choice", "Fallback");//5-7

    //constructor taking reader as parameters
    public PictureReader(DocxContext reader) {
        this.reader = reader;
    }

    //main entry point - creates and returns the Picture object
    public static DrawingShape readPicture(DocxContext reader) {
        // Any exception yields null. A shape registered before the failure stays registered.
        PictureReader ins = new PictureReader(reader);
        try {
            // For any element other than pic, picture stays null and null is returned.
            if ("pic".equals(ins.reader.currentReader.getName()))
                ins.readPicBody();
            return ins.picture;
        } catch (Exception e) {
            //a picture that fails to load is skipped
        }
        return null;
    }

    //reads the shape properties of the picture
    public final void readPicBody() throws Exception {
        this.picture = new DrawingShape(reader.getDocument(), (byte)0);
        // Appended and opened: the children below read into it, and closeNode(18) at the end closes it.
        reader.insertAfterNode(picture);
        String tagFull = reader.currentReader.getName();
        // The data block is attached to the shape before the children are read and is then filled
        // in place.
        CachedBooleanBlock tmpData = new CachedBooleanBlock();
        picture.setContainer(tmpData);
        while (reader.currentReader.readChild(tagFull)) {
            switch (picNames.indexOf(reader.currentReader.getName())) {
                case 0://blipFill:
                    // blipFill may appear both directly and inside Fallback; whichever is read
                    // last supplies the image data.
                    tmpData.imageData = (ImageShape)FillParser.readFillProperties(reader);
                    break;
                case 1://spPr:
                    DrawingReader.readShapeProps(reader, tmpData);
                    break;
                case 2://style:
                    //read the style information
                    tmpData.setCharProps(StyleReader.readStyle(reader.currentReader, reader.parseState));
                    break;
                case 3://nvPicPr: - read the nonvisual drawing properties
                    // A repeated nvPicPr replaces the earlier block.
                    tmpData.shapeData = new TripleBlock();
                    DrawingReader.readDrawingProps(tmpData.shapeData, reader);
                    break;
                case 4://extLst:
                    tmpData.setExtensions(DrawingReader2.readDrawings(reader));
                    break;
                case 5://AlternateContent:
                    while (reader.currentReader.readNextChild("AlternateContent", 0)) {//$NON-NLS-1$
                        switch (picNames.indexOf(reader.currentReader.getName())) {
                            case 6://Choice:
                                // Choice content is reported and not read, so only the Fallback
                                // branch supplies data.
                                XmlReaderBase.reportUnsupportedTag(reader.currentReader);
                                break;
                            case 7://Fallback:
                                //Read fallback
                                while (reader.currentReader.readNextChild("Fallback", 0)) {
                                    switch (picNames.indexOf(reader.currentReader.getName())) {
                                        case 0://blipFill:
                                            tmpData.imageData = (ImageShape)FillParser.readFillProperties(reader);
                                            break;
                                        default:
                                            XmlReaderBase.reportUnexpectedTag(reader.currentReader);
                                            reader.currentReader.reportUnsupported();
                                            break;
                                    }
                                } //while fallback
                                break;
                            default:
                                XmlReaderBase.reportUnexpectedTag(reader.currentReader);
                                reader.currentReader.reportUnsupported();
                                break;
                        }
                    } //while AlternateContent
                    break;
                default:
                    XmlReaderBase.reportUnexpectedTag(reader.currentReader);
                    reader.currentReader.reportUnsupported();
                    break;
            } //switch
        } //while
        //finish the current tag
        reader.closeNode(18);
    }

    public DocxContext reader;
    public DrawingShape picture;
}
