/*
 * Reads and writes the presentationPr part. The slide-show loop, timeout and narration flags are
 * kept in the presentation's PresentationSettings, and the read-only-recommended flag is kept by
 * the protection manager. Each direction brackets its work between the base class's begin and end
 * calls. Both directions create PresentationSettings on demand, so a presentation without one
 * receives default settings before values are applied or written.
 */
package com.aspose.slides;

import com.aspose.slides.internal.parts.PartSerializer;
import com.aspose.slides.internal.parts.ReadSettings;
import com.aspose.slides.internal.parts.SerializationContext;
import com.aspose.slides.internal.parts.WriteSettings;
import com.aspose.slides.internal.timing.PresentationPrElement;
import com.aspose.slides.internal.timing.PresentationPrHelper;

class PresentationPrSerializer extends PartSerializer
{
    /**
     * This reading form takes ReadSettings, and the next constructor takes WriteSettings for
     * writing.
     */
    public PresentationPrSerializer(SerializationContext context, ReadSettings settings)
    {
        super(context, settings);
    }

    public PresentationPrSerializer(SerializationContext context, WriteSettings options)
    {
        super(context, options);
    }

    final void readPresentationPr(IPresentation presentation)
    {
        beginRead();
        // Scans nodes until the reader is exhausted and handles only nodes of type 1 whose local
        // name is presentationPr. If several such elements occur, each is applied in turn.
        while (getReader().read())
        {
            if (getReader().getNodeType() == 1)
            {
                if ("presentationPr".equals(getReader().getLocalName()))
                {
                    // The cast needs the concrete Presentation class, and any other IPresentation
                    // implementation raises ClassCastException here.
                    Presentation pres = (Presentation)presentation;
                    if (pres.getPresentationData().getPresentationSettings() == null)
                    {
                        pres.getPresentationData().setPresentationSettings(new PresentationSettings());
                    }
                    PresentationPrElement att = new PresentationPrElement(getReader());
                    com.aspose.slides.internal.timing.LoopProperty loopValue = PresentationPrHelper.getLoop(att.getProperties());
                    com.aspose.slides.internal.timing.TimeoutProperty timeoutValue = PresentationPrHelper.getTimeout(att.getProperties());
                    com.aspose.slides.internal.timing.ShowNarrationProperty showNarrationValue = PresentationPrHelper.getShowNarration(att.getProperties());
                    com.aspose.slides.internal.timing.ReadOnlyRecommendedProperty readOnlyValue = PresentationPrHelper.getReadOnlyRecommended(att.getProperties());
                    // Each property is applied only when present, so an absent attribute keeps the
                    // current value. For example, a new settings object keeps timeout 220, loop
                    // false and narration true.
                    if (loopValue != null)
                        pres.getPresentationData().getPresentationSettings().setLoop(loopValue.getValue());
                    if (timeoutValue != null)
                        pres.getPresentationData().getPresentationSettings().setTimeout(timeoutValue.getValue());
                    if (showNarrationValue != null)
                        pres.getPresentationData().getPresentationSettings().setShowNarration(showNarrationValue.getValue());

                    // The read-only recommendation goes to the protection manager, not to
                    // PresentationSettings.
                    if (readOnlyValue != null)
                        presentation.getProtectionManager().setReadOnlyRecommended(readOnlyValue.getValue());
                }
            }
        }
        // Runs after the whole node stream is consumed, not right after the matching element.
        endRead();

    }

    final void writePresentationPr(IPresentation presentation)
    {
        beginWrite();

        Presentation pres = (Presentation)presentation;
        if (pres.getPresentationData().getPresentationSettings() == null)
        {
            pres.getPresentationData().setPresentationSettings(new PresentationSettings());
        }

        PresentationPrElement att = new PresentationPrElement();
        // make sure the property container exists before filling it
        if (att.getProperties() == null)
            att.getPropertiesFactory().create();
        // All four values are written every time, even when they equal the defaults, so
        // readPresentationPr can restore each one.
        PresentationPrHelper.setLoop(att.getProperties(), pres.getPresentationData().getPresentationSettings().isLoop());
        PresentationPrHelper.setTimeout(att.getProperties(), pres.getPresentationData().getPresentationSettings().getTimeout());
        PresentationPrHelper.setShowNarration(att.getProperties(), pres.getPresentationData().getPresentationSettings().isShowNarration());

        PresentationPrHelper.setReadOnlyRecommended(att.getProperties(), presentation.getProtectionManager().getReadOnlyRecommended());

        // The element is written under the name presentationPr, the same local name
        // readPresentationPr matches on.
        att.write(null, getWriter(), "presentationPr");
        endWrite();
    }
}
