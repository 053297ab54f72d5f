package app.codec2;
import app.common.chart.xml.ChartXmlUtil;
import app.layout.BlockLayoutBox;
import app.layout.ChartDefaults2;
import app.layout.ContentBase;
import app.layout.Document;
import app.layout.Document2;
import app.layout.DrawingOptions;
import app.layout.DrawingShape;
import app.layout.Element;
import app.layout.FileInformationBlock;
import app.layout.FillStyleBase;
import app.layout.Font;
import app.layout.FontReference;
import app.layout.FontResolver;
import app.layout.FormatSnapshot;
import app.layout.Hub;
import app.layout.ImageData;
import app.layout.ImageSize;
import app.layout.IntSize;
import app.layout.LayoutNode5;
import app.layout.LayoutNode6;
import app.layout.ListTable;
import app.layout.ListUtil;
import app.layout.MathConverter;
import app.layout.ModelNode;
import app.layout.Node;
import app.layout.Node2;
import app.layout.NodeUtil;
import app.layout.NoopHandler;
import app.layout.Paragraph;
import app.layout.PercentUtils;
import app.layout.Point2;
import app.layout.PropertyHolder;
import app.layout.RevisionState;
import app.layout.Scale;
import app.layout.Section3;
import app.layout.ShapeFormat;
import app.layout.ShapeGeometry;
import app.layout.ShapeProperties;
import app.layout.ShapeStyle2;
import app.layout.ShapeTypes;
import app.layout.StateHolder;
import app.layout.StateSnapshot;
import app.layout.StyledShape2;
import app.layout.TabStopList2;
import app.layout.XmlAttributeWriter;

public abstract class ArrayUtil
{
    public static app.layout.ColumnNode getNeighbor(app.layout.ColumnNode column)
    {
        LayoutNode6 parentOfColumn = ((BlockLayoutBox)column.getBlock()).owner;
        LayoutNode5 parentOfCell = column.parent;
        boolean sameParent = parentOfColumn == ((app.layout.GridCell)parentOfCell).owner;
        app.layout.ColumnNode result;
        if (sameParent)
        {
            boolean hasPrevious = column.next == null;
            if (hasPrevious)
            {
                boolean hasNext = ((app.layout.GridCell)parentOfCell).nextSibling == null;
                if (hasNext)
                {
                    result = null;
                }
                else
                {
                    result = (app.layout.ColumnNode)((app.layout.GridCell)parentOfCell).nextSibling.firstChild;
                }
            }
            else
            {
                boolean a = ((app.layout.GridCell)parentOfCell).getPositionType() == 1;
                if (a)
                {
                    boolean b = ((BlockLayoutBox) ((app.layout.ColumnNode) column.next).getBlock()).owner == ((app.layout.GridCell) column.parent).owner;
                    if (b)
                    {
                        result = ((app.layout.ColumnNode) column.next);
                    }
                    else
                    {
                        result = (app.layout.ColumnNode) ((app.layout.GridCell) column.parent).nextSibling.firstChild;
                    }
                }
                else
                {
                    result = ((app.layout.ColumnNode) column.next);
                }
            }
        }
        else
{
            result = (app.layout.ColumnNode)((app.layout.GridCell)column.parent).nextSibling.firstChild;
        }
        return result;
    }
    public static long getPrefixValue(long[] values, int level)
    {
        if (level < 0 || level >= (int)(long)values.length)
        {
            throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: index");
        }
        else
        {
            long result2;
            if (level > 0)
            {
                result2 = values[level - 1];
            }
            else
            {
                // the first value has no predecessor: mirror the next one around it
                long b = values[level];
                long a = getNextValue(values, level);
                float c = (float)(java.lang.Float.intBitsToFloat((int)a) - java.lang.Float.intBitsToFloat((int)b));
                long result = app.layout.ChartUtil.interpolate(b,a,(float)(java.lang.Float.intBitsToFloat((int)b) - c));
                result2 = result;
            }
            return result2;
        }
    }

