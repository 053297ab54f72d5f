/*
 * Decides whether a shape must be drawn with its fallback shape, returning true at the first rule
 * that matches and sending a warning through the document's settings visitor whenever that visitor
 * exists. Only shapes of kind 0 are considered, and the container's shape kind picks the branch.
 * Kind 9 looks for a container of kind 11 among the shape's nodes of type 18. Kind 8 checks
 * rotation modes under a compatibility setting, then the geometry preset, properties 1985 and
 * 1984, and finally the shape data. Kinds 11 and 13 always fall back, and every other kind returns
 * false.
 */
package app.layout;

import app.helpers.Calculations;

/**
 * Is used for checking whether a DrawingML shape is rendered with its fallback shape.
 */
public final class VmlFallbackChecker
{
    /**
     * Checks if the fallback shape has to be used, reporting a warning when it does.
     */
    public static boolean needsVmlFallback(ShapeNode currentShape)
    {
        // The settings may be null; then every warning below is skipped, but the true or false
        // result is still returned.
        Visitor3 drawingVisitor = currentShape.getDocument().settings;

        // Shapes of any other kind never fall back, and no warning is sent for them.
        if (currentShape.kind != 0)
            return false;

        if (currentShape.container.getShapeKind() == 9)
        {
            boolean isInColumn = false;

            if (currentShape.container != null && currentShape.container.getShapeKind() == 11)
                isInColumn = true;
            else
            {
                // Gathers the nodes of type 18 found under the shape; each one is cast to
                // DrawingShape in the loop.
                Node2[] childShapes = new NodeList4<DrawingShape>(currentShape, 18, true).toArray();

                for (Node2 child : childShapes)
                {
                    DrawingShape dmlParent = (DrawingShape)child;
                    // The first node whose container is of kind 11 settles the matter, so the rest
                    // are not checked.
                    if (dmlParent.container != null && dmlParent.container.getShapeKind() == 11)
                    {
                        isInColumn = true;
                        // Skip the rest of the elements - it is enough.
                        break;
                    }
                }
            }

            // If no such node is found, kind 9 reaches the final return false.
            if (isInColumn)
            {
                if (drawingVisitor != null)
                    Calculations.dispatchTabStopEntry(65536, 2,
                        "Some of DrawingML shape features are not supported upon rendering. DrawingML shape will be replaced with its fallback VML shape.",
                        drawingVisitor);
                return true;
            }
        }
        else if (currentShape.container.getShapeKind() == 8)
        {
            if (currentShape.hasGroupedChild())
            {
                // Rotation modes 6 and 7 force the fallback only together with a grouped child and
                // the compatibility setting checked below.
                int picCondition = currentShape.getRotationMode();

                if ((picCondition == 6 || picCondition == 7))
                {
                    Document2 document = currentShape.getDocument();
                    // A document that is not a Document has no compatibility settings, so the flag
                    // stays false and the checks go on.
                    Document documentAlias = document instanceof Document ? (Document)document : null;
                    // The setting counts as present when the name lookup returns any non-null
                    // entry; its value is not read.
                    boolean doNotFlipMirrorIndents = documentAlias != null
                        && documentAlias.environment.compatibility.compatSettings.findByName("doNotFlipMirrorIndents") != null;
                
                    if (doNotFlipMirrorIndents)
                    {
                        if (drawingVisitor != null)
                            Calculations.dispatchTabStopEntry(65536, 2,
                                "Some of DrawingML shape features are not supported upon rendering. DrawingML shape will be replaced with its fallback VML shape.",
                                drawingVisitor);
                        return true;
                    }
                }
            }

            DmlShape shape = (DmlShape)currentShape.container;
            // Without geometry, the preset, property and content-part checks are all skipped and
            // the shape does not fall back.
            if (shape.getGeometry() == null)
                return false;

            PropertyBag5 geometry = ((DmlShape)currentShape.container).getGeometry();
            // The preset of the shape's geometry, numbered as ComponentProvider numbers the
            // DrawingML presets (27 round1Rect to 32 snip2SameRect); 0 for custom geometry.
            int geomType = 0;
            // The name is matched against PRESET_NAMES, and a match at index i gives geomType i +
            // 1, so index 26 gives 27. No match leaves 0, which then takes the property rule
            // below.
            String presetName = shape.getProtection().getName();
            for (int i = 0; i < app.chart2.ComponentProvider.PRESET_NAMES.length; i++)
            {
                if (app.chart2.ComponentProvider.PRESET_NAMES[i].equals(presetName))
                {
                    geomType = i + 1;
                    break;
                }
            }

            // Geometry types that always use the fallback shape.
            switch (geomType)
            {
                // Types 27 to 38 fall back whatever the other properties hold.
                case 27:
                case 28:
                case 29:
                case 30:
                case 31:
                case 32:
                case 33:
                case 34:
                case 35:
                case 36:
                case 37:
                case 38:
                {
                    if (drawingVisitor != null)
                        Calculations.dispatchTabStopEntry(65536, 2,
                            "Some of DrawingML shape features are not supported upon rendering. DrawingML shape will be replaced with its fallback VML shape.",
                            drawingVisitor);
                    return true;
                }
            }

            // These geometry types use the fallback shape when property 1985 or 1984 is non-zero.
            if (geomType == 0 || geomType == 2 || geomType == 6 || geomType == 8
                || geomType == 10 || geomType == 11 || geomType == 15 || geomType == 16)
            {
                // A missing property counts as 0. For example, 1985 = 90 with 1984 absent gives
                // rot 90 and a fallback, while both absent keep the shape.
                double rot = 0;
                double flip = 0;

                if (currentShape.getRaw(1985) != null)
                    rot = (int)currentShape.getRaw(1985);
                if (currentShape.getRaw(1984) != null)
                    flip = (int)currentShape.getRaw(1984);

                if (rot != 0 || flip != 0)
                {
                    if (drawingVisitor != null)
                        Calculations.dispatchTabStopEntry(65536, 2,
                            "Some of DrawingML shape features are not supported upon rendering. DrawingML shape will be replaced with its fallback VML shape.",
                            drawingVisitor);
                    return true;
                }
            }

            // This fallback needs all three conditions together: a grouped child, shape data of
            // type code 5 (a content part, ContentPartReader), and a mode other than 0xFF.
            if (!currentShape.hasGroupedChild() || shape.shapeData == null || shape.shapeData.getTypeCode() != 5 || shape.getStyleId() == 0xFF)
                return false;

            // This point is reached only when all three conditions hold and the style id is not
            // 0xFF.
            if (drawingVisitor != null)
                Calculations.dispatchTabStopEntry(65536, 2,
                    "Some of DrawingML shape features are not supported upon rendering. DrawingML shape will be replaced with its fallback VML shape.",
                    drawingVisitor);
            return true;
        }
        else if (currentShape.container.getShapeKind() == 11)
        {
            // Container kind 11 always falls back, with its own message.
            if (drawingVisitor != null)
                Calculations.dispatchTabStopEntry(65536, 2,
                    "Ink is not supported and will be replaced with its fallback shape.",
                    drawingVisitor);
            return true;
        }
        else if (currentShape.container.getShapeKind() == 13)
        {
            // Container kind 13 also always falls back, with a message of its own.
            if (drawingVisitor != null)
                Calculations.dispatchTabStopEntry(65536, 2,
                    "New chart types of MS Word 2016 are not supported: the chart will be rendered with using its fallback shape.",
                    drawingVisitor);
            return true;
        }

        return false;
    }
}
