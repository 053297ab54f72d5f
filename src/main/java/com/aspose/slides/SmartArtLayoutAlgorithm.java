/*
 * Lays out a SmartArt connector node between a start shape and an end shape, using settings read
 * from the algorithm context cast to SmartArtLayoutOptions. prepareNode drives the flow:
 * findEndpoints picks the two connection sites, and computeBestBounds tries each step/offset site
 * pair through computeBoundsForPair and getAnchorPoint, keeping the bounds with the smallest size.
 * createLayoutParams then turns those bounds and the node's limits into an ArcParams. Depending on
 * the layout type, layoutChild, layoutCurve or layoutTransient builds the path, and the result is
 * written into the node's state. computeAngle runs the same endpoint and bounds search but only
 * returns the resulting size.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import app.text.IDisposable;

import java.util.Iterator;

class SmartArtLayoutAlgorithm extends SmartArtLayoutAlgorithm2 {
    /**
     * Each call casts the context again, so a context of any other type fails here with
     * ClassCastException.
     */
    private SmartArtLayoutOptions getLayoutOptions() {
        return (SmartArtLayoutOptions) getAlgorithmContext();
    }

    /**
     * Returns a two-element array holding start and end; either slot may be null, and callers then
     * skip the layout. The start comes from the named start node if there is one. Otherwise it
     * comes from the owner link's endpoint when the link type is 5, and otherwise from the linked
     * chain. The end comes from the named end node, or else from the first following node whose
     * subtree holds a text-fitting node with edges.
     */
    private ConnectionSite[] findEndpoints(SmartArtNode2 node) {
        ConnectionSite state1 = null;
        ConnectionSite state2 = null;

        if (!app.text.StringUtils.isNullOrEmpty(getLayoutOptions().getStartName())) {
            SmartArtNode2 startNode = findMatchingNode(node, getLayoutOptions().getStartName());
            if (startNode != null) {
                state1 = startNode.getState();
            }
        }
        // With link type 5, the start is the root when the endpoint kind is 3, and otherwise the
        // root's descendant found by the endpoint's kind name.
        if (state1 == null && node.getOwnerLink().getType() == 5) {
            SmartArtNode2 owningNode;
            if (node.getOwnerLink().getEndpoint().getKind() == 3) {
                owningNode = node.getRoot();
            } else {
                owningNode = node.getRoot().findByKind(node.getOwnerLink().getEndpoint().getKindName());
            }
            state1 = owningNode.getState();
        }
        if (state1 == null) {
            LayoutEdge sourceEdge = node.getOwnerLink().getParentEdge();

            SmartArtNode2 startNode = node.getLinkedNode();
            // When the linked chain runs out, the walk wraps to the parent's last child and keeps
            // going until it comes back to node itself.
            if (startNode == null && node.getParent() != null) {
                startNode = node.getParent().getChildNodes().get_Item(node.getParent().getChildNodes().size() - 1);
            }
            while (startNode != null && startNode != node) {
                if (startNode.getOwnerLink() == sourceEdge && startNode.getEdges().size() > 0) {
                    state1 = startNode.getState();
                    break;
                }
                startNode = startNode.getLinkedNode();
                if (startNode == null && node.getParent() != null) {
                    startNode = node.getParent().getChildNodes().get_Item(node.getParent().getChildNodes().size() - 1);
                }
            }
        }

        if (!app.text.StringUtils.isNullOrEmpty(getLayoutOptions().getEndName())) {
            SmartArtNode2 endNode = findNodeByName(node, getLayoutOptions().getEndName());
            if (endNode != null) {
                state2 = endNode.getState();
            }
        }
        if (state2 == null) {
            // The end search walks forward with getNextNode, wraps to the parent's first child,
            // and stops on returning to node.
            SmartArtNode2 endNode = node.getNextNode();
            if (endNode == null && node.getParent() != null) {
                endNode = node.getParent().getChildNodes().get_Item(0);
            }
            while (endNode != null && endNode != node) {
                // findTextNode searches the whole subtree of endNode, so the end may be a nested
                // descendant rather than endNode itself.
                SmartArtNode2 textNode = findTextNode(endNode);
                if (textNode != null) {
                    state2 = textNode.getState();
                    break;
                }
                endNode = endNode.getNextNode();
                if (endNode == null && node.getParent() != null) {
                    endNode = node.getParent().getChildNodes().get_Item(0);
                }
            }
        }
        return new ConnectionSite[]{state1, state2};
    }

    // Collects the intersections of the circle with every polygon edge, checked in both directions.
    private List<DoublePoint> buildPointRing(DoublePoint center, double radius, GeometryBounds geometry) {
        List<DoublePoint> points = new List<DoublePoint>();
        DoublePoint[] geomPoints = geometry.getPoints();
        DoublePoint a = geomPoints[0].copy();

        // The loop runs one step past the last index so that the closing edge is tested too; with
        // four outline points, i runs from 1 to 4 and the last segment goes from points[3] back to
        // points[0].
        for (int i = 1; i <= geomPoints.length; i++) {
            DoublePoint b = i < geomPoints.length ? geomPoints[i] : geomPoints[0];
            b = b.copy();
            DoublePoint r1 = new DoublePoint();
            // result is a one-element out-parameter. The hit is copied into r1, and the list
            // stores r1.copy() before r1 is reused for the reverse test.
            DoublePoint[] result = {r1};
            boolean found = SmartArtMath.intersectCircleWithSegment(center.copy(), radius, a.copy(), b.copy(), result);
            result[0].copyTo(r1);
            if (found) {
                points.addItem(r1.copy());
            }
            result[0] = r1;
            // The reverse test can add a second point on the same edge, so the ring may hold the
            // same point twice; its order follows the outline.
            boolean foundReverse = SmartArtMath.intersectCircleWithSegment(center.copy(), radius, b.copy(), a.copy(), result);
            result[0].copyTo(r1);
            if (foundReverse) {
                points.addItem(r1.copy());
            }
            a = b;
        }

        return points;
    }

    /**
     * Maps a site index to a point of the state's envelope. Site 0 projects toward external onto
     * the boundary, and external matters only for that site. Sites 1–9 pair an x value (origin,
     * centre, right) with a y value: getMidY for 1–3, the origin y for 4–6 and getCenterY for 7–9.
     * Any other index yields a default DoublePoint.
     */
    private DoublePoint getAnchorPoint(SmartArtNode2 node, ConnectionSite state, int site, DoublePoint external) {
        GeometryBounds geometry = state.getGeometry().getEnvelope();

        switch (site) {
            case 0:
                // Shape type 35 uses the ellipse boundary; every other type, and a state with no
                // shape, uses the rectangle boundary.
                return state.getShape() != null && state.getShape().getShapeType() == 35
                        ? SmartArtMath.ellipseBoundaryPoint(geometry.getEnvelope(), external.copy())
                        : SmartArtMath.rectangleBoundaryPoint(geometry.getEnvelope(), external.copy());

            case 1:
                return new DoublePoint(geometry.getOrigin().getX(), geometry.getMidY());

            case 2:
                return new DoublePoint(geometry.getCenterX(), geometry.getMidY());

            case 3:
                return new DoublePoint(geometry.getRight(), geometry.getMidY());

            case 4:
                return geometry.getOrigin();

            case 5:
                return new DoublePoint(geometry.getCenterX(), geometry.getOrigin().getY());

            case 6:
                return new DoublePoint(geometry.getRight(), geometry.getOrigin().getY());

            case 7:
                return new DoublePoint(geometry.getOrigin().getX(), geometry.getCenterY());

            case 8:
                return new DoublePoint(geometry.getCenterX(), geometry.getCenterY());

            case 9:
                return new DoublePoint(geometry.getRight(), geometry.getCenterY());

            default:
                return new DoublePoint();
        }
    }

    /**
     * Params 6 and 7 hold the centre, and a stored 0 falls back to the envelope origin coordinate.
     * For example, params (0, 40) on an envelope with origin (10, 20) give (10, 40).
     */
    private DoublePoint getShapeCenter(ConnectionSite state) {
        GeometryBounds geometry = state.getGeometry().getEnvelope();
        double x = state.getParam(6);
        if (x == 0.0) {
            x = geometry.getOrigin().getX();
        }
        double y = state.getParam(7);
        if (y == 0.0) {
            y = geometry.getOrigin().getY();
        }
        return new DoublePoint(x, y);
    }

    /**
     * The search order is: node's children on the owner link's target edge; then the children of
     * each following node on any edge, wrapping to the parent's first child; and finally the
     * root's children on the target edge.
     */
    private SmartArtNode2 findNodeByName(SmartArtNode2 node, String name) {
        LayoutEdge parentEdge = node.getOwnerLink().getTargetEdge();

        SmartArtNode2 child = node.findChildByKind(name, parentEdge);
        if (child != null) {
            return child;
        }

        SmartArtNode2 nextNode = node.getNextNode();
        if (nextNode == null && node.getParent() != null) {
            nextNode = node.getParent().getChildNodes().get_Item(0);
        }
        while (nextNode != null && nextNode != node) {
            child = nextNode.findChildByKind(name, null);
            if (child != null) {
                return child;
            }
            nextNode = nextNode.getNextNode();
            if (nextNode == null && node.getParent() != null) {
                nextNode = node.getParent().getChildNodes().get_Item(0);
            }
        }
        return node.getRoot().findChildByKind(name, parentEdge);
    }

    /**
     * The seed spans 0 to Double.MAX_VALUE on both axes. A candidate replaces the kept bounds only
     * when its getSize is strictly smaller, so on ties the earlier pair wins. If either list is
     * empty, the seed itself is returned.
     */
    private GeometryBounds computeBestBounds(SmartArtNode2 node, ConnectionSite parent, ConnectionSite child) {
        GeometryBounds envelope = new GeometryBounds(0.0, 0.0, Double.MAX_VALUE, Double.MAX_VALUE);

        for (int startAt : getLayoutOptions().getSteps()) {
            for (int endAt : getLayoutOptions().getOffsets()) {
                GeometryBounds inner = computeBoundsForPair(node, parent, child, startAt, endAt).getEnvelope();
                if (inner.getSize() < envelope.getSize()) {
                    // Copying into envelope keeps one result object, so inner is never kept by
                    // reference.
                    inner.copyTo(envelope);
                }
            }
        }
        return envelope;
    }

    /**
     * Builds the bounds from a start anchor to an end anchor for one pair of sites.
     */
    private GeometryBounds computeBoundsForPair(SmartArtNode2 node, ConnectionSite parent, ConnectionSite child,
                                                int startAt, int endAt) {
        // Sites 10/10 route the connection along a circle around the enclosing hierarchy node.
        if (startAt == 10 && endAt == 10) {
            // The circle is centred on the nearest ancestor solved by HierarchyLayout, or on the
            // root if there is none. Its diameter is limit 12 when set, otherwise that ancestor
            // envelope's size, and it is halved into a radius below.
            ConnectionSite referenceShape = findNamedAncestor(parent.getNode()).getState();
            GeometryBounds referenceEnvelope = referenceShape.getGeometry().getEnvelope();
            DoublePoint referenceCenter = getShapeCenter(referenceShape).copy();
            double radialLength = node.hasLimit(12)
                    ? node.getValue(12)
                    : referenceEnvelope.getSize();

            GeometryBounds a = parent.getGeometry().getEnvelope();
            GeometryBounds b = child.getGeometry().getEnvelope();

            GeometryBounds dA = new GeometryBounds(referenceCenter.copy(), a.getOrigin().copy());
            GeometryBounds dB = new GeometryBounds(referenceCenter.copy(), b.getOrigin().copy());

            // angleB is the sweep from the parent direction to the child direction, brought into
            // [0, 360): parent 350° and child 20° give −330, then +360 gives 30. Adding angleC
            // makes the parent direction read as 0.
            double angleA = dA.getAngle();
            double angleB = dB.getAngle() - angleA;
            double angleC = 360.0 - angleA;
            angleB = angleB < 0.0 ? angleB + 360.0 : angleB;
            angleB = angleB % 360.0;
            // The abs and halving turn the diameter into a non-negative radius; a limit of −80
            // gives 40.
            radialLength = com.aspose.slides.ms.System.MathHelper.abs(radialLength) / 2.0;

            List<DoublePoint> startPoints = buildPointRing(referenceCenter.copy(), radialLength, a.getEnvelope());
            List<DoublePoint> endPoints = buildPointRing(referenceCenter.copy(), radialLength, b.getEnvelope());

            // Both ends default to their site-4 anchors. They are replaced by ring points only
            // when the left and right margins of both nodes are zero.
            DoublePoint startPoint = getAnchorPoint(node, parent, 4, b.getOrigin().copy()).copy();
            DoublePoint endPoint = getAnchorPoint(node, child, 4, a.getOrigin().copy()).copy();
            if (parent.getNode().getLayoutInfo().getMetrics().getLeftMargin() == 0
                    && parent.getNode().getLayoutInfo().getMetrics().getRightMargin() == 0
                    && child.getNode().getLayoutInfo().getMetrics().getLeftMargin() == 0
                    && child.getNode().getLayoutInfo().getMetrics().getRightMargin() == 0) {
                Iterator startIterator = startPoints.iterator();
                try {
                    while (startIterator.hasNext()) {
                        DoublePoint coord = (DoublePoint) startIterator.next();
                        // A ring point is accepted only if its angle relative to the parent lies
                        // in [0, angleB], with a tolerance of about 1e-5, and the first match in
                        // ring order wins. With angleB = 30, a point at 15 is taken and a point at
                        // 200 is skipped.
                        double angle = (new GeometryBounds(referenceCenter.copy(), coord.copy()).getAngle() + angleC) % 360.0;
                        if (!(angleB - angle > -9.999999747378752E-6) || !(angle >= -9.999999747378752E-6)) {
                            continue;
                        }

                        coord.copyTo(startPoint);
                        break;
                    }
                } finally {
                    // Iterators that implement IDisposable are disposed even when the loop exits
                    // through break.
                    if (app.registry.ObjectConverter.is(startIterator, IDisposable.class)) {
                        ((IDisposable) startIterator).dispose();
                    }
                }
                // The end point uses the same angular window, measured from the parent rather than
                // from the child.
                Iterator endIterator = endPoints.iterator();
                try {
                    while (endIterator.hasNext()) {
                        DoublePoint coord = (DoublePoint) endIterator.next();
                        double angle = (new GeometryBounds(referenceCenter.copy(), coord.copy()).getAngle() + angleC) % 360.0;
                        if (!(angleB - angle > -9.999999747378752E-6) || !(angle >= -9.999999747378752E-6)) {
                            continue;
                        }

                        coord.copyTo(endPoint);
                        break;
                    }
                } finally {
                    if (app.registry.ObjectConverter.is(endIterator, IDisposable.class)) {
                        ((IDisposable) endIterator).dispose();
                    }
                }
            }
            return new GeometryBounds(startPoint.getX(), startPoint.getY(),
                    endPoint.getX(), endPoint.getY());
        } else {
            // startPoint is the parent's startAt anchor aimed at the child's origin. The returned
            // bounds run from a second parent startAt anchor, aimed at the child's endAt anchor,
            // to the child's endAt anchor aimed at startPoint. So startPoint only steers the final
            // child anchor.
            DoublePoint startPoint = getAnchorPoint(node,
                    parent,
                    startAt,
                    child.getGeometry().getOrigin().copy()).copy();

            DoublePoint endPoint = getAnchorPoint(node,
                    parent,
                    startAt,
                    getAnchorPoint(node, child, endAt, parent.getGeometry().getOrigin().copy()).copy().copy())
                    .copy();

            DoublePoint finalEndPoint = getAnchorPoint(node,
                    child,
                    endAt,
                    startPoint.copy())
                    .copy();

            return new GeometryBounds(endPoint.getX(), endPoint.getY(),
                    finalEndPoint.getX(), finalEndPoint.getY());
        }
    }

    /**
     * Mode 1 builds an arc connector. Any other mode builds an arc shape and sets marker 5 at the
     * start when reversed and at the end when flipped. In both cases the rotation becomes the
     * bounds angle plus the state's base angle, normalised.
     */
    private GeometryBounds layoutChild(SmartArtNode2 node, ArcParams layoutParams) {
        GeometryBounds geometry = new GeometryBounds();

        if (getLayoutOptions().getMode() == 1) {
            SmartArtPathBuilder.buildArcConnector(node.getState().getShape(), layoutParams)
                    .copyTo(geometry);
        } else {
            SmartArtPathBuilder.buildArcShape(node.getState().getShape(), layoutParams)
                    .copyTo(geometry);

            if (getLayoutOptions().isReversed()) {
                node.getState().setStartMarker((byte) 5);
            }
            if (getLayoutOptions().isFlipped()) {
                node.getState().setEndMarker((byte) 5);
            }
        }

        node.getState().setRotation(SmartArtMath.normalizeAngle(layoutParams.getBounds().getAngle() + node.getState().getBaseAngle()));
        return geometry;
    }

    /**
     * The segment length is limit 12 if set, else the bounds size. Layout type 3 is passed to
     * ConnectorLayout as a flag, together with the anchor that prepareNode supplies as the
     * hierarchy ancestor's centre.
     */
    private GeometryBounds layoutTransient(SmartArtNode2 node, ArcParams layoutParams, DoublePoint anchor) {
        double segmentLength = node.hasLimit(12)
                ? node.getValue(12)
                : layoutParams.getBounds().getSize();
        ConnectorLayout connectionProps = new ConnectorLayout(segmentLength,
                layoutParams.getBounds().getEnvelope(),
                layoutParams.getStartAngle(),
                layoutParams.getSweepAngle(),
                getLayoutOptions().getLayoutType() == 3,
                anchor.copy());

        GeometryBounds geometry = new GeometryBounds();
        // Only mode 0 builds a cycle shape and sets markers; other modes build a cycle connector
        // without touching the markers.
        if (getLayoutOptions().getMode() == 0) {
            SmartArtPathBuilder.buildCycleShape(node.getState().getShape(), connectionProps.getLayout())
                    .copyTo(geometry);

            // If ConnectorLayout reports a flipped layout, the two options swap ends. For example,
            // reversed=true and flipped=false then put marker 5 on the end instead of the start.
            boolean end1 = (connectionProps.isFlipped() ? getLayoutOptions().isFlipped() : getLayoutOptions().isReversed());
            boolean end2 = (connectionProps.isFlipped() ? getLayoutOptions().isReversed() : getLayoutOptions().isFlipped());
            if (end1) {
                node.getState().setStartMarker((byte) 5);
            }
            if (end2) {
                node.getState().setEndMarker((byte) 5);
            }
        } else {
            SmartArtPathBuilder.buildCycleConnector(node.getState().getShape(), connectionProps.getLayout(), layoutParams)
                    .copyTo(geometry);
        }

        return geometry;
    }

    /**
     * The start and sweep angles of layoutParams serve as insets for the first and last control
     * points. Each end point is shifted along its end segment's axis by the inset, capped at that
     * segment's length: an inset of 10 on a segment of length 6 shifts it by 6.
     */
    private GeometryBounds layoutCurve(SmartArtNode2 node, ArcParams layoutParams, ConnectionSite child, ConnectionSite parent) {
        GeometryBounds baseEnvelope = layoutParams.getBounds().getEnvelope();
        DoublePoint[] controlPoints = SmartArtPathBuilder.computeCurvePoints(node, baseEnvelope.getEnvelope(),
                child, parent,
                getLayoutOptions().getSegmentCount());

        double childInset = layoutParams.getStartAngle();
        double parentInset = layoutParams.getSweepAngle();

        GeometryBounds startTangent = new GeometryBounds(controlPoints[0].getX(), controlPoints[0].getY(), controlPoints[1].getX(), controlPoints[1].getY());
        Vector2D startUnit = startTangent.getAxis().normalized();
        controlPoints[0] = new DoublePoint(controlPoints[0].getX() - startUnit.getX()
                * com.aspose.slides.ms.System.MathHelper.min(childInset, startTangent.getSize()),
                controlPoints[0].getY() - startUnit.getY() * com.aspose.slides.ms.System.MathHelper.min(childInset, startTangent.getSize()));

        // startIndex is the last index, and the end tangent runs from the last point to the one
        // before it. The method needs at least two control points.
        int startIndex = controlPoints.length - 1;

        GeometryBounds endTangent = new GeometryBounds(controlPoints[startIndex].getX(),
                controlPoints[startIndex].getY(),
                controlPoints[startIndex - 1].getX(),
                controlPoints[startIndex - 1].getY());
        Vector2D endUnit = endTangent.getAxis().normalized();
        controlPoints[startIndex] = new DoublePoint(controlPoints[startIndex].getX()
                - endUnit.getX() * com.aspose.slides.ms.System.MathHelper.min(parentInset, endTangent.getSize()),
                controlPoints[startIndex].getY() - endUnit.getY() * com.aspose.slides.ms.System.MathHelper.min(parentInset, endTangent.getSize()));

        if (getLayoutOptions().isReversed()) {
            node.getState().setStartMarker((byte) 5);
        }
        if (getLayoutOptions().isFlipped()) {
            node.getState().setEndMarker((byte) 5);
        }

        // The path is applied around the envelope centre, and the returned bounds come from the
        // adjusted control points.
        SmartArtPathBuilder.applyCurvePath(node.getState().getShape(),
                new DoublePoint(baseEnvelope.getCenterX(), baseEnvelope.getCenterY()),
                controlPoints);

        return SmartArtPathBuilder.getCurveBounds(controlPoints);
    }

    /**
     * Padding is limit 3 or 22% of the external size, and margin is limit 14 or 25% of it; a size
     * of 200 gives padding 44 and margin 50.
     */
    private ArcParams createLayoutParams(SmartArtNode2 node, GeometryBounds external) {
        ArcParams layoutParams = new ArcParams(external.getEnvelope());

        double padding;
        if (node.hasLimit(3)) {
            padding = node.getValue(3);
        } else {
            padding = external.getSize() * 0.22;
        }

        double margin;
        if (node.hasLimit(14)) {
            margin = node.getValue(14);
        } else {
            margin = external.getSize() * 0.25;
        }

        // The radius is half of limit 31, else 0.3 × value 15. It is stored back into value 31
        // before applyGroupRules runs.
        layoutParams.setRadius(node.hasLimit(31)
                ? node.getValue(31) / 2.0
                : node.getValue(15) * 0.3);

        node.setValue(31, layoutParams.getRadius());

        applyGroupRules(node);

        // With limit 16, the centre is half of it but at least the radius, and layout type 3 then
        // adds the excess again: radius 10 and limit 40 give 20, then 20 + 10 = 30. Without limit
        // 16, it is value 15 × 0.5 for type 0 or × 0.75 otherwise, again at least the radius.
        if (node.hasLimit(16)) {
            layoutParams.setCenter(com.aspose.slides.ms.System.MathHelper.max(layoutParams.getRadius(),
                    node.getValue(16) / 2.0));
            if (getLayoutOptions().getLayoutType() == 3) {
                layoutParams.setCenter(layoutParams.getCenter()
                        + (layoutParams.getCenter() - layoutParams.getRadius()));
            }
        } else {
            layoutParams.setCenter(com.aspose.slides.ms.System.MathHelper.max(layoutParams.getRadius(),
                    node.getValue(15)
                            * (getLayoutOptions().getLayoutType() == 0
                            ? 0.5
                            : 0.75)));
        }


        double sweep;
        // Sweep is limit 62 if set. Otherwise it is half of value 15, capped by the room left
        // after padding and margin except for type 3, and it falls back to that room when the cap
        // is 0. Value 7 = 200, padding 44, margin 50 and value 15 = 80 give room 106, cap 80 and
        // sweep 40.
        if (node.hasLimit(62)) {
            sweep = node.getValue(62);
        } else {
            double available = com.aspose.slides.ms.System.MathHelper.max(0.0,
                    node.getValue(7) - padding - margin);

            double maxSweep = node.getValue(15);
            if (getLayoutOptions().getLayoutType() != 3) {
                maxSweep = com.aspose.slides.ms.System.MathHelper.min(available, maxSweep);
            }
            sweep = (maxSweep != 0.0 ? maxSweep : available) * 0.5;
        }

        layoutParams.setSweep(sweep);
        layoutParams.setClockwise(getLayoutOptions().isReversed());
        layoutParams.setFlipped(getLayoutOptions().isFlipped());
        layoutParams.setPadding(padding);
        layoutParams.setMargin(margin);
        return layoutParams;
    }

    /**
     * This is a depth-first, pre-order search. It returns node itself if its solver is a
     * SmartArtTextFitter with edges, otherwise the first match among its children in order, and
     * null if none is found.
     */
    private SmartArtNode2 findTextNode(SmartArtNode2 node) {
        if (app.registry.ObjectConverter.isInstanceOf(node.getSolver(), SmartArtTextFitter.class)
                && node.getEdges().size() > 0) {
            return node;
        }
        Iterator iterator = node.getChildNodes().iterator();
        try {
            while (iterator.hasNext()) {
                SmartArtNode2 fit;
                if ((fit = findTextNode((SmartArtNode2) iterator.next())) != null) {
                    return fit;
                }
            }
        } finally {
            if (app.registry.ObjectConverter.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        return null;
    }

    /**
     * Only proper ancestors are checked, never node itself; the root is returned when none is
     * solved by HierarchyLayout.
     */
    private SmartArtNode2 findNamedAncestor(SmartArtNode2 node) {
        SmartArtNode2 ancestor = node.getParent();
        while (ancestor != null) {
            if (app.registry.ObjectConverter.isInstanceOf(ancestor.getSolver(), HierarchyLayout.class)) {
                return ancestor;
            }
            ancestor = ancestor.getParent();
        }

        return node.getRoot();
    }

    /**
     * The search order is: node's children on the parent edge; for owner link type 6, only the
     * children along the linked chain, on any edge, returning null if none match. Otherwise it
     * checks each ancestor's children on the parent edge, then scans ancestors' direct children
     * for a matching node name at the input edge's level.
     */
    private SmartArtNode2 findMatchingNode(SmartArtNode2 node, String name) {
        LayoutEdge inputEdge = node.getOwnerLink().getParentEdge();

        SmartArtNode2 child = node.findChildByKind(name, inputEdge);
        if (child != null) {
            return child;
        }

        if (node.getOwnerLink().getType() == 6) {
            while ((node = node.getLinkedNode()) != null) {
                child = node.findChildByKind(name, null);
                if (child != null) {
                    return child;
                }
            }
            return null;
        }

        SmartArtNode2 ancestor = node.getParent();
        while (ancestor != null) {
            child = ancestor.findChildByKind(name, inputEdge);
            if (child != null) {
                return child;
            }
            ancestor = ancestor.getParent();
        }

        node = node.getParent();
        int inputLevel = inputEdge.getLevel();

        // The climb stops once an ancestor's owner-link level drops below inputLevel − 1; with
        // inputLevel 3, ancestors at level 2 or higher are scanned.
        while (node != null && inputLevel - 1 <= node.getOwnerLink().getLevel()) {
            Iterator iterator = node.getChildNodes().iterator();
            try {
                while (iterator.hasNext()) {
                    SmartArtNode2 it = (SmartArtNode2) iterator.next();
                    if (app.text.StringUtils.areEqual(it.getContext().getNodeName(), name)
                            && inputLevel == it.getOwnerLink().getLevel()) {
                        return it;
                    }
                }
            } finally {
                if (app.registry.ObjectConverter.is(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }

            node = node.getParent();
        }

        return null;
    }

    /**
     * Returns the getSize of the best bounds between the two endpoints, the same value prepareNode
     * compares with value 7, or NaN when either endpoint is missing.
     */
    public final double computeAngle(SmartArtNode2 node) {
        ConnectionSite parent;
        ConnectionSite child;

        ConnectionSite[] nodes = findEndpoints(node);
        parent = nodes[0];
        child = nodes[1];

        if (parent != null && child != null) {
            GeometryBounds bounds = computeBestBounds(node, parent, child);
            return bounds.getSize();
        }
        return Double.NaN;
    }

    /**
     * Always returns true. As a side effect it sets the state's width from value 61 and its height
     * from value 15.
     */
    @Override
    public boolean isApplicable(SmartArtNode2 node) {
        node.getState().setWidth(node.getValue(61));
        node.getState().setHeight(node.getValue(15));
        return true;
    }

    /**
     * Returns a default Vector2D; the node's size is set in prepareNode instead.
     */
    @Override
    public Vector2D measureNode(SmartArtNode2 node) {
        return new Vector2D();
    }

    /**
     * The algorithm reports itself available only in mode 1.
     */
    @Override
    public boolean isAvailable() {
        return getLayoutOptions().getMode() == 1;
    }

    @Override
    public void prepareNode(SmartArtNode2 node) {
        ConnectionSite parent;
        ConnectionSite child;

        ConnectionSite[] points = findEndpoints(node);
        parent = points[0];
        child = points[1];

        if (parent != null && child != null) {
            GeometryBounds external = computeBestBounds(node, parent, child).getEnvelope();

            // Only a non-zero value 7 smaller than the span shrinks the bounds about their origin.
            // Otherwise the computed span is stored into value 7, so later code reads it as the
            // specified size.
            double specifiedSize = node.getValue(7);
            if (specifiedSize != 0.0 && specifiedSize < external.getSize()) {
                DoublePoint center = external.getOrigin().copy();
                Vector2D vector1 = new Vector2D(external.getX1() - center.getX(),
                        external.getY1() - center.getY());

                Vector2D vector2 = new Vector2D(external.getX2() - center.getX(),
                        external.getY2() - center.getY());

                double reference = external.getSize() / 2.0;

                Vector2D.scale(vector1, reference).setTo(vector1);
                Vector2D.scale(vector2, reference).setTo(vector2);

                external = new GeometryBounds(center.getX() + vector1.getX() * (specifiedSize / 2.0),
                        center.getY() + vector1.getY() * (specifiedSize / 2.0),
                        center.getX() + vector2.getX() * (specifiedSize / 2.0),
                        center.getY() + vector2.getY() * (specifiedSize / 2.0));
            } else {
                node.setValue(7, external.getSize());
            }

            // Group rules run once value 7 is settled, and again inside createLayoutParams after
            // value 31 is written.
            applyGroupRules(node);

            ConnectionSite actual = node.getState();
            actual.setRotation(0.0);

            actual.getShape().getAppearance().setFillMode((byte) -1);
            actual.getShape().getAppearance().setLineMode((byte) -1);

            ArcParams layoutParams = createLayoutParams(node, external.getEnvelope());

            // The shape type is read before the path builders receive the shape and written back
            // afterwards, unless it is −1.
            int type = node.getState().getShape().getShapeType();
            GeometryBounds geometry;

            geometry = new GeometryBounds();

            // Layout type 0 uses arcs, type 1 curves, and types 2 and 3 cycle segments around the
            // hierarchy ancestor's centre. Any other type leaves geometry as a default
            // GeometryBounds.
            if (getLayoutOptions().getLayoutType() == 0) {
                layoutChild(node, layoutParams).copyTo(geometry);
            } else if (getLayoutOptions().getLayoutType() == 1) {
                layoutCurve(node, layoutParams, parent, child).copyTo(geometry);
            } else if (getLayoutOptions().getLayoutType() == 2
                    || getLayoutOptions().getLayoutType() == 3) {
                DoublePoint external2 = getShapeCenter(findNamedAncestor(parent.getNode()).getState()).copy();
                layoutTransient(node, layoutParams, external2.copy()).copyTo(geometry);
            }

            if (type != -1) {
                actual.getShape().setShapeTypeInternal(type);
            }

            // The centre adds half of the state's previous width and height to the geometry
            // centre, because width and height are overwritten only below. For example, a geometry
            // centre of (50, 30) with a previous 20 × 10 state gives (60, 35).
            actual.setCenterX(geometry.getCenterX() + (actual.getRight() - actual.getLeft()) / 2.0);
            actual.setCenterY(geometry.getCenterY() + (actual.getBottom() - actual.getTop()) / 2.0);
            actual.setWidth(geometry.getWidth());
            actual.setHeight(geometry.getHeight());

            // Offset and anchor both take the normalised direction of the node's offset and delta,
            // scaled by the state's right and bottom edges.
            Vector2D offsetVector = Vector2D.fromOffset(node.getOffset(), node.getDelta())
                    .normalized();

            double xAnchor = offsetVector.getX() * actual.getRight();
            double yAnchor = offsetVector.getY() * actual.getBottom();

            actual.setOffset(xAnchor, yAnchor);
            actual.setAnchor(xAnchor, yAnchor);
        }
    }

    /**
     * Returning false leaves the child nodes to other algorithms rather than to this one.
     */
    @Override
    public boolean handlesChildren() {
        return false;
    }
}
