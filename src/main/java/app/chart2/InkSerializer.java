/*
 * Converts between an InkML root's ordered list of named child entries and the per-kind lists of
 * an InkReadContext. readChildren walks the entries and picks a case by the entry name's position
 * in elementNames. It builds a model object for the entry, fills it and appends it to the matching
 * context list. writeChildren goes the other way and emits entries grouped by kind. The "context"
 * element, and any name outside the seven listed positions, throw NotImplementedException.
 */
package app.chart2;

import com.aspose.slides.exceptions.NotImplementedException;

import app.collections2.ResizableArray;
import app.registry.AttributeNames;
import app.registry.ObjectConverter;
import odf.elements.ExternalContentElement;
import odf.elements.InkContainer;
import odf.elements.InkTraceParser;
import odf.elements.AnnotationElement;
import odf.elements.InkmlRoot;
import odf.elements.StyleEntry;
import odf.elements.TraceGroup;
import odf.elements.TraceRange;

public class InkSerializer
{
    // Fields
    public final static AttributeNames elementNames = new AttributeNames(
        "definitions", "context", "trace",
        "traceGroup", "traceView", "annotation",
        "annotationXML");


    // Methods
    public static void readChildren(InkReadContext context,
        InkmlRoot model)
    {
        // Iterates over an array copy of the entries, so the loop sees the list as it stood when
        // reading started.
        for (StyleEntry child : model.entries.toArray(new StyleEntry[0]))
        {
            var element1 = child.name;
            Object obj1;
            ResizableArray target;

            // Each handled case sets both obj1 and target for the shared append after the switch;
            // the remaining cases throw, so nothing is appended for them.
            switch (elementNames.indexOf(element1))
            {
                case 0:
                {
                    var obj = new ChartCollections();

                    InkContextSerializer.readElements(context,
                        obj, ObjectConverter.castOrNull(child.value,
                        InkContainer.class));

                    obj1 = obj;
                    target = context.definitions;
                    break;
                }

                case 1:
                {
                    // A "context" child aborts the whole read, and entries before it stay appended
                    // to the context lists.
                    throw new NotImplementedException("context");
                }

                case 2:
                {
                    var trace = new FormulaEvaluator2(context);
                    MathUtils.readTrace(trace, ObjectConverter.castOrNull(child.value,
                        InkTraceParser.class));

                    obj1 = trace;
                    target = context.traces;
                    break;
                }

                case 3:
                {
                    var traceGroup = new ShapeGroup5();
                    MathUtils.readTraceGroup(context, traceGroup,
                        ObjectConverter.castOrNull(child.value, TraceGroup.class));

                    obj1 = traceGroup;
                    target = context.traceGroups;
                    break;
                }

                case 4:
                {
                    var traceView = new ConnectorStub();
                    MathUtils.readTraceRange(ObjectConverter.castOrNull(child.value,
                        TraceRange.class));

                    obj1 = traceView;
                    target = context.traceViews;
                    break;
                }

                case 5:
                {
                    var annotation = new TextStubs();
                    MathUtils.readAnnotation(ObjectConverter.castOrNull(child.value,
                        AnnotationElement.class));

                    obj1 = annotation;
                    target = context.annotations;
                    break;
                }

                case 6:
                {
                    var external = new RelationshipEntry();

                    MathUtils.readAnnotationXml(context,
                        external, ObjectConverter.castOrNull(child.value,
                        ExternalContentElement.class));

                    obj1 = external;
                    target = context.annotationXMLs;
                    break;
                }

                default:
                {
                    throw new NotImplementedException();
                }
            }

            // Appends in input order, so each context list keeps the relative order its kind had
            // in the entries.
            target.appendItem(obj1);
        }
    }

    public static void writeChildren(InkReadContext context,
        InkmlRoot model)
    {
        // Entries are appended to model.entries without clearing it first. They go in a fixed kind
        // order: all definitions, then traces, then trace groups, then annotationXML. The
        // interleaved order that readChildren received is not restored.
        var definitions = context.definitions;

        if (definitions.size > 0)
        {
            for (var arg : definitions)
            {
                var output = new InkContainer();
                InkContextSerializer.writeElements(model, arg, output);

                // "definitions" is elementNames entry 0, which lets readChildren map it back to
                // case 0 and context.definitions.
                StyleEntry item = new StyleEntry("definitions", output);

                model.entries.appendItem(item);
            }
        }

        var traces = context.traces;

        if (traces.size > 0)
        {
            for (var arg2 : traces)
            {
                var output2 = new InkTraceParser();
                MathUtils.writeTrace(arg2, output2);

                // "trace" is elementNames entry 2 and reads back into context.traces.
                StyleEntry item2 = new StyleEntry("trace", output2);
                model.entries.appendItem(item2);
            }
        }

        var traceGroups = context.traceGroups;

        if (traceGroups.size > 0)
        {
            for (var arg3 : traceGroups)
            {
                var output3 = new TraceGroup();
                MathUtils.writeTraceGroup(arg3, output3);

                // "traceGroup" is elementNames entry 3 and reads back into context.traceGroups.
                StyleEntry item3 = new StyleEntry("traceGroup", output3);
                model.entries.appendItem(item3);
            }
        }

        var traceViews = context.traceViews;

        if (traceViews.size > 0)
        {
            for (var arg4 : traceViews)
            {
                var tuple = new TraceRange();
                MathUtils.flushTraceRange();
            }
        }

        var annotations = context.annotations;

        if (annotations.size > 0)
        {
            for (var arg5 : annotations)
            {
                var tuple2 = new AnnotationElement();
                MathUtils.writeAnnotation();
            }
        }

        var annotationXmLs = context.annotationXMLs;

        if (annotationXmLs.size > 0)
        {
            for (var arg6 : annotationXmLs)
            {
                var output4 = new ExternalContentElement();
                MathUtils.writeAnnotationXml(arg6, output4);

                // "annotationXML" is elementNames entry 6 and reads back into
                // context.annotationXMLs.
                StyleEntry item4 = new StyleEntry("annotationXML", output4);
                model.entries.appendItem(item4);
            }
        }
    }
}
