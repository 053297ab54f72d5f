package app.codec2;

import app.helpers.Calculations;
import app.chart2.ByteUtil;
import app.layout.AbstractDocxWriter;
import app.layout.AlignmentEnum;
import app.layout.BaseRecord2;
import app.layout.BorderPair;
import app.layout.BoundedShape2;
import app.layout.CachedBooleanBlock;
import app.layout.ChartEnums;
import app.layout.ChartRenderer2;
import app.layout.ChartTitle;
import app.layout.ChartUtil;
import app.layout.ClonablePart;
import app.layout.CodePages;
import app.layout.ComputedStyles;
import app.layout.ConnectionRef;
import app.layout.DataLabelLayout;
import app.layout.DmlShape;
import app.layout.DocxWriter;
import app.layout.Document2;
import app.layout.DrawableBase;
import app.layout.ElementFactory;
import app.layout.ElementProperties;
import app.layout.ExtLstWriter;
import app.layout.FillStyleBase;
import app.layout.FixedNameMapper;
import app.layout.FlagStyle;
import app.layout.FormatSettings2;
import app.layout.GatedTextElement;
import app.layout.GroupShape2;
import app.layout.ImageShape;
import app.layout.IndexedName;
import app.layout.IndexedNodeLoader;
import app.layout.Label2;
import app.layout.LabelPlacer;
import app.layout.LayeredDictionary;
import app.layout.LayoutBox;
import app.layout.Namespaces;
import app.layout.NumberUtils;
import app.layout.OleMimeTypeResolver;
import app.layout.Paragraph2;
import app.layout.PictureRenderer;
import app.layout.PropertyApplyOperation;
import app.layout.PropertyBag4;
import app.layout.PropertyBag5;
import app.layout.RelationshipTypes;
import app.layout.Series;
import app.layout.ShapeElement;
import app.layout.ShapeNode;
import app.layout.SlotHolder;
import app.layout.SmartArtConverter;
import app.layout.SpanMetrics;
import app.layout.StateHolder;
import app.layout.StyleSheet;
import app.layout.TabNode;
import app.layout.TextBodyBuilder;
import app.layout.UnitCategory;
import app.layout.UnsupportedRenderer;
import app.layout.Variant2;
import app.layout.XmlAttributeWriter;

public abstract class ArrayUtil {
    public static void writeExternalData(Label2 label2, AbstractDocxWriter abstractDocxWriter) throws Exception {
        boolean shouldUseNS = label2.shouldUseNS;
        DocxWriter currentPart = abstractDocxWriter.currentPart;
        IndexedName indexedName = label2.objectData;
        String relationshipId = null;
        if (indexedName != null) {
            // An embedded object that is a FixedNameMapper is stored as a worksheet copied from
            // its source stream. Any other object is cast to OleMimeTypeResolver and written as an
            // OLE object.
            FixedNameMapper fixedNameMapper = indexedName instanceof FixedNameMapper ? (FixedNameMapper) indexedName : null;
            boolean z = fixedNameMapper != null;
            String str = z ? fixedNameMapper.constantValue : "application/vnd.openxmlformats-officedocument.oleObject";
            RelationshipTypes strings = abstractDocxWriter.getStrings();
            String oleObject = z ? strings.typeAt(32) : strings.oleObject();
            String normalizeType = NumberUtils.normalizeType(str);
            // An octet-stream content type still gets the spreadsheet type's normalized suffix in
            // the part name.
            if ("application/octet-stream".equals(str)) {
                normalizeType = NumberUtils.normalizeType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
            }
            String format = StringFormatter.format(z ? "/word/embeddings/Microsoft_Excel_Worksheet{0}{1}" : "/word/embeddings/OleObject{0}{1}", abstractDocxWriter.nextNameIndex(oleObject), normalizeType);
            OpcPackageRelationships relationships = abstractDocxWriter.document.relationships;
            PackagePart partItem = currentPart.partItem;
            // The name is resolved relative to the current part when there is one. Otherwise it
            // stays absolute and the relationship goes into the package root relationships.
            if (partItem != null) {
                format = OpcPackageRelationships.resolveRelative(partItem.name, format);
            }
            PackagePart packagePart = new PackagePart(format, str);
            relationships.parts.entries.put(packagePart.name, packagePart);
            String resolveInfo = (partItem != null ? partItem.relationships : relationships.rootRelationships).resolveId(oleObject, packagePart.name, false);
            if (z) {
                // Rewinds first so the whole source is copied even if it was read before.
                fixedNameMapper.source.seek(0L);
                StreamUtil.copyStream(fixedNameMapper.source, packagePart.stream);
            } else {
                new IndexEntryTemplate(((OleMimeTypeResolver) label2.objectData).contentType).writeTo(packagePart.stream);
            }
            relationshipId = resolveInfo;
        } else if (StringUtil.hasText(label2.caption)) {
            String str2 = label2.caption;
            relationshipId = abstractDocxWriter.currentPart.partItem.relationships.resolveId(abstractDocxWriter.document.getMainPart().getName(), str2, true);
        }
        // If no relationship id was produced, no externalData element is written.
        if (!StringUtil.hasText(relationshipId)) {
            return;
        }
        currentPart.startElement(qualifyName("externalData", shouldUseNS));
        // Only writer count 2 in namespaced mode writes the id under a p5 prefix, which is
        // declared inline on this element.
        if (abstractDocxWriter.getCount() != 2 || !shouldUseNS) {
            currentPart.writeNonEmpty("r:id", relationshipId);
        } else {
            currentPart.writeNonEmpty("xmlns:p5", Namespaces.uriFor(0, false));
            currentPart.writeNonEmpty("p5:id", relationshipId);
        }
        // autoUpdate is written only when the label is disabled, so its value is always false.
        if (!label2.enabled) {
            if (shouldUseNS) {
                currentPart.writeOnOff(qualifyName("autoUpdate", true), label2.enabled);
            } else {
                currentPart.writeElement(qualifyName("autoUpdate", false), "val", label2.enabled);
            }
        }
        qualifyName("externalData", shouldUseNS);
        currentPart.endElement(false);
    }

