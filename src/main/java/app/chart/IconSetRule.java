/*
 * Renders icon-set conditional formatting by deciding which icon a cell's number earns and
 * supplying that icon as a positioned drawing node or as encoded image bytes. findIconIndex
 * evaluates each threshold expression and matches the cell value against the results. compute and
 * listReferences turn that index into an icon through loadIconImage; the index may be reversed, or
 * replaced by a per-item icon. loadIconImage opens a bundled zip of PNG strips once, keeps each
 * decoded strip in a static cache keyed by set type, and cuts a 16x16 tile out of it. One static
 * lock guards the archive, the cache and every draw from a cached strip.
 */
package app.chart;

import app.crypto.ResourceUtil;
import app.layout.model.Bitmap2;
import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import app.layout.model.RasterCanvas;
import app.layout.model.RasterImage;
import app.layout.model.Vector2F;
import drawing.brush.Matrix2;
import app.codec2.ByteBuffer2;
import app.io2.ByteStream;
import f.g.a.mc.draw.StreamReader;
import f.g.a.mc.draw.ByteUtil;
import f.g.a.mc.draw.ImageItem;
import f.g.a.mc.draw.ShapeNode;
import f.g.a.mc.draw.TiledNode;
import java.util.ArrayList;
import java.util.HashMap;

public class IconSetRule extends FormulaNode {
    /**
     * Shared by all instances; guards iconArchive, iconCache and the copy out of a cached strip.
     */
    public static Object cacheLock = new Object();
    /**
     * Opened on the first loadIconImage call and then kept for the life of the class.
     */
    public static ZipReader iconArchive;
    /**
     * Maps an icon set type, boxed as Integer, to its decoded strip image so each PNG is read and
     * decoded once.
     */
    public static HashMap iconCache;
    /**
     * Supplies the thresholds (queue), the set type (getEffectiveCount), per-item icons, and the
     * dirty and visible flags that change index and placement.
     */
    public PatternController condition;
    /**
     * Its font size scales the drawn icon; compute fetches it from the sheet if it is still null.
     */
    public TableStyleElement cellFormat;

