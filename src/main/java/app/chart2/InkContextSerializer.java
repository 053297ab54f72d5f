/*
 * Converts between model lists in ChartCollections and the named StyleEntry children of an
 * InkContainer, one entry per list item, each tagged with an InkML element name. writeElements
 * walks the lists in a fixed order and appends entries, while readElements walks the container's
 * entries and dispatches on each name's position in elementNames to build model objects and append
 * them to the matching list. The pairs line up in both directions, for example fills with "brush",
 * images with "trace" and frames with "traceFormat". Canvas, canvasTransform and mapping data
 * raise NotImplementedException on both sides whenever an item or payload is present.
 */
package app.chart2;

import app.collections2.ResizableArray;
import app.registry.AttributeNames;
import app.registry.ObjectConverter;
import app.text.Callback;
import com.aspose.slides.exceptions.NotImplementedException;
import odf.elements.AnimMappingElement;
import odf.elements.BaseRecord2;
import odf.elements.BrushElement;
import odf.elements.InkContainer;
import odf.elements.InkContextParser;
import odf.elements.InkMapping;
import odf.elements.InkSource;
import odf.elements.InkTraceParser;
import odf.elements.InkTraceParser2;
import odf.elements.InkmlRoot;
import odf.elements.StyleEntry;
import odf.elements.TraceFormatElement;
import odf.elements.TraceGroup;
import odf.elements.TraceRange;

public class InkContextSerializer {
    /**
     * Position in this list is the case number in readElements: 0 brush, 1 canvas, 2
     * canvasTransform, 3 context, 4 inkSource, 5 mapping, 6 timestamp, 7 trace, 8 traceFormat, 9
     * traceGroup, 10 traceView. Inserting or reordering a name shifts every later case, so the two
     * must change together.
     */
    public static final AttributeNames elementNames = new AttributeNames("brush", "canvas", "canvasTransform", "context", "inkSource", "mapping", "timestamp", "trace", "traceFormat", "traceGroup", "traceView");

