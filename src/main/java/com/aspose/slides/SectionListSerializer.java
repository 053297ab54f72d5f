/*
 * Reads and writes a presentation's section list, which is stored as XML inside an extension
 * element found by a fixed key. loadSections parses the extension's inner XML into a SectionList
 * and adds one section per entry, linked to the slide whose id matches the entry's first slide id.
 * saveSections rebuilds the list from the current sections, serializes it under prefix "p14" as
 * "sectionLst", and stores that text as the extension's inner XML. clearSections resets the
 * extension's XML. All three use the same key string, so load finds what save wrote.
 */
package com.aspose.slides;

import app.text.IDisposable;

import java.util.Iterator;

class SectionListSerializer
{
    public static void loadSections(IPresentation pres, com.aspose.slides.internal.timing.PresentationElement part, SlideReadContext context)
    {
        // With no custom part there is nothing to read, and the presentation's sections stay as
        // they are.
        if (part.getCustomXmlPart() == null)
            return;

        com.aspose.slides.internal.timing.ExtensionElement extPropPart = com.aspose.slides.internal.timing.ExtensionListHelper.findExtension(part.getCustomXmlPart(), "{521415D9-36F7-43E2-AB2F-B90AF26B5E84}");
        // A missing extension or empty inner XML also means no sections are loaded.
        if (extPropPart == null || app.text.StringUtils.isNullOrEmpty(extPropPart.getXmlDocument().getDocumentElement().getInnerXml()))
        {
            return;
        }

        com.aspose.slides.internal.timing.SectionList sectionList = null;

        // The inner XML is read from an in-memory stream; nested finally blocks dispose the reader
        // and then the stream even if parsing throws.
        com.aspose.slides.internal.fileio.StringReaderStream bufferStream = new com.aspose.slides.internal.fileio.StringReaderStream(extPropPart.getXmlDocument().getDocumentElement().getInnerXml());
        try
        {
            com.aspose.slides.ms.System.Xml.XmlInputReader xmlReader = new com.aspose.slides.ms.System.Xml.XmlInputReader(bufferStream);
            try
            {
                // skip to the first element node
                while (!xmlReader.isEof() && xmlReader.getNodeType() != 1)
                    xmlReader.read();

                // If no element node is found before end of input, sectionList stays null and the
                // method returns below.
                if (!xmlReader.isEof())
                    sectionList = new com.aspose.slides.internal.timing.SectionList(xmlReader);
            }
            finally
            {
                xmlReader.dispose();
            }
        }
        finally
        {
            bufferStream.dispose();
        }

        if (sectionList == null)
            return;

        // Each entry adds one section. slide stays null when the entry lists no slide ids or when
        // no slide matches the id.
        for (int i = 0; i < sectionList.getSections().length; i++)
        {
            com.aspose.slides.internal.timing.SectionEntry section = sectionList.getSections()[i];
            Slide slide = null;

            if (section.getSlideIds().getSlideIdArray().length > 0)
            {
                // Only the entry's first slide id is used, and it is found by a linear scan
                // comparing each slide's transition-manager slide id.
                long slideId = section.getSlideIds().getSlideIdArray()[0].getId();

                Iterator iterator = pres.getSlides().iterator();
                try
                {
                    while (iterator.hasNext())
                    {
                        Slide sld = (Slide) iterator.next();
                        if (sld.getTransitionManager().getSlideId() == slideId)
                        {
                            slide = sld;
                            break;
                        }
                    }
                }
                finally
                {
                    // The iterator is disposed only when it implements IDisposable.
                    if (app.registry.ObjectConverter.isInstanceOf(iterator, IDisposable.class))
                    {
                        ((IDisposable) iterator).dispose();
                    }
                }
            }
            ((SectionCollection)pres.getSections()).addSection(section.getName(), slide);
        }
    }

