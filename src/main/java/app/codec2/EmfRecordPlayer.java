/*
 * Plays back EMF records onto a drawing canvas. `dispatchRecord` is called once per record with
 * its type, with the reader already past the record's first eight bytes. Each handler reads that
 * record's fields through `reader` and then does one of three things: changes the shared state
 * under `renderer.context` (viewport, modes, current point, path, clip and the object table),
 * issues a drawing call on the canvas, or logs the record as unsupported. Text, region, poly-point
 * and bitmap records share helper methods that resolve offsets against the record start. `release`
 * drops the canvas and must be the last call.
 */
package app.codec2;

import app.chart2.ByteUtil;
import app.helpers.Calculations;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Holds one reader and one canvas for a whole playback. Records are handled in stream order, and
 * each handler expects the reader to sit at the start of its record's body.
 */
public final class EmfRecordPlayer implements Releasable
{
    /**
     * Source of every field this class reads. Text and bitmap handlers also move its position by
     * seeking to offsets taken from the record.
     */
    public DataReader3 reader;
    /**
     * The canvas that gets all drawing calls; its `context` holds the state, the object table and
     * the options that every handler reads or changes. It is set to null by `release`.
     */
    public WmfCanvas renderer;
    /**
     * When true, the first group of raster codes in `drawBitBlt` goes to `drawBitmapRop` with the
     * raw code instead of being drawn as a plain image.
     */
    public boolean deferred;

    /**
     * Creates a fresh `ViewCache` for the metafile, so each player starts with its own state and
     * object table rather than sharing them with another player.
     */
    public EmfRecordPlayer(Metafile metafile, DataReader3 reader, boolean deferred, RenderOptions options)
    {
        this.reader = reader;
        WmfCanvas canvas = new ViewCache(metafile, true, options);
        renderer = canvas;
        this.deferred = deferred;
    }

    // Reverses premultiplied alpha for one colour channel.
    public static byte unpremultiply(byte channel, float alpha) {
        // Masks to the unsigned byte value, divides by alpha and caps the result at 255. For
        // example, channel 64 at alpha 128/255 gives 64 × 255 / 128 = 127.5, which becomes 127.
        // Channel 200 at the same alpha would reach 398 and is clamped to 255. Callers must not
        // pass an alpha of zero.
        return (byte) Math.min((int) ((channel & 255) / alpha), 255);
    }

    /**
     * Releases the canvas once and nulls it, so a second call does nothing. Any record dispatched
     * after this fails, because every handler goes through `renderer`.
     */
    @Override
    public final void release() throws Exception {
        if (renderer != null) {
            renderer.release();
            renderer = null;
        }

    }

    /**
     * Reads the shared header of a multi-string text record (the bounds are read and dropped, then
     * graphics mode, both scale factors and the string count) and draws each string entry with
     * those same settings.
     */
    public final void readPolyTextOut() throws Exception {
        // The current position is already eight bytes into the record. Stepping back gives the
        // record start, which the string and advance offsets inside each entry are measured from.
        long recordStart = reader.source.getPosition();
        recordStart -= 8L;
        reader.readRect();
        int graphicsMode = reader.readInt();
        float scaleX = Float.intBitsToFloat(reader.readInt());
        float scaleY = Float.intBitsToFloat(reader.readInt());
        int stringCount = reader.readInt();

        // Each pass reads one entry from the reader's current position and passes the same record
        // start, so every entry's offsets resolve against this record.
        for(int index = 0; index < stringCount; ++index) {
            readExtTextOutRecord(recordStart, graphicsMode, scaleX, scaleY);
        }

    }

    /**
     * Single-string text record: the same header as the multi-string form without a count,
     * followed by exactly one entry for `readExtTextOutRecord`.
     */
    public final void readExtTextOut() throws Exception {
        long recordStart = reader.source.getPosition();
        recordStart -= 8L;
        reader.readRect();
        int graphicsMode = reader.readInt();
        float scaleX = Float.intBitsToFloat(reader.readInt());
        float scaleY = Float.intBitsToFloat(reader.readInt());
        readExtTextOutRecord(recordStart, graphicsMode, scaleX, scaleY);
    }

    /**
     * Parses region data into a `Placement`: a header with the rectangle count, the bounding
     * rectangle, then that many rectangles in order. A count of zero yields a `Placement` with
     * bounds but no rectangles.
     */
    public final Placement readPathData() throws Exception {
        Placement path = new Placement();
        // The first two header integers, and the one after the count, are read only to advance
        // past them.
        reader.readInt();
        reader.readInt();
        int rectCount = reader.readInt();
        reader.readInt();
        path.bounds = reader.readRect();
        ItemList2 rects = path.rects;
        // Nulls the used slots before resetting the count, so the list starts empty and keeps no
        // references to earlier rectangles.
        Arrays.fill(rects.items, 0, rects.count, null);
        rects.count = 0;

        for(int index = 0; index < rectCount; ++index) {
            path.rects.add(reader.readRect());
        }

        return path;
    }

    /** Reads region data as the union of its rectangles. */
    public final CacheEntry readRegion() throws Exception {
        // Builds a clip region by OR-ing every rectangle of the region data together. With no
        // rectangles the region keeps whatever a new `CacheEntry` starts with. The caller owns the
        // result and must dispose it.
        Placement data = readPathData();
        CacheEntry region = new CacheEntry();
        for (int index = 0; index < data.rects.count; index++) {
            // Each rectangle is converted and merged with `Region.Op.UNION`, so overlapping
            // rectangles add no extra area and the order does not matter.
            region.region.op(CacheEntry.toRect(data.rects.get(index)), android.graphics.Region.Op.UNION);
        }
        return region;
    }

    /**
     * Object table of the current state, where created pens, brushes, fonts and palettes are
     * stored and where `addEntry` and `freeSlot` act.
     */
    public final ObjectTable2 getObjectTable() {
        return renderer.context.styles;
    }

    /**
     * Current graphics state, which holds the viewport, the modes, the current point and the
     * selected objects.
     */
    public final MetafileRenderer4 getState() {
        return renderer.context.state;
    }

    /**
     * Reads a bounds rectangle (dropped), a point count, then that many points followed by that
     * many type bytes. It then walks the points, turning each one into a move, a line or a cubic
     * segment according to its type byte.
     */
    public final void readPolyDraw(int variant) throws Exception {
        reader.readRect();
        int count = reader.readInt();
        long[] points;
        // Variant 1 reads the 16-bit point array. Any other variant reads the full-width array.
        if (usesAltArray(variant)) {
            points = reader.readPointArray16(count);
        }
        else {
            points = reader.readPointArray(count);
        }

        // The type bytes follow all the points in the record, so they are read in a second pass
        // once the points are in hand.
        int[] types = new int[count];
        for (int index = 0; index < count; index++) {
            types[index] = reader.readByte() & 255;
        }

        // Point types: 6 = move to, 2 = line to, 4 = bezier to (three points), 1 = close figure.
        for (int index = 0; index < count; index++) {
            // The move test comes first, so a type whose bits include 6 moves even if it also has
            // the line or curve bits. A move only sets the current point and draws nothing.
            if ((types[index] & 6) == 6) {
                renderer.context.state.pendingValue = points[index];
            }
            else if ((types[index] & 2) == 2) {
                // Type 2 draws a line and then makes its end the new current point. Type 3 (2 plus
                // 1) also closes the figure after the line.
                renderer.lineTo(points[index]);
                MetafileRenderer4 render = renderer.context.state;
                render.pendingValue = points[index];
                if ((types[index] & 1) == 1) {
                    render.path.closeFigure();
                }
            }
            else if ((types[index] & 4) == 4) {
                // A curve uses this point and the next two as one segment, so the loop index skips
                // ahead by two. The close bit is then tested on the third point's type, not on the
                // first.
                long[] bezier = new long[3];
                bezier[0] = points[index];
                index++;
                bezier[1] = points[index];
                index++;
                bezier[2] = points[index];
                renderer.polyBezierTo(bezier);
                MetafileRenderer4 render = renderer.context.state;
                // The last point of the curve becomes the current point, so the next line or curve
                // starts from it.
                render.pendingValue = points[index];
                if ((types[index] & 1) == 1) {
                    render.path.closeFigure();
                }
            }
        }
    }