    public static void writeNonVisualProps(String str, AbstractDocxWriter abstractDocxWriter, ShapeElement shapeElement) throws Exception {
        String str2;
        String qualifiedName;
        ClonablePart componentB = shapeElement.shapeData.componentB;
        int kind = componentB.getKind();
        // The kind selects the concrete holder type. An unknown kind throws after every branch has
        // been tried.
        if (kind == 0) {
            BorderPair borderPair = (BorderPair) componentB;
            DocxWriter currentPart2 = abstractDocxWriter.currentPart;
            boolean z = abstractDocxWriter.getCount() == 2;
            if (z) {
                str2 = "cNvCnPr";
            } else {
                str2 = "cNvCxnSpPr";
            }
            // The "wps" prefix always uses cNvCnPr, whatever the writer count.
            if ("wps".equals(str)) {
                qualifiedName = "wps:cNvCnPr";
            } else {
                qualifiedName = StringFormatter.format("{0}:{1}", str, str2);
            }
            currentPart2.startElement(qualifiedName);
            writeNonVisualLocks(borderPair, abstractDocxWriter);
            ExtLstWriter.writeExtLst(borderPair.extensions, abstractDocxWriter);
            ConnectionRef connectionRef = borderPair.second;
            // The start connection comes from second and the end from first. Each element is
            // closed only when writeAttributes returns true.
            if (connectionRef != null && currentPart2.writeAttributes("a:stCxn", "id", connectionRef.id, "idx", borderPair.second.index)) {
                currentPart2.endElement(false);
            }
            ConnectionRef connectionRef2 = borderPair.first;
            if (connectionRef2 != null && currentPart2.writeAttributes("a:endCxn", "id", connectionRef2.id, "idx", borderPair.first.index)) {
                currentPart2.endElement(false);
            }
            currentPart2.endElement(false);
            return;
        }
        if (kind == 1) {
            // cNvFrPr is used only for shape kind 12 without an image fill. Every other case uses
            // cNvGraphicFramePr.
            String str4 = (shapeElement.getShapeKind() != 12 || ((GroupShape2) shapeElement).hasImageFill()) ? "cNvGraphicFramePr" : "cNvFrPr";
            UnitCategory unitCategory = (UnitCategory) componentB;
            XmlElementWriter currentPart3 = abstractDocxWriter.currentPart;
            currentPart3.startElement(StringFormatter.format("{0}:{1}", str, str4));
            writeNonVisualLocks(unitCategory, abstractDocxWriter);
            ExtLstWriter.writeExtLst(unitCategory.extensions, abstractDocxWriter);
            currentPart3.endElement(false);
            return;
        }
        if (kind == 2) {
            Variant2 variant2 = (Variant2) componentB;
            XmlElementWriter currentPart4 = abstractDocxWriter.currentPart;
            currentPart4.startElement(StringFormatter.format("{0}:cNvGrpSpPr", str));
            writeNonVisualLocks(variant2, abstractDocxWriter);
            ExtLstWriter.writeExtLst(variant2.extensions, abstractDocxWriter);
            currentPart4.endElement(false);
            return;
        }
        if (kind == 3) {
            TabNode tabNode = (TabNode) componentB;
            XmlElementWriter currentPart5 = abstractDocxWriter.currentPart;
            currentPart5.startElement(StringFormatter.format("{0}:cNvPicPr", str));
            writeNonVisualLocks(tabNode, abstractDocxWriter);
            ExtLstWriter.writeExtLst(tabNode.extensions, abstractDocxWriter);
            currentPart5.endElement(false);
            return;
        }
        if (kind == 4) {
            DrawableBase drawableBase = (DrawableBase) componentB;
            DocxWriter currentPart6 = abstractDocxWriter.currentPart;
            currentPart6.startElement(StringFormatter.format("{0}:cNvSpPr", str));
            currentPart6.writeBoolTrue("txBox", drawableBase.flagged);
            writeNonVisualLocks(drawableBase, abstractDocxWriter);
            ExtLstWriter.writeExtLst(drawableBase.extensions, abstractDocxWriter);
            currentPart6.endElement(false);
            return;
        }
        if (kind == 5) {
            FlagStyle flagStyle = (FlagStyle) componentB;
            XmlElementWriter currentPart7 = abstractDocxWriter.currentPart;
            currentPart7.startElement(StringFormatter.format("{0}:cNvContentPartPr", str));
            writeNonVisualLocks(flagStyle, abstractDocxWriter);
            boolean z4 = flagStyle.enabled;
            // isComment is written only when the flag is false, so its value is always "0".
            if (!z4) {
                currentPart7.writeAttributeValue("isComment", z4 ? "1" : "0");
            }
            currentPart7.endElement(false);
            return;
        }
        throw new IllegalArgumentException("Unexpected non-visual properties holder.");
    }