    /**
     * Entries are appended in the order context, brush, inkSource, timestamp, trace, traceGroup,
     * traceFormat, not in elementNames order, and a list of size zero is skipped. Entries already
     * appended stay in the container when a later step throws; for example, a non-empty effects
     * list throws after all context, brush and inkSource entries have been added.
     */
    public static void writeElements(InkmlRoot inkmlRoot, ChartCollections chartCollections, InkContainer inkContainer) {
        // A non-empty lines list stops the whole write at its first item; because this check comes
        // first, nothing has been appended yet.
        if (chartCollections.lines.size > 0) {
            ResizableArray.ListEnumerator it = chartCollections.lines.iterator();
            try {
                if (it.hasNext()) {
                    ShapeStub lineCollectionElement = (ShapeStub) it.next();
                    TraceFormatElement traceFormatElement = new TraceFormatElement();
                    throw new NotImplementedException("WriteCanvasData");
                }
            } finally {
                // Runs on every exit from the try, including the exception above; each list below
                // repeats the same call for its own iterator.
                ObjectConverter.isIteratorOf(it, Callback.class);
            }
        }
        // Same as lines: any markers item throws, still before anything has been appended, since
        // lines was empty to get here.
        if (chartCollections.markers.size > 0) {
            ResizableArray.ListEnumerator it2 = chartCollections.markers.iterator();
            try {
                if (it2.hasNext()) {
                    Placeholder4 placeholder4 = (Placeholder4) it2.next();
                    InkMapping inkMapping = new InkMapping();
                    throw new NotImplementedException("WriteCanvasTransformData");
                }
            } finally {
                ObjectConverter.isIteratorOf(it2, Callback.class);
            }
        }
        if (chartCollections.texts.size > 0) {
            ResizableArray.ListEnumerator it3 = chartCollections.texts.iterator();
            try {
                // Unlike the unsupported kinds, this loop handles every item; each InkElement is
                // copied into its own InkContextParser by TimeNodeLinker and stored under
                // "context".
                while (it3.hasNext()) {
                    InkElement inkElement = (InkElement) it3.next();
                    InkContextParser inkContextElement = new InkContextParser();
                    TimeNodeLinker.fillContext(inkElement, inkContextElement);
                    inkContainer.children.appendItem(new StyleEntry("context", inkContextElement));
                }
            } finally {
                ObjectConverter.isIteratorOf(it3, Callback.class);
            }
        }
        if (chartCollections.fills.size > 0) {
            ResizableArray.ListEnumerator it4 = chartCollections.fills.iterator();
            try {
                while (it4.hasNext()) {
                    FillInfo fillInfo = (FillInfo) it4.next();
                    BrushElement brushElement = new BrushElement();
                    // Each FillInfo gets its own BrushElement, so three fills yield three "brush"
                    // entries in list order; readElements case 0 reverses this with readPenStyle.
                    InkPropertyConverter.writePenStyle(fillInfo, brushElement);
                    inkContainer.children.appendItem(new StyleEntry("brush", brushElement));
                }
            } finally {
                ObjectConverter.isIteratorOf(it4, Callback.class);
            }
        }
        if (chartCollections.shapes.size > 0) {
            ResizableArray.ListEnumerator it5 = chartCollections.shapes.iterator();
            try {
                while (it5.hasNext()) {
                    RunProperties runProperties = (RunProperties) it5.next();
                    InkSource inkSourceElement = new InkSource();
                    // ParameterListCodec fills the InkSource from the RunProperties; case 4 of
                    // readElements uses readParameters on the same pair of types.
                    ParameterListCodec.writeParameters(runProperties, inkSourceElement);
                    inkContainer.children.appendItem(new StyleEntry("inkSource", inkSourceElement));
                }
            } finally {
                ObjectConverter.isIteratorOf(it5, Callback.class);
            }
        }
        // Mapping data cannot be written; on read, a mapping entry carrying an AnimMappingElement
        // payload throws as well.
        if (chartCollections.effects.size > 0) {
            ResizableArray.ListEnumerator it6 = chartCollections.effects.iterator();
            try {
                if (it6.hasNext()) {
                    DefaultHolder defaultHolder = (DefaultHolder) it6.next();
                    AnimMappingElement mappingElement = new AnimMappingElement();
                    throw new NotImplementedException("WriteMappingData");
                }
            } finally {
                ObjectConverter.isIteratorOf(it6, Callback.class);
            }
        }
        if (chartCollections.formats.size > 0) {
            ResizableArray.ListEnumerator it7 = chartCollections.formats.iterator();
            try {
                while (it7.hasNext()) {
                    FormatInfo formatInfo = (FormatInfo) it7.next();
                    BaseRecord2 timeNodeElement2 = new BaseRecord2();
                    // fillTimestamp writes into a BaseRecord2, the same type case 6 of
                    // readElements casts the value back to.
                    TextBounds.fillTimestamp(formatInfo, timeNodeElement2);
                    inkContainer.children.appendItem(new StyleEntry("timestamp", timeNodeElement2));
                }
            } finally {
                ObjectConverter.isIteratorOf(it7, Callback.class);
            }
        }
        if (chartCollections.images.size > 0) {
            ResizableArray.ListEnumerator it8 = chartCollections.images.iterator();
            try {
                while (it8.hasNext()) {
                    FormulaEvaluator2 formulaEvaluator2 = (FormulaEvaluator2) it8.next();
                    InkTraceParser traceElement = new InkTraceParser();
                    // Traces use InkTraceParser while trace formats below use InkTraceParser2;
                    // readElements casts cases 7 and 8 to these same types.
                    MathUtils.writeTrace(formulaEvaluator2, traceElement);
                    inkContainer.children.appendItem(new StyleEntry("trace", traceElement));
                }
            } finally {
                ObjectConverter.isIteratorOf(it8, Callback.class);
            }
        }
        if (chartCollections.tables.size > 0) {
            ResizableArray.ListEnumerator it9 = chartCollections.tables.iterator();
            try {
                while (it9.hasNext()) {
                    ShapeGroup5 shapeGroup5 = (ShapeGroup5) it9.next();
                    TraceGroup traceGroup = new TraceGroup();
                    MathUtils.writeTraceGroup(shapeGroup5, traceGroup);
                    inkContainer.children.appendItem(new StyleEntry("traceGroup", traceGroup));
                }
            } finally {
                ObjectConverter.isIteratorOf(it9, Callback.class);
            }
        }
        if (chartCollections.frames.size > 0) {
            ResizableArray.ListEnumerator it10 = chartCollections.frames.iterator();
            try {
                while (it10.hasNext()) {
                    ItemGroup itemGroup = (ItemGroup) it10.next();
                    InkTraceParser2 traceFormatElement2 = new InkTraceParser2();
                    MathUtils.writeTraceFormat(itemGroup, traceFormatElement2);
                    inkContainer.children.appendItem(new StyleEntry("traceFormat", traceFormatElement2));
                }
            } finally {
                ObjectConverter.isIteratorOf(it10, Callback.class);
            }
        }
        if (chartCollections.legends.size > 0) {
            ResizableArray.ListEnumerator it11 = chartCollections.legends.iterator();
            // An empty legends iterator breaks out of this labeled block to the iterator call
            // after it; otherwise the first item is taken, flushTraceRange runs, and control
            // reaches the throw after the try, so no traceView entry is appended.
            skipLegends:
            {
                try {
                    if (!it11.hasNext()) {
                        break skipLegends;
                    }
                    ConnectorStub connectorStub2 = (ConnectorStub) it11.next();
                    TraceRange traceRange = new TraceRange();
                    // writing trace views is not supported
                    MathUtils.flushTraceRange();
                } catch (Throwable th4) {
                    ObjectConverter.isIteratorOf(it11, Callback.class);
                    throw th4;
                }
                // Throwing null raises a NullPointerException in Java; this line is outside the
                // try, so the catch above does not handle it.
                throw null;
            }
            ObjectConverter.isIteratorOf(it11, Callback.class);
        }
    }

