/*
 * Turns a TextPortion2 into an OMML run element. Each item of the portion's body is mapped through
 * a TypeMapper, built on the portion's format, into a StyleEntry appended to the run. Shape styles
 * are then copied into the run's property factory using the MediaCache2 context held here. Math
 * run properties are added last, and only when the portion's style code makes them differ from a
 * default VersionedBytes. Other math elements reach the shared context by casting their
 * PointMarker argument to this class.
 */
package app.chart2;

import app.collections2.ObjectIterator;
import app.text.Callback;
import com.aspose.slides.exceptions.ArgumentNullException;
import odf.elements.MathAlignment;
import odf.elements.MathValue2;
import odf.elements.MathValue3;
import odf.elements.RunElementData;
import odf.elements.RunPropertiesElement;
import odf.elements.StyleEntry;
import odf.elements.XmlElementBase;

public class RunPropertiesConverter implements PointMarker
{
    public MediaCache2 context;
    
    public final XmlElementBase convert(TextPortion2 source)
    {
        RunElementData run = new RunElementData();
        TypeMapper mapper = new TypeMapper(source.format);
        // The finally block releases the iterator even if mapping an item throws, but only when
        // the iterator is a Callback.
        final ObjectIterator iterator = ObjectIterator.of(source.body.getEnumerator());
        try
        {
            while (iterator.hasNext())
            {
                // Every body item must be a ParserMarker, or the cast throws.
                ParserMarker item = (ParserMarker) iterator.next();
                StyleEntry element = mapper.createDescriptor(item);
                run.contentItems.appendItem(element);
            }
        }
        finally
        {
            if (Callback.class.isInstance(iterator))
            {
                iterator.dispose();
            }
        }
        ShapeStyleCopier.copyFromShape(source.format, run.runProps2Factory, context);
        VersionedBytes bytes2 = new VersionedBytes();
        // Only the minor version is taken from the portion's format. Comparing with a fresh
        // VersionedBytes tells whether anything is non-default, and only then is an rPr element
        // written.
        bytes2.minorVersion = MathText.getStyleCode(source.format);
        if (!bytes2.equals(new VersionedBytes()))
        {
            // These guards raise instead of silently overwriting: a missing factory or an rPr
            // already present both throw.
            if (run.setRPrFactory == null)
            {
                throw new ArgumentNullException("addDelegate");
            }
            if (run.mathRunProps != null)
            {
                throw new com.aspose.slides.exceptions.Exception("Only one <rPr> element can be added.");
            }
            RunPropertiesElement element = new RunPropertiesElement();
            run.mathRunProps = element;
            if (bytes2.getBytes().hasValue)
            {
                MathAlignment alignChild = new MathAlignment();
                alignChild.alignment = bytes2.getBytes().value;
                element.brkFactory.apply(alignChild);
            }
            // Children are written only for non-default values. For example, a style code of 3
            // leaves minorVersion at 3, so the rPr gets no sty child.
            if (bytes2.majorVersion != 1)
            {
                MathValue2 scrChild = new MathValue2();
                scrChild.value = bytes2.majorVersion;
                element.scrElement = scrChild;
            }
            if (bytes2.minorVersion != 3)
            {
                MathValue3 styChild = new MathValue3();
                styChild.value = bytes2.minorVersion;
                element.styElement = styChild;
            }
        }
        return run;
    }
    
    public RunPropertiesConverter(MediaCache2 context)
    {
        this.context = context;
    }
}