    /**
     * The bytes are recoloured and re-encoded with save format 6. The buffer and the image are
     * closed even if a step throws.
     */
    public static byte[] applyTransform(byte[] bArr, Color2 color2) throws Exception {
        RasterImage rasterImage = new RasterImage(bArr);
        try {
            ColorTransform colorTransform = new ColorTransform();
            colorTransform.addColorMatrix(FieldOps2.matrixFromColor(color2));
            if (colorTransform != null) {
                rasterImage.apply(colorTransform);
            }
            ByteBuffer2 byteBuffer = new ByteBuffer2(0);
            try {
                rasterImage.save(byteBuffer, 6);
                return StreamUtil.readAll(byteBuffer);
            } finally {
                byteBuffer.close();
            }
        } finally {
            rasterImage.close();
        }
    }

    // Reads the first element of a typed value array as an int; the type code selects the array type.
    public static int readTagAsInt(int i, Object obj) {
        // Codes 1 and 7 read the byte as unsigned (0..255), while code 6 keeps the sign. Any empty
        // array throws ArrayIndexOutOfBoundsException, and a code not listed throws
        // ClassCastException.
        if (i == 1 || i == 7) {
            return ((byte[]) obj)[0] & 255;
        }
        if (i == 2) {
            // The text is parsed as a double and truncated toward zero, so "3.9" gives 3.
            return (int) Double.parseDouble(((String[]) obj)[0]);
        }
        if (i == 3) {
            return ((char[]) obj)[0] & 65535;
        }
        if (i != 4 && i != 13) {
            if (i == 5) {
                long[] jArr = ((long[][]) obj)[0];
                // A rational is numerator / denominator in double, truncated, so {7, 2} gives 3. A
                // zero denominator gives an infinity or NaN, which the cast turns into an int
                // limit or 0.
                return (int) ((double) jArr[0] / jArr[1]);
            }
            if (i == 6) {
                return (int) ((byte[]) obj)[0];
            }
            if (i == 8) {
                return (int) ((short[]) obj)[0];
            }
            if (i == 9) {
                return ((int[]) obj)[0];
            }
            if (i == 10) {
                int[] iArr = ((int[][]) obj)[0];
                return (int) ((double) iArr[0] / iArr[1]);
            }
            if (i == 11) {
                return (int) ((float[]) obj)[0];
            }
            if (i == 12) {
                return (int) ((double[]) obj)[0];
            }
            throw new ClassCastException();
        }
        // Codes 4 and 13 keep only the low 32 bits of the long.
        return (int) ((long[]) obj)[0];
    }