    /**
     * Reads and drops the bounds, then hands every polygon of the record to one `polyPolygon`
     * call. Variant 1 selects the 16-bit point reader.
     */
    public final void readPolyPolygon(int variant) throws Exception {
        reader.readRect();
        renderer.polyPolygon(usesAltArray(variant) ? reader.readPolyPoints16() : reader.readPolyPoints());
    }

    /**
     * Reads and drops the bounds, then fills and outlines a single closed polygon from the
     * record's points.
     */
    public final void readPolygon(int variant) throws Exception {
        reader.readRect();
        long[] points = usesAltArray(variant) ? reader.readPoints16() : reader.readPoints();
        renderer.polygon(points);
    }

    /**
     * Reads and drops the bounds, then draws several open polylines in one call. Each inner array
     * is one polyline.
     */
    public final void readPolyPolyline(int variant) throws Exception {
        reader.readRect();
        long[][] points = usesAltArray(variant) ? reader.readPolyPoints16() : reader.readPolyPoints();
        renderer.polyPolyline(points);
    }

    /**
     * Curve segments that start from the current point. Unlike `readPolyBezier`, this moves the
     * current point to the last point read.
     */
    public final void readPolyBezierTo(int variant) throws Exception {
        reader.readRect();
        long[] points;
        if (usesAltArray(variant)) {
            points = reader.readPoints16();
        }
        else {
            points = reader.readPoints();
        }

        // An empty point list draws nothing and leaves the current point as it was.
        if (points.length == 0) {
            return;
        }

        renderer.polyBezierTo(points);
        // For example, with points a, b and c the segment runs from the current point to c, and c
        // becomes the new current point.
        renderer.context.state.pendingValue = points[points.length - 1];
    }

    /**
     * Stand-alone curves whose first point is their own start. The current point is neither used
     * nor changed.
     */
    public final void readPolyBezier(int variant) throws Exception {
        reader.readRect();
        long[] points;
        if (usesAltArray(variant)) {
            points = reader.readPoints16();
        }
        else {
            points = reader.readPoints();
        }

        if (points.length == 0) {
            return;
        }

        // Nothing is drawn when the record has no points; otherwise all points go to the canvas in
        // one call.
        renderer.polyBezier(points);
    }

    /**
     * Lines from the current point through each listed point. The last point becomes the new
     * current point, or nothing changes if the list is empty.
     */
    public final void readPolylineTo(int variant) throws Exception {
        reader.readRect();
        long[] points;
        if (usesAltArray(variant)) {
            points = reader.readPoints16();
        }
        else {
            points = reader.readPoints();
        }

        if (points.length == 0) {
            return;
        }

        renderer.polylineTo(points);
        renderer.context.state.pendingValue = points[points.length - 1];
    }

    /**
     * Open polyline that does not use or move the current point. An empty or non-positive length
     * draws nothing.
     */
    public final void readPolyline(int variant) throws Exception {
        reader.readRect();
        long[] points;
        if (usesAltArray(variant)) {
            points = reader.readPoints16();
        }
        else {
            points = reader.readPoints();
        }

        if (points.length <= 0) {
            return;
        }

        renderer.polyline(points);
    }

    /**
     * Reads one advance entry for a text string and packs it with `FontUtils.packPoint`.
     */
    public final long readLongValue(int options) throws Exception {
        int first = reader.readInt();
        // When option bit 8192 is set, each entry has a second integer, stored negated. For
        // example, values 10 and 3 pack as (10, -3). Without the bit the second value is 0 and
        // only one integer is read.
        int second = (options & 8192) != 0 ? -reader.readInt() : 0;
        return FontUtils.packPoint(first, second);
    }