    /**
     * A null container leaves the collections unchanged. Each read item is appended to the end of
     * its list, so existing list contents are kept, not replaced.
     */
    public static void readElements(InkReadContext inkReadContext, ChartCollections chartCollections, InkContainer inkContainer) {
        if (inkContainer == null) {
            return;
        }
        for (StyleEntry styleEntry : inkContainer.children.toArray(new StyleEntry[0])) {
            // Example: an entry named "timestamp" has index 6 and becomes a FormatInfo in formats;
            // an index outside 0 to 10 reaches the default case.
            switch (elementNames.indexOf(styleEntry.name)) {
                case 0:
                    // Every case builds a fresh model object per entry, so two entries with the
                    // same name yield two list items.
                    FillInfo fillInfo = new FillInfo();
                    InkPropertyConverter.readPenStyle(inkReadContext, fillInfo, ObjectConverter.castOrNull(styleEntry.value, BrushElement.class));
                    chartCollections.fills.appendItem(fillInfo);
                    break;
                case 1:
                    ShapeStub lineCollectionElement = new ShapeStub();
                    // The ShapeStub is appended only when castOrNull gives null; a canvas entry
                    // with a TraceFormatElement payload throws, so only payload-less canvas
                    // entries load, each as an empty ShapeStub.
                    if (((TraceFormatElement) ObjectConverter.castOrNull(styleEntry.value, TraceFormatElement.class)) != null) {
                        throw new NotImplementedException("LoadCanvasElementData");
                    }
                    chartCollections.lines.appendItem(lineCollectionElement);
                    break;
                case 2:
                    Placeholder4 placeholder4 = new Placeholder4();
                    // Same rule as canvas: an InkMapping payload throws, otherwise an empty
                    // Placeholder4 is added to markers.
                    if (((InkMapping) ObjectConverter.castOrNull(styleEntry.value, InkMapping.class)) != null) {
                        throw new NotImplementedException("LoadCanvasTransformElementData");
                    }
                    chartCollections.markers.appendItem(placeholder4);
                    break;
                case 3:
                    InkElement inkElement = new InkElement();
                    InkContextParser inkContextParser = ObjectConverter.castOrNull(styleEntry.value, InkContextParser.class);
                    // When castOrNull gives null, an empty InkElement is still appended to texts.
                    if (inkContextParser != null) {
                        // The id and the seven reference fields are copied as they are; nothing
                        // here resolves them against other entries.
                        inkElement.name = inkContextParser.contextId;
                        inkElement.contextRef = inkContextParser.contextRef;
                        inkElement.canvasRef = inkContextParser.canvasRef;
                        inkElement.canvasTransformRef = inkContextParser.canvasTransformRef;
                        inkElement.traceFormatRef = inkContextParser.traceFormatRef;
                        inkElement.inkSourceRef = inkContextParser.inkSourceRef;
                        inkElement.brushRef = inkContextParser.brushRef;
                        inkElement.timestampRef = inkContextParser.timestampRef;
                        // The inner check repeats the outer one, so any inline canvas throws; the
                        // same holds for an inline canvasTransform below.
                        if (inkContextParser.canvas != null) {
                            ShapeStub canvasElement = new ShapeStub();
                            if (inkContextParser.canvas != null) {
                                throw new NotImplementedException("LoadCanvasElementData");
                            }
                            inkElement.canvas = canvasElement;
                        }
                        if (inkContextParser.canvasTransform != null) {
                            Placeholder4 canvasTransformElement2 = new Placeholder4();
                            if (inkContextParser.canvasTransform != null) {
                                throw new NotImplementedException("LoadCanvasTransformElementData");
                            }
                            inkElement.canvasTransform = canvasTransformElement2;
                        }
                        // Inline traceFormat, inkSource, brush and timestamp children go through
                        // the same readers as top-level cases 8, 4, 0 and 6, but are stored on the
                        // InkElement instead of in the collections.
                        if (inkContextParser.traceFormat != null) {
                            ItemGroup traceFormatElement = new ItemGroup();
                            MathUtils.readTraceFormat(inkReadContext, traceFormatElement, inkContextParser.traceFormat);
                            inkElement.traceFormat = traceFormatElement;
                        }
                        if (inkContextParser.inkSource != null) {
                            RunProperties inkSourceElement = new RunProperties();
                            ParameterListCodec.readParameters(inkReadContext, inkSourceElement, inkContextParser.inkSource);
                            inkElement.inkSource = inkSourceElement;
                        }
                        if (inkContextParser.brush != null) {
                            FillInfo brushElement = new FillInfo();
                            InkPropertyConverter.readPenStyle(inkReadContext, brushElement, inkContextParser.brush);
                            inkElement.brush = brushElement;
                        }
                        if (inkContextParser.timestamp != null) {
                            FormatInfo timestampElement = new FormatInfo();
                            TextBounds.readTimestamp(timestampElement, inkContextParser.timestamp);
                            inkElement.timestamp = timestampElement;
                        }
                    }
                    chartCollections.texts.appendItem(inkElement);
                    break;
                case 4:
                    RunProperties runProperties = new RunProperties();
                    ParameterListCodec.readParameters(inkReadContext, runProperties, ObjectConverter.castOrNull(styleEntry.value, InkSource.class));
                    chartCollections.shapes.appendItem(runProperties);
                    break;
                case 5:
                    DefaultHolder defaultHolder = new DefaultHolder();
                    // Same rule for mapping entries: an AnimMappingElement payload throws,
                    // otherwise an empty DefaultHolder goes into effects.
                    if (((AnimMappingElement) ObjectConverter.castOrNull(styleEntry.value, AnimMappingElement.class)) != null) {
                        throw new NotImplementedException("LoadMappingElementData");
                    }
                    chartCollections.effects.appendItem(defaultHolder);
                    break;
                case 6:
                    FormatInfo timestampElement2 = new FormatInfo();
                    TextBounds.readTimestamp(timestampElement2, ObjectConverter.castOrNull(styleEntry.value, BaseRecord2.class));
                    chartCollections.formats.appendItem(timestampElement2);
                    break;
                case 7:
                    // FormulaEvaluator2 receives the read context when constructed, whereas
                    // readTrace is given only the model object and the payload.
                    FormulaEvaluator2 formulaEvaluator2 = new FormulaEvaluator2(inkReadContext);
                    MathUtils.readTrace(formulaEvaluator2, ObjectConverter.castOrNull(styleEntry.value, InkTraceParser.class));
                    chartCollections.images.appendItem(formulaEvaluator2);
                    break;
                case 8:
                    ItemGroup traceFormatElement2 = new ItemGroup();
                    MathUtils.readTraceFormat(inkReadContext, traceFormatElement2, ObjectConverter.castOrNull(styleEntry.value, InkTraceParser2.class));
                    chartCollections.frames.appendItem(traceFormatElement2);
                    break;
                case 9:
                    ShapeGroup5 shapeGroup5 = new ShapeGroup5();
                    MathUtils.readTraceGroup(inkReadContext, shapeGroup5, ObjectConverter.castOrNull(styleEntry.value, TraceGroup.class));
                    chartCollections.tables.appendItem(shapeGroup5);
                    break;
                case 10:
                    ConnectorStub connectorStub2 = new ConnectorStub();
                    // readTraceRange gets only the payload and not the ConnectorStub, so legends
                    // receives a default-constructed object for each traceView entry.
                    MathUtils.readTraceRange(ObjectConverter.castOrNull(styleEntry.value, TraceRange.class));
                    chartCollections.legends.appendItem(connectorStub2);
                    break;
                default:
                    // Stops the read part-way, with the entries before this one already appended
                    // to their lists.
                    throw new NotImplementedException();
            }
        }
    }
}