    // Adds both diagonals of the rectangle.
    public static void addRectOutline(FloatRect floatRect, Bitmap2 bitmap2) {
        long packPoint = FontUtils.packPoint(floatRect.x, floatRect.y);
        long packPoint2 = FontUtils.packPoint(floatRect.x + floatRect.width, floatRect.y + floatRect.height);
        long packPoint3 = FontUtils.packPoint(floatRect.x, floatRect.y + floatRect.height);
        long packPoint4 = FontUtils.packPoint(floatRect.x + floatRect.width, floatRect.y);
        bitmap2.addPath(PathBuilder.lineBetween(packPoint, packPoint2));
        bitmap2.addPath(PathBuilder.lineBetween(packPoint3, packPoint4));
    }

    public static void addRect(FloatRect floatRect, Bitmap2 bitmap2) {
        bitmap2.addPath(PathBuilder.rectangle(floatRect));
    }

    public static PropertyBag createIntMap(String[] strArr, int[] iArr) {
        // Unequal key and value lengths throw. Empty arrays give an empty bag.
        if (strArr.length == iArr.length) {
            PropertyBag propertyBag = new PropertyBag(true);
            for (int i = 0; i < strArr.length; i++) {
                propertyBag.setInt(strArr[i], iArr[i]);
            }
            return propertyBag;
        }
        throw new IllegalArgumentException("Length of keys and values arrays must be the same.");
    }

    public static void writeMarkers(StateHolder stateHolder, AbstractDocxWriter abstractDocxWriter, boolean z) throws Exception {
        StyleSheet styleSheet = stateHolder.values;
        // An empty marker state writes nothing. Otherwise entries 0 to 3 are written in that fixed
        // order.
        if (((LayeredDictionary) styleSheet.state).size() == 0) {
            return;
        }
        abstractDocxWriter.currentPart.startElement(qualifyName("marker", z));
        writeMarkerProperty(styleSheet, 0, abstractDocxWriter, z);
        writeMarkerProperty(styleSheet, 1, abstractDocxWriter, z);
        writeMarkerProperty(styleSheet, 2, abstractDocxWriter, z);
        writeMarkerProperty(styleSheet, 3, abstractDocxWriter, z);
        XmlElementWriter currentPart = abstractDocxWriter.currentPart;
        qualifyName("marker", z);
        currentPart.endElement(false);
    }

    public static void writeShapeProperties(ElementProperties elementProperties, AbstractDocxWriter abstractDocxWriter, boolean z, String str) throws Exception {
        if (elementProperties == null || elementProperties.isEmpty()) {
            return;
        }
        // A blank prefix falls back to suffixFor(z).
        if (!StringUtil.hasText(str)) {
            str = suffixFor(z);
        }
        XmlElementWriter currentPart = abstractDocxWriter.currentPart;
        currentPart.startElement(formatQualifiedName(str, "spPr"));
        FillStyleBase fillStyleBase = elementProperties.textSpec;
        // A kind-0 fill is written as an image fill with the "a" prefix. The extension list always
        // uses suffixFor(z), even when a custom prefix is passed.
        if (fillStyleBase != null && fillStyleBase.getKind() == 0) {
            writeImageFill("a", (ImageShape) elementProperties.textSpec, abstractDocxWriter);
        } else {
            writeFill(elementProperties.textSpec, abstractDocxWriter, false);
        }
        writeLineProperties("a:ln", elementProperties.patternSpec, abstractDocxWriter);
        writeEffectList(elementProperties.effectSpec, abstractDocxWriter, false);
        writeLineEffects(elementProperties.borderSpec, abstractDocxWriter, false);
        writeTextFill(elementProperties.shadow, abstractDocxWriter, false);
        ExtLstWriter.writeExtLstWithNamespace(suffixFor(z), null, elementProperties.extensions, abstractDocxWriter);
        formatQualifiedName(str, "spPr");
        currentPart.endElement(false);
    }