    /**
     * Routes one record by its numeric type. Each case must read exactly its record's fields in
     * order, because later handlers rely on the reader's position. Types that are only
     * acknowledged read nothing. The unsupported types are logged, and only some of them mark the
     * options as failed.
     */
    public final void dispatchRecord(int type) throws Exception {
        switch (type) {
            // The poly-point types 2 to 8 pass variant 0 (full-width points). Types 85 to 91 below
            // reach the same handlers with variant 1.
            case 2:
                readPolyBezier(0);
                break;
            case 3:
                readPolygon(0);
                break;
            case 4:
                readPolyline(0);
                break;
            case 5:
                readPolyBezierTo(0);
                break;
            case 6:
                readPolylineTo(0);
                break;
            case 7:
                readPolyPolyline(0);
                break;
            case 8:
                readPolyPolygon(0);
                break;
            case 9:
                // Types 9 to 12 set the window and viewport extent or origin. Extents are read as
                // unsigned 32-bit values and origins as 64-bit values.
                getState().viewport.setWindowExt(reader.readUInt32());
                break;
            case 10:
                getState().viewport.setWindowOrg(reader.readInt64());
                break;
            case 11:
                getState().viewport.setViewportExt(reader.readUInt32());
                break;
            case 12:
                getState().viewport.setViewportOrg(reader.readInt64());
                break;
            // These types are accepted silently: no field is read and no state changes.
            case 13:
            case 21:
            case 48:
            case 50:
            case 51:
            case 52:
            case 58:
            case 65:
            case 66:
            case 70:
            case 98:
            case 99:
            case 100:
            case 104:
            case 109:
            case 115:
            case 120:
            case 121:
            case 122:
                break;
            case 15: {
                // Sets one pixel at the packed point to the colour read right after it.
                long point = reader.readInt64();
                Color2 color = reader.readColor();
                renderer.setPixel(point, color);
                break;
            }
            case 17:
                getState().viewport.setMapMode(reader.readInt());
                break;
            case 18: {
                int mode = reader.readInt();
                int backgroundMode = mode != 2 ? 1 : mode;
                getState().mapMode = backgroundMode;
                break;
            }
            case 19:
                getState().polyFill = reader.readInt();
                break;
            case 20:
                getState().drawMode = (int)(reader.readInt() & 4294967295L);
                break;
            case 22:
                getState().textAlign = reader.readInt();
                break;
            case 24:
                getState().viewportOrigin = reader.readColor();
                break;
            case 25: {
                Color2 color = reader.readColor();
                getState().currentPoint = color;
                break;
            }
            case 26:
                // Moves the current clip by the offset read from the record.
                renderer.context.state.offsetClip(reader.readUInt32());
                break;
            case 27:
                getState().pendingValue = reader.readInt64();
                break;
            case 28: {
                // Folds the current clip into the meta region. If both exist, the meta region
                // becomes their intersection. Otherwise the meta region becomes a copy of the
                // clip, or null when there is no clip, which also drops a meta region that had no
                // clip to intersect with.
                ClipState clip = renderer.context.state.canvas;
                CacheEntry metaRegion = clip.pendingPath;
                CacheEntry clipRegion;
                if (metaRegion != null && (clipRegion = clip.clipPath) != null) {
                    metaRegion.intersect(clipRegion);
                }
                else {
                    CacheEntry current = clip.clipPath;
                    clip.pendingPath = current != null ? current.copy() : null;
                }

                // In every branch the working clip is then cleared, so only the meta region still
                // limits drawing.
                clip.clearClipPath();
                break;
            }
            case 29:
                // Types 29 and 30 cut the rectangle out of the clip or narrow the clip to it,
                // through the state.
                renderer.context.state.excludeClipRect(reader.readRect());
                break;
            case 30:
                renderer.context.state.intersectClipRect(reader.readRect());
                break;
            case 31:
                // Type 31 scales the viewport extent directly. Type 32 applies the scale to the
                // current window extent and stores the result back through `setWindowExt`.
                getState().viewport.scaleViewportExt(reader.readScale());
                break;
            case 32: {
                NullLiteral viewport = getState().viewport;
                viewport.setWindowExt(reader.readScale().applyTo(viewport.windowExt));
                break;
            }
            case 33:
                // Save and restore act on the whole context, so anything changed between them,
                // including the clip and the selected objects, reverts on restore.
                renderer.context.saveState();
                break;
            case 34:
                renderer.context.restoreState();
                break;
            case 35: {
                // A plain set uses mode 4, while the modify form below reads its mode from the
                // record. Both go through `applyWorldTransform`.
                Matrix2 transform = reader.readMatrix();
                getState().viewport.applyWorldTransform(transform, 4);
                break;
            }
            case 36: {
                Matrix2 transform = reader.readMatrix();
                int mode = reader.readInt();
                getState().viewport.applyWorldTransform(transform, mode);
                break;
            }
            case 37: {
                int index = reader.readInt();
                // The index is passed through unchanged. The state decides how to resolve it,
                // either to a table object or to another kind of object.
                getState().selectObject(index);
                break;
            }
            case 38: {
                ImageParams pen = new ImageParams();
                pen.value = reader.readInt();
                pen.flags = reader.readInt();
                // A width below 1, including zero or a negative value, is raised to 1, so every
                // pen keeps a positive width.
                pen.scale = Math.max(reader.readInt(), 1);
                // The second half of the width pair is read and dropped.
                reader.readInt();
                pen.color = reader.readColor();
                pen.normalizeFlags();
                getObjectTable().addEntry(pen);
                break;
            }
            case 39: {
                int index = reader.readInt();
                int style = (int)(reader.readInt() & 4294967295L);
                Color2 color = reader.readColor();
                int hatch = reader.readInt();

                GdiBrush brush;
                // Brush style 0 gives a solid colour, 1 gives an `EmptyResolver`, and 2 gives a
                // hatched brush built from the hatch value and colour. Any other style becomes
                // solid black, so selecting it still finds a brush.
                switch (style) {
                    case 0:
                        brush = new SolidBrush(color);
                        break;
                    case 1:
                        brush = new EmptyResolver();
                        break;
                    case 2:
                        brush = new RenderFactory(hatch, color);
                        break;
                    default:
                        brush = new SolidBrush(Color2.Black);
                }

                // The slot index from the record is kept on the brush so the object table can
                // place it; a later delete or select refers to that same index.
                brush.index = index;
                getObjectTable().addEntry(brush);
                break;
            }
            case 40: {
                int index = reader.readInt();
                // Frees the table slot so that index can be reused by a later create record.
                getObjectTable().freeSlot(index);
                break;
            }
            case 41:
            // These types log their name and set the options' `failed` flag, unlike the default
            // branch, which logs only the number and leaves the flag alone.
            case 53:
            case 78:
            case 79:
            case 80:
            case 116: {
                String recordName;
                switch (type) {
                    case 0:
                        recordName = "None";
                        break;
                    case 1:
                        recordName = "EmfHeader";
                        break;
                    case 2:
                        recordName = "EmfPolyBezier";
                        break;
                    case 3:
                        recordName = "EmfPolygon";
                        break;
                    case 4:
                        recordName = "EmfPolyline";
                        break;
                    case 5:
                        recordName = "EmfPolyBezierTo";
                        break;
                    case 6:
                        recordName = "EmfPolylineTo";
                        break;
                    case 7:
                        recordName = "EmfPolyPolyline";
                        break;
                    case 8:
                        recordName = "EmfPolyPolygon";
                        break;
                    case 9:
                        recordName = "EmfSetWindowExtEx";
                        break;
                    case 10:
                        recordName = "EmfSetWindowOrgEx";
                        break;
                    case 11:
                        recordName = "EmfSetViewportExtEx";
                        break;
                    case 12:
                        recordName = "EmfSetViewportOrgEx";
                        break;
                    case 13:
                        recordName = "EmfSetBrushOrgEx";
                        break;
                    case 14:
                        recordName = "EmfEOF";
                        break;
                    case 15:
                        recordName = "EmfSetPixelV";
                        break;
                    case 16:
                        recordName = "EmfSetMapperFlags";
                        break;
                    case 17:
                        recordName = "EmfSetMapMode";
                        break;
                    case 18:
                        recordName = "EmfSetBkMode";
                        break;
                    case 19:
                        recordName = "EmfSetPolyFillMode";
                        break;
                    case 20:
                        recordName = "EmfSetROP2";
                        break;
                    case 21:
                        recordName = "EmfSetStretchBltMode";
                        break;
                    case 22:
                        recordName = "EmfSetTextAlign";
                        break;
                    case 23:
                        recordName = "EmfSetColorAdjustment";
                        break;
                    case 24:
                        recordName = "EmfSetTextColor";
                        break;
                    case 25:
                        recordName = "EmfSetBkColor";
                        break;
                    case 26:
                        recordName = "EmfOffsetClipRgn";
                        break;
                    case 27:
                        recordName = "EmfMoveToEx";
                        break;
                    case 28:
                        recordName = "EmfSetMetaRgn";
                        break;
                    case 29:
                        recordName = "EmfExcludeClipRect";
                        break;
                    case 30:
                        recordName = "EmfIntersectClipRect";
                        break;
                    case 31:
                        recordName = "EmfScaleViewportExtEx";
                        break;
                    case 32:
                        recordName = "EmfScaleWindowExtEx";
                        break;
                    case 33:
                        recordName = "EmfSaveDC";
                        break;
                    case 34:
                        recordName = "EmfRestoreDC";
                        break;
                    case 35:
                        recordName = "EmfSetWorldTransform";
                        break;
                    case 36:
                        recordName = "EmfModifyWorldTransform";
                        break;
                    case 37:
                        recordName = "EmfSelectObject";
                        break;
                    case 38:
                        recordName = "EmfCreatePen";
                        break;
                    case 39:
                        recordName = "EmfCreateBrushIndirect";
                        break;
                    case 40:
                        recordName = "EmfDeleteObject";
                        break;
                    case 41:
                        recordName = "EmfAngleArc";
                        break;
                    case 42:
                        recordName = "EmfEllipse";
                        break;
                    case 43:
                        recordName = "EmfRectangle";
                        break;
                    case 44:
                        recordName = "EmfRoundRect";
                        break;
                    case 45:
                        recordName = "EmfArc";
                        break;
                    case 46:
                        recordName = "EmfChord";
                        break;
                    case 47:
                        recordName = "EmfPie";
                        break;
                    case 48:
                        recordName = "EmfSelectPalette";
                        break;
                    case 49:
                        recordName = "EmfCreatePalette";
                        break;
                    case 50:
                        recordName = "EmfSetPaletteEntries";
                        break;
                    case 51:
                        recordName = "EmfResizePalette";
                        break;
                    case 52:
                        recordName = "EmfRealizePalette";
                        break;
                    case 53:
                        recordName = "EmfExtFloodFill";
                        break;
                    case 54:
                        recordName = "EmfLineTo";
                        break;
                    case 55:
                        recordName = "EmfArcTo";
                        break;
                    case 56:
                        recordName = "EmfPolyDraw";
                        break;
                    case 57:
                        recordName = "EmfSetArcDirection";
                        break;
                    case 58:
                        recordName = "EmfSetMiterLimit";
                        break;
                    case 59:
                        recordName = "EmfBeginPath";
                        break;
                    case 60:
                        recordName = "EmfEndPath";
                        break;
                    case 61:
                        recordName = "EmfCloseFigure";
                        break;
                    case 62:
                        recordName = "EmfFillPath";
                        break;
                    case 63:
                        recordName = "EmfStrokeAndFillPath";
                        break;
                    case 64:
                        recordName = "EmfStrokePath";
                        break;
                    case 65:
                        recordName = "EmfFlattenPath";
                        break;
                    case 66:
                        recordName = "EmfWidenPath";
                        break;
                    case 67:
                        recordName = "EmfSelectClipPath";
                        break;
                    case 68:
                        recordName = "EmfAbortPath";
                        break;
                    case 69:
                        recordName = "EmfReserved_069";
                        break;
                    case 70:
                        recordName = "EmfGdiComment";
                        break;
                    case 71:
                        recordName = "EmfFillRgn";
                        break;
                    case 72:
                        recordName = "EmfFrameRgn";
                        break;
                    case 73:
                        recordName = "EmfInvertRgn";
                        break;
                    case 74:
                        recordName = "EmfPaintRgn";
                        break;
                    case 75:
                        recordName = "EmfExtSelectClipRgn";
                        break;
                    case 76:
                        recordName = "EmfBitBlt";
                        break;
                    case 77:
                        recordName = "EmfStretchBlt";
                        break;
                    case 78:
                        recordName = "EmfMaskBlt";
                        break;
                    case 79:
                        recordName = "EmfPlgBlt";
                        break;
                    case 80:
                        recordName = "EmfSetDIBitsToDevice";
                        break;
                    case 81:
                        recordName = "EmfStretchDIBits";
                        break;
                    case 82:
                        recordName = "EmfExtCreateFontIndirect";
                        break;
                    case 83:
                        recordName = "EmfExtTextOutA";
                        break;
                    case 84:
                        recordName = "EmfExtTextOutW";
                        break;
                    case 85:
                        recordName = "EmfPolyBezier16";
                        break;
                    case 86:
                        recordName = "EmfPolygon16";
                        break;
                    case 87:
                        recordName = "EmfPolyline16";
                        break;
                    case 88:
                        recordName = "EmfPolyBezierTo16";
                        break;
                    case 89:
                        recordName = "EmfPolylineTo16";
                        break;
                    case 90:
                        recordName = "EmfPolyPolyline16";
                        break;
                    case 91:
                        recordName = "EmfPolyPolygon16";
                        break;
                    case 92:
                        recordName = "EmfPolyDraw16";
                        break;
                    case 93:
                        recordName = "EmfCreateMonoBrush";
                        break;
                    case 94:
                        recordName = "EmfCreateDIBPatternBrushPt";
                        break;
                    case 95:
                        recordName = "EmfExtCreatePen";
                        break;
                    case 96:
                        recordName = "EmfPolyTextOutA";
                        break;
                    case 97:
                        recordName = "EmfPolyTextOutW";
                        break;
                    case 98:
                        recordName = "EmfSetICMMode";
                        break;
                    case 99:
                        recordName = "EmfCreateColorSpace";
                        break;
                    case 100:
                        recordName = "EmfSetColorSpace";
                        break;
                    case 101:
                        recordName = "EmfDeleteColorSpace";
                        break;
                    case 102:
                        recordName = "EmfGLSRecord";
                        break;
                    case 103:
                        recordName = "EmfGLSBoundedRecord";
                        break;
                    case 104:
                        recordName = "EmfPixelFormat";
                        break;
                    case 105:
                        recordName = "EmfDrawEscape";
                        break;
                    case 106:
                        recordName = "EmfExtEscape";
                        break;
                    case 107:
                        recordName = "EmfStartDoc";
                        break;
                    case 108:
                        recordName = "EmfSmallTextOut";
                        break;
                    case 109:
                        recordName = "EmfForceUFIMapping";
                        break;
                    case 110:
                        recordName = "EmfNamedEscape";
                        break;
                    case 111:
                        recordName = "EmfColorCorrectPalette";
                        break;
                    case 112:
                        recordName = "EmfSetICMProfileA";
                        break;
                    case 113:
                        recordName = "EmfSetICMProfileW";
                        break;
                    case 114:
                        recordName = "EmfAlphaBlend";
                        break;
                    case 115:
                        recordName = "EmfSetLayout";
                        break;
                    case 116:
                        recordName = "EmfTransparentBlt";
                        break;
                    case 117:
                        recordName = "EmfReserved_117";
                        break;
                    case 118:
                        recordName = "EmfGradientFill";
                        break;
                    case 119:
                        recordName = "EmfSetLinkedUFIs";
                        break;
                    case 120:
                        recordName = "EmfSetTextJustification";
                        break;
                    case 121:
                        recordName = "EmfColorMatchToTargetW";
                        break;
                    case 122:
                        recordName = "EmfCreateColorSpaceW";
                        break;
                    default:
                        recordName = "";
                }

                // The name is the text substituted for `{0}` in the message.
                renderer.context.options.logger.logWithData(2, 3, "\'{0}\' record is not supported.", recordName);
                renderer.context.options.failed = true;
                break;
            }
            case 42: {
                // Reads the bounding box and draws the ellipse inscribed in it, passing a new
                // `FloatRect` built from the values read.
                FloatRect rect = reader.readRect();
                FloatRect copy = new FloatRect(rect.x, rect.y, rect.width, rect.height);
                renderer.ellipse(copy);
                break;
            }
            case 43:
                renderer.rectangle(reader.readRect());
                break;
            case 44: {
                FloatRect rect = reader.readRect();
                // The corner size is read as one unsigned 32-bit value after the rectangle.
                long corner = reader.readUInt32();
                renderer.roundRect(rect, corner);
                break;
            }
            case 45: {
                FloatRect rect = reader.readRect();
                // Types 45 to 47 share the same layout: a bounding box, then start and end points.
                // Only the canvas call differs between arc, chord and pie.
                long start = reader.readInt64();
                long end = reader.readInt64();
                renderer.arc(rect, start, end);
                break;
            }
            case 46: {
                FloatRect rect = reader.readRect();
                long start = reader.readInt64();
                long end = reader.readInt64();
                renderer.chord(rect, start, end);
                break;
            }
            case 47: {
                FloatRect rect = reader.readRect();
                long start = reader.readInt64();
                long end = reader.readInt64();
                renderer.pie(rect, start, end);
                break;
            }
            case 49: {
                IndexedItemList palette = new IndexedItemList();
                // The first integer goes into `count`; a skipped short follows, then the entry
                // count. Each entry is one packed integer stored in an `IntValueHolder`.
                palette.count = reader.readInt();
                reader.readShort();
                short entryCount = reader.readShort();
                palette.items = new IntValueHolder[entryCount];
                for (int index = 0; index < entryCount; index++) {
                    palette.items[index] = new IntValueHolder(reader.readInt());
                }

                getObjectTable().addEntry(palette);
                break;
            }
            case 54: {
                long point = reader.readInt64();
                renderer.lineTo(point);
                // After a single line, its end becomes the current point, just as the poly forms
                // do.
                getState().pendingValue = point;
                break;
            }
            case 55: {
                FloatRect rect = reader.readRect();
                long start = reader.readInt64();
                long end = reader.readInt64();
                renderer.arcTo(rect, start, end);
                // The arc's end point is computed again from the same rectangle, start, end and
                // render mode, so the current point lands where the drawn arc ends.
                ArcBuilder arc = FontUtils.computeArcAngle(rect, start, end, renderer.context.state.getRenderMode());
                renderer.context.state.pendingValue = arc.getEndPoint();
                break;
            }
            case 56:
                readPolyDraw(0);
                break;
            case 57:
                getState().sourceMode = reader.readInt();
                break;
            case 59: {
                // Starts path recording: any finished path is dropped, and a new path and figure
                // are created for the drawing calls that follow.
                PathState path = renderer.context.state.path;
                path.completedPath = null;
                path.recording = true;
                path.currentPath = new Bitmap2();
                path.currentFigure = new PathBuilder();
                break;
            }
            case 60: {
                PathState path = renderer.context.state.path;
                // The open figure is finished first so that it is part of the path that becomes
                // `completedPath`. Recording then stops, and only the completed path is kept.
                path.finishFigure();
                path.completedPath = path.currentPath;
                path.recording = false;
                path.currentPath = null;
                break;
            }
            case 61:
                renderer.context.state.path.closeFigure();
                break;
            case 62:
                // Fill, stroke-and-fill and stroke all act on the path kept by the end-path
                // record, through the canvas.
                renderer.fillPath();
                break;
            case 63:
                renderer.strokeAndFillPath();
                break;
            case 64:
                renderer.strokePath();
                break;
            case 67: {
                int mode = reader.readInt();
                // Combines the recorded path with the clip using the mode read from the record.
                renderer.selectClipPath(mode);
                break;
            }
            case 68: {
                // Abort drops both the completed and the in-progress path and stops recording, so
                // a later fill has nothing to use.
                PathState path = renderer.context.state.path;
                path.completedPath = null;
                path.recording = false;
                path.currentPath = null;
                break;
            }
            case 71: {
                // Region-fill records start with bounds and a size that are read and dropped. The
                // brush index is resolved through the state before the region is painted with no
                // outline.
                reader.readRect();
                reader.readInt();
                int brushIndex = reader.readInt();
                Placement region = readPathData();
                renderer.paintPath(region, null, getState().getBrushAt(brushIndex));
                break;
            }
            case 72: {
                reader.readRect();
                reader.readInt();
                int brushIndex = reader.readInt();
                // The frame takes its stroke width from the first integer of the size pair; the
                // second is skipped. The brush found at the index becomes the stroke.
                int width = reader.readInt();
                reader.readInt();
                ByteSource stroke = new ByteSource(getState().getBrushAt(brushIndex), width);
                Placement region = readPathData();
                renderer.paintPath(region, stroke, null);
                break;
            }
            case 73: {
                reader.readRect();
                reader.readInt();
                Placement region = readPathData();
                // Inverting is approximated by outlining the region in black at width 1.
                renderer.paintPath(region, new ByteSource(Color2.Black, 1.0F), null);
                break;
            }
            case 74: {
                reader.readRect();
                reader.readInt();
                Placement region = readPathData();
                // Paints the region with the brush pattern the state creates, with no outline.
                renderer.paintPath(region, null, getState().createBrushPattern());
                break;
            }
            case 75: {
                int regionSize = reader.readInt();
                int mode = reader.readInt();
                // A zero region size means no rectangles follow. Only mode 5 then does anything,
                // clearing and invalidating the clip; other modes leave it unchanged.
                if (regionSize == 0) {
                    // An empty region with RGN_COPY resets the clipping.
                    if (mode == 5) {
                        ClipState clip = renderer.context.state.canvas;
                        clip.clearClipPath();
                        clip.clipPath = null;
                        clip.invalidate();
                    }
                }
                else {
                    CacheEntry region = readRegion();

                    // The region is disposed in `finally`, so it is freed even when `applyClip`
                    // throws.
                    try {
                        renderer.context.state.canvas.applyClip(region, mode);
                    }
                    finally {
                        region.dispose();
                    }
                }

                break;
            }
            case 76:
                // Type 76 copies a block at the same size. Type 77 also reads a source size, so it
                // can stretch.
                readBitBlt(false);
                break;
            case 77:
                readBitBlt(true);
                break;
            case 81: {
                // Fields are read in record order and several are dropped. The transform is a
                // fresh `Matrix2`, unlike the blit records, which read theirs from the record.
                reader.readRect();
                int destX = reader.readInt();
                int destY = reader.readInt();
                int sourceX = reader.readInt();
                int sourceY = reader.readInt();
                int sourceWidth = reader.readInt();
                int sourceHeight = reader.readInt();
                reader.readInt();
                int headerSize = reader.readInt();
                reader.readInt();
                int bitsSize = reader.readInt();
                reader.readInt();
                int rop = reader.readInt();
                int destWidth = reader.readInt();
                int destHeight = reader.readInt();
                drawBitBlt(new FloatRect(sourceX, sourceY, sourceWidth, sourceHeight), new FloatRect(destX, destY, destWidth, destHeight), rop, new Matrix2(), headerSize, bitsSize);
                break;
            }
            case 82: {
                FontStyle font = new FontStyle(true);
                font.index = reader.readInt();
                font.height = reader.readInt();
                font.width = reader.readInt();
                font.escapement = reader.readInt();
                reader.readInt();
                font.weight = reader.readInt();
                font.italic = reader.readBoolean();
                font.underline = reader.readBoolean();
                font.strikeout = reader.readBoolean();
                // The charset byte is masked to 0 to 255 and mapped to a text encoding.
                font.encoding = TextEncoding.forCodePage(reader.readByte() & 255);
                // The four bytes after the charset are read only to advance to the face name.
                reader.readByte();
                reader.readByte();
                reader.readByte();
                reader.readByte();
                // The face name is a fixed field of 32 UTF-16 units.
                font.setFontName(reader.readUnicodeString(32));
                getObjectTable().addEntry(font);
                break;
            }
            case 83:
                // Types 83 and 84, and likewise 96 and 97 below, use the same reader. Whether the
                // text is single-byte or wide is decided by the options flag in `decodeText`.
                readExtTextOut();
                break;
            case 84:
                readExtTextOut();
                break;
            case 85:
                // Types 85 to 92 are the 16-bit point forms of the same records, selected by
                // variant 1.
                readPolyBezier(1);
                break;
            case 86:
                readPolygon(1);
                break;
            case 87:
                readPolyline(1);
                break;
            case 88:
                readPolyBezierTo(1);
                break;
            case 89:
                readPolylineTo(1);
                break;
            case 90:
                readPolyPolyline(1);
                break;
            case 91:
                readPolyPolygon(1);
                break;
            case 92:
                readPolyDraw(1);
                break;
            case 93: {
                BinaryReader2 binaryReader = reader;
                // Offsets in this record are relative to its start, eight bytes before the current
                // position.
                int recordStart = (int) binaryReader.source.getPosition() - 8;
                int index = binaryReader.readInt();
                binaryReader.readInt();
                int headerOffset = binaryReader.readInt();
                binaryReader.readInt();
                int bitsOffset = binaryReader.readInt();
                int bitsSize = binaryReader.readInt();
                // Jumps to the bitmap header. The rest of the record's fixed fields have already
                // been consumed.
                binaryReader.source.seek(headerOffset + recordStart);
                DibHeader header = DibHeader.read(binaryReader);
                GdiBrush brush;
                // Only 1-bit bitmaps become a pattern. Any other depth gives a solid brush in
                // `Color2.Fallback` so the slot is still filled.
                if (header.bitCount != 1) {
                    brush = new SolidBrush(Color2.Fallback);
                    brush.index = index;
                }
                else {
                    // The 1-bit bitmap gets a two-entry colour table, written together with the
                    // bits that start at the bits offset.
                    Color2[] colors = {ColorSpaceStream.DEVICE_GRAY, ColorSpaceStream.DEVICE_RGB};
                    binaryReader.source.seek(recordStart + bitsOffset);
                    byte[] bitmap = ImageProbe.writePaletteBmp(header, colors, binaryReader, bitsSize);
                    brush = new ColorSpaceStream(bitmap);
                    brush.index = index;
                }

                getObjectTable().addEntry(brush);
                break;
            }
            case 94: {
                BinaryReader2 binaryReader = reader;
                // Same offset handling as the mono brush. The header and the bits are read as one
                // bitmap through `readBmpAtOffset`.
                int recordStart = (int) binaryReader.source.getPosition() - 8;
                int index = binaryReader.readInt();
                binaryReader.readInt();
                int headerOffset = binaryReader.readInt();
                int headerSize = binaryReader.readInt();
                binaryReader.readInt();
                int bitsSize = binaryReader.readInt();
                binaryReader.source.seek(recordStart + headerOffset);
                byte[] bitmap = ImageProbe.readBmpAtOffset(binaryReader, headerSize, bitsSize);
                GdiBrush brush = new BinaryRecord(bitmap);
                brush.index = index;
                getObjectTable().addEntry(brush);
                break;
            }
            case 95: {
                ImageParams pen = new ImageParams();
                pen.value = reader.readInt();
                reader.readInt();
                int headerSize = reader.readInt();
                reader.readInt();
                int bitsSize = reader.readInt();
                pen.flags = (int)(reader.readInt() & 4294967295L);
                // As with a plain pen, a width below 1 is raised to 1.
                pen.scale = Math.max(reader.readInt(), 1);
                int brushStyle = (int)(reader.readInt() & 4294967295L);
                // Styles 0 and 2 carry a colour. For any other style the colour field is read and
                // dropped.
                if (brushStyle != 0 && brushStyle != 2) {
                    reader.readInt();
                }
                else {
                    pen.color = reader.readColor();
                }

                pen.mode = reader.readInt();
                // Any style with bit 2 set sets state 2. For example, style 3 gives 2 and style 1
                // leaves the state as it was. Style 6 also has the bit, but the check below then
                // overwrites the state with 3.
                if ((brushStyle & 2) == 2) {
                    pen.state = 2;
                }

                pen.lut = reader.readPixelFormat();
                // For style 6 one more integer is skipped and the pattern bitmap is read, using
                // the header and bits sizes taken earlier.
                if (brushStyle == 6) {
                    pen.state = 3;
                    reader.readInt();
                    pen.data = ImageProbe.readBmpAtOffset(reader, headerSize, bitsSize);
                }

                pen.normalizeFlags();
                // Pens from this record always get `hasAlpha` set, which pens from type 38 do not.
                pen.hasAlpha = true;
                getObjectTable().addEntry(pen);
                break;
            }
            case 96:
                readPolyTextOut();
                break;
            case 97:
                readPolyTextOut();
                break;
            case 108: {
                long reference = reader.readInt64();
                int charCount = reader.readInt();
                // With a zero character count nothing else of the record is read and nothing is
                // drawn.
                if (charCount != 0) {
                    int options = reader.readInt();
                    int graphicsMode = reader.readInt();
                    float scaleX = Float.intBitsToFloat(reader.readInt());
                    float scaleY = Float.intBitsToFloat(reader.readInt());
                    FloatRect emptyBounds = new FloatRect();
                    FloatRect bounds;
                    // 0x100: the record carries no bounding rectangle.
                    if ((options & 256) == 0) {
                        bounds = reader.readRect();
                    }
                    else {
                        bounds = emptyBounds;
                    }

                    // Text is decoded right after the bounds. It goes to the canvas without
                    // advances, leaving spacing to the renderer.
                    drawText(decodeText(charCount, options), options, reference, bounds, graphicsMode, scaleX, scaleY, null);
                }

                break;
            }
            case 114: {
                reader.readRect();
                int destX = reader.readInt();
                int destY = reader.readInt();
                int destWidth = reader.readInt();
                int destHeight = reader.readInt();
                // The first two bytes of the blend field are skipped; the third is the constant
                // alpha and the fourth the alpha format.
                reader.readByte();
                reader.readByte();
                byte constantAlpha = reader.readByte();
                int alphaFormat = reader.readByte() & 255;
                int sourceX = reader.readInt();
                int sourceY = reader.readInt();
                Matrix2 sourceTransform = reader.readMatrix();
                reader.readColor();
                reader.readInt();
                reader.readInt();
                int headerSize = reader.readInt();
                reader.readInt();
                int bitsSize = reader.readInt();
                int sourceWidth = reader.readInt();
                int sourceHeight = reader.readInt();
                FloatRect sourceRect = new FloatRect(sourceX, sourceY, sourceWidth, sourceHeight);
                FloatRect destRect = new FloatRect(destX, destY, destWidth, destHeight);
                BinaryReader2 binaryReader = reader;
                RasterImage image;
                // Alpha format 1 means the bitmap holds premultiplied per-pixel alpha, which is
                // decoded here. Any other value loads the bitmap as stored.
                if (alphaFormat == 1) {
                    // Premultiplied 32-bit bitmap: decode the pixels by hand.
                    int headerStart = (int) binaryReader.source.getPosition();
                    DibHeader header = DibHeader.read(binaryReader);
                    boolean supported;
                    // Only 32-bit bitmaps with compression 0 or 3 are decoded. Their bits size
                    // must be exactly four bytes per pixel: width 4 and height -3 need 48 bytes,
                    // so a size of 50 is rejected.
                    if (header.bitCount == 32) {
                        int compression = header.compression;
                        if (compression == 3 || compression == 0) {
                            int width = header.width;
                            supported = bitsSize == Math.abs(header.height) * width * 4;
                        }
                        else {
                            supported = false;
                        }
                    }
                    else {
                        supported = false;
                    }

                    if (!supported) {
                        image = null;
                    }
                    else {
                        // Skips from the start of the header to the pixel data, past any colour
                        // masks or table.
                        binaryReader.source.seek(headerStart + headerSize);
                        // A positive height means rows are stored bottom-up; the absolute value is
                        // the real row count.
                        boolean bottomUp = header.height > 0;
                        int height = Math.abs(header.height);
                        image = new RasterImage(header.width, height, 96.0F, 96.0F);
                        PixelBuffer pixels = image.toGraphics();
                        for (int row = 0; row < height; row++) {
                            for (int column = 0; column < header.width; column++) {
                                byte blue = binaryReader.readByte();
                                byte green = binaryReader.readByte();
                                byte red = binaryReader.readByte();
                                byte alpha = binaryReader.readByte();
                                int alphaValue = alpha & 255;
                                // A pixel with zero alpha is kept as stored, which also avoids
                                // dividing by zero in `unpremultiply`.
                                if (alphaValue > 0) {
                                    float factor = alphaValue / 255.0F;
                                    blue = unpremultiply(blue, factor);
                                    green = unpremultiply(green, factor);
                                    red = unpremultiply(red, factor);
                                }

                                // Bottom-up rows are flipped. With height 3, source row 0 goes to
                                // target row 2, at index 2 × width + column.
                                pixels.setPixel((bottomUp ? height - row - 1 : row) * header.width + column, alpha, red, green, blue);
                            }
                        }

                        // The pixels only reach the image's bitmap once this write runs after the
                        // loop.
                        pixels.writeToBitmap();
                    }
                }
                else {
                    image = new RasterImage(ImageProbe.readBmpAtOffset(binaryReader, headerSize, bitsSize), null);
                }

                if (image == null) {
                    // An unsupported premultiplied bitmap leaves the method, so nothing is drawn
                    // and no unsupported message is logged.
                    return;
                }

                int alpha = constantAlpha & 255;
                try {
                    if (alpha != 255) {
                        ColorMatrix matrix = new ColorMatrix(true);
                        // Constant alpha below 255 scales the alpha channel. For example, 128
                        // multiplies every pixel's alpha by about 0.502.
                        matrix.set(3, 3, alpha / 255.0F);
                        ColorTransform colorTransform = new ColorTransform();
                        colorTransform.addColorMatrix(matrix);
                        image.bitmap = ByteUtil.applyColorTransform(image.bitmap, colorTransform);
                    }

                    // The image is encoded as PNG into a buffer, and those bytes are what the
                    // canvas draws. The buffer is closed even if drawing fails.
                    ByteBuffer2 buffer = new ByteBuffer2(0);
                    try {
                        image.saveAsPng(buffer);
                        renderer.drawImage(sourceRect, destRect, sourceTransform, buffer.toBytes());
                    }
                    finally {
                        buffer.close();
                    }
                }
                catch (Throwable error) {
                    // The image is disposed before the error propagates, and also on the normal
                    // path below.
                    image.dispose();
                    throw error;
                }

                image.dispose();
                break;
            }
            case 118: {
                reader.readRect();
                int vertexCount = reader.readInt();
                int meshCount = reader.readInt();
                int mode = reader.readInt();
                // Only a negative vertex count is rejected here; zero gives empty point and colour
                // arrays.
                if (vertexCount < 0) {
                    throw new IllegalStateException("Unexpected gradient fill vertex count.");
                }

                List<Long> pointList = new ArrayList<>();
                List<Color2> colorList = new ArrayList<>();

                for (int index = 0; index < vertexCount; index++) {
                    pointList.add(reader.readInt64());
                    int red = reader.readShort() & 65535;
                    int green = reader.readShort() & 65535;
                    int blue = 65535 & reader.readShort();
                    reader.readShort();
                    // Each channel is a 16-bit value cut to its top 8 bits, so 0xFFFF becomes 255
                    // and 0x8000 becomes 128. Alpha is fixed at 255, and the fourth short is read
                    // and dropped.
                    colorList.add(new Color2(255, red >> 8, green >> 8, blue >> 8));
                }

                long[] points = new long[pointList.size()];
                for (int index = 0; index < points.length; index++) {
                    points[index] = pointList.get(index);
                }

                Color2[] colors = colorList.toArray(new Color2[0]);

                SegmentFactory gradient;
                // Modes 0 and 1 give the two rectangle shading kinds and mode 2 gives triangles.
                // Any other mode throws after the vertices have been read.
                switch (mode) {
                    case 0:
                        gradient = new AxialShadingFactory();
                        break;
                    case 1:
                        gradient = new SweepShader();
                        break;
                    case 2:
                        gradient = new TriangleMeshReader();
                        break;
                    default:
                        throw new IllegalStateException("Unexpected gradient fill mode.");
                }

                // The shading object reads its `meshCount` entries from the reader, then builds
                // the fill from the vertex points and colours.
                gradient.writeSegment(reader, meshCount);
                renderer.gradientFill(gradient.createSegment(points, colors));
                break;
            }
            default:
                // Unknown types are only logged; the failed flag is not set.
                renderer.context.options.logger.logWithData(2, 3, "Record with '{0}' type is not supported.", type);
                break;
        }

    }

