/*
 * Converts between XML shape elements and shape objects, in both directions, for a group and its
 * children. createShape looks up a child element's name in a fixed name table and picks a shape
 * kind from the index. It gets a new shape of that kind from the group's shape collection and
 * hands it, with the typed node, to a kind-specific routine. fillGroupShape reads a group's own
 * properties, empties its children and calls createShape for each child node, so nested groups
 * recurse through both methods. loadGroupContent goes the other way: it passes group properties
 * into the node and calls loadShape per child, which finds the child element matching the shape's
 * runtime type. Both group methods check for interruption before doing any work.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.internal.timing.atg;
import com.aspose.slides.internal.timing.atm;
import app.text.IDisposable;

import java.util.Iterator;

/**
 * Holds only static members, and the name table is its only field, so calls share no mutable state
 * here.
 */
class ShapeReader
{
    // Element names and graphic data namespaces, looked up by index below
    private static final com.aspose.slides.internal.lo.try_ knownElementNames = new com.aspose.slides.internal.lo.try_(
        "AlternateContent",
        "sp",
        "grpSp",
        "graphicFrame",
        "cxnSp",
        "pic",
        "contentPart",
        "http://schemas.openxmlformats.org/drawingml/2006/table",
        "http://schemas.openxmlformats.org/presentationml/2006/ole",
        "http://schemas.openxmlformats.org/drawingml/2006/chart",
        "http://schemas.microsoft.com/office/drawing/2014/chartex",
        "http://schemas.microsoft.com/office/drawing/2015/9/8/chartex",
        "http://schemas.microsoft.com/office/drawing/2015/10/21/chartex",
        "http://schemas.microsoft.com/office/drawing/2016/5/10/chartex",
        "http://schemas.openxmlformats.org/drawingml/2006/diagram",
        "http://schemas.openxmlformats.org/drawingml/2006/compatibility",
        "audioCd",
        "wavAudioFile",
        "audioFile",
        "videoFile",
        "quickTimeFile"
    );