    public static app.layout.GridPoint buildLayout(boolean flag, boolean flag1, int i, app.layout.ComputedStyles computedgraphicstyle, float f, double d, app.layout.LayoutContext2 layoutcontext)
            throws Exception
    {
        FloatRect rect = createDefaultRect(computedgraphicstyle.getFillRule().getShapeStyle(), f);
        Layer level = new Layer();
        if (flag)
        {

            PaintFactory factory = buildGeometry(computedgraphicstyle.getFillRule().getShapeStyle(), rect,d,layoutcontext.styles.getColorScheme(),i) ;
            boolean nothingDrawn = factory.fillInfo == null || ChartValueUtil.isTransparent(factory.fillInfo.color);
            if (!nothingDrawn)
                nothingDrawn = factory.fillInfo.fillClip == null || factory.fillInfo.fillClip.isClipped();
            if (nothingDrawn)
                nothingDrawn = factory.lineClip == null || factory.lineClip.isClipped();
            flag = flag & !nothingDrawn;
            level.add(factory);
        }
        if (flag1)
        {
            float side = rect.height;
            long center = flag ? ChartElement.packPoint(rect.width / 2f, side / 2f) : ChartElement.packPoint(side / 2f, side / 2f);
            StateHolder border = computedgraphicstyle.getBorder();
            float width = Math.min(((Integer) border.values.get(1)).intValue(), (int)(0.6d * d));


            if ((double)(border.getRule().getShapeStyle().getWidth()) > 0.5d * d - 1d)
            {
                border = computedgraphicstyle.getBorder().copy();
                ShapeStyle2 shapestyle = clampToHalfWidth(border.getRule().getShapeStyle(),d);
                border.getRule().shapeStyle = shapestyle;
            }
            PaintFactory paint = buildShapePath(center, border, i, width, layoutcontext);
            if (paint!= null)
               level.add(paint);

        }
        float width = flag ? rect.width : rect.height;
        return new app.layout.GridPoint(level, width, rect.height, 1);
    }