    /**
     * Reads one text entry: reference point, character count, string offset, options, bounds and
     * advances offset. It then seeks to the string and to the advances, both relative to
     * `recordStart`, and draws. The reader is left after the last advance read, not after the
     * entry's fixed fields.
     */
    public final void readExtTextOutRecord(long recordStart, int graphicsMode, float scaleX, float scaleY) throws Exception {
        long reference = reader.readInt64();
        int charCount = reader.readInt();
        int stringOffset = reader.readInt();
        int options = reader.readInt();
        FloatRect bounds = reader.readRect();
        int advancesOffset = reader.readInt();
        // The string is decoded first, because its code points decide how many advance entries are
        // read next.
        reader.source.seek(stringOffset + recordStart);
        String text = decodeText(charCount, options);
        reader.source.seek(advancesOffset + recordStart);
        LongArray advances = new LongArray();
        CharSource chars = new CharSource(text);

        // Reads one advance per code point, so a surrogate pair consumes only one entry.
        while(chars.hasNext()) {
            int codePoint = chars.nextCodePoint();
            long advance = readLongValue(options);
            // A combining character carries its own advance, which is merged into the previous one.
            if ((options & 16) == 0 && FieldOps2.isMark(codePoint)) {
                // The mark's advance entry is read as well, and the low 32 bits of both entries,
                // taken as float bits, are added. The packed result stands for the base character
                // and the mark together, so the advance list keeps one entry per character in step
                // with the drawn text.
                long next = readLongValue(options);
                float first = Float.intBitsToFloat((int) advance);
                float sum = Float.intBitsToFloat((int) next) + first;
                advance = Calculations.packLongOffset(next, FontUtils.getY(advance), sum);
            }

            advances.add(advance);
        }

        drawText(text, options, reference, bounds, graphicsMode, scaleX, scaleY, advances);
    }

