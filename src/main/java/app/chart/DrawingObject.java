package app.chart;

import app.layout.model.IntRectangle;
import app.chart.StringUtil;
import app.io2.ByteStream;
import app.layout.model.Bounds;
import app.layout.model.Vector2F;
import f.g.a.mc.draw.ByteUtil;
import f.g.a.mc.draw.TiledNode;
import app.helpers.Calculations;
import com.aspose.cells.CellsException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class DrawingObject {
    public boolean modified;
    public DrawingContainer container;

    public StateSnapshot properties;

    public DrawContext2 drawContext;

    public Object parent;

    public int shapeIndex;

    public ParseOptions comment = null;

    public boolean autoSize;

    public byte[] rawData;

    public SvgPathElement attachment;

    public TextDocument textContent;

    public TextData2 textData;

    public String description;

    public String name;

    public ControlPropPart linkedDef = null;

    public short flags;

    public byte[] alternateData;

    public byte[] extraBytes;

    public boolean valid;

    /** Set once update() has prepared the object for rendering; the page renderer updates each object once. */
    public boolean isUpdated;

    /** Prepares the object for rendering (a chart object lays its chart out first, see ShapeNode). */
    public void update() throws Exception {
        this.isUpdated = true;
    }

    public String cachedLabel = null;

    public FormatContainer frameData;

    public String linkTarget;

    public RichTextHolder richText;

    public Bounds cachedBounds;

    public ChartFormat clientAnchor;

    public boolean boundsCached = false;
    public boolean dirty = false;
    public boolean sizeLocked = false;

    public AbstractItemHolder effects;

    public DrawingObject(DrawingContainer container, int type, int autoShapeType, Object parent) {
        this.container = container;
        // Auto shapes of a known kind are stored under their own type
        int newType = type;
        if ((type == 29 || type == 30) && autoShapeType != 4095) {
            switch (autoShapeType) {
                case 1: newType = 2; break;
                case 3: newType = 3; break;
                case 19: newType = 4; break;
                default: newType = 30; break;
            }
        }
        this.properties = new StateSnapshot(newType);
        this.drawContext = new DrawContext2(this, this.container.idAllocator);
        this.parent = parent;
        this.shapeIndex = 0;
        boolean xlsxFormat = this.container.workbook.workbook.isXlsxFormat();
        BitFlags2 header;

        switch (this.getType()) {
            case 0: // Group
                this.drawContext.modifier.setShapeType(0);
                header = this.drawContext.modifier;
                header.flags = (header.flags &= ~1) | 1;
                this.drawContext.getPrimary().setProperty(127, 0, 262148);
                break;
            case 1: // Line
                this.drawContext.modifier.setShapeType(20);
                this.drawContext.getPrimary().setProperty(191, 0, 524296);
                this.drawContext.getPrimary().setProperty(324, 0, 4);
                this.drawContext.getPrimary().setProperty(383, 0, 65536);
                this.drawContext.getPrimary().setProperty(447, 0, 1048576);
                this.drawContext.getPrimary().setProperty(448, 0, 134217792);
                this.drawContext.getPrimary().setProperty(511, 0, 1048592);
                break;
            case 2: // Rectangle
                this.drawContext.modifier.setShapeType(1);
                this.drawContext.getPrimary().setProperty(191, 0, 524296);
                this.drawContext.getPrimary().setProperty(385, 0, 134217793);
                this.drawContext.getPrimary().setProperty(448, 0, 134217792);
                break;
            case 3: // Oval
                this.drawContext.modifier.setShapeType(3);
                this.drawContext.getPrimary().setProperty(191, 0, 524296);
                this.drawContext.getPrimary().setProperty(385, 0, 134217793);
                this.drawContext.getPrimary().setProperty(448, 0, 134217792);
                break;
            case 4: // Arc
                this.drawContext.modifier.setShapeType(19);
                this.drawContext.getPrimary().setProperty(191, 0, 524296);
                this.drawContext.getPrimary().setProperty(385, 0, 134217793);
                this.drawContext.getPrimary().setProperty(447, 0, 1048576);
                this.drawContext.getPrimary().setProperty(448, 0, 134217792);
                break;
            case 5: // Chart
                this.drawContext.getPrimary().setProperty(127, 0, 17039620);
                this.drawContext.getPrimary().setProperty(191, 0, 524296);
                this.drawContext.getPrimary().setProperty(385, 0, 134217806);
                this.drawContext.getPrimary().setProperty(387, 0, 134217805);
                this.drawContext.getPrimary().setProperty(447, 0, 1048592);
                this.drawContext.getPrimary().setProperty(448, 0, 134217805);
                this.drawContext.getPrimary().setProperty(511, 0, 524296);
                this.drawContext.getPrimary().setProperty(575, 0, 131072);
                this.drawContext.modifier.setShapeType(201);
                break;
            case 6: // TextBox
                this.drawContext.modifier.setShapeType(202);
                this.drawContext.getPrimary().setProperty(128, 0, 30019360);
                this.drawContext.getPrimary().setProperty(139, 0, 2);
                this.drawContext.getPrimary().setProperty(191, 0, 524296);
                if (xlsxFormat) {
                    this.getTextProperties().setFillType(2);
                    this.getTextProperties().setColor(Color2.commentBackground());
                    this.getFrameData().getLine().setLineStyle(2);
                    this.getFrameData().getLine().setWeight(0.75);
                } else {
                    this.drawContext.getPrimary().setProperty(385, 0, 134217793);
                }
                this.drawContext.getPrimary().setProperty(448, 0, 134217792);
                break;
            case 7: // Button
                this.drawContext.modifier.setShapeType(201);
                this.drawContext.getPrimary().setProperty(127, 0, 16777472);
                this.drawContext.getPrimary().setProperty(128, 0, 30019308);
                this.drawContext.getPrimary().setProperty(133, 0, 1);
                this.drawContext.getPrimary().setProperty(139, 0, 2);
                this.drawContext.getPrimary().setProperty(191, 0, 1703944);
                this.drawContext.getPrimary().setProperty(385, 0, 134217793);
                this.drawContext.getPrimary().setProperty(447, 0, 1048576);
                this.drawContext.getPrimary().setProperty(448, 0, 134217792);
                this.drawContext.getPrimary().setProperty(511, 0, 524288);
                break;
            case 8: // Picture
                this.drawContext.modifier.setShapeType(75);
                this.drawContext.getPrimary().setProperty(511, 0, 1572864);
                break;
            case 11: // CheckBox
                this.drawContext.modifier.setShapeType(201);
                this.drawContext.getPrimary().setProperty(127, 0, 16777472);
                this.drawContext.getPrimary().setProperty(128, 0, 30019320);
                this.drawContext.getPrimary().setProperty(133, 0, 1);
                this.drawContext.getPrimary().setProperty(139, 0, 2);
                this.drawContext.getPrimary().setProperty(191, 0, 1703944);
                this.drawContext.getPrimary().setProperty(383, 0, 2687017);
                if (xlsxFormat) {
                    this.getTextProperties().setFillType(1);
                } else {
                    this.drawContext.getPrimary().setProperty(385, 0, 134217793);
                    this.drawContext.getPrimary().setProperty(447, 0, 1048576);
                }
                this.drawContext.getPrimary().setProperty(448, 0, 134217792);
                this.drawContext.getPrimary().setProperty(511, 0, 524288);
                this.properties.autoFill = false;
                this.properties.autoLine = false;
                break;
            case 12: // RadioButton
                this.drawContext.modifier.setShapeType(201);
                this.properties.autoFill = false;
                this.properties.autoLine = false;
                this.drawContext.getPrimary().setProperty(127, 0, 16777472);
                this.drawContext.getPrimary().setProperty(128, 0, 30019260);
                this.drawContext.getPrimary().setProperty(133, 0, 1);
                this.drawContext.getPrimary().setProperty(139, 0, 2);
                this.drawContext.getPrimary().setProperty(191, 0, 1703944);
                this.drawContext.getPrimary().setProperty(383, 0, 2687017);
                if (xlsxFormat) {
                    this.getTextProperties().setFillType(1);
                } else {
                    this.drawContext.getPrimary().setProperty(385, 0, 134217793);
                    this.drawContext.getPrimary().setProperty(447, 0, 1048576);
                }
                this.drawContext.getPrimary().setProperty(448, 0, 134217792);
                this.drawContext.getPrimary().setProperty(511, 0, 524416);
                break;
            case 14: // Label
                this.drawContext.modifier.setShapeType(201);
                this.drawContext.getPrimary().setProperty(127, 0, 16777472);
                this.drawContext.getPrimary().setProperty(128, 0, 30019656);
                this.drawContext.getPrimary().setProperty(133, 0, 1);
                this.drawContext.getPrimary().setProperty(139, 0, 2);
                this.drawContext.getPrimary().setProperty(191, 0, 1703944);
                if (xlsxFormat) {
                    this.getTextProperties().setFillType(1);
                } else {
                    this.drawContext.getPrimary().setProperty(385, 0, 134217795);
                    this.drawContext.getPrimary().setProperty(387, 0, 134217795);
                    this.drawContext.getPrimary().setProperty(447, 0, 1114129);
                }
                this.drawContext.getPrimary().setProperty(448, 0, 134217792);
                this.properties.autoFill = false;
                this.properties.autoLine = false;
                break;
            case 16: case 17: // Spinner / ScrollBar
                this.drawContext.modifier.setShapeType(201);
                this.drawContext.getPrimary().setProperty(127, 0, 17039620);
                this.drawContext.getPrimary().setProperty(191, 0, 524296);
                this.drawContext.getPrimary().setProperty(448, 0, 134217792);
                break;
            case 18: case 20: // ListBox / ComboBox
                this.drawContext.modifier.setShapeType(201);
                this.properties.autoLine = false;
                this.drawContext.getPrimary().setProperty(127, 0, 17039620);
                this.drawContext.getPrimary().setProperty(191, 0, 524296);
                this.drawContext.getPrimary().setProperty(448, 0, 134217792);
                this.drawContext.getPrimary().setProperty(511, 0, 524416);
                break;
            case 19: // GroupBox
                this.drawContext.modifier.setShapeType(201);
                this.drawContext.getPrimary().setProperty(127, 0, 16777472);
                this.drawContext.getPrimary().setProperty(128, 0, 30019476);
                this.drawContext.getPrimary().setProperty(133, 0, 1);
                this.drawContext.getPrimary().setProperty(139, 0, 2);
                this.drawContext.getPrimary().setProperty(191, 0, 1703944);
                if (xlsxFormat) {
                    this.getTextProperties().setFillType(1);
                } else {
                    this.drawContext.getPrimary().setProperty(447, 0, 1048576);
                }
                this.drawContext.getPrimary().setProperty(448, 0, 134217792);
                this.drawContext.getPrimary().setProperty(511, 0, 524416);
                this.properties.autoFill = false;
                break;
            case 24: // OleObject
                this.drawContext.getPrimary().setProperty(191, 0, 524296);
                this.drawContext.getPrimary().setProperty(385, 0, 134217793);
                this.drawContext.getPrimary().setProperty(387, 0, 134217793);
                this.drawContext.getPrimary().setProperty(447, 0, 1048592);
                this.drawContext.getPrimary().setProperty(448, 0, 134217792);
                this.drawContext.getPrimary().setProperty(511, 0, 524296);
                this.drawContext.getPrimary().setProperty(575, 0, 131072);
                autoSize = true;
                header = this.drawContext.modifier;
                header.flags = (header.flags &= ~0x10) | 0x10;
                header.setShapeType(75);
                break;
            case 25: // Comment
                this.drawContext.modifier.setShapeType(202);
                this.drawContext.getPrimary().setProperty(128, 0, 30347012);
                this.drawContext.getPrimary().setProperty(139, 0, 2);
                this.drawContext.getPrimary().setProperty(191, 0, 524296);
                this.drawContext.getPrimary().setProperty(344, 0, 0);
                if (xlsxFormat) {
                    this.getTextProperties().setFillType(2);
                    this.getTextProperties().setColor(Color2.commentBackground());
                    this.getFrameData().getLine().setLineStyle(2);
                    this.getFrameData().getLine().setWeight(0.75);
                } else {
                    this.drawContext.getPrimary().setProperty(385, 0, 134217808);
                    this.drawContext.getPrimary().setProperty(387, 0, 134217808);
                    this.drawContext.getPrimary().setProperty(447, 0, 1048592);
                    this.drawContext.getPrimary().setProperty(575, 0, 196611);
                }
                this.drawContext.getPrimary().setProperty(513, 0, 0);
                this.drawContext.getPrimary().setProperty(959, 0, 131074);
                break;
            case 30: // CellsDrawing
                this.drawContext.modifier.setShapeType((short) autoShapeType);
                this.drawContext.getPrimary().setProperty(191, 0, 524296);
                this.drawContext.getPrimary().setProperty(385, 0, 134217793);
                this.drawContext.getPrimary().setProperty(448, 0, 134217792);
                switch (autoShapeType) {
                    case 32:
                        header = this.drawContext.modifier;
                        header.flags = (header.flags &= ~0x100) | 0x100;
                        this.drawContext.getPrimary().setProperty(771, 0, 0);
                        break;
                    case 33: case 35: case 36:
                        this.drawContext.getPrimary().setProperty(771, 0, 1);
                        break;
                    case 37: case 38: case 39: case 40:
                        this.drawContext.getPrimary().setProperty(771, 0, 2);
                        break;
                    default:
                        break;
                }
                break;
            case 35:
                this.drawContext.modifier.setShapeType(2107);
                this.drawContext.getPrimary().setProperty(191, 0, 524296);
                break;
            default:
                this.drawContext.modifier.setShapeType(201);
                break;
        }

        if (xlsxFormat) {
            int newTypeCheck = this.getType();
            boolean noAnchor = (newTypeCheck == 8 || newTypeCheck == 24 || newTypeCheck == 0
                    || newTypeCheck == 12 || newTypeCheck == 11);
            if (!noAnchor) {
                this.clientAnchor = new ChartFormat(this);
            }
        }
    }

    public double getRotation() {
        return this.drawContext.getPrimary().getFloat(4, 0.0F);
    }

    public int getTotalHeight() {
        if (isComboBox()) {
            return 90;
        }
        int result = this.drawContext.getHeaderSize() + 8;
        if (this.isGroup()) {
            return result + 8;
        }
        return result;
    }

    public PathBuilder getStyleRef() throws Exception {
        return this.getFrameData().getStyleReference().resolve();
    }

    public boolean isComboBox() {
        return this.getType() == 20 && this.drawContext.getAnchor().enabled && ((IndexCell) this).payload != null;
    }

    public String getCommentText() {
        if (this.textContent == null) return null;
        return this.getTextBody().text;
    }

    public Hyperlink createLabel(String text) {
        HyperlinkCollection labels = new HyperlinkCollection(null);
        labels.addHyperlink(0, 0, 1, 1, text);
        this.drawContext.getPrimary().setProperty(50050, 3, labels.get(0));
        this.drawContext.getPrimary().setFlag(959, 3, true);
        return labels.get(0);
    }

    public TextDocument getTextDocument() {
        return getTextBody();
    }

    public TextDocument getDocument() {
        return getTextBody();
    }

    public TextDocument getTextBody() {
        if (this.textContent == null) {
            this.textContent = new TextDocument(this.container.workbook, this);
        }
        return this.textContent;
    }

    public int getPlacementType() {
        return this.drawContext.getAnchor().mode;
    }

    public double[] getStartPoint() {
        if (isMainChart()) {
            return new double[] { 0.0, this.container.sheet.seriesList.getChart(0).chartHelper.getWidth() * (this.drawContext.getAnchor().getLeftInt() / 4000.0) };
        }
        if (this.isInGroup()) {
            GroupObject group = (GroupObject) this.parent;
            double left = this.getLeftPixelValue(true);
            double[] parentStart = group.getStartPoint();
            return advanceColumns(this, (int) parentStart[0], parentStart[1], left);
        }
        if (this.isChartObject()) {
            return new double[] { 0.0, ((Chart) this.container.owner).chartHelper.getWidth() * (this.drawContext.getAnchor().getLeftInt() / 4000.0) };
        }
        if (this.getPlacementType() != 1 && this.getPlacementType() != 2) {
            return advanceColumns(this, 0, 0.0, this.drawContext.getAnchor().x);
        }
        return new double[] { this.drawContext.getAnchor().leftInset, this.drawContext.getAnchor().x };
    }

    public double[] getEndPoint() {
        if (isMainChart()) {
            return new double[] { 0.0, this.container.sheet.seriesList.getChart(0).chartHelper.getHeight() * (this.drawContext.getAnchor().getTopInt() / 4000.0) };
        }
        if (this.isInGroup()) {
            GroupObject group = (GroupObject) this.parent;
            double top = this.getLeftPixelValue(false);
            double[] parentStart = group.getEndPoint();
            return advanceRows(this, (int) parentStart[0], parentStart[1], top);
        }
        if (this.isChartObject()) {
            return new double[] { 0.0, ((Chart) this.container.owner).chartHelper.getHeight() * (this.drawContext.getAnchor().getTopInt() / 4000.0) };
        }
        if (this.getPlacementType() != 1 && this.getPlacementType() != 2) {
            return advanceRows(this, 0, 0.0, this.drawContext.getAnchor().y);
        }
        return new double[] { this.drawContext.getAnchor().topInset, this.drawContext.getAnchor().y };
    }

    public double[] getBoundsStart() {
        if (this.isMainChart()) {
            return WorkbookConstants.zeroDoubles;
        }
        if (this.isInGroup()) {
            GroupObject group = (GroupObject) this.parent;
            int width = this.getExtent(true);
            if (width == 0) {
                return group.getStartPoint();
            }
            double right = this.getLeftPixelValue(true) + width;
            double[] parentStart = group.getStartPoint();
            return advanceColumns(this, (int) parentStart[0], parentStart[1], right);
        }
        if (this.isChartObject()) {
            return WorkbookConstants.zeroDoubles;
        }
        if (this.getPlacementType() == 2) {
            return new double[] { this.drawContext.getAnchor().rightInset, this.drawContext.getAnchor().right };
        }
        double distance = this.getWidth();
        int column;
        double offset;
        if (this.getPlacementType() == 1) {
            column = this.getLeftColumn();
            offset = this.drawContext.getAnchor().x;
        } else {
            distance += this.drawContext.getAnchor().x;
            offset = 0.0;
            column = 0;
        }
        return advanceColumns(this, column, offset, distance);
    }

    public double[] getBoundsEnd() {
        if (this.isMainChart()) {
            return WorkbookConstants.zeroDoubles;
        }
        if (this.isChartObject()) {
            return WorkbookConstants.zeroDoubles;
        }
        int row = 0;
        if (this.isInGroup()) {
            GroupObject group = (GroupObject) this.parent;
            double bottom = this.getLeftPixelValue(false) + this.getExtent(false);
            double[] parentStart = group.getEndPoint();
            return advanceRows(this, (int) parentStart[0], parentStart[1], bottom);
        }
        if (this.getPlacementType() == 2) {
            return new double[] { this.drawContext.getAnchor().bottomInset, this.drawContext.getAnchor().bottom };
        }
        int distance = this.getHeight();
        double offset = 0.0;
        if (this.getPlacementType() == 1) {
            row = this.getTopRow();
            offset = this.drawContext.getAnchor().y;
        } else {
            distance += this.getTopOffset();
        }
        return advanceRows(this, row, offset, distance);
    }

    public int getTopOffset() {
        int offset = (int) (this.getLeftPixelValue(false) + 0.5);
        DrawingObject base;
        if (this.isInGroup()) {
            base = this.getLayoutGroup();
        } else {
            if (!this.isChartObject()) {
                return offset;
            }
            base = ((Chart) ((DrawingContainer) this.parent).owner).chartHelper;
        }
        return base.getTopOffset() + offset;
    }

    public Bounds getBounds() throws Exception {
        if (!this.boundsCached) {
            Bounds bounds;
            if (!this.container.workbook.workbook.isXlsxFormat() && !this.hasFillColor()) {
                if (this.getType() == 5) {
                    Chart chart = ((ShapeNode) this).sheet;
                    bounds = new Bounds(chart.chartHelper.getLeftColumnOffset(), chart.chartHelper.getTopRowOffset(), chart.chartHelper.getWidth(), chart.chartHelper.getHeight());
                } else {
                    ViewElement writer = new ViewElement(null, ElementConverter.shapeTypeFor(this.getType()));
                    ElementConverter.populate(this, writer);
                    if (!writer.measured) {
                        writer.measure();
                    }
                    if (!writer.measured) {
                        writer.measure();
                    }
                    bounds = writer.bounds;
                }
            } else if (this.getType() == 5) {
                Chart chart = ((ShapeNode) this).sheet;
                bounds = new Bounds(chart.chartHelper.getLeftColumnOffset(), chart.chartHelper.getTopRowOffset(), chart.chartHelper.getWidth(), chart.chartHelper.getHeight());
            } else {
                ViewElement writer2 = new ViewElement(null, ElementConverter.shapeTypeFor(this.getType()));
                ElementConverter.populate(this, writer2, false);
                if (!writer2.measured) {
                    writer2.measure();
                }
                if (!writer2.measured) {
                    writer2.measure();
                }
                bounds = writer2.bounds;
            }
            this.cachedBounds = bounds;
            this.boundsCached = true;
        }
        return cachedBounds;
    }

    public boolean isEmpty() {
        if (this.comment != null && this.comment.value != null) return true;
        switch (this.getType()) {
            case 0:
                for (DrawingObject child : (ArrayList<DrawingObject>) ((GroupObject) this).children) {
                    int childType = child.getType();
                    boolean hasData = (childType != 8 ? childType == 24 : child.extraBytes != null) || child.linkedDef != null;
                    if (hasData || !child.isEmpty()) return false;
                }
                return true;
            case 8:
                if (this.extraBytes != null) return true;
                if (((CellHost) this).getBytes() != null) return true;
                return this.linkedDef != null;
            case 7: case 11: case 12: case 14:
            case 16: case 17: case 18: case 19: case 20:
            case 24: case 25:
                return true;
            default:
                return false;
        }
    }

    public boolean hasLayout() {
        if (this.effects != null) {
            return this.effects.isBound();
        }
        return getStyleIndex() == 0 || this.drawContext.getPrimary().getEntry(49478) != null;
    }

    public CellAccessor2 createTextHolder() {
        return new CellAccessor2(this, this.drawContext.getPrimary());
    }

    public void setPlacementType(int placementType) {
        LayoutBox shapeProps = this.drawContext.getAnchor();
        if (shapeProps.mode != placementType) {
            shapeProps.mode = placementType;
        }
    }

    public void setPlacement(int placementType) {
        if (isMainChart()) return;

        if (isInGroup()) return;

        if (this.drawContext.getAnchor().mode == placementType) {
            return;
        }

        if (this.isChartObject()) {
            if (placementType == 0) {
                return;
            }
            Chart chart = (Chart) this.container.owner;
            double chartWidth = chart.chartHelper.getWidth();
            double chartHeight = chart.chartHelper.getHeight();
            if (this.drawContext.getAnchor().mode == 2) {
                int width = (int) (chartWidth * ((this.drawContext.getAnchor().getRightInt() - this.drawContext.getAnchor().getLeftInt()) / 4000.0) + 0.5);
                this.drawContext.getAnchor().right = width;
                int height = (int) (chartHeight * ((this.drawContext.getAnchor().getBottomInt() - this.drawContext.getAnchor().getTopInt()) / 4000.0) + 0.5);
                this.drawContext.getAnchor().bottom = height;
            } else {
                LayoutBox widthAnchor = this.drawContext.getAnchor();
                int width = (int) (this.drawContext.getAnchor().getRightInt() * 4000.0F / chartWidth + 0.5);
                widthAnchor.right = this.drawContext.getAnchor().getLeftInt() + width;
                LayoutBox heightAnchor = this.drawContext.getAnchor();
                int height = (int) (this.drawContext.getAnchor().getBottomInt() * 4000.0F / chartHeight + 0.5);
                heightAnchor.bottom = this.drawContext.getAnchor().getTopInt() + height;
            }
            LayoutBox anchor = this.drawContext.getAnchor();
            if (anchor.mode != placementType) {
                anchor.mode = placementType;
            }
            return;
        }

        int topRow = this.drawContext.getAnchor().topInset;
        double top = this.drawContext.getAnchor().y;
        int leftColumn = this.drawContext.getAnchor().leftInset;
        double left = this.drawContext.getAnchor().x;
        int bottomRow = this.drawContext.getAnchor().bottomInset;
        double bottom = this.drawContext.getAnchor().bottom;
        int rightColumn = this.drawContext.getAnchor().rightInset;
        double right = this.drawContext.getAnchor().right;
        if (this.drawContext.getAnchor().mode == 2) {
            if (placementType == 0) {
                double x = columnDistance(this, 0, 0.0, leftColumn, left);
                double y = rowDistance(this, 0, 0.0, topRow, top);
                this.drawContext.getAnchor().y = y;
                this.drawContext.getAnchor().x = x;
            }
            double width = columnDistance(this, leftColumn, left, rightColumn, right);
            double height = rowDistance(this, topRow, top, bottomRow, bottom);
            this.drawContext.getAnchor().right = width;
            this.drawContext.getAnchor().bottom = height;
            LayoutBox anchor = this.drawContext.getAnchor();
            if (anchor.mode != placementType) {
                anchor.mode = placementType;
            }
            return;
        }
        if (this.drawContext.getAnchor().mode == 1) {
            if (placementType == 2) {
                double[] columnEnd = advanceColumns(this, leftColumn, left, right);
                this.drawContext.getAnchor().rightInset = (int) columnEnd[0];
                this.drawContext.getAnchor().right = columnEnd[1];
                double[] rowEnd = advanceRows(this, topRow, top, bottom);
                this.drawContext.getAnchor().bottomInset = (int) rowEnd[0];
                this.drawContext.getAnchor().bottom = rowEnd[1];
            } else if (placementType == 0) {
                double x = columnDistance(this, 0, 0.0, leftColumn, left);
                this.drawContext.getAnchor().x = x;
                double y = rowDistance(this, 0, 0.0, topRow, top);
                this.drawContext.getAnchor().y = y;
            }
            LayoutBox anchor = this.drawContext.getAnchor();
            if (anchor.mode != placementType) {
                anchor.mode = placementType;
            }
            return;
        }
        if (this.drawContext.getAnchor().mode == 0) {
            double[] rowStart = advanceRows(this, 0, 0.0, top);
            this.drawContext.getAnchor().topInset = (int) rowStart[0];
            this.drawContext.getAnchor().y = rowStart[1];
            int startRow = (int) rowStart[0];
            double startRowOffset = rowStart[1];
            double[] columnStart = advanceColumns(this, 0, 0.0, left);
            this.drawContext.getAnchor().leftInset = (int) columnStart[0];
            this.drawContext.getAnchor().x = columnStart[1];
            int startColumn = (int) columnStart[0];
            double startColumnOffset = columnStart[1];
            if (placementType == 2) {
                double[] rowEnd = advanceRows(this, startRow, startRowOffset, bottom);
                this.drawContext.getAnchor().bottomInset = (int) rowEnd[0];
                this.drawContext.getAnchor().bottom = rowEnd[1];
                double[] columnEnd = advanceColumns(this, startColumn, startColumnOffset, right);
                this.drawContext.getAnchor().rightInset = (int) columnEnd[0];
                this.drawContext.getAnchor().right = columnEnd[1];
            }
            LayoutBox anchor = this.drawContext.getAnchor();
            if (anchor.mode != placementType) {
                anchor.mode = placementType;
            }
        }
    }

    public boolean isSelectable() {
        if (this.getTextProperties().getFillType() == 0) {
            int t = this.getType();
            if (t == 8 || t == 24) {
                return false;
            }
        }
        return this.getTextProperties().getFillType() != 1;
    }

    public boolean isSupported() {
        PenState penState = new PenState(this);
        return penState.isSupported();
    }

    public boolean hasBorder() {
        return this.drawContext.modifier.isFlippedHorizontally();
    }

    public boolean isHidden() {
        return isHiddenFlag();
    }

    public double getAngle() {
        return getRotation();
    }

    public boolean isInChart() {
        return isChartObject();
    }

    public boolean isVertical() {
        return isVerticalRotation();
    }

    public int getElementType() {
        return getType();
    }

    public boolean isHiddenFlag() {
        return (this.flags & 1) != 0;
    }

    public void setOffset(boolean isTopOrLeft, double value) {
        if (this.isChartObject() || this.isInGroup()) {
            return;
        }

        int oldPlacement = getPlacementType();

        setPlacement(0);
        if (isTopOrLeft) {
            this.drawContext.getAnchor().x = (int) value;
        } else {
            this.drawContext.getAnchor().y = (int) value;
        }
        setPlacement(oldPlacement);
    }

    public boolean hasFill() {
        return this.drawContext.modifier.isFlippedVertically();
    }

    public void setTopLeft(double[] values) {
        if (isChartSheet()) return;

        if (this.isInGroup()) return;

        int row = (int) values[0];
        double offset = values[1];

        if (this.isChartObject()) {
            if (offset >= 0.0) {
                Chart owner = (Chart) this.container.owner;
                int h = (int) (offset * 4000.0 / owner.chartHelper.getHeight() + 0.5);
                if (h > 4000) {
                    h = 4000;
                }
                this.drawContext.getAnchor().y = h;
            }
        } else {
            int oldPlacement = this.getPlacementType();
            setPlacement(1);
            if (row >= 0) {
                this.drawContext.getAnchor().topInset = row;
            }
            if (offset >= 0.0) {
                this.drawContext.getAnchor().y = offset;
            }
            setPlacement(oldPlacement);
        }
    }

    public boolean isGroup() {
        if (this.properties == null) return false;
        return this.getType() == 0;
    }

    public boolean isLocked() {
        return this.drawContext.getPrimary().getFlag(959, 1, false);
    }

    /**
     * Whether the shape may be placed over other content (the group-shape boolean property's
     * allow-overlap bit, on unless cleared): a callout then counts its pointer into its bounds
     * (LabelLayout.getTextBounds).
     */
    public boolean isPlacementAllowed() {
        return this.drawContext.getPrimary().getFlag(959, 9, true);
    }

    public int[] getSnapPoints(double angle) {
        int left = getLeftOffset();
        int top = getTopOffset();
        int width = getWidth();
        int height = getHeight();

        int[] result = new int[4];

        double normalized = angle % 360.0;
        double padding = 0.0;

        if (normalized < 0.0) {
            normalized += 360.0;
        }

        if (this.isChartObject()) {
            int placement = getPlacementType();
            if (placement != 1) {
                if (placement == 2) {
                    Chart c = (Chart) this.container.owner;
                    if (c.areaFormat.getBorder().isVisible()) {
                        padding = c.areaFormat.getBorder().getWeight();
                        if (!c.areaFormat.getBorder().isAuto() && c.areaFormat.getBorder().getStyle() == 0) {
                            padding = 0.75;
                        } else if (padding < 0.25) {
                            padding = 0.25;
                        }
                    }
                    float chartWidth = c.chartHelper.getWidth();
                    int refWidth = (int) Math.ceil(MathUtil2.lineWidthToPixels(padding) + chartWidth);
                    float chartHeight = c.chartHelper.getHeight();
                    int refHeight = (int) Math.ceil(MathUtil2.lineWidthToPixels(padding) + chartHeight);
                    width = (int) ((this.drawContext.getAnchor().getRightInt() - this.drawContext.getAnchor().getLeftInt()) * refWidth / 4000.0F + 0.5);
                    height = (int) ((this.drawContext.getAnchor().getBottomInt() - this.drawContext.getAnchor().getTopInt()) * refHeight / 4000.0F + 0.5);
                }
            } else {
                width = this.drawContext.getAnchor().getRightInt();
                height = this.drawContext.getAnchor().getBottomInt();
            }
        }

        int difference = Math.abs(width - height);

        if (width > height) {
            if ((normalized >= 45.0 && normalized < 135.0) || (normalized >= 225.0 && normalized < 315.0)) {
                int half = difference / 2;
                result[0] = left + half;
                result[1] = top - half;
                result[2] = height;
                result[3] = width;
            } else {
                result[0] = left;
                result[1] = top;
                result[2] = width;
                result[3] = height;
            }
        } else if ((normalized >= 45.0 && normalized < 135.0) || (normalized >= 225.0 && normalized < 315.0)) {
            int half = difference / 2;
            result[0] = left - half;
            result[1] = top + half;
            result[2] = height;
            result[3] = width;
        } else {
            result[0] = left;
            result[1] = top;
            result[2] = width;
            result[3] = height;
        }
        return result;
    }

    public boolean isVisible() {
        if (this.properties == null) return true;
        return this.properties.visible;
    }

    public final boolean isMainChart() {
        return this.getType() == 5 && this == this.container.sheet.seriesList.getChart(0).chartHelper && this.container.sheet.sheetType == 2;
    }

    public boolean isEnabled() {
        if (this.properties == null) return true;
        return this.properties.flagE;
    }

    public double[] getScaledBounds(boolean absolute) {
        int startingType = this.getPlacementType();
        if (absolute) {
            if (startingType != 0) {
                setPlacement(0);
            }
        }
        double[] arr = {
                this.drawContext.getAnchor().x,
                this.drawContext.getAnchor().y,
                this.drawContext.getAnchor().right,
                this.drawContext.getAnchor().bottom
        };
        if (absolute) {
            if (startingType != 0) {
                setPlacement(startingType);
            }
        }
        return arr;
    }

    public boolean isProtected() throws Exception {
        return (this.textContent != null && this.textContent.getTextFormat().getFlag(4096, false))
                || !StringUtil.isNullOrEmpty(this.drawContext.getPrimary().getString(49344));
    }

    public double getScale(boolean forX) {
        isVerticalRotation();

        if (this.isInGroup()) {
            GroupObject group = (GroupObject) this.parent;

            double left = this.drawContext.getAnchor().getLeftInt();
            double top = this.drawContext.getAnchor().getTopInt();
            if (forX) {
                IntRectangle childBounds = group.layout;
                int width = childBounds.width;
                if (width == 0) {
                    return 0.0;
                }
                return (left - childBounds.x) / width;
            }
            IntRectangle childBounds = group.layout;
            int height = childBounds.height;
            if (height == 0) {
                return 0.0;
            }
            return (top - childBounds.y) / height;
        }
        if (this.isChartObject()) {
            if (forX) {
                return this.drawContext.getAnchor().getLeftInt() / 4000.0;
            }
            return this.drawContext.getAnchor().getTopInt() / 4000.0;
        }
        return 1.0;
    }

    public Cell7 getTextRange(boolean checkBounds) {
        byte[] data = this.rawData;
        if (data != null) {
            CellItem cellItem = parseDrawing(data);
            if (cellItem != null) {
                if (checkBounds) {
                    if (cellItem.getRowCount() <= 0 || cellItem.getColumnCount() <= 0) {
                        throw new CellsException(6, "Row or column is out of the range.");
                    }
                    WorksheetCells cells = cellItem.cells;
                    CellRect area = cellItem.range;
                    return cells.getCell(area.firstRow, area.firstCol, false);
                }
                return cellItem.getCell(0, 0);
            }
        }
        return null;
    }

    /** The linked cell (getTextRange under the name the list controls use). */
    public Cell7 findLinkedCell(boolean checkBounds) {
        return getTextRange(checkBounds);
    }

    public CellItem parseDrawing(byte[] drawingData) {
        int length = drawingData.length - 1;
        DrawingContainer objects = this.container;
        return ByteUtil.parseRange(4, this, true, drawingData, 0, length, 0, 0, objects.workbook, objects.sheet.index);
    }

    public void setTextLocked(boolean b) {
        this.drawContext.getPrimary().setFlag(575, 1, b);
    }

    public boolean hasName() {
        return StringUtil.isNullOrEmpty(this.drawContext.getPrimary().getString(50048));
    }

    public void setName(String name) {
        this.drawContext.getPrimary().setProperty(50048, 2, name);
    }

    public void setAltText(String text) {
        this.drawContext.getPrimary().setProperty(50049, 2, text);
    }

    /** The shape's format (fill and line): getFrameData under the name the readers and converter use. */
    public FormatContainer getFormat() {
        return getFrameData();
    }

    /** The extra properties of the shape's format (read on first use). */
    public HeaderFooter getHeaderFooter() throws Exception {
        return getFrameData().ensureSheetProps();
    }

    /** Whether the shape has its own format (fill and line) made yet; getFrameData makes one on first use. */
    public boolean hasStyle() {
        return this.frameData != null;
    }

    public FormatContainer getFrameData() {
        if (this.frameData == null) {
            this.frameData = new FormatContainer(this.container.workbook.workbook, this);
        }
        return this.frameData;
    }

    public double getLeftPixelValue(boolean horizontal) {
        isVerticalRotation();

        if (this.isInGroup()) {
            GroupObject group = (GroupObject) this.parent;
            IntRectangle childBounds = group.layout;
            double childWidth = childBounds.width;
            double childHeight = childBounds.height;
            double left = this.drawContext.getAnchor().x;
            double top = this.drawContext.getAnchor().y;
            if (horizontal) {
                if (childWidth == 0.0) {
                    return 0.0;
                }
                return (left - group.layout.x) / childWidth * group.getExtent(true);
            }
            if (childHeight == 0.0) {
                return 0.0;
            }
            double ratio = (top - group.layout.y) / childHeight;
            return (ratio > 127000.0 ? 1.0 : ratio) * group.getExtent(false);
        }
        if (this.isChartObject()) {
            DrawingObject chartShape = ((Chart) ((DrawingContainer) this.parent).owner).chartHelper;
            if (horizontal) {
                return this.drawContext.getAnchor().getLeftInt() / 4000.0F * chartShape.getWidth();
            }
            return this.drawContext.getAnchor().getTopInt() / 4000.0F * chartShape.getHeight();
        }
        if (horizontal) {
            if (this.getPlacementType() == 0) {
                return this.drawContext.getAnchor().getLeftInt();
            }
            double[] start = this.getStartPoint();
            return columnDistance(this, 0, 0.0, (int) start[0], start[1]);
        }
        if (this.getPlacementType() == 0) {
            return this.drawContext.getAnchor().getTopInt();
        }
        double[] start = this.getEndPoint();
        return rowDistance(this, 0, 0.0, (int) start[0], start[1]);
    }

    public void setLocked(boolean locked) {
        this.drawContext.getPrimary().setFlag(959, 1, locked);
    }

    public boolean hasFillColor() {
        if (this.isInGroup()) {
            return false;
        }
        if (this.isChartObject()) {
            return false;
        }
        return this.drawContext.getXmlData() != null;
    }

    public double getScaleRatio(boolean horizontal) {
        isVerticalRotation();

        double value;
        int extent;
        if (this.isInGroup()) {
            GroupObject group = (GroupObject) this.parent;

            value = this.drawContext.getAnchor().getRightInt();
            double height = this.drawContext.getAnchor().getBottomInt();
            if (!horizontal) {
                return height / group.layout.height;
            }
            extent = group.layout.width;
        } else {
            if (!this.isChartObject()) {
                return 100.0;
            }
            Chart chart = (Chart) this.container.owner;
            if (horizontal) {
                switch (this.getPlacementType()) {
                    case 1:
                        value = this.drawContext.getAnchor().getRightInt();
                        extent = chart.chartHelper.getWidth();
                        break;
                    case 2:
                        return (this.drawContext.getAnchor().getRightInt() - this.drawContext.getAnchor().getLeftInt()) / 4000.0;
                    default:
                        return 0.0;
                }
            } else {
                switch (this.getPlacementType()) {
                    case 1:
                        value = this.drawContext.getAnchor().getBottomInt();
                        extent = chart.chartHelper.getHeight();
                        break;
                    case 2:
                        return (this.drawContext.getAnchor().getBottomInt() - this.drawContext.getAnchor().getTopInt()) / 4000.0;
                    default:
                        return 0.0;
                }
            }
        }
        return value / extent;
    }

    public void setVerticalPosition(int i) {
        this.setTopLeft(new double[] { -1.0, i });
    }

    public void setVisible(boolean b) {
        if (this.properties == null) return;
        this.properties.visible = b;
    }

    public TableStyleElement getChartStyle() {
        TableStyleElement style = null;
        if (this.isChartObject()) {
            style = ((Chart) this.container.owner).getChartStyle();
        }
        return style == null ? this.container.workbook.getDefaultStyle() : style;
    }

    public int getExtent(boolean horizontal) {
        boolean isVerticalRotation = this.isVerticalRotation();
        // Holds the height ratio in a group until the extent is worked out
        double d = 0.0;
        if (this.isInGroup()) {
            GroupObject group = (GroupObject) this.parent;
            IntRectangle childBounds = group.layout;
            double childWidth = childBounds.width;
            double childHeight = childBounds.height;
            double widthRatio = childWidth != 0.0 ? this.drawContext.getAnchor().getRightInt() / childWidth : 0.0;
            if (childHeight != 0.0) {
                d = this.drawContext.getAnchor().getBottomInt() / childHeight;
            }

            if (horizontal) {
                if (!group.isVerticalRotation()) {
                    if (this.getType() == 0 && isVerticalRotation) {
                        d *= (double) group.getHeight();
                    } else {
                        d = widthRatio * group.getWidth();
                    }
                } else if (this.getType() == 0 && isVerticalRotation) {
                    d *= (double) group.getWidth();
                } else {
                    d = widthRatio * group.getHeight();
                }
            } else if (!group.isVerticalRotation()) {
                if (this.getType() == 0) {
                    if (isVerticalRotation) {
                        d = widthRatio * group.getWidth();
                    } else {
                        d *= (double) group.getHeight();
                    }
                } else {
                    d *= (double) group.getHeight();
                    if (group.getHeight() == 0 && group.parent instanceof GroupObject && this.getType() == 8) {
                        double outerHeight = ((GroupObject) group.parent).getHeight();
                        d = (int) (this.getScale(false) + outerHeight - ((GroupObject) group.parent).getFrameData().getLine().getWeight() - 0.5);
                    }
                    double maxD = Math.max(group.getWidth(), group.getHeight());
                    if (d > maxD && (this.getStyleIndex() == 32 || this.getStyleIndex() == 1)) {
                        d = maxD;
                    }
                }
            } else if (this.getType() != 0 || !isVerticalRotation) {
                d *= (double) group.getWidth();
            } else {
                d = widthRatio * group.getHeight();
            }
        } else {
            if (horizontal) {
                if (this.isChartObject()) {
                    switch (this.getPlacementType()) {
                        case 1:
                            d = this.drawContext.getAnchor().getRightInt();
                            break;
                        case 2:
                            double chartWidth = ((Chart) this.container.owner).chartHelper.getWidth();
                            d = (this.drawContext.getAnchor().getRightInt() - this.drawContext.getAnchor().getLeftInt()) / 4000.0 * chartWidth;
                            break;
                        default:
                            break;
                    }
                } else if (this.getPlacementType() == 1 || this.getPlacementType() == 0) {
                    d = this.drawContext.getAnchor().right;
                } else {
                    int startCol = this.drawContext.getAnchor().leftInset;
                    int endCol = this.drawContext.getAnchor().rightInset;
                    d = columnSpan(this, startCol, this.drawContext.getAnchor().getLeftInt(), endCol, this.drawContext.getAnchor().getRightInt());
                }
            } else if (this.isChartObject()) {
                switch (this.getPlacementType()) {
                    case 1:
                        d = this.drawContext.getAnchor().getBottomInt();
                        break;
                    case 2:
                        int chartHeight = ((Chart) this.container.owner).chartHelper.getHeight();
                        d = (int) ((this.drawContext.getAnchor().getBottomInt() - this.drawContext.getAnchor().getTopInt()) * chartHeight / 4000.0F + 0.5);
                        break;
                    default:
                        break;
                }
            } else if (this.getPlacementType() == 1 || this.getPlacementType() == 0) {
                d = this.drawContext.getAnchor().bottom;
            } else {
                int startRow = this.drawContext.getAnchor().topInset;
                int endRow = this.drawContext.getAnchor().bottomInset;
                d = rowSpan(this, startRow, this.drawContext.getAnchor().getTopInt(), endRow, this.drawContext.getAnchor().getBottomInt());
            }
        }
        return (int) (d + 0.5);
    }

    public FlagBlock getLinkedDefinition() throws Exception {
        if (this.linkedDef != null) {
            return this.linkedDef.parse(this, this.container.workbook.workbook);
        }
        return null;
    }

    public void setOptionFlag(int id, boolean enabled) {
        this.drawContext.getPrimary().setFlag(127, id, enabled);
    }

    public boolean isImageOrObject() {
        int t = this.getType();
        return t == 8 || t == 24
                || (this.drawContext.getPrimary().getInt(127, 0) & 0xffff) != 0;
    }

    public String getDisplayText() {
        String displayText = this.drawContext.getPrimary().getString(50049);
        if (StringUtil.isNullOrEmpty(displayText) && this.getType() == 25) {
            displayText = Calculations.newStringBuilder("Text Box: ").append(this.getCommentText()).toString();
        }
        return displayText;
    }

    public void setDisplayText(String str) {
        this.drawContext.getPrimary().setProperty(50048, 2, str);
        if (!StringUtil.isNullOrEmpty(str)) {
            if (this.linkedDef != null) {
                this.linkedDef.name = str;
                if (this.comment == null) return;
            } else if (this.comment == null || this.getType() != 11) {
                return;
            } else {
                if (StringUtil.isNullOrEmpty(this.comment.reference)) {
                    if (StringUtil.isNullOrEmpty(this.comment.value)) return;
                    if (this.comment.value.charAt(0) == '\0') {
                        this.comment.reference = this.comment.value;
                    }
                }
            }
            this.comment.value = str;
        }
    }

    public boolean isVerticalRotation() {
        double rot = this.getNormalizedRotation();
        return (rot >= 45.0 && rot < 135.0) || (rot >= 225.0 && rot < 315.0);
    }

    public int getStyleIndex() {
        return this.drawContext.modifier.mask;
    }

    public int getShapeType() {
        return this.drawContext.modifier.mask;
    }

    public void setEnabled(boolean b) {
        if (this.properties == null) return;
        this.properties.flagE = b;
    }

    public void setRotation(double rotation) {
        double oldRotation = this.getRotation();
        if (oldRotation == rotation) return;

        double padding = 0.0;
        if (this.isChartObject()) {
            int oldPlacement = this.getPlacementType();
            setPlacement(2);
            Chart chart = (Chart) this.container.owner;
            double chartWidth = chart.chartHelper.getWidth();
            double chartHeight = chart.chartHelper.getHeight();

            float[] a = new float[4];
            double normalized = oldRotation % 360.0;
            if (normalized < 0.0) {
                normalized += 360.0;
            }
            float leftPixel = this.getLeftColumnOffset();
            float topPixel = this.getTopRowOffset();
            float widthPixel = this.getWidth();
            float heightPixel = this.getHeight();
            if (this.isChartObject()) {
                int placement = this.getPlacementType();
                if (placement != 1) {
                    if (placement == 2) {
                        Chart c = (Chart) this.container.owner;
                        double oldPadding;
                        if (c.areaFormat.getBorder().isVisible()) {
                            oldPadding = c.areaFormat.getBorder().getWeight();
                            if (!c.areaFormat.getBorder().isAuto() && c.areaFormat.getBorder().getStyle() == 0) {
                                oldPadding = 0.75;
                            } else if (oldPadding < 0.25) {
                                oldPadding = 0.25;
                            }
                        } else {
                            oldPadding = 0.0;
                        }
                        float scaledWidth = c.chartHelper.getWidth();
                        int refWidth = (int) Math.ceil(MathUtil2.lineWidthToPixels(oldPadding) + scaledWidth);
                        float scaledHeight = c.chartHelper.getHeight();
                        int refHeight = (int) Math.ceil(MathUtil2.lineWidthToPixels(oldPadding) + scaledHeight);
                        widthPixel = (int) ((this.drawContext.getAnchor().getRightInt() - this.drawContext.getAnchor().getLeftInt()) * refWidth / 4000.0F + 0.5);
                        heightPixel = (int) ((this.drawContext.getAnchor().getBottomInt() - this.drawContext.getAnchor().getTopInt()) * refHeight / 4000.0F + 0.5);
                    }
                } else {
                    widthPixel = this.drawContext.getAnchor().getRightInt();
                    heightPixel = this.drawContext.getAnchor().getBottomInt();
                }
            }
            float diff = Math.abs(widthPixel - heightPixel);
            if (widthPixel > heightPixel) {
                if ((normalized >= 45.0 && normalized < 135.0) || (normalized >= 225.0 && normalized < 315.0)) {
                    float half = diff / 2.0F;
                    a[0] = leftPixel + half;
                    a[1] = topPixel - half;
                    a[2] = heightPixel;
                    a[3] = widthPixel;
                } else {
                    a[0] = leftPixel;
                    a[1] = topPixel;
                    a[2] = widthPixel;
                    a[3] = heightPixel;
                }
            } else if ((normalized >= 45.0 && normalized < 135.0) || (normalized >= 225.0 && normalized < 315.0)) {
                float half = diff / 2.0F;
                a[0] = leftPixel - half;
                a[1] = topPixel + half;
                a[2] = heightPixel;
                a[3] = widthPixel;
            } else {
                a[0] = leftPixel;
                a[1] = topPixel;
                a[2] = widthPixel;
                a[3] = heightPixel;
            }
            int anchorLeft = (int) (a[0] * 4000.0F / chartWidth + 0.5);
            int anchorWidth = (int) (a[2] * 4000.0F / chartWidth + 0.5);
            this.setAnchor(2, anchorLeft, (int) (a[1] * 4000.0F / chartHeight + 0.5), anchorWidth, (int) (a[3] * 4000.0F / chartHeight + 0.5));

            float[] a2 = new float[4];
            normalized = rotation % 360.0;
            if (normalized < 0.0) {
                normalized += 360.0;
            }
            leftPixel = this.getLeftColumnOffset();
            topPixel = this.getTopRowOffset();
            widthPixel = this.getWidth();
            heightPixel = this.getHeight();
            if (this.isChartObject()) {
                int placement = this.getPlacementType();
                if (placement != 1) {
                    if (placement == 2) {
                        Chart c = (Chart) this.container.owner;
                        if (c.areaFormat.getBorder().isVisible()) {
                            padding = c.areaFormat.getBorder().getWeight();
                            if (!c.areaFormat.getBorder().isAuto() && c.areaFormat.getBorder().getStyle() == 0) {
                                padding = 0.75;
                            } else if (padding < 0.25) {
                                padding = 0.25;
                            }
                        }
                        float scaledWidth = c.chartHelper.getWidth();
                        int refWidth = (int) Math.ceil(MathUtil2.lineWidthToPixels(padding) + scaledWidth);
                        float scaledHeight = c.chartHelper.getHeight();
                        int refHeight = (int) Math.ceil(MathUtil2.lineWidthToPixels(padding) + scaledHeight);
                        widthPixel = (int) ((this.drawContext.getAnchor().getRightInt() - this.drawContext.getAnchor().getLeftInt()) * refWidth / 4000.0F + 0.5);
                        heightPixel = (int) ((this.drawContext.getAnchor().getBottomInt() - this.drawContext.getAnchor().getTopInt()) * refHeight / 4000.0F + 0.5);
                    }
                } else {
                    widthPixel = this.drawContext.getAnchor().getRightInt();
                    heightPixel = this.drawContext.getAnchor().getBottomInt();
                }
            }
            float differenceValue = Math.abs(widthPixel - heightPixel);
            if (this.getWidth() < this.getHeight()) {
                if ((normalized >= 45.0 && normalized < 135.0) || (normalized >= 225.0 && normalized < 315.0)) {
                    float half = differenceValue / 2.0F;
                    a2[0] = leftPixel - half;
                    a2[1] = topPixel + half;
                    a2[2] = heightPixel;
                    a2[3] = widthPixel;
                } else {
                    a2[0] = leftPixel;
                    a2[1] = topPixel;
                    a2[2] = widthPixel;
                    a2[3] = heightPixel;
                }
            } else if ((normalized >= 45.0 && normalized < 135.0) || (normalized >= 225.0 && normalized < 315.0)) {
                float half = differenceValue / 2.0F;
                a2[0] = leftPixel + half;
                a2[0] = a2[0] < 0.0F ? 0.0F : a2[0];
                a2[1] = topPixel - half;
                a2[1] = !(a2[1] < 0.0F) ? a2[1] : 0.0F;
                a2[2] = heightPixel;
                a2[3] = widthPixel;
            } else {
                a2[0] = leftPixel;
                a2[1] = topPixel;
                a2[2] = widthPixel;
                a2[3] = heightPixel;
            }
            int newLeft = (int) (a2[0] * 4000.0F / chartWidth + 0.5);
            int newWidth = (int) (a2[2] * 4000.0F / chartWidth + 0.5);
            this.setAnchor(2, newLeft, (int) (a2[1] * 4000.0F / chartHeight + 0.5), newWidth, (int) (a2[3] * 4000.0F / chartHeight + 0.5));

            this.setPlacement(oldPlacement);
        } else if (!this.isInGroup()) {
            int oldPlacement = this.getPlacementType();
            this.setPlacement(0);

            int[] a = this.getSnapPoints(oldRotation);
            this.setBoundsPlacement(0, false, a[0], a[1], a[2], a[3]);

            int[] b = new int[4];
            double normalized = rotation % 360.0;
            if (normalized < 0.0) {
                normalized += 360.0;
            }
            int difference = Math.abs(this.getWidth() - this.getHeight());
            if (this.getWidth() < this.getHeight()) {
                if ((normalized >= 45.0 && normalized < 135.0) || (normalized >= 225.0 && normalized < 315.0)) {
                    int left = this.getLeftOffset();
                    int half = difference / 2;
                    b[0] = left - half;
                    b[1] = this.getTopOffset() + half;
                    b[2] = this.getHeight();
                    b[3] = this.getWidth();
                } else {
                    b[0] = getLeftOffset();
                    b[1] = getTopOffset();
                    b[2] = getWidth();
                    b[3] = getHeight();
                }
            } else if ((normalized >= 45.0 && normalized < 135.0) || (normalized >= 225.0 && normalized < 315.0)) {
                int left = getLeftOffset();
                int half = difference / 2;
                b[0] = left + half;
                b[0] = b[0] < 0 ? 0 : b[0];
                b[1] = getTopOffset() - half;
                b[1] = b[1] < 0 ? 0 : b[1];
                b[2] = getHeight();
                b[3] = getWidth();
            } else {
                b[0] = getLeftOffset();
                b[1] = getTopOffset();
                b[2] = getWidth();
                b[3] = getHeight();
            }

            setBoundsPlacement(oldPlacement, true, b[0], b[1], b[2], b[3]);

            this.setPlacement(oldPlacement);
        }

        this.drawContext.getPrimary().setFloat(4, (float) rotation);
    }

    public LayoutBox getShapeProperties() {
        return this.drawContext.getAnchor();
    }

    public void setTextString(String s) {
        this.getTextBody().setText(s);
        int t = this.getType();
        if ((t == 2 || t == 6) && this.rawData != null) {
            Cell7 cell = this.getTextRange(true);
            if (cell != null && !cell.isFormula()) {
                cell.setValue(s);
            }
        }
    }

    public double[] getBoundsDoubles() {
        double startX = this.drawContext.getAnchor().getLeftInt();
        double startY = this.drawContext.getAnchor().getTopInt();
        double endX = this.drawContext.getAnchor().getRightInt();
        double endY = this.drawContext.getAnchor().getBottomInt();
        if (this.getPlacementType() == 1) {
            Chart chart = (Chart) this.container.owner;
            double chartWidth = chart.chartHelper.getWidth();
            double chartHeight = chart.chartHelper.getHeight();
            endX = MathUtil2.toAnchorUnits(endX / chartWidth) + startX;
            endY = MathUtil2.toAnchorUnits(endY / chartHeight) + startY;
        }
        return new double[] { startX, startY, endX, endY };
    }

    public DrawingObject resolveOwner() throws Exception {
        int type = this.getType();
        DrawingObject resolved = null;
        if (type == 33) {
            DiagramImageRelsLoader linked = (DiagramImageRelsLoader) this;
            String[] parts = linked.partNames;
            if (parts != null) {
                DrawingObject existing = linked.resolvedShape;
                if (existing != null) {
                    resolved = existing;
                } else if (!StringUtil.isNullOrEmpty(parts[4])) {
                    GroupObject group = (GroupObject) WorkbookPartLoader.loadLinkedShape(linked);
                    resolved = group;
                    linked.resolvedShape = group;
                }
            }
            if (resolved == null) {
                return this;
            }
            return resolved;
        }
        CellHost picture;
        if (this.getType() == 32) {
            SelectionHolder holder = (SelectionHolder) this;
            if (holder.getImageIndex() - 1 >= 0) {
                picture = new CellHost(holder.container);
                resolved = picture;
                picture.setImageIndex(holder.getImageIndex());
                resolved.parent = holder.parent;
                resolved.drawContext.extendedAttrs = holder.drawContext.getAnchor();
            }
            return resolved;
        }
        if (this.getType() == 34) {
            CustomLineCapContent content = (CustomLineCapContent) this;
            if (content.getImageIndex() - 1 >= 0) {
                picture = new CellHost(content.container);
                resolved = picture;
                picture.setImageIndex(content.getImageIndex());
                resolved.parent = content.parent;
                resolved.drawContext.extendedAttrs = content.drawContext.getAnchor();
            }
            return resolved;
        }
        return this;
    }

    public double[] getNormalizedBounds() {
        int dpi = MathUtil.getDpi();
        int topRow;
        double topOffset;
        int rightColumn;
        double leftOffset;
        int bottomRow;
        double bottomOffset;
        int leftColumn;
        double rightOffset;
        if (!this.isChartObject() && !this.isInGroup()) {
            int oldPlacement = this.getPlacementType();
            this.setPlacement(2);
            leftColumn = this.drawContext.getAnchor().leftInset;
            double left = this.drawContext.getAnchor().x;
            if (left > this.container.sheet.cells.getColumnWidthPixel(leftColumn)) {
                leftColumn++;
                this.drawContext.getAnchor().leftInset = leftColumn;
                this.drawContext.getAnchor().x = 0.0;
                left = 0.0;
            }
            double dpiValue = dpi;
            leftOffset = MathUtil2.toPoints(left, dpiValue);
            topRow = this.drawContext.getAnchor().topInset;
            double top = this.drawContext.getAnchor().y;
            if (topRow < 0) {
                top = 0.0;
                topRow = 0;
            }
            if (top > this.container.sheet.cells.getRowHeightPixel(topRow)) {
                topRow++;
                this.drawContext.getAnchor().y = 0.0;
                this.drawContext.getAnchor().topInset = topRow;
                top = 0.0;
            }
            topOffset = MathUtil2.toPoints(top, dpiValue);
            rightColumn = this.drawContext.getAnchor().rightInset;
            double right = this.drawContext.getAnchor().right;
            if (rightColumn <= 16383 && right > this.container.sheet.cells.getColumnWidthPixel(rightColumn)) {
                rightColumn++;
                this.drawContext.getAnchor().rightInset = rightColumn;
                this.drawContext.getAnchor().right = 0.0;
                right = 0.0;
            }
            rightOffset = MathUtil2.toPoints(right, dpiValue);
            bottomRow = this.drawContext.getAnchor().bottomInset;
            double bottom = this.drawContext.getAnchor().bottom;
            if (bottom > this.container.sheet.cells.getRowHeightPixel(bottomRow)) {
                bottomRow++;
                this.drawContext.getAnchor().bottomInset = bottomRow;
                this.drawContext.getAnchor().bottom = 0.0;
                bottom = 0.0;
            }
            bottomOffset = MathUtil2.toPoints(bottom, dpiValue);
            this.setPlacement(oldPlacement);
        } else {
            leftColumn = this.getLeftColumn();
            double left = this.getLeftColumnOffset();
            double dpiValue = dpi;
            leftOffset = MathUtil2.toPoints(left, dpiValue);
            topRow = this.getTopRow();
            topOffset = MathUtil2.toPoints(this.getTopRowOffset(), dpiValue);
            rightColumn = this.getRightColumn();
            rightOffset = MathUtil2.toPoints(this.getRightColumnOffset(), dpiValue);
            bottomRow = this.getBottomRow();
            bottomOffset = MathUtil2.toPoints(this.getBottomRowOffset(), dpiValue);
        }
        return new double[] { leftColumn, leftOffset, topRow, topOffset, rightColumn, rightOffset, bottomRow, bottomOffset, this.getWidthInPoints(), this.getHeightInPoints() };
    }

    public int[] getIntBounds() {
        int dpi = MathUtil.getDpi();
        int leftColumn;
        int leftOffset;
        int topRow;
        int topOffset;
        int rightColumn;
        int rightOffset;
        int bottomRow;
        int bottomOffset;
        if (!this.isChartObject() && !this.isInGroup()) {
            int oldPlacement = this.getPlacementType();
            this.setPlacement(2);
            leftColumn = this.drawContext.getAnchor().leftInset;
            leftOffset = TextUtil.pixelsToUnits(this.drawContext.getAnchor().x, dpi);
            topRow = this.drawContext.getAnchor().topInset;
            topOffset = TextUtil.pixelsToUnits(this.drawContext.getAnchor().y, dpi);
            rightColumn = this.drawContext.getAnchor().rightInset;
            rightOffset = TextUtil.pixelsToUnits(this.drawContext.getAnchor().right, dpi);
            bottomRow = this.drawContext.getAnchor().bottomInset;
            bottomOffset = TextUtil.pixelsToUnits(this.drawContext.getAnchor().bottom, dpi);
            this.setPlacement(oldPlacement);
        } else {
            leftColumn = this.getLeftColumn();
            leftOffset = TextUtil.pixelsToUnits(this.getLeftColumnOffset(), dpi);
            topRow = this.getTopRow();
            topOffset = TextUtil.pixelsToUnits(this.getTopRowOffset(), dpi);
            rightColumn = this.getRightColumn();
            rightOffset = TextUtil.pixelsToUnits(this.getRightColumnOffset(), dpi);
            bottomRow = this.getBottomRow();
            bottomOffset = TextUtil.pixelsToUnits(this.getBottomRowOffset(), dpi);
        }
        return new int[] { leftColumn, leftOffset, topRow, topOffset, rightColumn, rightOffset, bottomRow, bottomOffset };
    }

    /** A shape of a chart's drawing (isChartObject under the converter's name). */
    public boolean isChartFrame() {
        return isChartObject();
    }

    public boolean isChartObject() {
        return this.container.owner instanceof Chart;
    }

    public GroupBox findTargetAt() {
        int oldPlacement = this.getPlacementType();
        this.setPlacement(2);
        int topRow = this.getTopRow();
        int topOffset = this.getTopRowOffset();
        int leftColumn = this.getLeftColumn();
        int leftOffset = this.getLeftColumnOffset();
        int bottomRow = this.getBottomRow();
        int bottomOffset = this.getBottomRowOffset();
        int rightColumn = this.getRightColumn();
        int rightOffset = this.getRightColumnOffset();
        this.setPlacement(oldPlacement);

        Iterator iterator = this.container.iterator();
        int top = -1;
        int bottom = -1;
        int left = -1;
        int right = -1;
        while (iterator.hasNext()) {
            DrawingObject shape = (DrawingObject) iterator.next();
            if (shape.getType() == 19) {
                int placement = shape.getPlacementType();
                if (placement != 0) {
                    if (placement == 1 || placement == 2) {
                        int childTopRow = shape.getTopRow();
                        int childTopOffset = shape.getTopRowOffset();
                        int childLeftColumn = shape.getLeftColumn();
                        int childLeftOffset = shape.getLeftColumnOffset();
                        if ((topRow > childTopRow || topRow == childTopRow && topOffset >= childTopOffset)
                                && (leftColumn > childLeftColumn || leftColumn == childLeftColumn && leftOffset >= childLeftOffset)) {
                            int childPlacement = shape.getPlacementType();
                            shape.setPlacement(2);
                            int childBottomRow = shape.getBottomRow();
                            int childBottomOffset = shape.getBottomRowOffset();
                            int childRightColumn = shape.getRightColumn();
                            int childRightOffset = shape.getRightColumnOffset();
                            shape.setPlacement(childPlacement);
                            if ((bottomRow < childBottomRow || bottomRow == childBottomRow && bottomOffset <= childBottomOffset)
                                    && (rightColumn < childRightColumn || rightColumn == childRightColumn && rightOffset <= childRightOffset)) {
                                return (GroupBox) shape;
                            }
                        }
                    }
                } else {
                    if (top == -1) {
                        top = getTopOffset();
                        left = getLeftOffset();
                        right = getWidth() + left;
                        bottom = getHeight() + top;
                    }
                    int childTop = shape.getTopOffset();
                    int childLeft = shape.getLeftOffset();
                    int childRight = shape.getWidth() + childLeft;
                    int childBottom = shape.getHeight() + childTop;
                    if (top >= childTop && bottom <= childBottom && left >= childLeft && right <= childRight) {
                        return (GroupBox) shape;
                    }
                }
            }
        }
        return null;
    }

    public boolean isChartSheet() {
        DrawingContainer objects = this.container;
        return objects.owner instanceof Chart && objects.sheet.sheetType == 2;
    }

    public void applyRotation(double rotation) {
        this.drawContext.getPrimary().setFloat(4, (float) rotation);
    }

    public void setCellAnchor(int placementType, int topRow, double top, int leftColumn, double left, int bottomRow, double bottom, int rightColumn, double right) {
        this.drawContext.getAnchor().leftInset = leftColumn;
        this.drawContext.getAnchor().x = left;
        this.drawContext.getAnchor().topInset = topRow;
        this.drawContext.getAnchor().y = top;
        // The right edge never lies before the left edge
        if (leftColumn <= rightColumn && (leftColumn != rightColumn || !(left > right))) {
            this.drawContext.getAnchor().rightInset = rightColumn;
            this.drawContext.getAnchor().right = right;
        } else {
            this.drawContext.getAnchor().rightInset = leftColumn;
            this.drawContext.getAnchor().right = left;
        }
        this.drawContext.getAnchor().bottomInset = bottomRow;
        this.drawContext.getAnchor().bottom = bottom;
        setPlacementType(2);
        if (placementType != 2) {
            setPlacement(placementType);
        }
    }

    public Hyperlink getHyperlink() {
        AttributeBlock table = this.drawContext.getPrimary();
        IndexedValue entry = table.getEntry(50050);
        Hyperlink label = null;
        if (entry != null) {
            int kind = entry.count;
            if (kind == 4) {
                // Stored as raw bytes; parse once and keep the parsed value
                byte[] data = (byte[]) entry.value;
                HyperlinkCollection labels = new HyperlinkCollection(null);
                byte[] buffer = new byte[data.length + 8];
                System.arraycopy(data, 0, buffer, 8, data.length);
                labels.parseRecord(buffer);
                entry.count = 3;
                entry.value = labels.get(0);
                Object owner = table.owner;
                if (owner != null && owner instanceof DrawContext2) {
                    DrawContext2 store = (DrawContext2) owner;
                    if (store.secondaryAttrs != null) {
                        String labelName = store.getSecondary().getString(50061);
                        if (!StringUtil.isNullOrEmpty(labelName)) {
                            labels.get(0).screenTip = labelName;
                            store.getSecondary().remove(50061);
                        }
                    }
                }
                label = labels.get(0);
            } else if (kind == 3) {
                label = (Hyperlink) entry.value;
            }
        }
        return label;
    }

    public void setAnchor(int placementType, int x, int y, int width, int height) {
        if (placementType == 0) {
            placementType = 2;
        }
        this.drawContext.getAnchor().applyPlacement(placementType);
        this.drawContext.getAnchor().x = x;
        this.drawContext.getAnchor().y = y;
        if (placementType == 2) {
            this.drawContext.getAnchor().right = width + x;
            this.drawContext.getAnchor().bottom = height + y;
        } else {
            Chart chart = (Chart) this.container.owner;
            double chartWidth = chart.chartHelper.getWidth();
            double chartHeight = chart.chartHelper.getHeight();
            this.drawContext.getAnchor().right = (int) (chartWidth * (width / 4000.0) + 0.5);
            this.drawContext.getAnchor().bottom = (int) (chartHeight * (height / 4000.0) + 0.5);
        }
    }

    public void setPosition(int topRow, int topOffset, int leftColumn, int leftOffset, int height, int width) {
        this.drawContext.getAnchor().applyPlacement(1);
        if (this.isChartSheet()) {
            double origin = this.drawContext.getAnchor().x = 0;
            this.drawContext.getAnchor().y = origin;
            this.drawContext.getAnchor().right = width;
            this.drawContext.getAnchor().bottom = height;
            return;
        }
        if (this.isChartObject()) {
            DrawingObject chartShape = ((Chart) this.container.owner).chartHelper;
            int chartLeft = chartShape.getLeftOffset();
            int chartTop = chartShape.getTopOffset();
            int chartWidth = chartShape.getWidth();
            int chartHeight = chartShape.getHeight();
            int x = columnSpan(this, 0, 0, leftColumn, 0) + leftOffset;
            int y = rowSpan(this, 0, 0, topRow, 0) + topOffset;
            int relativeX = (int) (MathUtil2.toAnchorUnits((double) (x - chartLeft) / chartWidth) + 0.5);
            if (relativeX < 0) {
                relativeX = 0;
            } else if (relativeX > 4000.0F) {
                relativeX = 4000;
            }
            int relativeY = (int) (MathUtil2.toAnchorUnits((double) (y - chartTop) / chartHeight) + 0.5);
            int clampedY = relativeY >= 0 ? relativeY > 4000.0F ? 4000 : relativeY : 0;
            this.drawContext.getAnchor().right = width;
            this.drawContext.getAnchor().bottom = height;
            this.drawContext.getAnchor().x = relativeX;
            this.drawContext.getAnchor().y = clampedY;
        } else {
            this.drawContext.getAnchor().right = width;
            this.drawContext.getAnchor().bottom = height;
            this.drawContext.getAnchor().leftInset = leftColumn;
            this.drawContext.getAnchor().x = leftOffset;
            this.drawContext.getAnchor().topInset = topRow;
            this.drawContext.getAnchor().y = topOffset;
        }
    }

    public int getLeftOffset() {
        int offset = (int) (this.getLeftPixelValue(true) + 0.5);
        DrawingObject base;
        if (this.isInGroup()) {
            base = this.getLayoutGroup();
        } else {
            if (!this.isChartObject()) {
                return offset;
            }
            base = ((Chart) ((DrawingContainer) this.parent).owner).chartHelper;
        }
        return base.getLeftOffset() + offset;
    }

    public void applyTransform(int mode, int topRow, int topOffset, int leftColumn, int leftOffset, int bottomRow, int bottomOffset, int rightColumn, int rightOffset) {
        if (this.drawContext.getAnchor().style == null) {
            this.drawContext.getAnchor().applyPlacement(2);
            this.drawContext.getAnchor().leftInset = leftColumn;
            this.drawContext.getAnchor().x = columnOffsetToPixels(this, leftColumn, leftOffset);
            this.drawContext.getAnchor().topInset = topRow;
            this.drawContext.getAnchor().y = rowOffsetToPixels(this, topRow, topOffset);
            this.drawContext.getAnchor().rightInset = rightColumn;
            this.drawContext.getAnchor().right = columnOffsetToPixels(this, rightColumn, rightOffset);
            this.drawContext.getAnchor().bottomInset = bottomRow;
            this.drawContext.getAnchor().bottom = rowOffsetToPixels(this, bottomRow, bottomOffset);

            LayoutSnapshot pathState = new LayoutSnapshot();
            pathState.mode = mode;
            pathState.leftInset = leftColumn;
            pathState.topInset = topRow;
            pathState.rightInset = rightColumn;
            pathState.bottomInset = bottomRow;
            pathState.x = leftOffset;
            pathState.y = topOffset;
            pathState.bottom = bottomOffset;
            pathState.right = rightOffset;
            this.drawContext.getAnchor().style = pathState;
        } else {
            LayoutSnapshot pathState = this.drawContext.getAnchor().style;
            this.drawContext.getAnchor().applyPlacement(2);
            this.drawContext.getAnchor().x = columnOffsetToPixels(this, pathState.leftInset, pathState.x);
            this.drawContext.getAnchor().y = rowOffsetToPixels(this, pathState.topInset, pathState.y);
            this.drawContext.getAnchor().right = columnOffsetToPixels(this, pathState.rightInset, pathState.right);
            this.drawContext.getAnchor().bottom = rowOffsetToPixels(this, pathState.bottomInset, pathState.bottom);
            this.drawContext.getAnchor().style = null;
        }
    }

    public boolean setOptionEnabled(int id) {
        boolean enabled = false;
        if (id == 7) {
            int t = this.getType();
            if (t == 8 || t == 24) {
                enabled = true;
            } else {
                enabled = false;
            }
        }
        return this.drawContext.getPrimary().getFlag(127, id, enabled);
    }

    public void setBoundsPlacement(int placementType, boolean convert, double left, double top, double right, double bottom) {
        this.setPlacementType(0);
        this.drawContext.getAnchor().y = top;
        this.drawContext.getAnchor().x = left;
        this.drawContext.getAnchor().right = right;
        this.drawContext.getAnchor().bottom = bottom;
        if (convert && placementType != 0) {
            setPlacement(placementType);
        }
        else {
            setPlacementType(placementType);
        }
    }

    public void copyFrom(DrawingObject shapeObject, SheetMapper helper) throws Exception {
        this.valid = shapeObject.valid;
        if (shapeObject.comment != null) {
            this.comment = new ParseOptions();

            if (helper.isSameWorkbook()) {
                this.comment.value = shapeObject.comment.value;
                this.comment.reference = shapeObject.comment.reference;
                this.comment.text = shapeObject.comment.text;
                this.comment.format = shapeObject.comment.format;
                this.comment.target = shapeObject.comment.target;
            }

            this.comment.state = shapeObject.comment.state;
        }

        this.rawData = MethodRewriter.rewrite(shapeObject.rawData, 0, 0, 0, helper, this);
        this.alternateData = MethodRewriter.rewrite(shapeObject.alternateData, 0, 0, 0, helper, this);
        this.extraBytes = MethodRewriter.rewrite(shapeObject.extraBytes, 0, 0, 0, helper, this);
        this.drawContext.copyFrom(shapeObject.drawContext, helper);

        if (shapeObject.richText != null) {
            RichTextHolder target = this.getRichTextHolder();
            RichTextHolder origin = shapeObject.richText;
            if (origin.fonts != null) {
                FontPair pair = new FontPair();
                target.fonts = pair;
                FontPair originFonts = origin.fonts;
                FontRuns first = originFonts.first;
                if (first != null) {
                    (pair.first = new FontRuns(first.getCapacity())).copyFrom(originFonts.first, helper);
                }
                FontRuns second = originFonts.second;
                if (second != null) {
                    (pair.second = new FontRuns(second.getCapacity())).copyFrom(originFonts.second, helper);
                }
            }
            target.options = origin.options;
        }

        if (!shapeObject.container.workbook.workbook.isXlsxFormat() && this.container.workbook.workbook.isXlsxFormat() || shapeObject.frameData != null) {
            this.getFrameData().copyFrom(shapeObject.getFrameData(), helper);
        } else {
            this.frameData = null;
        }

        if (shapeObject.properties != null) {
            this.properties.copyFrom(shapeObject.properties);
        }
        else this.properties = null;

        if (shapeObject.linkedDef != null) {
            if (helper.isSameWorkbook()) {
                this.linkedDef = shapeObject.linkedDef;
            } else {
                ControlPropPart linkedDef = new ControlPropPart(shapeObject.linkedDef.compressed);
                linkedDef.relType = shapeObject.linkedDef.relType;
                linkedDef.id = shapeObject.linkedDef.id;
                linkedDef.name = shapeObject.linkedDef.name + "_" + this.drawContext.modifier.width;
                linkedDef.rawData = shapeObject.linkedDef.rawData;
                linkedDef.flagBlock = shapeObject.linkedDef.flagBlock;
                if (this.container.workbook != shapeObject.container.workbook) {
                    linkedDef.flagBlock = linkedDef.parse(this, shapeObject.container.workbook.workbook);
                    linkedDef.rawData = null;
                }
                this.linkedDef = linkedDef;
                linkedDef.id = TextUtil.controlIdFor(this.drawContext.modifier.width);
                if (this.comment != null) {
                    this.comment.reference = Calculations.newStringBuilder("\u0000s").append(linkedDef.id).toString();
                }
            }
        }

        this.cachedLabel = shapeObject.getFormula();

        if (shapeObject.textContent != null) {
            this.textContent = new TextDocument(this.container.workbook, this);
            this.textContent.copyFrom(shapeObject.textContent, helper);
        }
        if (shapeObject.clientAnchor != null) {
            this.clientAnchor = new ChartFormat(this);
            this.clientAnchor.majorText.copyFrom(shapeObject.clientAnchor.majorText);
            this.clientAnchor.minorText.copyFrom(shapeObject.clientAnchor.minorText);
            this.clientAnchor.otherText.copyFrom(shapeObject.clientAnchor.otherText);
            this.clientAnchor.labelText.copyFrom(shapeObject.clientAnchor.labelText);
        } else {
            this.clientAnchor = null;
        }

        if (shapeObject.effects != null) {
            if (shapeObject.effects.isBound()) {
                this.effects = new FrameSourceBase(this);
            } else {
                this.effects = new IndexedStyle();
            }
            this.effects.copyFrom(shapeObject.effects);
        }

        if (shapeObject.textData != null && (helper.isSameWorkbook() || helper.mode == 1)) {
            this.textData = new TextData2();
            this.textData.startIdx = shapeObject.textData.startIdx;
            this.textData.startValue = shapeObject.textData.startValue;
            this.textData.endIdx = shapeObject.textData.endIdx;
            this.textData.endValue = shapeObject.textData.endValue;
        }

        this.autoSize = shapeObject.autoSize;
    }

    public void render(ByteStream target, DisplayOptions displayOptions) throws Exception {
        DisplayOptions options = displayOptions == null ? new DisplayOptions() : displayOptions;
        int imageType = options.encodingCode;
        if (imageType != 22 && imageType != 20) {
            if (!this.container.workbook.workbook.isXlsxFormat() && !this.hasFillColor()) {
                if (this.getType() == 5) {
                    ((ShapeNode) this).sheet.render(target, options);
                } else {
                    ViewElement objectRef = new ViewElement(null, ElementConverter.shapeTypeFor(this.getType()));
                    ElementConverter.populate(this, objectRef);
                    if (!objectRef.shadowEnabled) {
                        objectRef.left = 0.0F;
                        objectRef.top = 0.0F;
                    }
                    if (objectRef.isDrawable()) {
                        ChartOptions chartOptions = options.getOptions();
                        Vector2F size = objectRef.getOutline().getSize();
                        GraphicsFactory.create(2, (int) Math.ceil(size.x), (int) Math.ceil(size.y), chartOptions, options, target, objectRef, new FontFallbackResolver(null, null)).draw();
                    }
                }
            } else if (this.getType() == 5) {
                ((ShapeNode) this).sheet.render(target, options);
            } else {
                DrawingObject cellRotation = resolveOwner();
                if (cellRotation != null) {
                    ViewElement style = new ViewElement(null, ElementConverter.shapeTypeFor(cellRotation.getType()));
                    ElementConverter.populate(cellRotation, style, options.printPreview);
                    if (!style.shadowEnabled) {
                        style.left = 0.0F;
                        style.top = 0.0F;
                    }
                    if (style.isDrawable()) {
                        ChartOptions chartOptions = options.getOptions();
                        Vector2F size = style.getOutline().getSize();
                        GraphicsFactory.create(2, (int) Math.ceil(size.x), (int) Math.ceil(size.y), chartOptions, options, target, style, new FontFallbackResolver(null, null)).draw();
                    }
                }
            }
        } else {
            boolean transparent = options.transparent;
            TiledNode node;
            if (!this.container.workbook.workbook.isXlsxFormat() && !this.hasFillColor()) {
                if (this.getType() == 5) {
                    node = ((ShapeNode) this).sheet.renderToNode(transparent);
                } else {
                    DrawingObject cellRotation = resolveOwner();
                    if (cellRotation == null) {
                        node = new TiledNode();
                    } else {
                        ViewElement objectRef = new ViewElement(null, ElementConverter.shapeTypeFor(cellRotation.getType()));
                        ElementConverter.populate(cellRotation, objectRef);
                        if (!objectRef.shadowEnabled) {
                            objectRef.left = 0.0F;
                            objectRef.top = 0.0F;
                        }
                        if (!objectRef.isDrawable()) {
                            node = new TiledNode();
                        } else {
                            Vector2F size = objectRef.getOutline().getSize();
                            node = ((ApsGraphics) GraphicsFactory.create(2, (int) Math.ceil(size.x), (int) Math.ceil(size.y), ChartOptions.DEFAULT, null, null, objectRef,
                                    new FontFallbackResolver(null, null))).toNode();
                        }
                    }
                }
            } else if (this.getType() == 5) {
                node = ((ShapeNode) this).sheet.renderToNode(transparent);
            } else {
                DrawingObject cellRotation = resolveOwner();
                if (cellRotation == null) {
                    node = new TiledNode();
                } else {
                    ViewElement style = new ViewElement(null, ElementConverter.shapeTypeFor(cellRotation.getType()));
                    ElementConverter.populate(cellRotation, style, false);
                    if (!style.shadowEnabled) {
                        style.left = 0.0F;
                        style.top = 0.0F;
                    }
                    if (!style.isDrawable()) {
                        node = new TiledNode();
                    } else {
                        Vector2F size = style.getOutline().getSize();
                        node = ((ApsGraphics) GraphicsFactory.create(2, (int) Math.ceil(size.x), (int) Math.ceil(size.y), ChartOptions.DEFAULT, null, null, style,
                                new FontFallbackResolver(null, null))).toNode();
                    }
                }
            }
            Vector2F size = getBounds().getSize();
            MathUtil2.drawNode(target, node, options, (int) Math.ceil(size.x), (int) Math.ceil(size.y));
        }
    }

    public String getFormula() {
        if (this.cachedLabel != null) return this.cachedLabel;

        if (this.properties == null) return null;

        WorksheetCollection workbook = this.container.workbook;
        ArrayList arrayList = this.properties.fillStyles;
        if (arrayList == null || arrayList.size() < 1) {
            return null;
        }
        for (int i = 0; i < this.properties.fillStyles.size(); i++) {
            byte[] record = (byte[]) this.properties.fillStyles.get(i);

            if (record[0] != 4) {
                continue;
            }
            ByteUtil.readShort(record, 4);
            int position = 10;
            if (record[10] == 25 && record[11] == 64) {
                position = 14;
            }
            int token = record[position] & 0xff & 0x1f;
            StringBuilder builder;
            String nameText;
            if (token == 3) {
                int nameIndex = (ByteUtil.readShort(record, position + 1) & 0xffff) - 1;
                if (nameIndex >= workbook.rowCollection.getCount()) {
                    return null;
                }
                DefinedName2 definedName = workbook.rowCollection.getName(nameIndex);
                builder = new StringBuilder();
                builder.append("[0]!");
                nameText = definedName.record.label;
            } else if (token == 25) {
                int next = position + 1;
                int sheetIndex = ByteUtil.readShort(record, next) & 0xffff;
                int bookIndex = workbook.formulaTable.getFirstField(sheetIndex);
                int nameIndex = (ByteUtil.readShort(record, next + 2) & 0xffff) - 1;
                if (bookIndex != workbook.selfBookIndex) {
                    NameEntry entry = (NameEntry) workbook.groupList.getStyle(bookIndex).entries.get(nameIndex);
                    builder = Calculations.concatStringIntString("[", bookIndex < workbook.selfBookIndex ? bookIndex + 1 : bookIndex, "]!");
                    nameText = entry.record.label;
                } else {
                    if (nameIndex >= workbook.rowCollection.getCount()) {
                        return null;
                    }
                    DefinedName2 definedName = workbook.rowCollection.getName(nameIndex);
                    builder = new StringBuilder();
                    builder.append("[0]!");
                    nameText = definedName.record.label;
                }
            } else {
                continue;
            }
            return builder.append(nameText).toString();
        }
        return null;
    }

    /** resize under the name the note copier uses: true sets the width, false the height (pixels). */
    public void setBound(boolean isWidth, int v) {
        resize(isWidth, v);
    }

    public void resize(boolean isWidth, int v) {
        if (this.isInGroup()) {
            GroupObject group = (GroupObject) this.parent;

            if (isWidth) {
                int groupWidth = group.getWidth();
                double start = this.getLeftPixelValue(isWidth);
                double size = v;
                double d = start + size;
                double groupWidthD = groupWidth;
                if (d > groupWidthD) {
                    // Grow the group's child space and rescale its children
                    int childWidth = group.layout.width;
                    int newChildWidth = MathUtil2.roundUp(d);
                    double newChildWidthD = newChildWidth;
                    double factor = newChildWidthD / childWidth * (groupWidthD / d);
                    for (DrawingObject child : (ArrayList<DrawingObject>) group.children) {
                        child.drawContext.getAnchor().x = child.drawContext.getAnchor().x * factor;
                        child.drawContext.getAnchor().right = child.drawContext.getAnchor().right * factor;
                    }
                    drawContext.getAnchor().right = size / d * newChildWidthD;
                    group.layout.width = newChildWidth;
                    group.resize(true, (int) (d + 0.5));
                } else {
                    drawContext.getAnchor().right = size / groupWidthD * group.layout.width;
                }
            } else {
                int groupHeight = group.getHeight();
                double start = this.getLeftPixelValue(isWidth);
                double size = v;
                double d = start + size;
                double groupHeightD = groupHeight;
                if (d > groupHeightD) {
                    int childHeight = group.layout.height;
                    int newChildHeight = MathUtil2.roundUp(d);
                    double newChildHeightD = newChildHeight;
                    double factor = newChildHeightD / childHeight * (groupHeightD / d);
                    for (DrawingObject child : (ArrayList<DrawingObject>) group.children) {
                        child.drawContext.getAnchor().y = child.drawContext.getAnchor().y * factor;
                        child.drawContext.getAnchor().bottom = child.drawContext.getAnchor().bottom * factor;
                    }
                    drawContext.getAnchor().bottom = size / d * newChildHeightD;
                    group.layout.height = newChildHeight;
                    group.resize(isWidth, (int) (d + 0.5));
                } else {
                    drawContext.getAnchor().bottom = size / groupHeightD * group.layout.height;
                }
            }
            return;
        }
        if (this.isChartObject()) {
            switch (this.getPlacementType()) {
                case 1:
                    if (isWidth) {
                        drawContext.getAnchor().right = v;
                    } else {
                        drawContext.getAnchor().bottom = v;
                    }
                    break;
                case 2:
                    Chart c = (Chart) this.container.owner;
                    int delta = (int) MathUtil2.toAnchorUnits((double) v / (isWidth ? c.chartHelper.getWidth() : c.chartHelper.getHeight()));
                    if (isWidth) {
                        int dist = drawContext.getAnchor().getLeftInt() + delta;
                        if (dist > 4000) {
                            dist = 4000;
                        }
                        drawContext.getAnchor().right = dist;
                    } else {
                        int dist = drawContext.getAnchor().getTopInt() + delta;
                        if (dist > 4000) {
                            dist = 4000;
                        }
                        drawContext.getAnchor().bottom = dist;
                    }
                    break;
                default:
                    break;
            }
            return;
        }
        if (this.getPlacementType() != 1 && this.getPlacementType() != 0) {
            int[] dist;
            if (isWidth) {
                dist = advanceColumnsInt(this, drawContext.getAnchor().leftInset, drawContext.getAnchor().getLeftInt(), v);
                drawContext.getAnchor().rightInset = dist[0];
                drawContext.getAnchor().right = dist[1];
            } else {
                dist = advanceRowsInt(this, drawContext.getAnchor().topInset, drawContext.getAnchor().getTopInt(), v);
                drawContext.getAnchor().bottomInset = dist[0];
                drawContext.getAnchor().bottom = dist[1];
            }
            return;
        }
        if (isWidth) {
            drawContext.getAnchor().right = v;
        } else {
            drawContext.getAnchor().bottom = v;
        }
    }

    public int getType() {
        if (this.properties == null) {
            return 8;
        }
        return this.properties.depth;
    }

    /** getShapeName under the name the label lookup uses. */
    public String getDisplayName() {
        return getShapeName();
    }

    public String getShapeName() {
        String shapeName = this.drawContext.getPrimary().getString(50048);
        if (!StringUtil.isNullOrEmpty(shapeName)) {
            return shapeName;
        }
        if (this.getType() == 5) {
            // Give every unnamed chart a free "Chart n" name
            HashMap map = new HashMap<>();
            Iterator iterator = this.container.iterator();
            int counter = 0;
            boolean hasUnnamed = false;
            while (iterator.hasNext()) {
                DrawingObject shape = (DrawingObject) iterator.next();
                if (shape.getType() == 5) {
                    String chartName = shape.drawContext.getPrimary().getString(50048);
                    if (!StringUtil.isNullOrEmpty(chartName)) {
                        map.put(chartName, chartName);
                        continue;
                    }
                    hasUnnamed = true;
                }
            }
            if (hasUnnamed) {
                for (DrawingObject shape : (Iterable<DrawingObject>) this.container) {
                    if (shape.getType() == 5 && shape.hasName()) {
                        String chartName;
                        do {
                            counter++;
                            chartName = Calculations.concatStringNumber("Chart ", counter);
                        } while (map.get(chartName) != null);
                        shape.setName(chartName);
                    }
                }
            }
            return this.drawContext.getPrimary().getString(50048);
        }
        int index = this.drawContext.modifier.width - this.container.idAllocator.getFirstId();
        if (index > 0) {
            int number = index % 1024;
            int type = this.getType();
            if (type != 24) {
                if (type != 30) {
                    StringBuilder builder = new StringBuilder();
                    String label;
                    switch (this.getType()) {
                        case 0: label = "Group"; break;
                        case 1: label = "Line"; break;
                        case 2: label = "Rectangle"; break;
                        case 3: label = "Oval"; break;
                        case 4: label = "Arc"; break;
                        case 5: label = "Chart"; break;
                        case 6: label = "TextBox"; break;
                        case 7: label = "Button"; break;
                        case 8: label = "Picture"; break;
                        case 9: label = "Polygon"; break;
                        case 11: label = "CheckBox"; break;
                        case 12: label = "RadioButton"; break;
                        case 14: label = "Label"; break;
                        case 15: label = "DialogBox"; break;
                        case 16: label = "Spinner"; break;
                        case 17: label = "ScrollBar"; break;
                        case 18: label = "ListBox"; break;
                        case 19: label = "GroupBox"; break;
                        case 20: label = "ComboBox"; break;
                        case 24: label = "OleObject"; break;
                        case 25: label = "Comment"; break;
                        case 29: label = "Unknown"; break;
                        case 30: label = "CellsDrawing"; break;
                        default: label = ""; break;
                    }
                    return builder.append(label).append(" ").append(number).toString();
                }
                return Calculations.concatStringNumber("AutoShape ", number);
            }
            return Calculations.concatStringNumber("Object ", number);
        }
        return Calculations.newStringBuilder("Shape ").append(this.drawContext.modifier.width).toString();
    }

    public void setSizePoints(double[] d) {
        if (isMainChart()) return;

        if (this.isInGroup()) return;

        int column = (int) d[0];
        double offset = d[1];

        if (this.isChartObject()) {
            if (offset >= 0.0) {
                Chart owner = (Chart) this.container.owner;
                int h = (int) (offset * 4000.0 / owner.chartHelper.getWidth() + 0.5);
                if (h > 4000) {
                    h = 4000;
                }
                this.drawContext.getAnchor().x = h;
            }
        } else {
            int oldPlacement = this.getPlacementType();
            this.setPlacement(1);
            if (column >= 0) {
                this.drawContext.getAnchor().leftInset = column;
            }
            if (offset >= 0.0) {
                drawContext.getAnchor().x = offset;
            }
            this.setPlacement(oldPlacement);
        }
    }

    public boolean isInGroup() {
        Object parent = this.parent;
        if (parent instanceof DrawingObject) {
            return ((DrawingObject) parent).isGroup();
        }
        return false;
    }

    public int getTextAlignment() throws Exception {
        return getTextFormat().getAlignment();
    }

    public int getTextOrientation() throws Exception {
        return getTextFormat().getOrientation();
    }

    /** Whether the shape draws its text as fontwork: the geometry text flag (bit 14 of property 0xFF). */
    public boolean isFontwork() {
        return this.drawContext.getPrimary().getFlag(0xFF, 14, false);
    }

    /** The text's vertical overflow: 0 clip, 1 ellipsis, 2 (the default) overflow. */
    public int getVerticalMode() throws Exception {
        return getTextFormat().getCellComments();
    }

    /** The text's horizontal overflow: 0 clip, 2 (the default) overflow. */
    public int getHorizontalMode() throws Exception {
        return getTextFormat().getPageOrder();
    }

    public ElementState2 getEffectFormat() throws Exception {
        return getFrameData().ensureMergeInfo();
    }

    public int getTopRowOffset() {
        return (int) (getEndPoint()[1] + 0.5);
    }

    public int getLeftColumn() {
        return (int) getStartPoint()[0];
    }

    /** getAlternateRange under the name the list controls use: the list's fill range. */
    public CellItem getAlternateDrawing() {
        return getAlternateRange();
    }

    public CellItem getAlternateRange() {
        return parseDrawing(alternateData);
    }

    public int getTopRow() {
        return (int) getEndPoint()[0];
    }

    public PrintSettings2 getTextFormat() throws Exception {
        return getTextBody().getTextFormat();
    }

    /** The size in pixels that a chart's positions in 4000ths scale with (getWidth/getHeight under the chart writer's name). */
    public int getScaledWidth() {
        return getWidth();
    }

    public int getScaledHeight() {
        return getHeight();
    }

    public int getWidth() {
        return getExtent(true);
    }

    public double getWidthInUnits() {
        return MathUtil2.pixelsToInches(getWidth());
    }

    public double getWidthInPoints() {
        return getWidth() * 72.0F / MathUtil.getDpi();
    }

    /** resolveLine under the name the element converter reads the shape line by. */
    public CellFormat3 getCellFormat(int mode, boolean forAutoSize) {
        return resolveLine(mode, forAutoSize);
    }

    public CellFormat3 resolveLine(int mode, boolean forAutoSize) {
        FormatContainer frame = this.frameData;
        CellFormat3 line;
        if (frame == null) {
            line = null;
        } else {
            line = frame.colProps;
        }
        if (line == null) {
            if (mode != 0) {
                if (mode != 1) {
                    if (mode != 2) {
                        return line;
                    }
                    line = new CellFormat3(getFrameData());
                    ByteUtil.initLine(this, line);
                    return line;
                }
                boolean autoSize = this.autoSize;
                if (forAutoSize) {
                    if (autoSize) {
                        return null;
                    }
                } else if (!autoSize) {
                    return null;
                }
            }
            return getFrameData().getLine();
        }
        return line;
    }

    public byte[] getRawData() {
        return rawData;
    }

    /** The shape's index in its drawing container, the index text-link ranges refer to. */
    public int indexInParent() {
        return this.container.items.indexOf(this);
    }

    /** The drawing order: later shapes in the container draw above earlier ones. */
    public int getZOrder() {
        return indexInParent();
    }

    /** The shape's fill no longer follows the automatic fill (the record's auto-fill bit is clear). */
    public void clearAutoFill() {
        this.properties.autoFill = false;
    }

    /** The byte size of the shape's record container: its 8-byte header and the records in it. */
    public int getTotalSize() {
        return this.drawContext.computeSize() + 8;
    }

    /** Whether the shape carries a text box record (hasText under the writers' name). */
    public boolean canHoldText() {
        return hasText();
    }

    public boolean hasText() {
        switch (getType()) {
            case 2: case 3: case 4: case 30:
                return textContent != null;
            case 6: case 7: case 11: case 12: case 14: case 15: case 19: case 25:
                return true;
            default:
                return false;
        }
    }

    public double getNormalizedRotation() {
        double rotation = getRotation() % 360.0;
        return rotation < 0.0 ? rotation + 360.0 : rotation;
    }

    public int getBottomRowOffset() {
        return (int) (getBoundsEnd()[1] + 0.5);
    }

    public FillFormat getTextProperties() {
        return getFrameData().getFill();
    }

    /** The fill data of the shape's format (made on first use). */
    public FillFormat3 getFillProperties() {
        return getFrameData().ensureRowProps();
    }

    public RichTextHolder getRichTextHolder() {
        if (richText == null) {
            richText = new RichTextHolder(this);
        }
        return richText;
    }

    /** A shape with its own path (custom geometry). */
    public boolean hasGeometry() {
        return this.hasLayout();
    }

    public AbstractItemHolder getGeometrySource() {
        return this.getEffects();
    }

    public AbstractItemHolder getEffects() {
        if (effects == null) {
            effects = hasLayout() ? new FrameSourceBase(this) : new IndexedStyle();
        }
        return effects;
    }

    public int getSizeOfChildren() {
        if (this.container == null) return 0;
        for (int i = 0; i < this.container.getCount(); i++) {
            if (this.container.getObject(i) == this) {
                return i;
            }
        }
        return -1;
    }

    public GroupObject getLayoutGroup() {
        if (isInGroup()) {
            return (GroupObject) parent;
        }
        return null;
    }

    public int getHeight() {
        return getExtent(false);
    }

    /** The fill data of resolveFill(mode, forAutoSize), or null where that gives no fill. */
    public FillFormat3 getChartFormat(int mode, boolean forAutoSize) {
        FillFormat fill = resolveFill(mode, forAutoSize);
        return fill == null ? null : fill.getFillData();
    }

    public FillFormat resolveFill(int mode, boolean forAutoSize) {
        FormatContainer frame = this.frameData;
        FillFormat fill;
        if (frame == null) {
            fill = null;
        } else {
            fill = frame.fill;
        }
        if (fill == null) {
            if (mode != 0) {
                if (mode != 1) {
                    if (mode != 2) {
                        return fill;
                    }
                    fill = new FillFormat(getFrameData());
                    // The new fill reads the shape's stored fill properties.
                    fill.getFillData().applyFormat(new BaseShape(this, this.drawContext.getPrimary(), this.container.workbook.workbook), true);
                    return fill;
                }
                boolean autoSize = this.autoSize;
                if (forAutoSize) {
                    if (autoSize) {
                        return null;
                    }
                } else if (!autoSize) {
                    return null;
                }
            }
            return getFrameData().getFill();
        }
        return fill;
    }

    public double getHeightInUnits() {
        return MathUtil2.pixelsToInches(getHeight());
    }

    public double getHeightInPoints() {
        return getHeight() * 72.0F / MathUtil.getDpi();
    }

    public int getLeftColumnOffset() {
        return (int) (getStartPoint()[1] + 0.5);
    }

    public int getRightColumn() {
        return (int) getBoundsStart()[0];
    }

    public int getBottomRow() {
        return (int) getBoundsEnd()[0];
    }

    public void setRawData(byte[] data) {
        rawData = data;
    }

    public int getRightColumnOffset() {
        return (int) (getBoundsStart()[1] + 0.5);
    }

    public DrawingContainer getContainer() {
        return container;
    }

    public RichTextHolder getRichText() {
        return richText;
    }

    public ImageAdjustments imageAdjustments;

    /** The picture settings over this shape's properties, made on first use and kept (readers set cropping on it). */
    public ImageAdjustments getImageAdjustments() {
        if (imageAdjustments == null) {
            imageAdjustments = new ImageAdjustments(this);
        }
        return imageAdjustments;
    }

    public ImageAdjustments getPictureSettings() {
        return getImageAdjustments();
    }

    // Other names the callers use for the anchor cells and offsets above.
    public int getUpperLeftRow() {
        return getTopRow();
    }

    public int getUpperLeftColumn() {
        return getLeftColumn();
    }

    public int getUpperLeftColumnOffset() {
        return getLeftColumnOffset();
    }

    /** Sets the left offset within the upper-left column (pixels), keeping the column. */
    public void setUpperLeftColumnOffset(int offset) {
        setSizePoints(new double[] { -1.0, offset });
    }

    /** setSizePoints under the name the cell shifters use: {column, offset}, -1 keeps either. */
    public void moveTo(double[] columnAndOffset) {
        setSizePoints(columnAndOffset);
    }

    /** The upper-left corner's offset within its column (the label layout spans to it from the noted cell). */
    public int getColumnCount() {
        return getLeftColumnOffset();
    }

    /** The upper-left corner's offset within its row. */
    public int getRowCount() {
        return getTopRowOffset();
    }

    public int getLowerRightRow() {
        return getBottomRow();
    }

    public int getLowerRightColumn() {
        return getRightColumn();
    }

    public int getLowerRightColumnOffset() {
        return getRightColumnOffset();
    }

    /** The top row (callers read it with getLeftPixel as the anchor cell's row and column). */
    public int getRightPixel() {
        return getTopRow();
    }

    public int getLeftPixel() {
        return getLeftColumn();
    }

    /** The offset into the anchor's column (ShapeAnchor walks columns from it). */
    public int getTopPixel() {
        return getLeftColumnOffset();
    }

    /** The offset into the anchor's row (ShapeAnchor walks rows from it). */
    public int getBottomPixel() {
        return getTopRowOffset();
    }

    public int getRightEdge() {
        return getBottomRow();
    }

    public boolean isGroupShape() {
        return isGroup();
    }

    public GroupObject getParentGroup() {
        return getLayoutGroup();
    }

    /** The offset from the enclosing group or chart (horizontal when true), in pixels. */
    public double getOffset(boolean horizontal) {
        return getLeftPixelValue(horizontal);
    }

    public int getLeft() {
        return getLeftOffset();
    }

    public int getTop() {
        return getTopOffset();
    }

    /** setOffset under the name the cell shifters use: true sets the left, false the top. */
    public void setLeft(boolean isLeft, int value) {
        setOffset(isLeft, value);
    }

    public int[] getRotatedBounds(double angle) {
        return getSnapPoints(angle);
    }

    // Anchor arithmetic over the sheet's column widths and row heights (pixels).

    static int columnPixels(DrawingObject shape, int column) {
        return shape.container.sheet.cells.getColumnWidthPixel(column);
    }

    static int rowPixels(DrawingObject shape, int row) {
        return shape.container.sheet.cells.getRowHeightPixel(row);
    }

    /** The pixels from (column, offset) to (endColumn, endOffset). */
    static double columnDistance(DrawingObject shape, int column, double offset, int endColumn, double endOffset) {
        double distance = endOffset - offset;
        for (int c = column; c < endColumn; c++) {
            distance += columnPixels(shape, c);
        }
        for (int c = endColumn; c < column; c++) {
            distance -= columnPixels(shape, c);
        }
        return distance;
    }

    static double rowDistance(DrawingObject shape, int row, double offset, int endRow, double endOffset) {
        double distance = endOffset - offset;
        for (int r = row; r < endRow; r++) {
            distance += rowPixels(shape, r);
        }
        for (int r = endRow; r < row; r++) {
            distance -= rowPixels(shape, r);
        }
        return distance;
    }

    static int columnSpan(DrawingObject shape, int column, int offset, int endColumn, int endOffset) {
        return (int) columnDistance(shape, column, offset, endColumn, endOffset);
    }

    static int rowSpan(DrawingObject shape, int row, int offset, int endRow, int endOffset) {
        return (int) rowDistance(shape, row, offset, endRow, endOffset);
    }

    /** The {column, offset} reached distance pixels on from (column, offset). */
    static double[] advanceColumns(DrawingObject shape, int column, double offset, double distance) {
        double rest = offset + distance;
        while (rest < 0.0 && column > 0) {
            column--;
            rest += columnPixels(shape, column);
        }
        while (column < 16383 && rest >= columnPixels(shape, column)) {
            rest -= columnPixels(shape, column);
            column++;
        }
        return new double[] { column, Math.max(rest, 0.0) };
    }

    static double[] advanceRows(DrawingObject shape, int row, double offset, double distance) {
        double rest = offset + distance;
        while (rest < 0.0 && row > 0) {
            row--;
            rest += rowPixels(shape, row);
        }
        while (row < 1048575 && rest >= rowPixels(shape, row)) {
            rest -= rowPixels(shape, row);
            row++;
        }
        return new double[] { row, Math.max(rest, 0.0) };
    }

    static int[] advanceColumnsInt(DrawingObject shape, int column, int offset, double distance) {
        double[] end = advanceColumns(shape, column, offset, distance);
        return new int[] { (int) end[0], (int) (end[1] + 0.5) };
    }

    static int[] advanceRowsInt(DrawingObject shape, int row, int offset, double distance) {
        double[] end = advanceRows(shape, row, offset, distance);
        return new int[] { (int) end[0], (int) (end[1] + 0.5) };
    }

    /** A file offset (1/1024 of the column width) in pixels. */
    static double columnOffsetToPixels(DrawingObject shape, int column, double offset) {
        return offset * columnPixels(shape, column) / 1024.0;
    }

    /** A file offset (1/256 of the row height) in pixels. */
    static double rowOffsetToPixels(DrawingObject shape, int row, double offset) {
        return offset * rowPixels(shape, row) / 256.0;
    }

    /** A pixel offset in the column as the file stores it: 1/1024 of the column width, at most 1024. */
    static int computeX(DrawingObject shape, int column, double offset) {
        int width = columnPixels(shape, column);
        return width <= 0 ? 0 : (int) Math.min(1024.0, offset * 1024.0 / width + 0.5);
    }

    /** A pixel offset in the row as 1/256 of the row height, at most 256. */
    static int computeY(DrawingObject shape, int row, double offset) {
        int height = rowPixels(shape, row);
        return height <= 0 ? 0 : (int) Math.min(256.0, offset * 256.0 / height + 0.5);
    }

    /** The shape's 3-D view (its drawing's 3-D properties), as PathShapeDrawer reads it. */
    public Scene3DInfo getCellData() {
        return new Scene3DInfo(this.drawContext.getChartStyle());
    }
}