    public static DrawingShape createSeriesChart(StateSnapshot stateSnapshot, Document2 document, double goalWidth, double goalHeight, double fixedWidth, boolean selectable) throws Exception {
        ShapeFormat shapeFormat = stateSnapshot.getFontData().getBodyProperties();
        DrawingShape drawingShape = new DrawingShape(document, 202);
        drawingShape.setWidth(goalWidth);
        drawingShape.setHeight(goalHeight);
        drawingShape.setSoftEdgeVisible(false);
        drawingShape.setLineVisible(false);
        drawingShape.getGeometry().setTopMargin(((double) shapeFormat.getOrCreateOutline().top) / 12700.0d);
        drawingShape.getGeometry().setBottomMargin(((double) shapeFormat.getOrCreateOutline().bottom) / 12700.0d);
        drawingShape.getGeometry().setLeftMargin(((double) shapeFormat.getOrCreateOutline().left) / 12700.0d);
        drawingShape.getGeometry().setRightMargin(((double) shapeFormat.getOrCreateOutline().right) / 12700.0d);
        ShapeGeometry geometry = drawingShape.getGeometry();
        int verticalAlignment = ShapeTypes.mapFlipVertical(shapeFormat.getIndex());
        geometry.owner.getTextFrame().setVerticalAlignment(verticalAlignment);
        drawingShape.getGeometry().setOrientation(ShapeTypes.mapArrowHead(shapeFormat.getHeightValue(), false));
        drawingShape.getGeometry().setPaperSize(shapeFormat.getTransparency());
        drawingShape.getGeometry().setLandscape(shapeFormat.getOrCreateText() instanceof ContentBase);
        if (ChartValueUtil.nearlyEqual(((double) stateSnapshot.getAttributes().transform.rotation) / 60000.0d, 270.0d)) {
            Class cls = Document.class;
            Document document2 = (Document) (!cls.isInstance(document) ? null : document);
            if (document2 != null && !document2.customProperties.isSet()) {
                if (shapeFormat.getHeightValue() == 0) {
                    drawingShape.getGeometry().setOrientation(2);
                }
                if (shapeFormat.getHeightValue() == 1) {
                    drawingShape.getGeometry().setOrientation(0);
                }
            } else if (shapeFormat.getHeightValue() == 0) {
                if (shapeFormat.getIndex() == 0) {
                    drawingShape.getGeometry().setOrientation(2);
                }
                if (shapeFormat.getIndex() == 2) {
                    drawingShape.getGeometry().setOrientation(5);
                }
            }
        }
        drawingShape.shapeProps.set(4129,fixedWidth);
        if (selectable) {
            StringDictionary2 stringDictionary2 = new StringDictionary2();
            for (Element element : stateSnapshot.getFontData().getParagraphs()) {
                Document2 document22 = drawingShape.getDocument();
                Paragraph paragraph = new Paragraph(document22);
                double fontSize = 0.0d;
                for (PropertyHolder propertyHolder : element.runs) {
                    fontSize = Math.max(fontSize, propertyHolder.getProperties().getFontInfo().getSize());
                    Node2[] createTextRuns = createTextRuns(propertyHolder, document22);
                    for (Node2 node : createTextRuns) {

                        paragraph.appendChild(node);
                    }
                }
                paragraph.paraProps.set(1470, false);
                NodeUtil.createRunFormat(element.getRunProperties(), paragraph.getDocument().getMetadata()).applyTo(paragraph.textProps, null);
                paragraph.paraProps.set(1200, toScaledInt(fontSize, (Node) element.getParagraphProperties().getValue(14)));
                paragraph.paraProps.set(1220, toScaledInt(fontSize, (Node) element.getParagraphProperties().getValue(13)));
                paragraph.paraProps.set(1650, ((Node) element.getParagraphProperties().getValue(12)) instanceof StyledShape2 ? new IntSize(ChartElement.toTwentieths(((StyledShape2) ((Node) element.getParagraphProperties().getValue(12))).style.getPoints()), 1) : ((Node) element.getParagraphProperties().getValue(12)) instanceof Scale ? new IntSize((int) (((Scale) ((Node) element.getParagraphProperties().getValue(12))).value * ((double) ChartElement.toTwentieths(12.0d))), 2) : new IntSize(0, 0));
                paragraph.paraProps.set(1020, element.getParagraphProperties().getIndentLevel());
                int textAlign = (Integer) element.getParagraphProperties().getValue(4);
                paragraph.paraProps.set(1510, textAlign != 0 ? textAlign != 1 ? textAlign != 2 ? textAlign != 4 ? 2 : 3 : 1 : 0 : 4);
                int pointsInt = ChartElement.toPointsInt((Integer) element.getParagraphProperties().getValue(6));
                int pointsInt2 = ChartElement.toPointsInt((Integer) element.getParagraphProperties().getValue(8));
                if (pointsInt < 0 && !element.getParagraphProperties().hasBorder()) {
                    pointsInt = -pointsInt2;
                }
                paragraph.paraProps.set(1170, pointsInt);
                paragraph.paraProps.set(1160, pointsInt2);
                paragraph.paraProps.set(1150, ChartElement.toPointsInt((Integer) element.getParagraphProperties().getValue(9)));
                paragraph.paraProps.set(1560, ((Boolean) element.getParagraphProperties().getValue(10)).booleanValue());
                TabStopList2 tabStopList = new TabStopList2();
                tabStopList.insertTabStop(new DrawingOptions((((double) ((Integer) element.getParagraphProperties().getValue(2)).intValue()) * 1.0d) / 12700.0d, 0, 0));
                paragraph.paraProps.set(1140, tabStopList);
                if (tabStopList.getTabStop(0).getPosition() > 0.0d) {
                    Document2 document3 = (Document) paragraph.getDocument();
                    double position = tabStopList.getTabStop(0).getPosition();
                    if (position <= 0.0d) {
                        throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: value");
                    }
                    document3.settings.defaultTabStop = ChartElement.toTwentieths(position);
                }
                ShapeProperties shapeProperties = element.getParagraphProperties();
                if (shapeProperties.getX() > 0 && shapeProperties.getOutline() == null) {
                    shapeProperties.setValue(15, new RevisionState());
                    shapeProperties.getOutline().setLabel("•");
                }
                if (shapeProperties.hasBorder()) {
                    Document2 document23 = paragraph.getDocument();
                    ShapeProperties paragraphProperties = element.getParagraphProperties();
                    int outlineState = paragraphProperties.getOutline().state;
                    int revision = paragraphProperties.getOutline().revision;
                    String label = paragraphProperties.getOutline().label;
                    int length = paragraphProperties.getOutline().isLoaded() ? paragraphProperties.getOutline().source.getBytes().hashCode() : 0;
                    String format = StringFormatter.format("type={0};start={1};char='{2}';img={3}", outlineState, revision, label, length);
                    if (!stringDictionary2.containsKey(format)) {
                        RevisionState outline = element.getParagraphProperties().getOutline();
                        int i = outline.state;
                        FormatSnapshot createListTemplateByIndex;
                        if (i != 1) {
                            if (i != 2) {
                                ListTable listTable = document23.renderer;
                                if (listTable == null) {
                                    throw null;
                                }
                                createListTemplateByIndex = ListUtil.createListTemplateByIndex(listTable, 6);
                                Font a = createListTemplateByIndex.getDefaultFont().getLevel(0);
                                switch (outline.state) {
                                    case 3:
                                        a.setCharset(4);
                                        a.setNameChecked("(\u0000)");
                                        break;
                                    case 4:
                                        a.setCharset(3);
                                        a.setNameChecked("(\u0000)");
                                        break;
                                    case 5:
                                        a.setCharset(4);
                                        a.setNameChecked("\u0000)");
                                        break;
                                    case 6:
                                        a.setCharset(3);
                                        a.setNameChecked("\u0000)");
                                        break;
                                    case 7:
                                        a.setCharset(4);
                                        a.setNameChecked("\u0000.");
                                        break;
                                    case 8:
                                        a.setCharset(3);
                                        a.setNameChecked("\u0000.");
                                        break;
                                    case 9:
                                        a.setCharset(0);
                                        a.setNameChecked("(\u0000)");
                                        break;
                                    case 10:
                                        a.setCharset(0);
                                        a.setNameChecked("\u0000)");
                                        break;
                                    case 11:
                                        a.setCharset(0);
                                        a.setNameChecked("\u0000.");
                                        break;
                                    case 12:
                                        a.setCharset(0);
                                        a.setNameChecked("\u0000");
                                        break;
                                    case 13:
                                        a.setCharset(2);
                                        a.setNameChecked("(\u0000)");
                                        break;
                                    case 14:
                                        a.setCharset(1);
                                        a.setNameChecked("(\u0000)");
                                        break;
                                    case 15:
                                        a.setCharset(2);
                                        a.setNameChecked("\u0000)");
                                        break;
                                    case 16:
                                        a.setCharset(1);
                                        a.setNameChecked("\u0000)");
                                        break;
                                    case 17:
                                        a.setCharset(2);
                                        a.setNameChecked("\u0000.");
                                        break;
                                    case 18:
                                        a.setCharset(1);
                                        a.setNameChecked("\u0000.");
                                        break;
                                    case 19:
                                        a.setCharset(18);
                                        a.setNameChecked("\u0000");
                                        break;
                                    case 20:
                                        a.setCharset(18);
                                        a.setNameChecked("\u0000");
                                        break;
                                    case 21:
                                        a.setCharset(18);
                                        a.setNameChecked("\u0000");
                                        break;
                                    case 22:
                                        a.setCharset(0);
                                        a.setNameChecked("\u0000.");
                                        break;
                                    case 23:
                                        a.setCharset(0);
                                        a.setNameChecked("\u0000");
                                        break;
                                    case 24:
                                        a.setCharset(39);
                                        a.setNameChecked("\u0000.");
                                        break;
                                    case 25:
                                        a.setCharset(39);
                                        a.setNameChecked("\u0000");
                                        break;
                                    case 26:
                                        a.setCharset(35);
                                        a.setNameChecked("\u0000.");
                                        break;
                                    case 27:
                                        a.setCharset(35);
                                        a.setNameChecked("\u0000");
                                        break;
                                    case 28:
                                        a.setCharset(10);
                                        a.setNameChecked("\u0000.");
                                        break;
                                    case 29:
                                        a.setCharset(42);
                                        a.setNameChecked("\u0000");
                                        break;
                                    case 30:
                                        a.setCharset(42);
                                        a.setNameChecked("\u0000.");
                                        break;
                                    case 31:
                                        a.setCharset(46);
                                        a.setNameChecked("\u0000-");
                                        break;
                                    case 32:
                                        a.setCharset(48);
                                        a.setNameChecked("\u0000-");
                                        break;
                                    case 33:
                                        a.setCharset(45);
                                        a.setNameChecked("\u0000-");
                                        break;
                                    case 34:
                                        a.setCharset(55);
                                        a.setNameChecked("\u0000.");
                                        break;
                                    case 35:
                                        a.setCharset(55);
                                        a.setNameChecked("\u0000)");
                                        break;
                                    case 36:
                                        a.setCharset(55);
                                        a.setNameChecked("(\u0000)");
                                        break;
                                    case 37:
                                        a.setCharset(54);
                                        a.setNameChecked("\u0000.");
                                        break;
                                    case 38:
                                        a.setCharset(54);
                                        a.setNameChecked("\u0000)");
                                        break;
                                    case 39:
                                        a.setCharset(54);
                                        a.setNameChecked("(\u0000)");
                                        break;
                                    case 40:
                                        a.setCharset(52);
                                        a.setNameChecked("\u0000.");
                                        break;
                                    case 41:
                                        a.setCharset(51);
                                        a.setNameChecked("\u0000.");
                                        break;
                                    case 42:
                                        a.setCharset(51);
                                        a.setNameChecked("\u0000)");
                                        break;
                                    case 43:
                                        a.setCharset(49);
                                        a.setNameChecked("\u0000.");
                                        break;
                                }
                            } else {
                                ListTable listTable2 = document23.renderer;
                                if (listTable2 == null) {
                                    throw null;
                                }
                                createListTemplateByIndex = ListUtil.createListTemplateByIndex(listTable2, 6);
                                createListTemplateByIndex.getDefaultFont().getLevel(0).setNameChecked(Character.toString(outline.label.charAt(0)));
                            }
                        } else {
                            // picture bullet
                            DrawingShape pictureShape = new DrawingShape(document23, 75);
                            ImageData imageData = pictureShape.getImageData();
                            byte[] imageBytes = outline.source.getBytes();
                            imageData.data.setBytes(imageBytes);
                            pictureShape.setWrapType(0);
                            ImageSize imageSize = pictureShape.getImageData().getImageSize();
                            pictureShape.setSize(imageSize.getWidth(), imageSize.getHeight());
                            int pictureBulletId = document23.renderer.addPictureBullet(pictureShape);
                            ListTable listTable3 = document23.renderer;
                            if (listTable3 == null) {
                                throw null;
                            }
                            createListTemplateByIndex = ListUtil.createListTemplateByIndex(listTable3, 0);
                            createListTemplateByIndex.getDefaultFont().getLevel(0).setPictureBulletId(pictureBulletId);
                        }
                        createListTemplateByIndex.getDefaultFont().getLevel(0).setPosition(1);
                        stringDictionary2.insert(format, createListTemplateByIndex.index, true);
                    }
                    paragraph.paraProps.set(1120, ((Integer) stringDictionary2.getValue(format)).intValue());
                    boolean z = shapeProperties.getSoftEdge() == null || shapeProperties.getSoftEdge().color == null;
                    boolean z2 = shapeProperties.getShadow() == null || shapeProperties.getShadow().font == null;
                    boolean z3 = shapeProperties.getSizeSpec() == null || shapeProperties.getSizeSpec().position == 0;
                    ChartDefaults2 defaults = paragraph.getSection() != null ? paragraph.getSection().defaultRunProps : paragraph.textProps;
                    FillStyleBase fillStyleBase = z ? (FillStyleBase) ShapeTypes.nullIfPlaceholder(defaults.get(830)) : new ModelNode(shapeProperties.getSoftEdge().color);
                    FontReference fontReference;
                    if (z2) {
                        fontReference = (FontReference) defaults.get(230);
                    } else {
                        app.layout.DocumentState documentState = paragraph.getDocument().getMetadata();
                        String fontName = shapeProperties.getShadow().font != null ? FontResolver.resolveThemeFont(shapeProperties.getShadow().font.getLabel(), documentState) : "";
                        fontReference = StringUtil.hasText(fontName) ? new FontReference(fontName) : new FontReference(131073);
                    }
                    int lineLimit = z3 ? defaults.getLineLimit() : shapeProperties.getSizeSpec().position == 2 ? (int) (PercentUtils.fromScaledUnits(shapeProperties.getSizeSpec().weight) * ((double) defaults.getLineLimit())) : shapeProperties.getSizeSpec().position == 1 ? (int) ((((int) shapeProperties.getSizeSpec().weight) / 100.0d) * 2.0d) : defaults.getLineLimit();
                    if (fillStyleBase != null) {
                        paragraph.textProps.set(830, fillStyleBase);
                    }
                    if (fontReference != null) {
                        paragraph.textProps.set(230, fontReference);
                    }
                    paragraph.textProps.set(190, lineLimit);
                }
                Class<Hub> cls2 = Hub.class;
                Node2 node2 = paragraph.lastChild;
                Hub hub = (Hub) (!cls2.isInstance(node2) ? null : node2);
                if (element.getRunProperties().isEmpty()) {
                    if (hub != null) {
                        paragraph.textProps = hub.getRunProps();
                    }
                }
                drawingShape.insertAfter(paragraph, drawingShape.lastChild, true);
            }
        }
        if (!((Boolean) shapeFormat.getProperty(2)).booleanValue()) {
            while (drawingShape.getPlaceholder() != null && !drawingShape.getPlaceholder().isSoleChild() && drawingShape.getPlaceholder().isBlank()) {
                drawingShape.getPlaceholder().remove();
            }
            while (drawingShape.getFrameAttributes() != null && !drawingShape.getFrameAttributes().isSoleChild() && drawingShape.getFrameAttributes().isBlank()) {
                drawingShape.getFrameAttributes().remove();
            }
            Paragraph placeholder = drawingShape.getPlaceholder();
            if (placeholder != null) {
                placeholder.getFrameMetrics().setSpaceBefore(0.0d);
            }
            Paragraph frameAttributes = drawingShape.getFrameAttributes();
            if (frameAttributes != null) {
                frameAttributes.getFrameMetrics().setSpaceAfter(0.0d);
            }
        }
        return drawingShape;
    }