    public static void writeTransform2D(String str, LayoutBox layoutBox, AbstractDocxWriter abstractDocxWriter) {
        if (layoutBox == null) {
            return;
        }
        DocxWriter currentPart = abstractDocxWriter.currentPart;
        currentPart.startElement(str);
        int roundToInt = MathUtil2.roundToInt(layoutBox.matrix.angle);
        // A rotation that rounds to zero is left out.
        if (roundToInt != 0) {
            currentPart.writeIntAttr("rot", roundToInt);
        }
        int i = layoutBox.flags;
        // Flag values: 1 is horizontal flip, 2 is vertical flip, 3 is both. Any other value writes
        // neither.
        boolean z = i == 2 || i == 3;
        currentPart.writeBoolTrue("flipH", i == 1 || i == 3);
        currentPart.writeBoolTrue("flipV", z);
        writeOffsetElement("a:off", MathUtil2.roundToInt(layoutBox.x), MathUtil2.roundToInt(layoutBox.y), currentPart);
        writeExtentElement("a:ext", MathUtil2.roundToInt(layoutBox.width), MathUtil2.roundToInt(layoutBox.height), currentPart);
        // Child offset and extent are written only for BoundedShape2.
        BoundedShape2 boundedShape2 = layoutBox instanceof BoundedShape2 ? (BoundedShape2) layoutBox : null;
        if (boundedShape2 != null) {
            writeOffsetElement("a:chOff", MathUtil2.roundToInt(boundedShape2.offsetX), MathUtil2.roundToInt(boundedShape2.offsetY), currentPart);
            writeExtentElement("a:chExt", MathUtil2.roundToInt(boundedShape2.childWidth), MathUtil2.roundToInt(boundedShape2.childHeight), currentPart);
        }
        currentPart.endElement(false);
    }

    public static char[] readChars(BinaryReader2 binaryReader2, boolean z, int i) throws Exception {
        int i2;
        if (z) {
            // When z is true, the count is in two-byte units, so i = 5 reads 10 bytes.
            i2 = i * 2;
        } else {
            i2 = i;
        }
        return CodePages.encodingFor(z).decode(binaryReader2.readBytes(i2));
    }

    public static ElementFactory createWrapper(ShapeNode shapeNode) {
        ShapeElement shapeElement = shapeNode.container;
        switch (shapeElement.getShapeKind()) {
            case 0:
            case 1:
            case 8:
                return new LabelPlacer((DmlShape) shapeElement);
            case 2:
                return new PictureRenderer((CachedBooleanBlock) shapeElement);
            case 3:
            case 4:
            case 5:
            case 9:
            case 10:
                return new TextBodyBuilder(shapeNode);
            case 6:
            case 13:
                return new ChartRenderer2(shapeNode);
            case 7:
                return new SmartArtConverter((GatedTextElement) shapeElement);
            // Kinds 11, 14 and any unlisted kind get UnsupportedRenderer.
            case 11:
            case 14:
                break;
            case 12:
                return new PropertyApplyOperation(shapeNode);
            default:
                break;
        }
        return new UnsupportedRenderer(shapeElement);
    }

    public static void writeWrapText(SlotHolder slotHolder, AbstractDocxWriter abstractDocxWriter) {
        XmlAttributeWriter currentPart = abstractDocxWriter.currentPart;
        Object obj = slotHolder.wrapText;
        // A missing wrap value is written as 0.
        int intValue = obj != null ? ((Integer) obj).intValue() : 0;
        currentPart.writeNonEmpty("wrapText", AlignmentEnum.wrapTextFormat.formatValue(intValue, ""));
    }

    public static void writeResolved(DateTime dateTime, DataWriter dataWriter) throws Exception {
        // The minimum value is written unchanged instead of being converted to local time.
        if (DateTime.isEqual(dateTime, DateTime.MinValue)) {
            writeValue(DateTime.MinValue, dataWriter);
        } else {
            writeValue(dateTime.toLocalTime(), dataWriter);
        }
    }