    /**
     * Draws or fills according to the raster code, reading the bitmap from the reader's current
     * position when needed. A code not listed is logged as hex and marks the options as failed.
     */
    public final void drawBitBlt(FloatRect source, FloatRect dest, int rop, Matrix2 transform, int headerSize, int bitsSize) throws Exception {
        // A bits size of zero or less means the record has no bitmap, so image codes cannot draw
        // anything.
        boolean hasBits = bitsSize > 0;
        switch (rop)
        {
            // These four codes need a bitmap. Without one they return quietly. With one, they go
            // to `drawBitmapRop` when `deferred` is true, and otherwise to `drawImage`.
            case 4457256:
            case 6684742:
            case 8913094:
            case 15597702:
                if (!hasBits) {
                    return;
                }

                if (deferred)
                {
                    renderer.drawBitmapRop(source, dest, ImageProbe.readBmpAtOffset(reader, headerSize, bitsSize), rop);
                    return;
                }

                // After `drawImage`, this group leaves the switch with `break` instead of
                // `return`, so it also reaches the log line and sets the failed flag.
                renderer.drawImage(source, dest, transform, ImageProbe.readBmpAtOffset(reader, headerSize, bitsSize));
                break;

            // These two codes fill the destination, then also fall through to the log line and the
            // failed flag.
            case 5898313:
            case 10485961:
                renderer.fillRect(dest);
                break;

            case 11141161:
                // This code draws nothing and logs nothing.
                return;

            case 13369376:
                // Draws the bitmap when one is present. In either case it returns without logging.
                if (hasBits)
                {
                    renderer.drawImage(source, dest, transform, ImageProbe.readBmpAtOffset(reader, headerSize, bitsSize));
                }

                return;

            case 15728673:
                // Fills the destination and returns, so nothing is logged.
                renderer.fillRect(dest);
                return;

            default:
                break;
        }

        renderer.context.options.logger.logWithData(2, 3, "{0} raster operation is not supported.", StreamUtil.toHex(rop));
        renderer.context.options.failed = true;
    }

