package app.layout;


import app.codec2.BinaryReader2;
import app.codec2.ByteBuffer2;
import app.codec2.TextCodec;
import app.codec2.CompoundFileReader;
import app.codec2.NameTable;
import app.codec2.StorageDirectory;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;

public final class RtfOleObjectHandler extends XmlTokenHandler implements ImageDataSource {
    public static final NameTable CONTROL_WORDS = new NameTable("\\objocx", "\\objlink", "\\objautlink", "\\objw", "\\objh", "\\rsltbmp", "\\rslttxt", "\\rslthtml", "\\rsltrtf", "\\rsltpict", "\\objsetsize", "\\objalign", "\\objtransy", "\\objcropt", "\\objcropb", "\\objcropl", "\\objcropr", "\\objscalex", "\\objscaley", "\\rsltmerge");
    public DrawingShape objectBuilder;
    public boolean isRoot = true;
    public ControlWordHandler2 fallbackHandler;
    public boolean inObjectGroup;

    public RtfOleObjectHandler(RtfReaderState state, DrawingShape objectBuilder) {
        super(state);
        this.objectBuilder = objectBuilder;
        isRoot = false;
        fallbackHandler = new ControlWordHandler2(state, this);
    }

    public RtfOleObjectHandler(RtfReaderState state) {
        super(state);
        isRoot = true;
        fallbackHandler = new ControlWordHandler2(state, this);
    }

    public final TokenHandler2 matchChild(NameIndexPair node) throws Exception {
        switch (node.index) {
            case 103:
                return new TextFormulaState(host, objectBuilder);
            case 107:
            case 109:
                return this;
            case 108:
                return currentNode().index != 106 ? null : this;
            case 262:
            case 263:
            case 264:
                return this;
            default:
                return super.matchChild(node);
        }
    }

    public final void reset(TextCursor2 header) throws Exception {
        switch (currentNode().index) {
            case 106:
                if (isRoot) {
                    objectBuilder = new DrawingShape(host.document);
                    objectBuilder.setVisibleMode(0);
                }
                if (!objectBuilder.isPlaceholder())
                    objectBuilder.setFlagDirty(-2);
                break;
            case 109:
                inObjectGroup = true;
                if (objectBuilder.getImageFormat().isLinked() && !objectBuilder.attributes.containsOwnKey(4118))
                    objectBuilder.getImageFormat().setMode(3);
                switch (objectBuilder.getImageFormat().getMode()) {
                    case 0:
                    case 1:
                        if (isRoot)
                            host.parser.addShape(objectBuilder);
                        break;
                    case 2:
                    case 3:
                    case 4:
                        host.parser.pushTextField();
                        String text = StringUtils2.format("{0} ", RtfLinkField.toLinkField(objectBuilder.getImageFormat()).replace("\"", ""));
                        host.parser.addNodeToContainer(new TextSpan2(host.document, text, context().buildRunProps()));
                        RtfParser parser = host.parser;
                        OleMimeTypeResolver embedding = (OleMimeTypeResolver) objectBuilder.getImageFormat().getPayload();
                        ContentNode marker = new ContentNode(parser.context.document, RtfParser.sink, 0, embedding);
                        parser.addNodeToContainer(marker);
                        parser.fieldStack.push(marker);
                        break;
                    default:
                        throw linkTypeError(objectBuilder.getImageFormat().getMode());
                }
                break;
            default:
                super.reset(header);
        }
    }

    public final void readValue(TextCursor2 token) throws Exception {
        switch (CONTROL_WORDS.indexOf(token.readText())) {
            case 0:
                objectBuilder.setFlagDirty(201);
                break;
            case 1:
                objectBuilder.getImageFormat().setDisplayText(" ");
                break;
            case 2:
                objectBuilder.getImageFormat().setDisplayText(" ");
                objectBuilder.getImageFormat().setFlag(true);
                break;
            case 3:
                objectBuilder.setWidthDirect(token.parseInt() / 20.0);
                break;
            case 4:
                objectBuilder.setHeightDirect(token.parseInt() / 20.0);
                break;
            case 5:
                objectBuilder.getImageFormat().setMode(1);
                break;
            case 6:
                objectBuilder.getImageFormat().setMode(4);
                break;
            case 7:
                objectBuilder.getImageFormat().setMode(2);
                break;
            case 8:
                objectBuilder.getImageFormat().setMode(3);
                break;
            case 9:
                objectBuilder.getImageFormat().setMode(0);
                break;
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
                host.warnUnsupportedElement(token.readText());
                break;
            default:
                if (inObjectContext() && !fallbackHandler.dispatch(token))
                    super.readValue(token);
                break;
        }
    }