    // Renders the brush scaled down by the given factor into a PNG-like raster and returns a brush holding that image.
    public static Brush renderToImage(Brush brush, int i, int i2, Document2 document2) throws Exception {
        // The caller's brush transform is changed in place. It is first scaled by 1 / i2, then
        // translated. The bounds are read after scaling, so the raster is i2 times smaller than
        // the unscaled content.
        byte[] bArr;
        float f = (float) (1.0 / i2);
        if (brush.transform == null) {
            brush.transform = new Matrix2();
        }
        brush.transform.scale(f, f, 1);
        float f3 = 1.0f / f;
        FloatRect floatRect = Calculations.getBounds(brush);
        int roundToInt = MathUtil2.roundToInt(FontUtils.pointsToPixels(floatRect.width));
        int roundToInt2 = MathUtil2.roundToInt(FontUtils.pointsToPixels(floatRect.height));
        // If the scaled bounds round to zero pixels in either direction, no raster is made and an
        // empty brush is returned.
        if (roundToInt != 0 && roundToInt2 != 0) {
            if (brush.transform == null) {
                brush.transform = new Matrix2();
            }
            // Moves the bounds' top-left corner to the raster origin so the content fills the
            // bitmap from 0,0.
            brush.transform.translate(-floatRect.x, -floatRect.y, 1);
            RasterImage rasterImage = new RasterImage(roundToInt, roundToInt2, 96.0f, 96.0f);
            try {
                GlyphCanvas glyphCanvas = new GlyphCanvas(rasterImage);
                try {
                    PaintDefaults paintDefaults = new PaintDefaults(document2.getSettings());
                    try {
                        paintDefaults.paint(brush, glyphCanvas.getSurface());
                    } finally {
                        paintDefaults.close();
                    }
                } finally {
                    glyphCanvas.releaseCanvas();
                }
                ColorTransform colorTransform = new ColorTransform();
                // The colour matrix is applied only after painting has finished and the canvas has
                // been released.
                colorTransform.addColorMatrix(FieldOps2.matrixFromInt(i));
                rasterImage.apply(colorTransform);
                ByteBuffer2 byteBuffer = new ByteBuffer2(0);
                try {
                    rasterImage.save(byteBuffer, 6);
                    bArr = StreamUtil.readAll(byteBuffer);
                } finally {
                    byteBuffer.close();
                }
            } finally {
                rasterImage.close();
            }
        } else {
            bArr = null;
        }
        if (bArr == null) {
            return new Brush();
        }
        BitmapSize size = ImageProbe.readInfo(bArr);
        long packSize = ByteUtil.packSize((float) size.getWidth(), (float) size.getHeight());
        float f4 = floatRect.x;
        int lowBits = (int) packSize;
        // The image is centred on the bounds, and the offset is then scaled back up by f3 (= i2).
        // For example, with x = 10, width = 20, image width 24 and i2 = 2, the result is (10 - 2)
        // * 2 = 16. The tile size is likewise multiplied by i2.
        float f5 = (f4 - (Float.intBitsToFloat(lowBits) - floatRect.width) / 2.0f) * f3;
        float f6 = (floatRect.y - (ByteUtil.unpackHigh(packSize) - floatRect.height) / 2.0f) * f3;
        long packSize2 = ByteUtil.packSize(Float.intBitsToFloat(lowBits) * f3, ByteUtil.unpackHigh(packSize) * f3);
        Brush result = new Brush();
        result.add(new GeometryTile(FontUtils.packPoint(f5, f6), packSize2, bArr));
        return result;
    }