    public static void saveSections(Presentation pres)
    {
        // With no sections the stored XML is cleared instead of written, so a previously saved
        // list does not remain.
        if (pres.getSections().size() == 0)
        {
            clearSections(pres);
            return;
        }

        // The extension list is created when missing so that ensureSectionPart has a container to
        // add to.
        if (pres.getPackage().getCustomPart() == null)
        {
            pres.getPackage().setCustomPart(new com.aspose.slides.internal.timing.ExtensionList());
        }

        // ensureSectionPart runs before findExtension, so the lookup on the next line has an
        // extension to return.
        com.aspose.slides.internal.timing.ExtensionListHelper.ensureSectionPart(pres.getPackage().getCustomPart(), "{521415D9-36F7-43E2-AB2F-B90AF26B5E84}");
        com.aspose.slides.internal.timing.ExtensionElement extPropPart = com.aspose.slides.internal.timing.ExtensionListHelper.findExtension(pres.getPackage().getCustomPart(), "{521415D9-36F7-43E2-AB2F-B90AF26B5E84}");
        com.aspose.slides.internal.timing.SectionList sectionList = new com.aspose.slides.internal.timing.SectionList();

        Iterator iterator = pres.getSections().iterator();
        try
        {
            while (iterator.hasNext())
            {
                Section section = (Section) iterator.next();
                com.aspose.slides.internal.timing.SectionEntry newSection = sectionList.getSectionList().addNew();
                // Each save gives every section a fresh unique id, so section ids differ from one
                // save to the next.
                newSection.setId(com.aspose.slides.ms.System.UniqueId.newId().asText());
                newSection.setName(section.getName());

                Iterator slideIterator = section.getSlidesListOfSection().iterator();
                try
                {
                    while (slideIterator.hasNext())
                    {
                        Slide slide = (Slide) slideIterator.next();
                        // Every slide of the section is written in iteration order, while loading
                        // uses only the first id.
                        newSection.getSlideIds().getSlideIdList().addNew().setId(slide.getTransitionManagerBase().getSlideId());
                    }
                }
                finally
                {
                    if (app.registry.ObjectConverter.isInstanceOf(slideIterator, IDisposable.class))
                    {
                        ((IDisposable) slideIterator).dispose();
                    }
                }
            }
        }
        finally
        {
            if (app.registry.ObjectConverter.isInstanceOf(iterator, IDisposable.class))
            {
                ((IDisposable) iterator).dispose();
            }
        }

        // The XML is built in memory: the writer is disposed and the stream flushed so all text
        // reaches stringWriter before toString is read.
        com.aspose.slides.internal.text.StringTextWriter stringWriter = new com.aspose.slides.internal.text.StringTextWriter();
        com.aspose.slides.internal.fileio.WriterStream stream = new com.aspose.slides.internal.fileio.WriterStream(stringWriter);
        try
        {
            com.aspose.slides.internal.xml.XmlOutputWriter xmlWriter = new com.aspose.slides.internal.xml.XmlOutputWriter(stream);
            try
            {
                sectionList.writeXml("p14", xmlWriter, "sectionLst");
            }
            finally
            {
                xmlWriter.dispose();
            }

            stream.flush();
        }
        finally
        {
            stream.dispose();
        }

        // The serialized list replaces the extension's inner XML completely.
        extPropPart.getXmlDocument().getDocumentElement().setInnerXml(stringWriter.toString());
    }

    public static void clearSections(Presentation pres)
    {
        // When there is no custom part or no matching extension there is nothing to clear, so the
        // method returns.
        if (pres.getPackage().getCustomPart() == null)
        {
            return;
        }
        com.aspose.slides.internal.timing.ExtensionElement extPropPart = com.aspose.slides.internal.timing.ExtensionListHelper.findExtension(pres.getPackage().getCustomPart(), "{521415D9-36F7-43E2-AB2F-B90AF26B5E84}");
        if (extPropPart == null)
        {
            return;
        }

        extPropPart.setXml("");
    }
}