    /**
     * Applies the text options, then sends the text to `textOut` on the canvas. `advances` may be
     * null, as for the small text record.
     */
    public final void drawText(String text, int options, long reference, FloatRect bounds, int graphicsMode, float scaleX, float scaleY, LongArray advances) throws Exception {
        String output;
        // 0x80: right-to-left reading order, so the code points are reversed.
        if ((options & 128) != 0) {
            // Code points, not UTF-16 units, are reversed, so surrogate pairs stay intact. For
            // example, "ab𝒳" becomes "𝒳ba".
            IntStack2 codePoints = new IntStack2();
            CharSource chars = new CharSource(text);

            while(chars.hasNext()) {
                codePoints.push(chars.nextCodePoint());
            }

            StringBuilder builder = new StringBuilder(text.length());
            int index = codePoints.size;

            while (--index >= 0) {
                builder.append(StreamUtil.toCharacter(codePoints.get(index)));
            }

            output = builder.toString();
            // After reversal the advance list no longer matches the character order, so it is
            // emptied rather than passed out of step.
            if (advances != null) {
                advances.clear();
            }
        }
        else {
            output = text;
        }

        // Bit 2 fills the background of the bounds before the text is drawn.
        if ((options & 2) != 0) {
            renderer.fillBackground(bounds);
        }

        // Bit 4 limits the text to the bounds; otherwise no clip is passed.
        Bitmap2 clip = (options & 4) != 0 ? Bitmap2.fromRect(bounds) : null;

        renderer.textOut(reference, output, advances, graphicsMode, scaleX, scaleY, clip);
    }