    public static void writeDataPoints(Series series, AbstractDocxWriter abstractDocxWriter, boolean z) throws Exception {
        DocxWriter currentPart = abstractDocxWriter.currentPart;
        for (ComputedStyles computedStyles : series.data.points.values()) {
            String str = "dataPt";
            currentPart.startElement(qualifyName(z ? "dataPt" : "dPt", z));
            PropertyBag4 propertyBag4 = computedStyles.properties;
            // In z mode only the index is written before entries 5 and 7. Otherwise entries are
            // written in the order 0, 2, 3, 1, 4, 6, which is not key order.
            if (z) {
                currentPart.writeIntAttr("idx", computedStyles.getLevel());
            } else {
                writeChartValue(propertyBag4, 0, abstractDocxWriter, z);
                writeChartValue(propertyBag4, 2, abstractDocxWriter, z);
                writeChartValue(propertyBag4, 3, abstractDocxWriter, z);
                writeChartValue(propertyBag4, 1, abstractDocxWriter, z);
                writeChartValue(propertyBag4, 4, abstractDocxWriter, z);
                writeChartValue(propertyBag4, 6, abstractDocxWriter, z);
            }
            writeChartValue(propertyBag4, 5, abstractDocxWriter, z);
            writeChartValue(propertyBag4, 7, abstractDocxWriter, z);
            if (!z) {
                str = "dPt";
            }
            qualifyName(str, z);
            currentPart.endElement(false);
        }
    }

    public static void writePictureOptions(FormatSettings2 formatSettings2, DocxWriter docxWriter, boolean z) {
        if (formatSettings2 == null) {
            return;
        }
        // The element closed at the end is the pictureOptions element opened here.
        // pictureStackUnit is written only when the scale is nonzero.
        writeOptionalValue(Calculations.configureTwoFlags("pictureOptions", z, docxWriter, "applyToEnd", z), formatSettings2.locked, docxWriter);
        writeOptionalValue(qualifyName("applyToFront", z), formatSettings2.enabled, docxWriter);
        writeOptionalValue(qualifyName("applyToSides", z), formatSettings2.visible, docxWriter);
        docxWriter.writeElement(qualifyName("pictureFormat", z), "val", ChartEnums.pictureFormat.formatValue(formatSettings2.level, ""));
        if (!MathUtil2.isZero(formatSettings2.scale)) {
            docxWriter.writeElement(qualifyName("pictureStackUnit", z), "val", formatSettings2.scale);
        }
        qualifyName("pictureOptions", z);
        docxWriter.endElement(false);
    }

    public static void writeStyleRefs(String str, PropertyBag5 propertyBag5, AbstractDocxWriter abstractDocxWriter) {
        if (propertyBag5 == null || propertyBag5.isEmpty()) {
            return;
        }
        XmlElementWriter currentPart = abstractDocxWriter.currentPart;
        // The four references are always written in the order line, fill, effect, font. A null
        // index is written as 0.
        currentPart.startElement(StringFormatter.format("{0}:style", str));
        SpanMetrics userListProps = propertyBag5.getListProps();
        DocxWriter currentPart2 = abstractDocxWriter.currentPart;
        currentPart2.startElement("a:lnRef");
        currentPart2.writeAttribute("idx", userListProps.count == null ? Integer.valueOf(0) : userListProps.count);
        writeColor("a", userListProps.color, abstractDocxWriter);
        currentPart2.endElement(false);
        IndexedNodeLoader paraProps = propertyBag5.getParaProps();
        DocxWriter currentPart3 = abstractDocxWriter.currentPart;
        currentPart3.startElement("a:fillRef");
        currentPart3.writeAttribute("idx", paraProps.level == null ? Integer.valueOf(0) : paraProps.level);
        writeColor("a", paraProps.color, abstractDocxWriter);
        currentPart3.endElement(false);
        BaseRecord2 charProps = propertyBag5.getCharProps();
        DocxWriter currentPart4 = abstractDocxWriter.currentPart;
        currentPart4.startElement("a:effectRef");
        currentPart4.writeAttribute("idx", charProps.count == null ? Integer.valueOf(0) : charProps.count);
        writeColor("a", charProps.color, abstractDocxWriter);
        currentPart4.endElement(false);
        Paragraph2 tableProps = propertyBag5.getTableProps();
        DocxWriter currentPart5 = abstractDocxWriter.currentPart;
        currentPart5.startElement("a:fontRef");
        currentPart5.writeAttribute("idx", AlignmentEnum.fontRefFormat.formatValue(tableProps.count, ""));
        writeColor("a", tableProps.color, abstractDocxWriter);
        currentPart5.endElement(false);
        currentPart.endElement(false);
    }

    public static String readString(BinaryReader2 binaryReader2, int i) throws Exception {
        // Returning early for zero keeps i - 1 from becoming -1. Otherwise the reader always
        // advances by i bytes.
        if (i == 0) {
            return "";
        }
        return CodePages.encodingFor(false).decodeRange(binaryReader2.readBytes(i), 0, i - 1);
    }

