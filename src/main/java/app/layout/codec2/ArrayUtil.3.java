package app.layout.codec2;

import app.chart2.ByteUtil;
import app.layout.AbstractDocxWriter;
import app.layout.AffineTransform;
import app.layout.AlignmentEnum2;
import app.layout.AlphaModifier2;
import app.layout.AttributeSet4;
import app.layout.BlockLayoutBox;
import app.layout.BoundaryPair;
import app.helpers.Calculations;
import app.layout.CircularTime;
import app.layout.Code13Op;
import app.layout.ColorEffect;
import app.layout.ColumnNode;
import app.layout.CompatibilitySettings;
import app.layout.ComputedStyles;
import app.layout.DataLabelSettings;
import app.layout.DecodeSettings;
import app.layout.Document2;
import app.layout.DocumentElement;
import app.layout.DocumentState;
import app.layout.DoubleValue2;
import app.layout.DrawingNamespaces;
import app.layout.FillTransform;
import app.layout.FormatSettings;
import app.layout.FormatUtil2;
import app.layout.GridCell;
import app.layout.GridPoint;
import app.layout.ImageShape;
import app.layout.InheritableStyle;
import app.layout.LayoutContext2;
import app.layout.LayoutNode5;
import app.layout.LayoutPart;
import app.layout.LayoutPart2;
import app.layout.LayoutSettings2;
import app.layout.LineAttributes;
import app.layout.NodeUtil;
import app.layout.NoteWriter2;
import app.layout.ParagraphProps;
import app.layout.PercentUtils;
import app.layout.PictureData;
import app.layout.PlotModel;
import app.layout.PropertyMap2;
import app.layout.ProtectionState;
import app.layout.RatioRange;
import app.layout.RevisionWriter;
import app.layout.RotationSettings;
import app.layout.RtfDrawingWriter;
import app.layout.SettingsDefaults;
import app.layout.Shaded;
import app.layout.ShapeNode;
import app.layout.ShapeTransform2;
import app.layout.ShapeTypeProperty;
import app.layout.SignedDocument;
import app.layout.SourceDataWriter;
import app.layout.StyleTriple;
import app.layout.StyleValues;
import app.layout.TileFill;
import app.layout.WordMlWriter;
import app.layout.ZoomSettings;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public abstract class ArrayUtil {

    public static int parseIntProperty(String name, Object value) {
        int intValue;
        if (value == null) {
            intValue = 0;
        } else if (value instanceof Number) {
            intValue = ((Number) value).intValue();
        } else {
            if (!(value instanceof String)) {
                throw new IllegalArgumentException("Invalid value type (" + String.valueOf(value.getClass()) + ") for property '" + name + "': expected Integer value.");
            }
            try {
                intValue = Integer.parseInt((String) value);
            } catch (NumberFormatException numberEx) {
                throw new IllegalArgumentException("Invalid String value for property '" + name + "': expected a number (Integer).");
            }
        }
        if (intValue <= 0) {
            throw new IllegalArgumentException("Invalid numeric value (" + intValue + ") for property '" + name + "': minimum is 1.");
        }
        return intValue;
    }

    public static int computeSpan(ColumnNode be) throws Exception {
        BlockLayoutBox currentImgEl = null;

        if (((GridCell) be.parentNode).getPositionType() == 1) {
            currentImgEl = RtfDrawingWriter.getFrameOwner(be);
        }

        int topInset = ((BlockLayoutBox) be.getParentBlock()).getTopInset();
        int leadingPadding = computeLeading(be);
        if (currentImgEl != null) {
            return leadingPadding + topInset + currentImgEl.getTotalSpacing();
        }

        return leadingPadding + topInset + ((BlockLayoutBox) be.getParentBlock()).getTotalSpacing();
    }

    public static ImageShape createStyleFromProps(Shaded props, boolean isFill) {

        ImageShape shapeState = new ImageShape();
        PictureData imgData = shapeState.ensureListData();

        ShapeNode shapeProps = props.getStyle();

        imgData.contentBytes = isFill ? (byte[]) shapeProps.getAttribute(4102)
                : (byte[]) shapeProps.getAttribute(4110);
        imgData.path = (String) shapeProps.getAttribute(4104);
        shapeState.outline = isFill || (Boolean) shapeProps.getAttribute(0x1BA);

        //Image view data
        AffineTransform viewData = new AffineTransform();
        viewData.scaleX = (Integer) shapeProps.getAttribute(0x102) / 65536.0;
        viewData.scaleY = (Integer) shapeProps.getAttribute(0x100) / 65536.0;
        viewData.shearX = (Integer) shapeProps.getAttribute(0x103) / 65536.0;
        viewData.offsetX = (Integer) shapeProps.getAttribute(0x101) / 65536.0;

        shapeState.geometry = viewData;

        if ((boolean) shapeProps.getAttribute(0x13D)) {
            Code13Op grayscale = new Code13Op();
            imgData.getChildren().add(grayscale);
        }

        if ((boolean) shapeProps.getAttribute(0x13E)) {
            DoubleValue2 fiftyPercentThreshold = new DoubleValue2();
            fiftyPercentThreshold.value = 1.0 / 2.0;
            imgData.getChildren().add(fiftyPercentThreshold);
        }

        int brightness = (int) shapeProps.getAttribute(0x109);
        int contrast = (int) shapeProps.getAttribute(0x108);
        if (brightness != 0 || contrast != FontUtils.toFixed16(1d)) {

            RatioRange grayRange = new RatioRange();

            double brightnessValue = SignedDocument.brightnessOffset(brightness / 65536.0);
            double contrastValue = SignedDocument.halfPercent(contrast / 65536.0);
            grayRange.setLowerBound(brightnessValue);
            grayRange.setUpperBound(contrastValue);
            imgData.getChildren().add(grayRange);
        }

        Color2 recolorColor = (Color2) shapeProps.getAttribute(0x107);
        if (!Color2.sameColor(recolorColor, Color2.Transparent)) {
            {
                BoundaryPair duoToneChild = new BoundaryPair();
                duoToneChild.first = FillTransform.fromColor(recolorColor);
                FillTransform opaqueColor = duoToneChild.first.copy();
                ColorEffect alphaEffect = new AlphaModifier2();
                alphaEffect.scale = 0;
                ByteUtil.applyColorEffect(opaqueColor.getTransforms(), alphaEffect);
                duoToneChild.second = opaqueColor;

                duoToneChild.flag = true;
                imgData.getChildren().add(duoToneChild);
            }
        }

        return shapeState;
    }

    public static int getScaledValue(ShapeNode shapeProps) {

        Object cropTop = shapeProps.getRaw(0x147);
        if (cropTop != null) {
            return FontUtils.toFixed16((double) ((Integer) cropTop).intValue() / shapeProps.getCropLeft());
        }
        return 10923;
    }

    public static GridPoint createItemByType(PlotModel statStyleChild, int prev, ComputedStyles mainBorderElm, float colIndx, double lineIndent, LayoutContext2 linkageInfo) throws Exception {
        GridPoint drawingStyle;
        switch (statStyleChild.getChartType()) {
            case 2:
                drawingStyle = buildLayout(true, (boolean) statStyleChild.properties.getProperty(24), prev, mainBorderElm, colIndx, lineIndent, linkageInfo);
                break;
            case 3:
                drawingStyle = renderToImage(prev, mainBorderElm, colIndx, lineIndent, linkageInfo);
                break;
            case 4:
                drawingStyle = buildLayout(true, true, prev, mainBorderElm, colIndx, lineIndent, linkageInfo);
                break;
            case 5:
                int faded = (int) statStyleChild.properties.getProperty(32);
                boolean isLine = (faded == 1 ? true : false);
                boolean bNonePoints = (faded == 0) ? true : false;
                if (bNonePoints) {
                    drawingStyle = renderToImage(prev, mainBorderElm, colIndx, lineIndent, linkageInfo);
                } else {
                    drawingStyle = buildLayout(true, isLine, prev, mainBorderElm, colIndx, lineIndent, linkageInfo);
                }

                break;
            case 6:
                ShapeTypeProperty pieSeries = (ShapeTypeProperty) statStyleChild;
                drawingStyle = buildLayout(pieSeries.getLeadingFlag(), pieSeries.getTrailingFlag(), prev, mainBorderElm, colIndx, lineIndent, linkageInfo);
                break;
            case 15:
                boolean bSmoothLine = (boolean) statStyleChild.properties.getProperty(18);
                drawingStyle = renderWithMode(prev, bSmoothLine, mainBorderElm, colIndx, lineIndent, linkageInfo);
                break;
            default:
                drawingStyle = renderToImage(prev, mainBorderElm, colIndx, lineIndent, linkageInfo);
        }
        return drawingStyle;
    }

    public static void writeEncodedString(DataWriter writer, String text, int encoding, boolean onlyLengthBytes) throws Exception {
        if (onlyLengthBytes) {
            writer.writeShort((short) (text.length() + 1));
        }

        writer.writeBytes(TextCodec.forCodePage(encoding).encode3(text));
        writer.writeByte((byte) 0);
    }

    public static void findCommonAncestors(ColumnNode leaf, boolean createNewChapter, Calculations.Ref<ColumnNode> first, Calculations.Ref<ColumnNode> last) throws Exception {
        LayoutNode5 startBlock = leaf.parentNode;
        LayoutNode5 currentBlock = ((BlockLayoutBox) leaf.getParentBlock()).parentNode;
        LayoutNode5 startRow = ((GridCell) leaf.parentNode).parentNode;
        leaf.isLocked();

        ArrayList<ColumnNode> prevHighest = new ArrayList<>();
        ArrayList<ColumnNode> currHighest = new ArrayList<>();

        ColumnNode prev = (ColumnNode) ((GridCell) leaf.parentNode).getRoot().firstChild;
        ColumnNode curr = prev;

        // Walks both chains in step until one of them reaches the leaf
        outer:
        while (prev != null || curr != null) {
            if (prev != null && curr != null && (BlockLayoutBox) prev.getParentBlock() != (BlockLayoutBox) curr.getParentBlock()) {
                prev.setParentBlock(curr.getParentBlock());
            }

            if (prev != null) {
                prevHighest.add(prev);
                prevHighest.size();
            }
            if (curr != null) {
                currHighest.add(curr);
                currHighest.size();
            }
            if (leaf == prev || leaf == curr) {
                break;
            }

            if (prev != null) {
                prev = (ColumnNode) prev.prevSibling;
            }

            if (curr == null) {
                continue;
            }

            LayoutPart2 currParent = (BlockLayoutBox) curr.getParentBlock();
            do {
                curr = getNeighbor(curr);
                // Leaving the current container restarts the outer walk
                if (curr == null || currParent.getParentBlock() != curr.getParentBlock().getParentBlock()) {
                    continue outer;
                }
            } while (leaf != curr);
            break;
        }

        if (prevHighest.size() != currHighest.size()) {
            prevHighest.size();
            currHighest.size();
            last.value = currHighest.get(currHighest.size() - 1);
            first.value = null;

            if (!createNewChapter) {
                return;
            }

            for (int originBlIndx = prevHighest.size(); originBlIndx < currHighest.size(); originBlIndx++) {
                ColumnNode currPotentialOrigin = currHighest.get(originBlIndx);
                currPotentialOrigin.isTopFirst();

                ColumnNode targetOriginNode = (ColumnNode) ((GridCell) currPotentialOrigin.parentNode).getRoot().lastChild;
                BlockLayoutBox targetLinkTable = (BlockLayoutBox) targetOriginNode.getParentBlock();

                LayoutPart2 targetTableParentContainer = targetLinkTable.getParentBlock();
                int cellPrefWidth = targetTableParentContainer.computeMinWidth() - targetLinkTable.max;

                int targetLineWidth2 = computeColumnSpan(targetOriginNode);
                targetLineWidth2 = Math.min(cellPrefWidth, targetLineWidth2);

                LayoutPart renderer = (BlockLayoutBox) ((GridCell) targetOriginNode.parentNode).createRenderer(targetOriginNode);
                renderer.locked = true;

                BlockLayoutBox yNodeOriginalParent = (BlockLayoutBox) ((BlockLayoutBox) currPotentialOrigin.getParentBlock()).findPrevLinked();
                int trailAcc = yNodeOriginalParent.getTrailingSpace();

                layoutLinesUpTo(targetOriginNode, targetLineWidth2, trailAcc);

                targetOriginNode = (ColumnNode) targetOriginNode.prevSibling;

                targetOriginNode.getParentBlock();
                yNodeOriginalParent.getParentBlock();
                ((BlockLayoutBox) currPotentialOrigin.getParentBlock()).getParentBlock();

                renderer.locked = false;
                if (targetOriginNode.isFirstPart()) {
                    targetOriginNode.getParentBlock().firstChild = targetOriginNode.getFirstChild();
                }

                finishLayout(targetOriginNode, false);

                targetOriginNode.setParentBlock((BlockLayoutBox) currPotentialOrigin.getParentBlock());
                targetOriginNode.getParentBlock();

                yNodeOriginalParent.resetCachedSizes();
                targetOriginNode.isLastInContainer();

                first.value = targetOriginNode;
            }

            return;
        }

        first.value = prevHighest.get(prevHighest.size() - 1);
        last.value = currHighest.get(currHighest.size() - 1);

    }

    public static void writeVisibilityAttributes(String aXaElementName, DataLabelSettings info, AbstractDocxWriter writer, boolean bWithVisibilityApi) throws Exception {

        if (!bWithVisibilityApi) {
            writeSeriesOption(aXaElementName, info, 3, writer, bWithVisibilityApi);
            writeSeriesOption(aXaElementName, info, 1, writer, bWithVisibilityApi);
            writeSeriesOption(aXaElementName, info, 4, writer, bWithVisibilityApi);
            writeSeriesOption(aXaElementName, info, 16, writer, bWithVisibilityApi);
        }
        writeSeriesOption(aXaElementName, info, 5, writer, bWithVisibilityApi);
        writeSeriesOption(aXaElementName, info, 15, writer, bWithVisibilityApi);
        writeSeriesOption(aXaElementName, info, 17, writer, bWithVisibilityApi);

        if (!bWithVisibilityApi) {
            writeSeriesOption(aXaElementName, info, 2, writer, bWithVisibilityApi);
            writeSeriesOption(aXaElementName, info, 9, writer, bWithVisibilityApi);
            writeSeriesOption(aXaElementName, info, 12, writer, bWithVisibilityApi);
            writeSeriesOption(aXaElementName, info, 8, writer, bWithVisibilityApi);
            writeSeriesOption(aXaElementName, info, 11, writer, bWithVisibilityApi);
            writeSeriesOption(aXaElementName, info, 10, writer, bWithVisibilityApi);
            writeSeriesOption(aXaElementName, info, 7, writer, bWithVisibilityApi);
        } else {
            Object seriesNameObj = info.get5(11);
            Object categoryNameObj = info.get5(8);
            Object valueObj = info.get5(12);
            if (seriesNameObj != null || categoryNameObj != null || valueObj != null) {
                writer.currentPart.writeElement(StringFormatter.format("{0}:visibility", aXaElementName),
                        "seriesName", seriesNameObj,
                        "categoryName", categoryNameObj,
                        "value", valueObj);
            }
        }

        writeSeriesOption(aXaElementName, info, 6, writer, bWithVisibilityApi);

        if (!bWithVisibilityApi) {
            writeSeriesOption(aXaElementName, info, 13, writer, bWithVisibilityApi);
            writeSeriesOption(aXaElementName, info, 18, writer, bWithVisibilityApi);
        }

        writeSeriesOption(aXaElementName, info, 19, writer, bWithVisibilityApi);
    }

    public static void writeDocumentPart(DocumentElement j) {
        DocumentState mainContext = j.getDocument().getMetadata();

        if (mainContext == null) {
            return;
        }

        AttributeSet4 props = j.properties;
        if (props.containsOwnKey(0x10EA)) {
            InheritableStyle auxData = (InheritableStyle) props.getOwnValue(0x10EA);
            refreshRanges(auxData, mainContext);
        }

        for (Integer key : ParagraphProps.keyOrder.orderedKeys()) {
            LineAttributes lineBorder = (LineAttributes) props.get(key);
            refreshLabel(lineBorder, mainContext);
        }
    }

    public static boolean isSpaceChar(char ch) {
        if (ch <= '\u00FF') {
            return ch == ' ' || (ch >= '\u0009' && ch <= '\r') || ch == '\u00A0' || ch == '\u0085';
        }
        switch (Character.getType(ch)) {
            case Character.SPACE_SEPARATOR:
            case Character.PARAGRAPH_SEPARATOR:
            case Character.LINE_SEPARATOR:
                return true;
            default:
                return false;
        }
    }

    public static ShapeTransform2 createRectangle(double y_x, double y_y, double y_z, double y_angle) {
        ShapeTransform2 ellipse = new ShapeTransform2();

        ellipse.outline = new StyleTriple();
        ellipse.outline.primary = new CircularTime(y_x);
        ellipse.outline.secondary = new CircularTime(y_y);
        ellipse.outline.tertiary = new CircularTime(y_z);
        ellipse.rotation = new CircularTime(y_angle);

        return ellipse;
    }

    public static ColumnNode findAncestor(ColumnNode node, boolean b) throws Exception {
        Calculations.Ref<ColumnNode> row = new Calculations.Ref<>(null);
        findCommonAncestors(node, b, row, new Calculations.Ref<>(null));
        return row.value;
    }

    public static boolean isExistingFile(String pathname) {
        if (pathname != null && !"".equals(pathname)) {
            File file = new File(pathname);
            if (file.exists() && !file.isDirectory()) {
                return true;
            }
        }
        return false;
    }

    public static ImageShape createHeaderFromProps(Shaded props) {
        ImageShape shapeState = new ImageShape();
        shapeState.fill = new TileFill();

        shapeState.outline = (Boolean) props.getStyle().getAttribute(0x1BA);
        byte[] imageBytes = (byte[]) props.getStyle().getAttribute(4110);
        if (shapeState.getKind() == 0) {
            PictureData imgData = shapeState.ensureListData();
            imgData.contentBytes = imageBytes;
        }
        addFractionProperty(props.getStyle(), shapeState.ensureListData().getChildren());

        return shapeState;
    }

    public static void writeDoubleAttribute(AbstractDocxWriter writer, String prefix, String name, double value) {
        final boolean nonFinite = MathUtil2.isNonFinite(value);

        String text = PercentUtils.formatPercent(nonFinite ? 0d : value, writer.getCount() == 2);
        writer.currentPart.writeNonEmpty(DrawingNamespaces.qualifyName(prefix, name), text);
    }

    // <editor-fold defaultstate="collapsed" desc="Write Settings">
    public static void writeSettings(WordMlWriter main) throws Exception {

        Document2 wDocument = main.document;
        DecodeSettings settings = wDocument.environment;
        RevisionWriter writer = main.xmlWriter;

        writer.startElement("w:docPr");

        writer.writeValue("w:view", SettingsDefaults.labelFor(wDocument.environment.borderOptions.viewKind));
        ZoomSettings zoom = wDocument.environment.borderOptions;
        writer.startElement("w:zoom");

        int nVal = zoom.viewMode;
        if (nVal != 0) {
            writer.writeNonEmpty("w:val", SettingsDefaults.viewModes.valueOr(nVal, "none"));
        }

        writer.writeIntAttr("w:percent", zoom.zoom);
        writer.endElement(false); // w:zoom

        writer.writeToggleOff("w:hideSpellingErrors", settings.enableH4);

        writer.writeToggleOff("w:hideGrammaticalErrors", settings.enableI4);

        writer.writeToggleOff("w:removePersonalInformation", settings.enableSmallB);

        writer.writeToggleOff("w:dontDisplayPageBoundaries", wDocument.environment.borderOptions.hideBoundaries);
        writer.writeToggleOff("w:displayBackgroundShape", wDocument.environment.borderOptions.showBackgroundShape);
        writer.writeToggleOff("w:printFormsData", settings.enableE);

        writer.writeToggleOff("w:embedTrueTypeFonts", settings.enableF4Underscore);
        writer.writeToggleOff("w:saveSubsetFonts", settings.enableH);
        writer.writeToggleOff("w:saveFormsData", settings.enableI);

        writer.writeToggleOff("w:mirrorMargins", settings.flagsW == 1);

        writer.writeToggleOff("w:alignBordersAndEdges", settings.enableJ);
        writer.writeToggleOff("w:bordersDontSurroundHeader", settings.enableK);
        writer.writeToggleOff("w:bordersDontSurroundFooter", settings.enableLower);

        writer.writeToggleOff("w:gutterAtTop", settings.enableMLower);

        int depth = settings.depth;
        int offset = settings.offset;
        if (writer.writeAttributes("w:proofState", "w:spelling", (depth != 1) ? ("") : ("clean"),
                "w:grammar", (offset != 1) ? ("") : ("clean"))) {
            writer.endElement(false); // w:proofState
        }

        writer.writeToggleOff("w:formsDesign", wDocument.environment.borderOptions.formsDesign);

        writer.writeOptionalVal("w:attachedTemplate", settings.label);

        int eMailProps = settings.countZ;
        writer.writeValue("w:documentType", SettingsDefaults.mailModes.valueOr(eMailProps, ""));

        int nFlags = settings.textOptions.filterCode;
        if (nFlags != 0x5024) {
            writer.writeValue("w:stylePaneFormatFilter", NumberFormats.formatHex4(nFlags));
        }

        SourceDataWriter mailWriter = new SourceDataWriter();
        FormatSettings datasource = settings.metaOptions;
        mailWriter.writer2 = main.xmlWriter;
        mailWriter.writeMailMerge(datasource, main);

        // Revisions
        writer.writeToggleOff("w:trackRevisions", settings.enableB);

        ProtectionState wProtection = settings.tableOptions;
        if (wProtection.value != -1) {
            writer.startElement("w:documentProtection");
            int eLockType = wProtection.value;
            writer.writeNonEmpty("w:edit", SettingsDefaults.documentFlags.valueOr(eLockType, "none"));
            writer.writeBoolTrue("w:formatting", wProtection.keepSource);
            writer.writeBoolTrue("w:enforcement", wProtection.hasValue);
            writer.writeNonEmpty("w:unprotectPassword", StyleValues.intToString(wProtection.hashKind));
            writer.endElement(false); // w:documentProtection
        }

        // Default TabStop
        writer.writeIntVal("w:defaultTabStop", settings.maxWidth);

        // Style references are only written when the style exists
        int clickAndTypeStyle = settings.offsetH3;
        if (clickAndTypeStyle != 0 && wDocument.eventDispatcher.findStyle(clickAndTypeStyle, false) != null) {
            writer.writeValue("w:clickAndTypeStyle", main.styleIdMapper.idFor(clickAndTypeStyle));
        }

        int defaultTableStyle = settings.maskI3;
        if (defaultTableStyle != 4095 && wDocument.eventDispatcher.findStyle(defaultTableStyle, false) != null) {
            writer.writeValue("w:defaultTableStyle", main.styleIdMapper.idFor(defaultTableStyle));
        }

        // Auto Hyphenation settings
        RotationSettings hyphenationProps = settings.mediaOptions;
        writer.writeToggleOff("w:autoHyphenation", hyphenationProps.enabled);
        writer.writePositiveVal("w:consecutiveHyphenLimit", hyphenationProps.start);
        int documentSettings = hyphenationProps.degrees;
        if (documentSettings != 360) {
            writer.writeIntVal("w:hyphenationZone", documentSettings);
        }
        writer.writeToggleOff("w:doNotHyphenateCaps", !hyphenationProps.clockwise);

        writer.writeToggleOff("w:evenAndOddHeaders", settings.flagJ3);

        // Drawing gridlines
        documentSettings = settings.heightL3;
        if (documentSettings != 180) {
            writer.writeIntVal("w:drawingGridHorizontalSpacing", documentSettings);
        }
        documentSettings = settings.widthM3;
        if (documentSettings != 180) {
            writer.writeIntVal("w:drawingGridVerticalSpacing", documentSettings);
        }
        documentSettings = settings.scaleN3;
        if (documentSettings != 1) {
            writer.writeIntVal("w:displayHorizontalDrawingGridEvery", documentSettings);
        }
        documentSettings = settings.scaleO3;
        if (documentSettings != 1) {
            writer.writeIntVal("w:displayVerticalDrawingGridEvery", documentSettings);
        }
        writer.writeToggleOff("w:useMarginsForDrawingGridOrigin", !settings.enableP3);

        if (!settings.enableP3) {
            documentSettings = settings.limitQ3;
            if (documentSettings != 1800) {
                writer.writeIntVal("w:drawingGridHorizontalOrigin", documentSettings);
            }
            documentSettings = settings.limitR3;
            if (documentSettings != 1440) {
                writer.writeIntVal("w:drawingGridVerticalOrigin", documentSettings);
            }
        }

        writer.writeToggleOff("w:doNotShadeFormData", settings.enableS3);
        writer.writeToggleOff("w:punctuationKerning", settings.enableT3);
        documentSettings = settings.countU3;
        writer.writeValue("w:characterSpacingControl", SettingsDefaults.compressModes.valueOr(documentSettings, "DontCompress"));

        writer.writeToggleOff("w:printTwoOnOne", settings.flagsW == 2);

        writer.writeToggleOff("w:strictFirstAndLastChars", settings.enableV3);

        NodeUtil.writeCustomSetting(settings, writer, FormatUtil2.formatFlag(settings.countW3, false));
        NodeUtil.writeSettingsBlock(writer, main.documentContext, true);

        LayoutSettings2 footedCfg = settings.styleOptions;

        new NoteWriter2((byte) 0, main).writeNoteProps(footedCfg, true);
        new NoteWriter2((byte) 1, main).writeNoteProps(footedCfg, true);

        writer.writeToggleOff("w:doNotEmbedSystemFonts", !settings.enableG);
        writer.writeToggleOff("w:showEnvelope", settings.enableL);

        writer.writeToggle("w:validateAgainstSchema", settings.enableK4Alt);
        writer.writeToggleOff("w:saveInvalidXML", settings.enableL4Alt);
        writer.writeToggleOff("w:ignoreMixedContent", settings.enableO4Alt);
        writer.writeToggleOff("w:useXSLTWhenSaving", settings.enableR4Alt);

        if (StringUtil.hasText(settings.labelS4)) {
            writer.startElement("w:saveThroughXSLT");
            writer.writeAttributeValue("w:xslt", settings.labelS4);
            writer.endElement(false); // w:saveThroughXSLT
        }

        // Web
        writer.writeToggleOff("w:optimizeForBrowser", settings.enableA4);
        writer.writeToggleOff("w:relyOnVML", settings.enableC4);
        writer.writeToggleOff("w:allowPNG", settings.enableD4);
        writer.writeToggleOff("w:doNotRelyOnCSS", settings.enableE4);
        writer.writeToggleOff("w:doNotSaveWebPagesAsSingleFile", settings.enableF4);
        writer.writeToggleOff("w:doNotOrganizeInFolder", settings.enableG4Alt);
        writer.writeToggleOff("w:doNotUseLongFileNames", settings.enableH4Alt);
        documentSettings = settings.qualityI4;
        if (documentSettings != 96) {
            writer.writeIntVal("w:pixelsPerInch", documentSettings);
        }
        if (settings.levelJ4 != 3) {
            writer.writeValue("w:targetScreenSz", AlignmentEnum2.screenSizes.valueOr(settings.levelJ4, ""));
        }
        writer.writeToggleOff("w:alwaysMergeEmptyNamespace", settings.enableT4Alt);
        writer.writeToggleOff("w:alwaysShowPlaceholderText", settings.enableP4);
        writer.writeToggleOff("w:autoFormatOverride", settings.tableOptions.strict);

        boolean wBfP = (settings.flagsW == 3);
        boolean wBfRevP = (settings.flagsW == 4);
        writer.writeToggleOff("w:bookFoldPrinting", wBfP);
        writer.writeToggleOff("w:bookFoldRevPrinting", wBfRevP);
        if (wBfP || wBfRevP) {
            writer.writeIntVal("w:bookFoldPrintingSheets", settings.countK3);
        }

        writer.writeToggleOff("w:doNotUnderlineInvalidXML", settings.enableQ4);

        writer.writeToggleOff("w:linkStyles", settings.enableR);

        writer.writeToggleOff("w:printFractionalCharacterWidth", settings.enableD);
        writer.writeToggleOff("w:printPostScriptOverText", settings.enableC);

        CompatibilitySettings renderCfg = settings.colorOptions;
        writer.startElement("w:compat");

        writer.writeToggleOff("w:origWordTableRules", renderCfg.isFlag8());
        writer.writeToggleOff("w:wpJustification", renderCfg.isFlag30());

        writer.writeToggleOff("w:noTabHangInd", renderCfg.isFlag0());
        writer.writeToggleOff("w:noLeading", renderCfg.isFlag19());
        writer.writeToggleOff("w:spaceForUL", renderCfg.isFlag20());
        writer.writeToggleOff("w:noColumnBalance", renderCfg.isFlag5());
        writer.writeToggleOff("w:balanceSingleByteDoubleByteWidth", renderCfg.isFlag15());
        writer.writeToggleOff("w:transparentMetafiles", renderCfg.isFlag9());
        writer.writeToggleOff("w:noExtraLineSpacing", renderCfg.isFlag27());
        writer.writeToggleOff("w:doNotLeaveBackslashAlone", renderCfg.isFlag12());
        writer.writeToggleOff("w:ulTrailSpace", renderCfg.isFlag14());
        writer.writeToggleOff("w:doNotExpandShiftReturn", renderCfg.isFlag13());
        writer.writeToggleOff("w:spacingInWholePoints", renderCfg.isFlag52());
        writer.writeToggleOff("w:lineWrapLikeWord6", renderCfg.isFlag25());

        writer.writeToggleOff("w:printBodyTextBeforeHeader", renderCfg.isFlag18());
        writer.writeToggleOff("w:printColBlack", renderCfg.isFlag4());
        writer.writeToggleOff("w:wpSpaceWidth", renderCfg.isFlag29());
        writer.writeToggleOff("w:showBreaksInFrames", renderCfg.isFlag10());
        writer.writeToggleOff("w:subFontBySize", renderCfg.isFlag24());
        writer.writeToggleOff("w:suppressBottomSpacing", renderCfg.isFlag28());
        writer.writeToggleOff("w:suppressTopSpacing", renderCfg.isFlag7());
        writer.writeToggleOff("w:suppressTopSpacingMac5", renderCfg.isFlag16());
        writer.writeToggleOff("w:suppressTopSpacingWP", renderCfg.isFlag22());
        writer.writeToggleOff("w:suppressSpBfAfterPgBrk", renderCfg.isFlag2());
        writer.writeToggleOff("w:swapBordersFacingPages", renderCfg.isFlag11());
        writer.writeToggleOff("w:convMailMergeEsc", renderCfg.isFlag6());
        writer.writeToggleOff("w:truncateFontHeight", renderCfg.isFlag23());
        writer.writeToggleOff("w:mwSmallCaps", renderCfg.isFlag21());
        writer.writeToggleOff("w:usePrinterMetrics", renderCfg.isFlag31());
        writer.writeToggleOff("w:ww6BorderRules", renderCfg.isFlag26());

        writer.writeToggleOff("w:wrapTrailSpaces", renderCfg.isFlag3());
        writer.writeToggleOff("w:footnoteLayoutLikeWW8", renderCfg.isFlag33());
        writer.writeToggleOff("w:shapeLayoutLikeWW8", renderCfg.isFlag32());
        writer.writeToggleOff("w:alignTablesRowByRow", renderCfg.isFlag38());
        writer.writeToggleOff("w:forgetLastTabAlignment", renderCfg.isFlag36());
        writer.writeToggleOff("w:adjustLineHeightInTable", renderCfg.isFlag35());
        writer.writeToggleOff("w:autoSpaceLikeWord95", renderCfg.isFlag37());
        writer.writeToggleOff("w:noSpaceRaiseLower", renderCfg.isFlag1());
        writer.writeToggleOff("w:doNotUseHTMLParagraphAutoSpacing", renderCfg.isFlag34());

        writer.writeToggleOff("w:layoutRawTableWidth", renderCfg.isFlag39());
        writer.writeToggleOff("w:layoutTableRowsApart", renderCfg.isFlag40());

        writer.writeToggleOff("w:useWord97LineBreakingRules", renderCfg.isFlag41());
        writer.writeToggle("w:breakWrappedTables", !renderCfg.isFlag42());
        writer.writeToggleOff("w:snapToGridInCell", !renderCfg.isFlag43());
        writer.writeToggleOff("w:dontAllowFieldEndSelect", renderCfg.isFlag44());

        writer.writeToggleOff("w:applyBreakingRules", renderCfg.isFlag45());
        writer.writeToggleOff("w:wrapTextWithPunct", !renderCfg.isFlag46());
        writer.writeToggleOff("w:useAsianBreakRules", !renderCfg.isFlag47());
        writer.writeToggleOff("w:useWord2002TableStyleRules", renderCfg.isFlag48());
        writer.writeToggleOff("w:dontGrowAutofit", !renderCfg.isFlag49());
        writer.endElement(false); // w:compat

        if (main.styleIdMapper.getOptions().enabled) {
            NodeUtil.writeOptionalSetting(settings, writer, 31);
        }

        PropertyMap2 cContext = wDocument.properties;
        if (cContext.map.size > 0) {
            writer.startElement("w:docVars");
            Iterator<Map.Entry<String, String>> iterator = cContext.iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                if (writer.writeAttributes("w:docVar", "w:name", entry.getKey(), "w:val", entry.getValue())) {
                    writer.endElement(false); // w:docVar
                }
            }
            writer.endElement(false); // w:docVars
        }
        writer.endElement(false); // w:docPr
    }
    // </editor-fold>
}