    /**
     * Reads a bit-block record: the destination box, raster code, source origin, source transform
     * and bitmap sizes. The background colour and two more integers are dropped. The non-stretch
     * form uses the destination size as the source size.
     */
    public final void readBitBlt(boolean stretch) throws Exception {
        reader.readRect();
        int destX = reader.readInt();
        int destY = reader.readInt();
        int destWidth = reader.readInt();
        int destHeight = reader.readInt();
        int rop = reader.readInt();
        int sourceX = reader.readInt();
        int sourceY = reader.readInt();
        // This transform from the record is passed to `drawImage` for the image codes.
        Matrix2 transform = reader.readMatrix();
        reader.readColor();
        reader.readInt();
        reader.readInt();
        int headerSize = reader.readInt();
        reader.readInt();
        int bitsSize = reader.readInt();
        int sourceWidth;
        int sourceHeight;
        // Only the stretch form carries its own source width and height, which come last in the
        // fixed fields.
        if (stretch) {
            sourceWidth = reader.readInt();
            sourceHeight = reader.readInt();
        }
        else {
            sourceWidth = destWidth;
            sourceHeight = destHeight;
        }

        drawBitBlt(new FloatRect(sourceX, sourceY, sourceWidth, sourceHeight), new FloatRect(destX, destY, destWidth, destHeight), rop, transform, headerSize, bitsSize);
    }