    // Picks the connector points between an anchor point and a data label's box.
    public static long[] computeConnectorPoints(long j, DataLabelLayout dataLabelLayout) throws Exception {
        // Points are packed into a long, with the x float's bits in the low 32 bits and y read
        // back through unpackY. Two candidates sit on the left and right edges of the box, pushed
        // out by half the line width, at the label's first line offset. The nearer one is used,
        // and a tie goes to the right side because the comparison is strict.
        ChartTitle chartTitle;
        float f;
        boolean z;
        if (dataLabelLayout.label.getTitle() != null && (chartTitle = dataLabelLayout.label.getTitle()).getTextBody() != null && chartTitle.getTextBody().getParagraph().visible) {
            f = (float) chartTitle.getTextBody().getParagraph().getRunProps().getLineSpacing().getValue();
        } else {
            f = Float.NaN;
        }
        // A visible title paragraph's line spacing takes priority. NaN marks "no title spacing",
        // so the font size is resolved instead.
        float lineOffset = Float.isNaN(f) ? ChartUtil.resolveSize(dataLabelLayout.label.getFont(), dataLabelLayout.context.format) : f;
        FloatRect box = dataLabelLayout.box;
        float f2 = box.y + lineOffset;
        float f3 = dataLabelLayout.context.format.lineWidth.value / 2.0f;
        long packPoint = FontUtils.packPoint(box.x - f3, f2);
        long packPoint2 = FontUtils.packPoint(dataLabelLayout.box.right() + f3, f2);
        if (FontUtils.distance(j, packPoint) < FontUtils.distance(j, packPoint2)) {
            z = true;
        } else {
            z = false;
        }
        float nearestX;
        if (z) {
            nearestX = Float.intBitsToFloat((int) packPoint);
        } else {
            nearestX = Float.intBitsToFloat((int) packPoint2);
        }
        // The result is a short segment at the chosen edge. For the left side, packPoint3 is box.x
        // - 2 * f3 and packPoint4 is box.x, so the segment runs from outside the box into its
        // edge.
        long packPoint3 = FontUtils.packPoint((z ? -f3 : f3) + nearestX, FontUtils.unpackY(packPoint));
        long packPoint4 = FontUtils.packPoint(nearestX + (!z ? -f3 : f3), FontUtils.unpackY(packPoint));
        double dy = FontUtils.unpackY(j) - FontUtils.unpackY(packPoint3);
        float anchorX = Float.intBitsToFloat((int) j);
        int startBits = (int) packPoint3;
        // This is the angle between the direction to the anchor and the direction of the segment,
        // converted to degrees (57.2957... is 180/pi). The fold below assumes normalizeDegrees
        // returns 0..360, and maps that to 0..180.
        double normalizeDegrees = MathUtil2.normalizeDegrees((Math.atan2(dy, anchorX - Float.intBitsToFloat(startBits))
                - Math.atan2(FontUtils.unpackY(packPoint4) - FontUtils.unpackY(packPoint3), Float.intBitsToFloat((int) packPoint4) - Float.intBitsToFloat(startBits)))
                * 57.29577951308232);
        // Under 90 degrees means the anchor lies ahead of the segment's start, toward the box. In
        // that case the leader goes to the middle of the top or bottom edge, whichever is nearer,
        // and a tie goes to the top. Otherwise the result has three points: anchor, outer point,
        // edge point.
        if ((normalizeDegrees > 180.0d ? 360.0d - normalizeDegrees : normalizeDegrees) < 90.0d) {
            FloatRect topBox = dataLabelLayout.box;
            float f4 = topBox.x;
            long packPoint5 = FontUtils.packPoint((topBox.width / 2.0f) + f4, topBox.y);
            FloatRect bottomBox = dataLabelLayout.box;
            float f5 = bottomBox.x;
            long packPoint6 = FontUtils.packPoint((bottomBox.width / 2.0f) + f5, bottomBox.bottom());
            return new long[]{j, FontUtils.distance(j, packPoint5) > FontUtils.distance(j, packPoint6) ? packPoint6 : packPoint5};
        } else {
            return new long[]{j, packPoint3, packPoint4};
        }
    }
}
