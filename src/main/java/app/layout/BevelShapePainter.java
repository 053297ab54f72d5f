/*
 * Turns an owner shape's subpaths into the entries of its PositionedNode writer, adding offset
 * strokes, split fills and a bevel built from planes. createWriter builds the PositionedNode from
 * the owner's fields. writeContent expects the inherited writer field to hold that type; when the
 * field is null it only sets done. A positive owner depth turns on the stroke and fill styles.
 * hasBevel, with a type and section index that are accepted, turns on the bevel as shadowStyle; a
 * rejected one writes a warning to output instead. writeContent counts what each enabled style
 * will add, sizes writer.children, then appends fill splits, stroke offsets and either the bevel
 * entries or the raw paths.
 */
package app.layout;

import app.codec2.ByteSource;
import app.codec2.ChartXmlWriter;
import app.codec2.Color2;
import app.codec2.FontUtils;
import app.codec2.LineStroker;
import app.codec2.PathBase;
import app.codec2.PointPath;
import app.codec2.Point2;
import app.codec2.StringDictionary;
import app.codec2.StringUtils2;
import app.codec2.TableEntries;
import app.codec2.TableRecord;
import app.codec2.ValueExpression;
import app.codec2.Vector3;

public final class BevelShapePainter extends BaseElementHandler
    {
    public StringDictionary<Object> renderHints;
    /**
     * Receives the unsupported-bevel warnings that writeContent writes.
     */
    public Visitor3 output;

    public BevelShapePainter(FormatProperties shape, StringDictionary<Object> renderHints, Visitor3 output)
        {
        super(shape, 1);
        this.renderHints = renderHints;
        this.output = output;
        }


    @Override
    public final PathBuilder createWriter()
        {
        // Built from the owner's frontDepth, depth, sectionIndex and color; writeContent later
        // casts the writer field back to this type.
        return new PositionedNode(owner.frontDepth, owner.depth, owner.sectionIndex, 
            owner.color);
        }

    @Override
    public final void writeContent() throws Exception
        {
        // All the work below needs this writer; without one, only done is set.
        PositionedNode writer = ((PositionedNode)this.writer);
        
        if (writer != null)
            {
            // Stroke and fill styles are created only for a positive owner depth. Otherwise both
            // stay null and their blocks below add nothing.
            if (owner.depth > 0.0F)
                {
                writer.strokeStyle = new ShapeOffsetter();
                writer.fillStyle = new BorderCombiner();
                }

            if (owner.hasBevel)
                {
                // Only bevelType values 0, 1, 3 and 4 can produce a bevel. Any other value
                // writes the generic warning and gets no shadowStyle.
                if (owner.bevelType == 0 || owner.bevelType == 1 || owner.bevelType == 3 || owner.bevelType == 4)
                    {
				int sh = owner.sectionIndex;

				// These section indices cannot take a bevel. Index 184 always counts as
				// unsupported, and 183 only when bevelType is 1.
				boolean profile = sh == 21 || sh == 64 || sh == 73 || sh == 106 || sh == 115
                    || sh == 122 || sh == 188 || sh == 130 ||
					sh == 131 || (sh != 183 ? sh == 184 : owner.bevelType == 1);

				if (profile)
                    ChartXmlWriter.writeOptional(output, 16711680, 4, StringUtils2.format("Unsupported bevel \"{0}\" type for shape \"{1}\".", owner.bevelType, owner.sectionIndex));


                // A flagged index leaves shadowStyle null, so the bevel block further down is
                // skipped and the paths are added unchanged.
                if (!profile)
                    writer.shadowStyle = new PathShape(owner.bevelWidth, owner.bevelHeight, owner.bevelType);
                }
                else
                ChartXmlWriter.writeOptional(output, 16711680, 4, "Unsupported bevel type for shape.");
                }

			// takeSubpaths supplies the paths that every later step reads; an empty result keeps
			// the writer's existing children as the entries.
			TableRecord[] paths = writer.takeSubpaths();
            TableEntries entries;

            if (paths.length == 0)
                {
                entries = writer.children;
                }
                else
                {
                PathShape ss = writer.shadowStyle;
                // shadowCount is the exact number of entries the bevel loop below writes into
                // ss.children: one per path, plus the planes made for each subpath of the first
                // path.
                int shadowCount = 0;

                if (ss != null)
                    {
                    shadowCount = paths.length;
                    // The sample count per edge matches the sampling loop below. Kind 1 steps by
                    // 0.09, giving (int)(11.11 + 1) = 12 steps from 0 to 0.99. Other kinds step by
                    // 0.03, giving (int)(33.33 + 1) = 34.
                    int shadowSamples = (int)(1.0F / (ss.kind != 1 ? 0.03F : 0.09F) + 1.0F);

                    for (int path = 0; path < paths.length; path++)
                        {
                        TableRecord m = paths[path];

                        // Only the first path gets planes, and only when it is not pen-only (no
                        // style, a pen); every other path is copied as the single entry already
                        // counted.
                        if (path > 0 || (m.style == null && m.pen != null))
                            continue;

                        for (PointPath p : m.items)
                            {
                            int sectionCount = 0;

                            // For a subpath of n points, kinds 0 and 1 make one plane per edge per
                            // sample step, kind 3 makes two per edge and kind 4 makes one per
                            // edge. A 4-point square with kind 0 adds 4 * 34 = 136.
                            switch (ss.kind)
                                {
                                case 0:
                                    sectionCount = p.size() * shadowSamples;

                                    break;

                                case 3:
                                    sectionCount = p.size() * 2;

                                    break;

                                case 1:
                                    sectionCount = p.size() * shadowSamples;

                                    break;

                                case 4:
                                    sectionCount = p.size();

                                    break;
                                }

                            shadowCount += sectionCount;
                            }
                        }
                    }

                int insideCount = 0;

                if (writer.fillStyle != null)
                    insideCount = writer.fillStyle.countItems(paths);

                // Sized before any entry is added, from the path count, the fill style's own count
                // and shadowCount.
                writer.children = new TableEntries(paths.length, paths.length, insideCount, shadowCount);

                if (writer.depth == 125)
                    {
                    // a six-point contour whose third and sixth points coincide is split into two closed triangles
                    for (int pathIndex = 0; pathIndex < paths.length; pathIndex++)
                        {
                        PathBase ms = paths[pathIndex];

                        for (int p = 0; p < ms.size(); p++)
                            {
                            PointPath subpath = (PointPath) ms.get(p);

                            if (subpath.size() != 6)
                                continue;

                            if (subpath.get(2).x != subpath.get(5).x || subpath.get(2).y != subpath.get(5).y)
                                continue;

                            // p-- keeps the loop on the entry that slid into the removed slot. The
                            // two triangles are appended at the end and later skipped, since they
                            // have three points.
                            ms.items.remove(p--);

                            PointPath p2 = new PointPath();
                            p2.add(subpath.get(0));
                            p2.add(subpath.get(1));
                            p2.add(subpath.get(2));
                            p2.clockwise = true;
                            ms.add(p2);

                            p2 = new PointPath();
                            p2.add(subpath.get(3));
                            p2.add(subpath.get(4));
                            p2.add(subpath.get(5));
                            p2.clockwise = true;
                            ms.add(p2);
                            }
                        }
                    }

                ValueExpression holeBrush = null; 

                // A transparent parentRef leaves holeBrush null.
                if (Color2.sameColor(writer.parentRef, Color2.Transparent) == false)
                    holeBrush = new ValueExpression(writer.parentRef);

                ByteSource insidePen = null;

                // A ring is an even number of paths, more than one, in which every odd-indexed
                // path is pen-only, e.g. four paths where paths 1 and 3 are pen-only. The pen of
                // path 1 then becomes insidePen for the fill split.
                if (paths.length > 1 && (paths.length % 2) == 0)
                    {
                    boolean isRing = true;

                    for (int p = 1; p < paths.length && isRing; p += 2)
                        {
                        TableRecord m = paths[p];

                        if (m.style != null || m.pen == null)
                            isRing = false;
                        }

                    if (isRing)
                        insidePen = paths[1].pen;
                    }

                if (writer.fillStyle != null)
                    {
                    // With several paths and depth other than 106, only the first path is split,
                    // sized by the inside count. Otherwise every path is split.
                    if (paths.length > 1 && writer.depth != 106)
                        writer.children.addEntries(writer.fillStyle.split(new TableRecord[]{paths[0]}, writer.posY, insidePen, holeBrush, writer.children.count1));
                    else
                        writer.children.addEntries(writer.fillStyle.split(paths, writer.posY, insidePen, holeBrush, writer.children.items.toArray(new TableRecord[0]).length));
                    }

                if (writer.strokeStyle != null)
                    {
                    // The offset distance is posX + posY, e.g. 2 and 3 give 5.
                    writer.children.addEntries(ShapeOffsetter.offsetShapes(paths, writer.posX + writer.posY));
                    }


                if (ss != null)
                    {
                    int shadowSize = writer.children.count2;
                    // ss.depth is reused as the write index into ss.children and restarts at zero.
                    ss.depth = 0;
                    ss.children = new TableRecord[shadowSize];

                    for (int pathIndex = 0; pathIndex < paths.length; pathIndex++)
                        {
                        TableRecord m = paths[pathIndex];

                        // Later paths and a pen-only first path pass through as they are; only a
                        // first path that has a style becomes a bevel.
                        if (pathIndex > 0 || (m.style == null && m.pen != null))
                            ss.children[ss.depth++] = m;
                            else
                            {
                            // The ledge record gathers the inner contour built for each subpath
                            // and is written after that path's planes.
                            TableRecord ledge = new TableRecord(m.normal, 1, m.index, null, m.style);

                            for (int p = 0; p < m.size(); p++)
                                {
                                PointPath vsp = m.get(p);

                                int ledgePointCount = vsp.size();
                                long[] ledgePoints = new long[ledgePointCount];
                                // Kinds other than 3 double the width, and each edge is then
                                // offset by half of radius. Kind 3 therefore offsets by width / 2
                                // and the others by width: width 2 gives an offset of 1 or 2.
                                float radius = ss.width;

                                if (ss.kind != 3)
                                    radius *= 2.0F;

                                long pc = 0L;
                                long ac = 0L;

                                for (int i = 0; i < vsp.size(); i++)
                                    {
                                    long an;

                                    // pc, ac and an are the previous, current and next corners,
                                    // wrapping at both ends; at i == 0 the previous corner is the
                                    // last point.
                                    if (i == 0)
                                        {
                                        pc = FontUtils.packVr(vsp.get(vsp.size() - 1));
                                        ac = FontUtils.packVr(vsp.get(i));
                                        an = FontUtils.packVr(vsp.get(i + 1));
                                        }
                                    else
                                    if (i == vsp.size() - 1)
                                        an = FontUtils.packVr(vsp.get(0));
                                    else
                                        an = FontUtils.packVr(vsp.get(i + 1));

                                    float faceColor = radius / 2.0F;

                                    // Both edges next to the corner are offset by plus and minus
                                    // faceColor; the corner's ledge point is where the two
                                    // positive-side offset edges meet.
                                    long[] p0 = LineStroker.offsetSegment(pc, ac, faceColor);
                                    long[] p1 = LineStroker.offsetSegment(ac, an, faceColor);
                                    long[] r0 = LineStroker.offsetSegment(pc, ac, -faceColor);
                                    long[] r1 = LineStroker.offsetSegment(ac, an, -faceColor);
                                    long pp1;
                                    long pp2;

                                    // When a neighbour coincides with the corner, that edge has no
                                    // direction, so the endpoint of the other offset edge is used
                                    // instead of an intersection.
                                    if (FontUtils.isEqual(pc, ac))
                                        {
                                        pp1 = p1[0];
                                        pp2 = r1[0];
                                        }
                                    else
                                    if (FontUtils.isEqual(ac, an))
                                        {
                                        pp1 = p0[1];
                                        pp2 = r0[1];
                                        }
                                    else
                                        {
                                        pp1 = FontUtils.intersectPoints(p0[0], p0[1], p1[0], p1[1]);
                                        pp2 = FontUtils.intersectPoints(r0[0], r0[1], r1[0], r1[1]);
                                        }

                                    long[] pr98 = new long[] { pp1, pp2 };

                                    // Only the positive-side point is kept as the ledge point.
                                    ledgePoints[i] = pr98[0];
                                    // The window slides one corner forward, so each edge is offset
                                    // from the packed values already read.
                                    pc = ac;
                                    ac = an;
                                    }

                                if (vsp.size() < 30)
                                    {
                                    // where two ledge rays cross, both are pulled back to the crossing point
                                    for (int i = 0; i < vsp.size(); i++)
                                        {
                                        long corner = FontUtils.packVr(vsp.get(i));
                                        // reach is how far this corner's ray extends; a crossing
                                        // counts only when it lies closer to the corner than that.
                                        float reach = (float) FontUtils.distance(ledgePoints[i], corner);

                                        for (int j = 0; j < vsp.size(); j++)
                                            {
                                            if (i != j)
                                                {
                                                long ledge1 = ledgePoints[i];
                                                long corner2 = FontUtils.packVr(vsp.get(j));
                                                long ledge2 = ledgePoints[j];
                                                long crossing;

                                                // The four orientation tests detect a proper
                                                // crossing of the rays corner to ledge1 and corner2
                                                // to ledge2; 0L marks that there is none.
                                                if (FontUtils.orientation(corner, ledge1, corner2) != FontUtils.orientation(corner, ledge1, ledge2)
                                                    && FontUtils.orientation(corner2, ledge2, corner) != FontUtils.orientation(corner2, ledge2, ledge1))
                                                    crossing = LineStroker.intersectSegments(corner, ledge1, corner2, ledge2);
                                                else
                                                    crossing = 0L;

                                                if (!FontUtils.isEqual(crossing, 0L) && FontUtils.distance(crossing, corner) < reach)
                                                    {
                                                    ledgePoints[i] = crossing;
                                                    ledgePoints[j] = crossing;
                                                    // After the first accepted crossing, the search
                                                    // moves on to the next corner i.
                                                    break;
                                                    }
                                                }
                                            }
                                        }
                                    }

                                // create corner points

                                PointPath prm = new PointPath();

                                float height = ss.height;

                                // Kind 0 lowers the ledge to two thirds of ss.height, e.g. 9
                                // becomes 6.
                                if (ss.kind == 0)
                                    height -= height / 3.0F;

                                for (int i = 0; i < ledgePointCount; i++)
                                    {
                                    long t = ledgePoints[i];
                                    // The low 32 bits of a packed point hold the float bits of x,
                                    // and every ledge point is placed at z = height.
                                    Point2 ep = new Point2(Float.intBitsToFloat((int)t), FontUtils.getY(t), height);
                                    prm.add(ep);
                                    }

                                prm.clockwise = vsp.clockwise;

                                if (ss.kind == 0 || ss.kind == 1)
                                    {
                                    float sampleDelta = ss.kind != 1 ? 0.03F : 0.09F;

                                    // Each step draws a band from sample to sampleEnd along the
                                    // curve that computeCurve gives from a contour corner to its
                                    // ledge point, over edge r to r + 1 with wraparound.
                                    for (float sample = 0.0F; sample < 1.0F; sample += sampleDelta)
                                        for (int r = 0; r < vsp.size(); r++)
                                            {
                                            float sampleEnd = sample + sampleDelta;

                                            // curve
                                            Point2 nw = vsp.items.get(r).copy();

                                            Point2 ne = r < vsp.size() - 1 ? vsp.get(r + 1).copy() : vsp.get(0).copy();

                                            Point2 sw = prm.items.get(r);
                                            Point2 se = r < vsp.size() - 1 ? prm.get(r + 1) : prm.get(0);
                                            Point2 a = ss.computeCurve(nw, sample, sw);
                                            Point2 b = ss.computeCurve(ne, sample, se);
                                            Point2[] dt = new Point2[] { a, ss.computeCurve(nw, sampleEnd, sw), ss.computeCurve(ne, sampleEnd, se), b };

                                            ss.children[ss.depth++] = PathShape.buildPlane(dt, m);
                                            }
                                    }
                                    else
                                if (ss.kind == 3)
                                    {
                                    for (int p2 = 0; p2 < vsp.size(); p2++)
                                        {
                                        int next = p2 < prm.size() - 1 ? p2 + 1 : 0;
                                        Point2 b = prm.get(p2).copy();
                                        Point2 c = prm.get(next).copy();
                                        // b and c are copies dropped to z = 0. The first plane
                                        // runs from the contour to the ledge outline at the base,
                                        // and the second rises from there to the ledge points at
                                        // height, without changing prm.
                                        b.z = 0.0;
                                        c.z = 0.0;

                                        Point2[] nz = new Point2[] { vsp.get(p2), b, c, vsp.get(next) };

                                        ss.children[ss.depth++] = PathShape.buildPlane(nz, m);

                                        nz = new Point2[] { b, prm.get(p2), prm.get(next), c };

                                        ss.children[ss.depth++] = PathShape.buildPlane(nz, m);
                                        }
                                    }
                                    else
                                if (ss.kind == 4)
                                    {
                                    // One plane per edge joins the contour edge directly to the
                                    // ledge edge.
                                    for (int r = 0; r < vsp.size(); r++)
                                        {
                                        int north = r < prm.size() - 1 ? r + 1 : 0;
                                        Point2 tl = vsp.get(r);
                                        Point2 bl = prm.get(r);
                                        Point2 br = prm.get(north);
                                        Point2 tr = vsp.get(north);
                                        Point2[] dt = new Point2[] { tl, bl, br, tr };

                                        ss.children[ss.depth++] = PathShape.buildPlane(dt, m);
                                        }
                                    }

                                ledge.add(prm);
                                }

                            ss.children[ss.depth++] = ledge; 
                            }
                        }
          
                    // The bevel entries take the place of the raw paths; without a bevel the paths
                    // are added as they are.
                    writer.children.addEntries(ss.children);
                    }
                else
                    writer.children.addEntries(paths);

                entries = writer.children;
                }

            if (entries.kind1Entries.size() <= 0)
                entries.kind2Entries.size();

            int shapeType = owner.sectionIndex;
			float x1 = Float.intBitsToFloat((int)owner.pivot);
			float y1 = FontUtils.getY(owner.pivot);
			int magnitude = owner.pathType;
			float rotation = owner.depth;
            }

        // done is set whether or not a writer was present.
        done = true;
        }
    }