    public final void writeValue(TextCursor2 value) throws Exception {
        switch (currentNode().index) {
            case 107:
                objectBuilder.getImageFormat().setName(value.getText());
                break;
            case 108:
                byte[] bytes = value.toBytes();
                BinaryReader2 reader = new BinaryReader2(new ByteBuffer2(bytes, true), TextCodec.getDefault());
                reader.readInt();
                int formatId = reader.readInt();
                // Read the object header; unknown format ids yield no object
                OleObjectHeader header;
                parseHeader: {
                    int objectType;
                    if (formatId != 1) {
                        if (formatId != 2 && formatId != 3) {
                            header = null;
                            break parseHeader;
                        }
                        objectType = 1;
                    } else {
                        objectType = 2;
                    }
                    String className = OleEmbeddingWriter.readAllString(reader);
                    String topicName = "";
                    String itemName;
                    if (objectType == 2) {
                        topicName = app.codec2.UnplacedHelpers.readString(reader, reader.readInt());
                        itemName = app.codec2.UnplacedHelpers.readString(reader, reader.readInt());
                    } else {
                        reader.readInt();
                        reader.readInt();
                        itemName = "";
                    }
                    header = new OleObjectHeader(objectType, className, topicName, itemName);
                }
                OleObject data;
                if (header == null) {
                    data = null;
                } else {
                    switch (header.objectType) {
                        case 1:
                            data = new EmbeddedFile(header, reader);
                            break;
                        case 2:
                            data = new ProtectedRecord(header, reader);
                            break;
                        default:
                            throw new IllegalStateException("Unexpected OleObjectType value.");
                    }
                }
                if (data != null) {
                    if (StringUtil.isNullOrEmpty(objectBuilder.getImageFormat().getName()))
                        objectBuilder.getImageFormat().setName(data.name);
                    if (data.getSize() == 2) {
                        ProtectedRecord link = (ProtectedRecord) data;
                        objectBuilder.getImageFormat().setDisplayText(link.payload2);
                        objectBuilder.getImageFormat().setType(link.type);
                    } else {
                        StorageDirectory container;
                        byte[] buffer = ((EmbeddedFile) data).data;
                        if (CompoundFileReader.hasSignature(buffer, 4))
                            container = new CompoundFileReader(new ByteBuffer2(buffer, true)).toStorage();
                        else
                            container = OleEmbeddingWriter.createFromBytes(objectBuilder.getImageFormat().getName(), buffer);
                        objectBuilder.getImageFormat().setPayload(new OleMimeTypeResolver(host.listLevel = (host.listLevel + 1), container));
                        if (objectBuilder.getImageFormat().isLinked()) {
                            LinkInfoRecord link = null;
                            boolean check = (container.indexOfEntry("\u0003LinkInfo") < 0) ? false : true;
                            if (check)
                                link = new LinkInfoRecord(new BinaryReader2(container.openStream("\u0003LinkInfo")));
                            if (link != null) {
                                objectBuilder.getImageFormat().setDisplayText(link.path);
                                objectBuilder.getImageFormat().setType(link.fileName);
                            }
                        }
                    }
                }
                break;
            case 262:
            case 263:
            case 264:
                host.warnUnsupportedElement(currentNode().name);
                break;
            default:
                if (inObjectContext()) {
                    if (currentNode().index == 109 && objectBuilder.getImageFormat().getMode() == 0 && isRoot) {
                        RtfParser parser = host.parser;
                        parser.currentContainer();
                        parser.removeShape();
                    }
                    super.writeValue(value);
                }
        }
    }

    public final void finish() throws Exception {
        switch (currentNode().index) {
            case 106:
                if (!objectBuilder.getImageFormat().isLinked() && objectBuilder.getImageFormat().getPayload() == null) {
                    objectBuilder.setFlagDirty(75);
                    objectBuilder.attributes.removeAttribute(4116);
                    objectBuilder.attributes.removeAttribute(4119);
                    objectBuilder.attributes.removeAttribute(826);
                    objectBuilder.attributes.removeAttribute(4118);
                    objectBuilder.attributes.removeAttribute(4112);
                    objectBuilder.attributes.removeAttribute(4114);
                    objectBuilder.attributes.removeAttribute(4115);
                    objectBuilder.attributes.removeAttribute(267);
                }
                break;
            case 109:
                inObjectGroup = false;
                switch (objectBuilder.getImageFormat().getMode()) {
                    case 0:
                    case 1:
                        if (isRoot) {
                            ParentNode container = host.parser.currentContainer();
                            if (container instanceof ShapeNode) {
                                host.parser.currentContainer();
                                host.parser.removeShape();
                            }
                        }
                        break;
                    case 2:
                    case 3:
                    case 4:
                        host.parser.addRunElement(null);
                        break;
                    default:
                        throw linkTypeError(objectBuilder.getImageFormat().getMode());
                }
                break;
            default:
                super.finish();
        }
    }

    public final boolean inObjectContext() {
        if (inObjectGroup)
            return true;
        if (objectBuilder.getImageFormat() != null)
            return true;
        return false;
    }

    public final ParaProps getMetadata() {
        return null;
    }

    public final ChartDefaults2 openStream() {
        return objectBuilder.getRoot();
    }

    public static IllegalStateException linkTypeError(int linkType) {
        String name;
        switch (linkType) {
            case 5:
                name = "Unicode";
                break;
            case 2:
                name = "Html";
                break;
            default:
                name = "Default";
        }
        return new IllegalStateException(StringUtils2.format("Unexpected OleLinkType value {0}.", name));
    }
}