    public static void applyResolvedColor(app.layout.LineAttributes shapeparagraphstyle, app.layout.DocumentState documentstate)
    {
        if (documentstate != null && shapeparagraphstyle != null)
        {
            ColorRef shapeparagraphstyle1= app.layout.NodeUtil.resolveColor(shapeparagraphstyle.fontFamily,shapeparagraphstyle.altText,shapeparagraphstyle.fontStyle, documentstate);
            if (shapeparagraphstyle1 != null)
            {
                shapeparagraphstyle.detachFromParent();
                shapeparagraphstyle.color=shapeparagraphstyle1;
            }
        }
    }

    public static void writeTrendlineProperty(app.layout.DefaultValues property_0, int index, app.layout.AbstractDocxWriter codewriter) throws Exception
    {
        Object obj = ((app.layout.PropertyStore) property_0.store).values.get(index);
        if(obj==null)
        {
            return;
        }
        app.layout.DocxWriter xmlwriter = codewriter.currentPart;
        switch (index)
        {
            case 0:
            {       String s = qualifyName("backward", false);
                xmlwriter.writeValueElement(s,new Object[] {"val",obj});
                break;
            }
            case 1:
                {
                    String s1 = qualifyName("dispEq", false);
                    xmlwriter.writeValueElement(s1,new Object[] {"val",obj});
                    break;
                }
            case 2:
                {
                    String s2 = qualifyName("dispRSqr", false);
                    xmlwriter.writeValueElement(s2,new Object[] {"val",obj});
                    break;
                }
            case 3:
                { String s3 = qualifyName("forward", false);
                    xmlwriter.writeValueElement(s3,new Object[] {"val",obj});

                break;}
            case 4:
                {String s4 =  qualifyName("intercept", false);
                    xmlwriter.writeValueElement(s4,new Object[] {"val",obj});

                break;}
            case 5:xmlwriter.writeTextElement(qualifyName("name", false),(String)obj);
                break;

            case 6:
            { String s6 = qualifyName("order", false);
                xmlwriter.writeValueElement(s6,new Object[] {"val",obj});

                break;}
            case 7:
            { String sa = qualifyName("period", false);
                xmlwriter.writeValueElement(sa,new Object[] {"val",obj});

                break; }
            case 8:
            {
                app.layout.ElementProperties shapeproperties = (app.layout.ElementProperties)obj;
                writeShapeProperties(shapeproperties, codewriter, false,null);
                break;
            }

                case 9:
                {

                    app.layout.SectionProperties a = (app.layout.SectionProperties)obj;
                    String s8 = qualifyName("trendlineLbl", false);
                    xmlwriter.writeStartElement(s8);
                    writeManualLayout(getNamespacePrefix(false),a.layout, codewriter, false);
                    writeNumFormat(a.numberFormat, xmlwriter, false);
                    if(a.shapeProperties==null)
                    {a.shapeProperties=new app.layout.ElementProperties();}
                    writeShapeProperties(a.shapeProperties, codewriter, false,null);
                    writeTextFormat(a.textProperties, codewriter, false);
                    if(a.paragraphProperties==null)
                    {a.paragraphProperties=new app.layout.ParagraphProperties();}
                    writeParagraphProperties(a.paragraphProperties, codewriter, false);
                    ChartXmlUtil.writeConfigPair(getNamespacePrefix(false), null, a.extraData, codewriter, "trendlineLbl", false, xmlwriter, false);
                    break;

                }
                case 10:
                {

                    String s7 =qualifyName("trendlineType", false);
                    xmlwriter.writeValueElement(s7,new Object[] {"val",app.layout.ChartEnums.trendlineType.getName(((Integer)obj).intValue(),"")});

                    break;

                }
            case 11:
                {
                ContentList e = (ContentList)obj;
                app.layout.ExtLstWriter.writeExtLstWithNamespace(getNamespacePrefix(false),null, e,codewriter);
                break;
            }
            default:
                break;

        }

    }

