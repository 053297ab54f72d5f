package com.aspose.slides;

import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.InvalidOperationException;
import com.aspose.slides.internal.markup.NamedElement;
import com.aspose.slides.internal.markup.ParallelTimeNode;
import com.aspose.slides.internal.markup.TimeNodeElement;

/**
 * Fills a Sequence from a sequence container element of the timing markup.
 */
class TimingSequenceImporter
{
    //public static

    /// <summary>
    /// Appends the effects of the Sequence container element to the sequence supplied.
    /// </summary>
    /// <param name="sequence">Sequence to append effects to.</param>
    /// <param name="seqElement"><see cref="TimeNodeElement"/> with sequence effect sequence.</param>
    /// <param name="context">Conversion context.</param>
    public static void appendSequence(final Sequence sequence, final TimeNodeElement seqElement, final TimingConversionContext context)
    {
        if (sequence == null)
            throw new ArgumentNullException("sequence");
        if (seqElement == null)
            throw new ArgumentNullException("seqElement");
        // node type 6 is a sequence container
        if (seqElement.getNodeType() != 6)
            throw new InvalidOperationException();
        
        // Each child must be a "par" element. A non-par child throws only after the earlier par
        // nodes have already been appended to the sequence.
        for (NamedElement parNode : seqElement.getChildNodes())
        {
            if (!"par".equals(parNode.getElementName()))
                throw new InvalidOperationException("par node container expected");
            ParallelTimeNodeImporter.appendParallel(sequence, (ParallelTimeNode) parNode.getElement(), context);
        }
    }
}