    /**
     * Reads `count` characters in one of three encodings chosen by the options and returns them as
     * a string. A zero count reads nothing and returns the empty string.
     */
    public final String decodeText(int count, int options) throws Exception {
        String text = "";
        if (count == 0) {
            return "";
        }

        // 0x10: the string holds glyph indices that are mapped back through the font.
        if ((options & 16) != 0) {
            // In glyph-index mode each unit is read as one integer and looked up in the current
            // font's glyph map.
            int[] glyphs = reader.readIntArray(count);
            // If no font, font data or glyph map is present, the glyph integers are still consumed
            // but an empty string is returned.
            if (getState().getFont() != null && getState().getFont().font != null && getState().getFont().font.glyphMap != null) {
                LevelTable table = getState().getFont().font.glyphMap;
                StringBuilder builder = new StringBuilder(glyphs.length);

                for (int glyph : glyphs) {
                    LevelEntry entry = table.entryAt(glyph);
                    // A glyph whose entry has key 0 is replaced by the table's default entry, so
                    // unmapped glyphs still produce a character.
                    if (entry.key == 0) {
                        entry = table.defaultEntry;
                    }

                    builder.append(StreamUtil.toCharacter(entry.key));
                }

                text = builder.toString();
            }

            return text;
        }

        // Bit 512 selects single-byte text. Otherwise the string is read as UTF-16.
        if ((options & 512) != 0) {
            return reader.readAnsiString(count);
        }

        return reader.readUnicodeString(count);
    }

    /**
     * Variant 1 selects the 16-bit point readers; `dispatchRecord` passes 1 only for types 85 to
     * 92.
     */
    public static boolean usesAltArray(int variant) {
        return variant == 1;
    }
}