    public static void writePercentAttribute(String s, int i, XmlAttributeWriter xmlattributewriter, boolean flag)
    {
        String s1 = PercentUtils.formatPercent(PercentUtils.toPercentScale(i)/ 100000d, flag);
        xmlattributewriter.startAttribute(s);
        xmlattributewriter.writeValue(s1);
        xmlattributewriter.endAttribute(false);
    }

    // Reads the document variables table; the "Sign" entry holds raw signature bytes instead of text.
    public static byte[] readDocumentVariables(FileInformationBlock fileinformationblock, BinaryReader2 binaryreader, app.layout.Document document)
            throws Exception
    {
        byte[] signature = null;
        Point2 point2 = fileinformationblock.mainRanges.documentVariables;
        if((int)point2.length == 0)
        {
            return null;
        }
        binaryreader.source.setPosition(point2.offset);
        if((binaryreader.readShort() & 65535) != 65535)
        {
            throw new IllegalStateException("Wrong signature of the document variables storage.");
        }
        short i = binaryreader.readShort();
        binaryreader.readShort();
        String as[] = new String[i];
        for(int j = 0; j < i; j++)
        {
            as[j] = readString(binaryreader, true, false);
            binaryreader.readInt();
        }

        for(int k = 0; k < i; k++)
        {
            if(!"Sign".equals(as[k]))
            {
                String s = readString(binaryreader, true, false);
                document.variables.add(as[k], s);
                continue;
            }
            int l = binaryreader.readShort() & 65535;
            signature = binaryreader.readBytes(l * 2);
        }
        return signature;
    }