    /**
     * Builds one shape from one child node and returns it. It throws when the element name matches
     * no known case. The group's getShapes() must be a ShapeCollection, or the cast fails before
     * any lookup.
     */
    static IShape createShape(com.aspose.slides.internal.lr.continue_ effectNode, IGroupShape shapes, aka exportContext)
    {
        ShapeCollection shapeContainer = (ShapeCollection)shapes.getShapes();
        IShape s;
        // The element name becomes a table index. For example, "cxnSp" gives 4 and takes the
        // connector case, while an index with no case label reaches default and throws.
        int kind = knownElementNames.do__5(effectNode.do__4());
        switch (kind)
        {
            case 0: // AlternateContent
                // AlternateContent is handed over whole, receiving the group itself rather than
                // its collection, so the shape is obtained inside switch_.do__4.
                s = switch_.do__4((com.aspose.slides.internal.lr.v2) effectNode.if__3(), shapes, exportContext);
                break;
            case 1: // sp
                com.aspose.slides.internal.lr.const_ _sp = (com.aspose.slides.internal.lr.const_) effectNode.if__3();
                s = shapeContainer.else__2();
                r.do__4((AutoShape) s, _sp, exportContext);
                break;
            case 2: // grpSp
                com.aspose.slides.internal.lr.void_ gs = (com.aspose.slides.internal.lr.void_) effectNode.if__3();
                s = shapeContainer.goto__2();
                // fillGroupShape calls createShape again for each nested child, so element nesting
                // becomes recursion depth.
                fillGroupShape((GroupShape) s, gs, exportContext);
                break;
            case 3: // graphicFrame
            {
                // A graphicFrame is split further by the namespace string of its graphic data. The
                // string is resolved through the context and looked up in the same table, so the
                // chart namespace gives 9. Any index outside 7 to 15 falls to the generic
                // graphical object.
                com.aspose.slides.internal.lr.asn binding = (com.aspose.slides.internal.lr.asn) effectNode.if__3();
                // dispatch by the namespace of the graphic data
                switch (knownElementNames.do__5(
                    exportContext.if__3().this__2().do__5(binding.try__3().int__3().new__2())))
                {
                    case 7: // table
                    {
                        s = ana.do__4(shapeContainer, binding, exportContext);
                        break;
                    }
                    case 8: // ole
                    {
                        s = shapeContainer.int__3();
                        aa2.do__7((OleObjectFrame) s, binding, exportContext);
                        break;
                    }
                    case 9: // chart
                    {
                        // The final flag is false for the plain chart namespace and true for the
                        // four chartex namespaces below, which share one call.
                        s = e6.do__4(shapeContainer, binding, exportContext, false);
                        break;
                    }
                    case 10: // chartex namespaces
                    case 11:
                    case 12:
                    case 13:
                    {
                        s = e6.do__4(shapeContainer, binding, exportContext, true);
                        break;
                    }
                    case 14: // diagram
                    {
                        s = akr.do__4(shapeContainer, binding, exportContext);
                        break;
                    }
                    case 15: // compatibility
                    {
                        s = vw.do__4(shapeContainer, binding, exportContext);
                        break;
                    }
                    default:
                    {
                        // Unrecognized graphic data still yields a GraphicalObject. Besides the
                        // qq.do__6 pass, the raw graphic data node is handed to the object's
                        // char__2() holder.
                        GraphicalObject graphicalObject = shapeContainer.this__2();
                        qq.do__6(graphicalObject, binding, exportContext);
                        graphicalObject.char__2().do__5(binding.try__3());
                        s = graphicalObject;
                        break;
                    }
                }
                break;
            }
            case 4: // cxnSp
                com.aspose.slides.internal.lr.char_ connectorNode = (com.aspose.slides.internal.lr.char_) effectNode.if__3();
                Connector connector = shapeContainer.void__2();
                hi.do__5(connector, connectorNode, exportContext);
                s = connector;
                break;
            case 5: // pic
            {
                // A pic may arrive wrapped in a new_ node, in which case the picture node is taken
                // from its int__3().
                boolean contentPart = com.aspose.slides.internal.lo.for_.if__7(effectNode.if__3(), com.aspose.slides.internal.lr.new_.class);
                com.aspose.slides.internal.lr.catch_ pictureNode;
                if (contentPart)
                    pictureNode = ((com.aspose.slides.internal.lr.new_) effectNode.if__3()).int__3();
                else
                    pictureNode = (com.aspose.slides.internal.lr.catch_) effectNode.if__3();

                IPictureFrame pf = null;

                // If either the child node or its media element is missing, a plain picture frame
                // from break__2() is used and no media case runs.
                if (pictureNode.int__3().try__3() == null ||
                    pictureNode.int__3().try__3().long__2() == null)
                {
                    // Empty pic element.
                    pf = shapeContainer.break__2();
                }
                else
                {
                    // Media elements map to indices 16 to 20. Any other element name throws
                    // ArgumentOutOfRangeException rather than producing a frame.
                    switch (knownElementNames.do__5(
                        pictureNode.int__3().try__3().long__2().do__4()))
                    {
                        case 16: // audioCd
                        {
                            pf = l.do__5(shapes, (com.aspose.slides.internal.lr.db) pictureNode.int__3().try__3().long__2().if__3());
                            break;
                        }
                        case 17: // wavAudioFile
                        {
                            pf = l.do__6(shapes, (com.aspose.slides.internal.lr.ej) pictureNode.int__3().try__3().long__2().if__3(), exportContext.do__4());
                            break;
                        }
                        case 18: // audioFile
                        {
                            com.aspose.slides.internal.lr.dd audioFileNode = (com.aspose.slides.internal.lr.dd) pictureNode.int__3().try__3().long__2().if__3();
                            pf = l.do__4(shapes, pictureNode, audioFileNode, exportContext.do__4());
                            break;
                        }
                        case 19: // videoFile
                        {
                            com.aspose.slides.internal.lr.im videoFileNode = (com.aspose.slides.internal.lr.im) pictureNode.int__3().try__3().long__2().if__3();

                            // pf stays null unless every step succeeds. That requires an embed
                            // relationship id on the extension node that passes q.do__42, a
                            // relation found for it, and that relation's key already present in
                            // the for__3 map. Only then is the existing IAudio reused.
                            com.aspose.slides.ms.System.Xml.es ext = l.do__7(pictureNode.int__3().try__3().void__3());
                            if (ext != null && ext.case__2("embed", "http://schemas.openxmlformats.org/officeDocument/2006/relationships"))
                            {
                                String extEm = ext.byte__3("embed", "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
                                if (!com.aspose.slides.ms.System.q.do__42(extEm))
                                {
                                    // Check if the embedded audio is already loaded
                                    com.aspose.slides.internal.lq.ba relation = exportContext.do__4().class__2().do__6(extEm);
                                    if (relation != null)
                                    {
                                        if (exportContext.do__4().for__3().containsKey(relation.if__3()))
                                        {
                                            IAudio audio = (IAudio) exportContext.do__4().for__3().get_Item(relation.if__3());
                                            // if__4(audio) may return null. The assignment inside
                                            // the condition keeps the do__29().do__7(0) call to a
                                            // non-null frame and leaves the fallback below to run
                                            // otherwise.
                                            if ((pf = shapeContainer.if__4(audio)) != null)
                                                ((AudioFrame) pf).do__29().do__7(0);
                                        }
                                    }
                                }
                            }
                            // The fallback reader arp.do__4 runs whenever the audio reuse path
                            // produced no frame.
                            if (pf == null)
                                pf = arp.do__4(shapes, pictureNode, videoFileNode, exportContext.do__4());

                            break;
                        }
                        case 20: // quickTimeFile
                        {
                            com.aspose.slides.internal.lr.gn quickTimeNode = (com.aspose.slides.internal.lr.gn) pictureNode.int__3().try__3().long__2().if__3();
                            // The quickTimeFile case yields a plain picture frame whose image
                            // comes from the image collection's if__6(), and the message is passed
                            // to do__9 with level 1.
                            pf = shapeContainer.break__2();
                            pf.getPictureFormat().getPicture().setImage(((ImageCollection) exportContext.do__4().this__2().getImages()).if__6());
                            exportContext.do__4().do__9("Loading of the quickTimeFile media type is not implemented yet.", 1);
                            break;
                        }
                        default:
                            throw new ArgumentOutOfRangeException();
                    }
                }
                // Common picture data from the pic node is applied after the branch, whichever
                // frame the media case chose.
                acy.do__6(pf, pictureNode, exportContext);
                s = pf;
                break;
            }
            case 6: // contentPart
            {
                atm contentPartNode = (atm) effectNode.if__3();
                t3 ci = shapeContainer.if__9();
                t8.do__5(ci, contentPartNode, exportContext);
                s = ci;
                break;
            }
            default:
                // The exception message quotes the element name that matched no case.
                throw new com.aspose.slides.exceptions.Exception(com.aspose.slides.ms.System.q.do__39("Unknown element \"", effectNode.do__4(), "\""));
        }
        return s;
    }

    /**
     * A null node returns at once and leaves the shape unchanged.
     */
    public static void fillGroupShape(IGroupShape shape, com.aspose.slides.internal.lr.void_ groupShapeNode, final aka exportContext)
    {
        if (groupShapeNode == null)
            return;

        // Because createShape recurses back here, this check runs once per group at every nesting
        // level, before that group is modified.
        exportContext.do__4().void__2().throwIfInterruptionRequested();

        GroupShape groupShape = (GroupShape) shape;
        final q1 groupShapeData = groupShape.do__21();

        com.aspose.slides.internal.lr.e9 shapeProperties = groupShapeNode.new__2();

        my.do__6(shape.getFillFormat(), shapeProperties.char__2(), exportContext.do__4());
        // The effect and 3D readers receive anonymous accessors that call the shape's getter on
        // demand instead of the format objects themselves.
        EffectFormatPPTXSerialization.do__4(
            new EffectFormatPPTXSerialization.GetEffectFormat() {
                public IEffectFormat invoke() { return shape.getEffectFormat(); }
            },
            shapeProperties.else__2(),
            exportContext.do__4());
        ThreeDFormatPPTXSerialization.do__6(
            new ThreeDFormatPPTXSerialization.GetThreeDFormat() {
                public IThreeDFormat invoke() { return shape.getThreeDFormat(); }
            },
            shapeProperties.goto__2(),
            null, null);

        // The non-visual part, ched, supplies two sub-nodes passed to ajh in turn and a lock
        // sub-node whose data goes both to the group lock and to groupShapeData.
        com.aspose.slides.internal.lr.break_ ched = groupShapeNode.int__3();

        ajh.do__5(shape, ched.try__3(), exportContext);

        ajh.do__7(shape, ched.int__3(), exportContext);

        com.aspose.slides.internal.lr.fu gss = ched.new__2();
        qw.do__5(shape.getGroupShapeLock(), gss.try__3());
        groupShapeData.if__4(gss.byte__3());

        groupShapeData.do__7(groupShapeNode.case__2());

        ShapeCollection shapeContainer = (ShapeCollection)shape.getShapes();
        // Existing children are removed first. The loop then rebuilds them one at a time, in
        // document order, from the node's child elements.
        shapeContainer.clear();

        for (com.aspose.slides.internal.lr.continue_ sp : groupShapeNode.try__3())
        {
            createShape(sp, shape, exportContext);
        }
        // q3.do__5 runs only after all children have been created and receives the whole group
        // node.
        q3.do__5(groupShape.int__5(), groupShapeNode);
    }

    /**
     * A null shape returns at once. The group's properties are passed into the node before any
     * child is processed.
     */
    public static void loadGroupContent(final IGroupShape shape, com.aspose.slides.internal.lr.void_ groupShapeNode, akb saveContext, final ex context)
    {
        if (shape == null)
            return;

        // Checked once here and again for every child in the loop below.
        saveContext.do__5().package__2().throwIfInterruptionRequested();

        com.aspose.slides.internal.lr.e9 properties = groupShapeNode.new__2();

        GroupShape groupShape = (GroupShape)shape;
        final q1 groupShapeData = groupShape.do__21();

        afn mrCtx = saveContext.do__5();
        // Only asp and s1 nodes receive groupShapeData.do__5() through char__2(). i8 nodes and any
        // other type skip that step.
        if (com.aspose.slides.internal.lo.for_.if__7(groupShapeNode, com.aspose.slides.internal.lr.asp.class) ||
            com.aspose.slides.internal.lo.for_.if__7(groupShapeNode, com.aspose.slides.internal.lr.s1.class))
        {
            groupShapeNode.char__2().do__4(groupShapeData.do__5());
        }
        else if (com.aspose.slides.internal.lo.for_.if__7(groupShapeNode, com.aspose.slides.internal.lr.i8.class))
        {
            // no extra handling for this node type
        }

        // Fill, effect and 3D formats go from the shape into the node's properties, the reverse of
        // fillGroupShape's direct calls.
        my.do__4(shape.getFillFormat(), properties.byte__3(), mrCtx);
        EffectFormatPPTXSerialization.do__5(shape.getEffectFormat(), properties.try__3(), mrCtx);
        ThreeDFormatPPTXSerialization.do__4(shape.getThreeDFormat(), properties.new__2(), null, null);
        q3.do__4(groupShape, groupShapeNode.new__2().int__4());
        com.aspose.slides.internal.lr.break_ ched = groupShapeNode.int__3();

        ajh.do__4(shape, ched.try__3(), mrCtx);
        ajh.do__6(shape, ched.int__3(), mrCtx);

        com.aspose.slides.internal.lr.fu gss = ched.new__2();
        gss.new__2().do__4(groupShapeData.if__3());
        qw.do__4(shape.getGroupShapeLock(), gss.int__4());

        // Collects the shapes produced by converting legacy diagrams, so they can be removed once
        // every child has been passed on.
        List<IShape> legacyDiagramsConvertedToSmartArt = new List<IShape>();
        // size() is read on each pass. Nothing is removed during the loop, so index i keeps
        // pointing at the same child.
        for (int i = 0; i < shape.getShapes().size(); i++)
        {
            saveContext.do__5().package__2().throwIfInterruptionRequested();

            IShape tshape = shape.getShapes().get_Item(i);
            // Children for which switch__2() returns true are skipped entirely.
            if (((Shape)tshape).switch__2()) continue;

            // When the option is set, a legacy diagram is written as SmartArt;
            // the converted shapes are removed again after the loop
            if (saveContext.do__5().int__3().byte__3() != 0 &&
                com.aspose.slides.internal.lo.for_.if__7(tshape, LegacyDiagram.class))
            {
                // The converted shape replaces tshape, so loadShape receives the SmartArt result
                // rather than the LegacyDiagram. It is also flagged through for__6(true).
                tshape = com.aspose.slides.internal.lo.for_.do__14(shape.getShapes().get_Item(i), LegacyDiagram.class).convertToSmartArt();
                legacyDiagramsConvertedToSmartArt.addItem(tshape);
                ((Shape)tshape).for__6(true);
            }

            loadShape(tshape, groupShapeNode, saveContext, context);
        }

        // Removal happens after the loop; removing inside it would shift the indices used by
        // get_Item(i).
        Iterator iterator = legacyDiagramsConvertedToSmartArt.iterator();
        try
        {
            while (iterator.hasNext())
            {
                IShape legacyDiagramConvertedToSmartArt = (IShape) iterator.next();
                shape.getShapes().remove(legacyDiagramConvertedToSmartArt);
            }
        }
        finally
        {
            // The iterator is disposed only if it implements IDisposable, and the finally block
            // makes this happen even when a removal throws.
            if (com.aspose.slides.internal.lo.for_.do__18(iterator, IDisposable.class))
                ((IDisposable) iterator).dispose();
        }
    }

    /**
     * Dispatches on the shape's runtime type and takes the matching child element by name from
     * groupShapeNode.byte__3(). The first test that matches wins, so GraphicalObject is tested
     * last. A shape matching no test is left untouched.
     */
    static void loadShape(IShape shape, com.aspose.slides.internal.lr.void_ groupShapeNode, akb exportContext, ex context)
    {
        afn mrCtx = exportContext.do__5();

        if (com.aspose.slides.internal.lo.for_.if__7(shape, AutoShape.class))
        {
            AutoShape autoShape = (AutoShape)shape;
            // class__2() chooses between the AlternateContent element and the plain sp element.
            boolean alternateContent = autoShape.class__2();
            com.aspose.slides.internal.lr.continue_.do_ nodeList = groupShapeNode.byte__3();
            if (alternateContent)
                switch_.do__5(autoShape, (com.aspose.slides.internal.lr.v2)nodeList.do__4("AlternateContent").if__3(), exportContext, context);
            else
                r.do__5(autoShape, (com.aspose.slides.internal.lr.const_)nodeList.do__4("sp").if__3(), exportContext, context);
        }
        else if (com.aspose.slides.internal.lo.for_.if__7(shape, Connector.class))
        {
            com.aspose.slides.internal.lr.char_ cxnSp = (com.aspose.slides.internal.lr.char_)groupShapeNode.byte__3().do__4("cxnSp").if__3();
            hi.do__4((Connector)shape, cxnSp, mrCtx);
        }
        else if (com.aspose.slides.internal.lo.for_.if__7(shape, AudioFrame.class))
        {
            com.aspose.slides.internal.lr.new_ picContainer = (com.aspose.slides.internal.lr.new_)groupShapeNode.byte__3().do__4("pic").if__3();
            // Audio and video frames both take their picture node through the pic container's
            // do__5 field.
            atg bf = (atg)picContainer.do__5.do__4();
            l.do__8((AudioFrame) shape, bf, mrCtx);
        }
        else if (com.aspose.slides.internal.lo.for_.if__7(shape, VideoFrame.class))
        {
            com.aspose.slides.internal.lr.new_ picContainer = (com.aspose.slides.internal.lr.new_)groupShapeNode.byte__3().do__4("pic").if__3();
            atg bf = (atg)picContainer.do__5.do__4();
            arp.do__7((VideoFrame) shape, bf, mrCtx);
        }
        else if (com.aspose.slides.internal.lo.for_.if__7(shape, IChart.class))
        {
            // One series whose type ChartTypeCharacterizer.for__3 accepts is enough to take the
            // pic path. The scan stops at the first match.
            boolean hasChartExSeries = false;
            IChart chart = (IChart) shape;
            Iterator iterator = chart.getChartData().getSeries().iterator();
            try
            {
                while (iterator.hasNext())
                {
                    if (ChartTypeCharacterizer.for__3(((IChartSeries) iterator.next()).getType()))
                    {
                        hasChartExSeries = true;
                        break;
                    }
                }
            }
            finally
            {
                if (com.aspose.slides.internal.lo.for_.do__18(iterator, IDisposable.class))
                    ((IDisposable) iterator).dispose();
            }
            if (hasChartExSeries)
            {
                com.aspose.slides.internal.lr.new_ picContainer = (com.aspose.slides.internal.lr.new_) groupShapeNode.byte__3().do__4("pic").if__3();
                com.aspose.slides.internal.lr.asn binding;
                // Chart type code 80 reads its graphic frame node from the container's new__2
                // field, and every other type reads it from for__3.
                if (com.aspose.slides.internal.lo.for_.do__14(shape, IChart.class).getType() == 80)
                    binding = (com.aspose.slides.internal.lr.asn) picContainer.new__2.do__4();
                else
                    binding = (com.aspose.slides.internal.lr.asn) picContainer.for__3.do__4();

                // switch to the chartex namespace
                binding.try__3().int__3().do__11("http://schemas.microsoft.com/office/drawing/2014/chartex");
                e6.do__6(chart, binding, exportContext);

                com.aspose.slides.internal.lr.catch_ pic = picContainer.do__5.do__4();

                // The chart is rendered into a memory stream and its bytes become a PPImage. The
                // stream is disposed in finally even if rendering throws.
                com.aspose.slides.internal.e1.goto_ r = ((Chart) shape).abstract__2();
                com.aspose.slides.internal.e7.void_ stream = new com.aspose.slides.internal.e7.void_();
                byte[] data;
                try
                {
                    r.do__22(stream, com.aspose.slides.internal.e3.goto_.else__2());
                    data = stream.toArray();
                }
                finally
                {
                    stream.dispose();
                }
                PPImage image = new PPImage(data);

                // The new PictureFrame is built on the chart's slide shapes and copies the chart's
                // x, y, width and height, with both byte flags 0 and a rotation of 0.0. It is
                // given fill mode 1, and its const__2() holder receives 5.
                PictureFrame pf = new PictureFrame((sb) com.aspose.slides.internal.lo.for_.do__14(shape, IChart.class).getSlide().getShapes());
                pf.getPictureFormat().setPictureFillMode(1);
                pf.const__2().if__4(5);
                pf.setFrame(new ShapeFrame(shape.getX(), shape.getY(), shape.getWidth(), shape.getHeight(), (byte) 0, (byte) 0, 0.0F));

                pf.getPictureFormat().getPicture().setImage(image);

                // The picture frame is passed with the container's pic node, in addition to the
                // chart node passed earlier.
                acy.do__5(pf, pic, mrCtx);
            }
            else
            {
                // Charts with no matching series use the graphicFrame element and are switched to
                // the plain chart namespace.
                com.aspose.slides.internal.lr.asn binding = (com.aspose.slides.internal.lr.asn) groupShapeNode.byte__3().do__4("graphicFrame").if__3();
                binding.try__3().int__3().do__11("http://schemas.openxmlformats.org/drawingml/2006/chart");
                e6.do__6(chart, binding, exportContext);
            }
        }
        else if (com.aspose.slides.internal.lo.for_.if__7(shape, SmartArt.class))
        {
            // SmartArt, OLE and table shapes follow the same pattern: take the graphicFrame
            // element, set the namespace that createShape dispatches on, then delegate.
            com.aspose.slides.internal.lr.asn binding = (com.aspose.slides.internal.lr.asn) groupShapeNode.byte__3().do__4("graphicFrame").if__3();
            binding.try__3().int__3().do__11("http://schemas.openxmlformats.org/drawingml/2006/diagram");
            akr.do__5((SmartArt) shape, binding, exportContext);
        }
        else if (com.aspose.slides.internal.lo.for_.if__7(shape, OleObjectFrame.class))
        {
            com.aspose.slides.internal.lr.asn binding = (com.aspose.slides.internal.lr.asn) groupShapeNode.byte__3().do__4("graphicFrame").if__3();
            binding.try__3().int__3().do__11("http://schemas.openxmlformats.org/presentationml/2006/ole");
            aa2.do__8((OleObjectFrame) shape, binding, exportContext);
        }
        else if (com.aspose.slides.internal.lo.for_.if__7(shape, Table.class))
        {
            com.aspose.slides.internal.lr.asn binding = (com.aspose.slides.internal.lr.asn) groupShapeNode.byte__3().do__4("graphicFrame").if__3();
            binding.try__3().int__3().do__11("http://schemas.openxmlformats.org/drawingml/2006/table");
            ana.do__5((Table) shape, binding, mrCtx);
        }
        else if (com.aspose.slides.internal.lo.for_.if__7(shape, GroupShape.class))
        {
            // Nested groups recurse through loadGroupContent, which calls back into loadShape for
            // their children.
            com.aspose.slides.internal.lr.void_ m = (com.aspose.slides.internal.lr.void_)groupShapeNode.byte__3().do__4("grpSp").if__3();
            loadGroupContent((IGroupShape) shape, m, exportContext, context);
        }
        else if (com.aspose.slides.internal.lo.for_.if__7(shape, PictureFrame.class))
        {
            com.aspose.slides.internal.lr.extends_ nodeBase = groupShapeNode.byte__3().do__4("pic").if__3();
            // A pic element may be wrapped in a new_ node, which is unwrapped through its do__5
            // field, as createShape does with int__3().
            com.aspose.slides.internal.lr.catch_ pic = com.aspose.slides.internal.lo.for_.if__7(nodeBase, com.aspose.slides.internal.lr.new_.class)
                                  ? ((com.aspose.slides.internal.lr.new_)nodeBase).do__5.do__4()
                                  : (com.aspose.slides.internal.lr.catch_) nodeBase;
            acy.do__5((PictureFrame) shape, pic, mrCtx);
        }
        else if (com.aspose.slides.internal.lo.for_.if__7(shape, LegacyDiagram.class))
        {
            // Set required namespace in child nodes
            com.aspose.slides.internal.lr.long_ graphicalObjectNode = (com.aspose.slides.internal.lr.long_)
                groupShapeNode.byte__3().do__4("graphicFrame").if__3();
            graphicalObjectNode.try__3().int__3().do__11("http://schemas.openxmlformats.org/drawingml/2006/compatibility");

            vw.do__6((LegacyDiagram) shape, graphicalObjectNode, exportContext);
        }
        else if (com.aspose.slides.internal.lo.for_.if__7(shape, t3.class))
        {
            // Content parts use their own element name, contentPart, rather than a graphicFrame.
            atm contentPart = (atm)groupShapeNode.byte__3().do__4("contentPart").if__3();
            t8.do__4((t3) shape, contentPart, mrCtx);
        }
        else if (com.aspose.slides.internal.lo.for_.if__7(shape, GraphicalObject.class))
        {
            com.aspose.slides.internal.lr.long_ graphicalObjectNode = (com.aspose.slides.internal.lr.long_)
                groupShapeNode.byte__3().do__4("graphicFrame").if__3();
            GraphicalObject graphicalObject = (GraphicalObject)shape;
            qq.do__5(graphicalObject, graphicalObjectNode, mrCtx);

            // When the object kept a properties node, the namespace and the second value are
            // copied from it onto the graphic data node. do__11 is the same call the other
            // branches use to set a fixed namespace.
            com.aspose.slides.internal.lr.e3 objectPropertiesNode = graphicalObject.char__2().class__2();
            if (objectPropertiesNode != null)
            {
                graphicalObjectNode.try__3().int__3().do__11(
                    objectPropertiesNode.int__3().new__2());
                graphicalObjectNode.try__3().int__3().do__10(
                    objectPropertiesNode.int__3().int__4());
            }
        }
    }
}