    /**
     * Returns a new buffer holding one 16x16 icon in icon format; the caller owns and closes it.
     * Types 0-7, 17 and 19 hold 3 icons, 8-12 hold 4, and 13-16 and 18 hold 5.
     */
    public static ByteBuffer2 loadIconImage(int iconSetType, int rideIndex) throws Exception {
        int iconCount;
        RasterImage srcImage;
        EntryInfo entry;
        switch (iconSetType) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 17:
            case 19:
                iconCount = 3;
                break;
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
                iconCount = 4;
                break;
            case 13:
            case 14:
            case 15:
            case 16:
            case 18:
                iconCount = 5;
                break;
            default:
                iconCount = 0;
                break;
        }
        // The strip row counts from the opposite end to rideIndex: for type 8 (4 icons) with
        // rideIndex 1, the row is 4-1-1 = 2.
        int bmpOrigin = iconCount - 1 - rideIndex;
        // The first caller creates the archive reader and the cache together, so the cache is
        // never used without the archive.
        synchronized (cacheLock) {
            if (iconArchive == null) {
                ByteStream resource = getResourceStream("Aspose.Cells.StyleObject.ConditionStyle.IconImages.zip");
                iconArchive = new ZipReader(resource);
                iconCache = new HashMap();
            }
            srcImage = (RasterImage) iconCache.get(iconSetType);
            if (srcImage == null) {
                String entryName = ArcFactory.getIconSetName(iconSetType);
                entry = iconArchive.getEntry(entryName + ".png");
                StreamReader createReader = new StreamReader(iconArchive.openEntry(entry));
                // The entry's recorded size fixes the buffer length, and the loop reads until it
                // is full.
                int length = (int) entry.size;
                byte[] b = new byte[length];
                int offset = 0;
                while (offset < length) {
                    int count = createReader.baseStream.read(b, offset, length - offset);
                    // A read of zero or less ends the loop early and leaves the rest of the buffer
                    // as zero bytes.
                    if (count <= 0) {
                        break;
                    }
                    offset += count;
                }
                createReader.baseStream.close();
                // The decoded strip is cached, so later calls for the same set type skip the
                // archive entirely.
                srcImage = RasterImage.fromStream(new ByteBuffer2(b, true));
                iconCache.put(iconSetType, srcImage);
            }
        }
        RasterImage destBmp = new Bitmap2(16, 16, 2498570);
        RasterCanvas dc = RasterCanvas.fromImage(destBmp);
        // The cached strip is shared between threads, so drawing from it takes the same lock as
        // the cache.
        synchronized (cacheLock) {
            // copy the 16x16 icon from its row in the strip image
            int srcY = 24 * bmpOrigin;
            // Rows are 24 pixels apart, but only the top 16x16 of each row is copied; for row 2
            // the source rectangle starts at y = 48.
            dc.drawImage(srcImage, new Bounds(0.0F, 0.0F, 16.0F, 16.0F), new Bounds(0.0F, srcY, 16.0F, 16.0F));
        }
        dc.dispose();
        ByteBuffer2 result = new ByteBuffer2(0);
        destBmp.save(result, ImageFormat.ICON);
        return result;
    }

    /**
     * A negative format index on the value selects the workbook's default style instead of a
     * stored cell format.
     */
    public IconSetRule(PatternController condition, CellCalculator context, CellValue2 value, ArrayList arguments) {
        super(context, value, arguments);
        TableStyleElement styleWidget = value.format < 0 ? context.context.worksheets.getDefaultStyle() : context.context.worksheets.styleStore.getCellFormat(value.format);
        this.cellFormat = styleWidget;
        this.condition = condition;
    }

    /**
     * Returns null when no icon index applies, otherwise a clip node holding the scaled icon. The
     * node is empty when the chosen item uses set 20.
     */
    @Override
    public TiledNode compute(Bounds bounds, double[] values, int horizAlignment, int vertAlignment) throws Exception {
        int thresholdCount = this.condition.queue.getCount();
        int ruleIndex = this.findIconIndex();
        if (ruleIndex == -1) {
            return null;
        }
        ImageItem picture = null;
        // Effective count 21 means each threshold item names its own set and icon; set 20 there
        // means no picture.
        if (this.condition.getEffectiveCount() == 21) {
            if (this.condition.getItems().get(ruleIndex).iconSet == 20) {
                picture = null;
            } else {
                int iconSetType = this.condition.getItems().get(ruleIndex).iconSet;
                int iconIndex = this.condition.getItems().get(ruleIndex).iconIndex;
                picture = IconSetRule.createIconPicture(iconSetType, iconIndex);
            }
        } else {
            // The dirty flag reverses the order: with 3 thresholds, index 0 becomes 2.
            if (this.condition.dirty) {
                ruleIndex = thresholdCount - 1 - ruleIndex;
            }
            int iconSetType = this.condition.getEffectiveCount();
            picture = IconSetRule.createIconPicture(iconSetType, ruleIndex);
        }
        TiledNode clip = new TiledNode();
        TiledNode grop = new TiledNode();
        if (picture != null) {
            if (this.cellFormat == null) {
                Worksheet sheet = this.cellRef.sheet;
                CellPosition context = this.context;
                this.cellFormat = sheet.getCellFormatAt(context.row, context.col);
            }
            grop.add(picture);
            // Taking the smaller axis factor keeps the icon square; with factors 1 and 2 and an
            // 11-point font, scale is 1.
            float scaleX = (float) Math.min(values[0], values[1]);
            float cellFontSize = this.cellFormat.getFont().getSize();
            float scale = cellFontSize / 11.0f * scaleX;
            float dstX = bounds.x;
            float dstY = bounds.y;
            // The icon is 12 units high before scaling. Case 1 centres it, 9 puts it at the top,
            // and the default puts it at the bottom with 1 unit of margin. For y 0, bottom 20 and
            // scale 1, centring gives y 4.
            switch (vertAlignment) {
                case 1: {
                    dstY = (bounds.getBottom() + bounds.y) / 2.0f - 6.0f * scale;
                    break;
                }
                case 9: {
                    dstY = bounds.y;
                    break;
                }
                default: {
                    dstY = bounds.getBottom() - 12.0f * scale - 1.0f;
                    break;
                }
            }
            // With the value shown (visible), the icon stays at the left edge. Otherwise 7 is left, 8
            // is right and any other value centres it.
            if (!this.condition.visible) {
                switch (horizAlignment) {
                    case 7: {
                        dstX = bounds.x;
                        break;
                    }
                    case 8: {
                        dstX = bounds.x + bounds.width - 12.0f * scale;
                        break;
                    }
                    default: {
                        dstX = bounds.x + bounds.width / 2.0f - 6.0f * scale;
                        break;
                    }
                }
            }
            // Scales the 12x12 icon by scale and then moves it to (dstX, dstY).
            Matrix2 dstLocation = new Matrix2(scale, 0.0f, 0.0f, scale, dstX, dstY);
            grop.transform = dstLocation;
            // Clipping to the cell bounds keeps a large scaled icon from drawing outside the cell.
            clip.clipShape = new ShapeNode(bounds);
            clip.add(grop);
        }
        return clip;
    }

    /**
     * Uses the same index rules as compute but returns a list of the encoded icon bytes followed
     * by width 16 and height 16. The first element is null when no icon applies or encoding fails.
     */
    @Override
    public ArrayList listReferences(Bounds bounds) throws Exception {
        int thresholdCount = this.condition.queue.getCount();
        int ruleIndex = this.findIconIndex();
        if (ruleIndex == -1) {
            return null;
        }
        ByteBuffer2 picture = null;
        if (this.condition.getEffectiveCount() == 21) {
            if (this.condition.getItems().get(ruleIndex).iconSet == 20) {
                picture = null;
            } else {
                int iconSetType = this.condition.getItems().get(ruleIndex).iconSet;
                int iconIndex = this.condition.getItems().get(ruleIndex).iconIndex;
                picture = IconSetRule.loadIconImage(iconSetType, iconIndex);
            }
        } else {
            if (this.condition.dirty) {
                --thresholdCount;
                // Decrementing and then subtracting gives the same reversed index as in compute,
                // count - 1 - index.
                ruleIndex = thresholdCount - ruleIndex;
            }
            int iconSetType = this.condition.getEffectiveCount();
            picture = IconSetRule.loadIconImage(iconSetType, ruleIndex);
        }
        String imagePath = null;
        if (picture != null) {
            // An exception while encoding is swallowed, leaving imagePath null, and the buffer is
            // still closed in finally.
            try {
                imagePath = ByteUtil.encodeBytes(picture.getBuffer(), 0, (int) picture.getLength());
            } catch (Exception exception) {
            } finally {
                picture.close();
            }
        }
        ArrayList<Object> result = new ArrayList<Object>();
        result.add((Object) imagePath);
        result.size();
        result.add(16);
        result.size();
        result.add(16);
        result.size();
        return result;
    }

    @Override
    public void loadValue(CellCalculator config) {
        // Looks up the cell at the config's row and column. When none is found the value becomes
        // EmptyCell.VALUE and cellFormat is left as it was.
        CellValue2 source = config.sheetData.cellData.rows.replaceAt(config.row, new CellValue2(config.col), 6);
        if (source == null) {
            this.value = EmptyCell.VALUE;
        } else {
            this.value = ByteUtil.toCellValue(source.type, source.value);
            this.cellFormat = source.format < 0 ? config.context.worksheets.getDefaultStyle() : config.context.worksheets.styleStore.getCellFormat(source.format);
        }
    }

    @Override
    public boolean isVolatile() {
        return this.condition.visible;
    }

    /**
     * Returns the threshold index the cell value reaches, or -1 when the value is not a single
     * item or any step throws. If the value is null, it is first loaded through a temporary
     * config.
     */
    public int findIconIndex() {
        CellCalculator context = null;
        if (this.value == null) {
            context = this.createConfig();
            this.loadValue(context);
        }
        if (this.value.getCount() != 1) {
            // Only a temporary config is released here; the node's own context is left alone.
            if (context != null && context != this.context) {
                context.release();
            }
            return -1;
        }
        ArrayList<Double> separatedValues = new ArrayList<Double>();
        if (context == null) {
            context = this.createConfig();
        }
        try {
            for (Object obj : this.condition.queue) {
                CellValue3 value = (CellValue3) obj;
                // Thresholds without an expression add no value to the list.
                if (value.getExpression() == null) {
                    continue;
                }
                double separatedValue = this.evaluate(value, context).value;
                separatedValues.add(separatedValue);
                separatedValues.size();
            }
            // Releases the config before the comparisons, and nulling it stops the catch block
            // from releasing it a second time.
            this.releaseIfTemp(context);
            context = null;
            // A value that is not a NumberValue throws here, and the catch makes the result -1.
            double value2 = ((NumberValue) this.value).value;
            // Scans from the highest threshold down. A visible threshold uses >= and the others
            // use >. With thresholds 0, 33 and 67 (>=) and value 50, index 2 fails and index 1 is
            // returned. A value below every threshold gives 0.
            for (int ruleIndex = this.condition.queue.getCount() - 1; ruleIndex >= 0; --ruleIndex) {
                CellValue3 value3 = this.condition.queue.getValueAt(ruleIndex);
                double d = separatedValues.get(ruleIndex);
                if (value3.visible) {
                    if (value2 >= d) {
                        return ruleIndex;
                    }
                } else if (value2 > d) {
                    return ruleIndex;
                }
            }
            return 0;
        } catch (Exception exception) {
            if (context != null) {
                this.releaseIfTemp(context);
            }
        }
        return -1;
    }

    /**
     * Places the 16x16 icon at the origin with a 12x12 size, which is why compute offsets by 6 and
     * 12 times scale.
     */
    public static ImageItem createIconPicture(int iconSetType, int rideIndex) throws Exception {
        ByteBuffer2 bmpDataStrea = IconSetRule.loadIconImage(iconSetType, rideIndex);
        ImageItem pic = ImageItem.create(new FloatPoint(0.0f, 0.0f), new Vector2F(12.0f, 12.0f), bmpDataStrea);
        return pic;
    }

    /**
     * Throws IllegalStateException naming the resource when it cannot be found, so callers never
     * get a null stream.
     */
    public static ByteStream getResourceStream(String resourceName) {
        final ByteStream stream = ResourceUtil.readResource(resourceName);
        if (stream == null) {
            throw new IllegalStateException("Cannot find resource '" + resourceName + "'.");
        }

        return stream;
    }
}