    public static String readEncodedString(BinaryReader2 binaryreader, int i) throws Exception
    {
        short word0 = binaryreader.readShort();
        int j = word0 - 1;
        byte abyte0[] = binaryreader.readBytes(j);
        binaryreader.readByte();
        return TextCodec.forCodePage(i).decodeOrNull(abyte0);
    }

    public static EcPoint scaleCurvePoint (EcCurve a, EcPoint point)
    {
        if(!a.matches(point.curve))
        {
            throw new IllegalArgumentException("Point must be on the same curve");
        }
        return a.decodePoint(point.getEncoded());
    }

    public static MathConverter createElementHandler (app.layout.Document document,app.layout.BaseSaveFormat iloadsaveoptions)
    {
        int i=iloadsaveoptions.getFormatId();
        switch(i)
        {
            case 10:
                return new app.layout.BinaryDataRecord(document);
            case 11:
                return new NoopHandler(document);
            case 30:
                return new Section3(document);
            case 31:
                return new app.layout.ImageDataWriter(document);
            case 20:
                return new NoopHandler(document);
            case 21:
                return new NoopHandler(document);
            case 22:
                return new NoopHandler(document);
            case 23:
                return new NoopHandler(document);
            case 24:
                return new NoopHandler(document);
            case 25:
                return new NoopHandler(document);
            case 26:
                return new NoopHandler(document);
            case 27:
                return new NoopHandler(document);
            case 40:
                return new NoopHandler(document);
            case 41:
                return new NoopHandler(document);
            case 42:
                return new NoopHandler(document);
            case 60:
                return new NoopHandler(document);
            case 61:
                return new NoopHandler(document);
            case 44:
            case 45:
            case 46:
            case 47:
                return new NoopHandler(document);
            case 48:
                return new NoopHandler(document);
            case 50:
            case 51:
            case 52:
                boolean flag = ((app.layout.SaveOptions3)iloadsaveoptions).jpegQuality == 0;
                if(flag)
                {
                    return new MathConverter(document, iloadsaveoptions.getFormatId());
                }
                else
                {
                    return new NoopHandler(document);
                }
            case 70:
            case 71:
            case 72:
            case 73:
                return new NoopHandler(document);
            case 100:
            case 101:
            case 102:
            case 103:
            case 104:
            case 105:
                return new NoopHandler(document);
        }
        return null;
    }




}
