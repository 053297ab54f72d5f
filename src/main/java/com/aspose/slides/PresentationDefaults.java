/*
 * Fills a freshly created Presentation with default content: document properties, the master
 * theme, one master slide with eleven layouts, one slide, the notes size and a nine-level default
 * text style. The work is a fixed sequence on the shared Presentation object. Layouts are created
 * against the master before it is added to pres.getMasters(), and the master is completed after
 * that. Defaults are flagged as applied before the layouts are completed, and the single slide is
 * completed before it is linked to its layout.
 */
package com.aspose.slides;

import app.registry.ObjectConverter;
import app.text.IDisposable;

import java.util.Iterator;

class PresentationDefaults
{
    /**
     * Expects pres to expose the concrete DocumentProperties, NotesSize, MasterSlideCollection,
     * SlideCollection and TextStyle types, because the casts below throw ClassCastException
     * otherwise.
     */
    static void applyDefaults(Presentation pres)
    {
        // Document properties get fixed starting values: title, author and last-saved-by are empty
        // strings, creation time is now, last-printed is the minimum date, and editing time is one
        // minute in ticks.
        pres.getDocumentProperties().setPresentationFormat("On-screen Show (4:3)");
        pres.getDocumentProperties().setSharedDoc(false);
        ((DocumentProperties) pres.getDocumentProperties()).setTotalEditingTimeTicks(com.aspose.slides.ms.System.TimeSpan.fromMinutes(1.0).getTicks());
        pres.getDocumentProperties().setTitle("");
        pres.getDocumentProperties().setAuthor("");
        ((DocumentProperties) pres.getDocumentProperties()).setCreatedTimeInternal(com.aspose.slides.ms.System.DateTime.getNow().toDate());
        pres.getDocumentProperties().setLastSavedBy("");
        ((DocumentProperties) pres.getDocumentProperties()).setLastPrintedInternal(com.aspose.slides.ms.System.DateTime.minValue.toDate());
        pres.getDocumentProperties().setNameOfApplication(app.text.StringUtils.intern("Aspose.Slides for Android via Java"));
        // The revision number starts at 1 for a new presentation.
        pres.getDocumentProperties().setRevisionNumber(1);
        // Only the length of the split result and its third part are used. "20.5" splits into two
        // parts, so the third argument is 0, and "{0:00}.{1:00}{2:00}" with 20, 5 and 0 yields
        // "20.0500". The first two arguments are the literals 20 and 5, not the split parts.
        String[] versionParts = app.text.StringUtils.split("20.5", '.');
        ((DocumentProperties) pres.getDocumentProperties()).setAppVersionInternal(app.text.StringUtils.format("{0:00}.{1:00}{2:00}", 20, 5, versionParts.length > 2 ? com.aspose.slides.ms.System.Int32.parse(versionParts[2]) : 0));

        // The master theme is initialized before any master or layout is created.
        ThemeInitializer.initialize(pres.getMasterTheme());

        // At this point the master is built for pres but is not yet in pres.getMasters().
        MasterSlide msld = MasterSlideFactory.create(pres);

        // Holds the layout created from code 11, the seventh of the eleven. The default slide is
        // linked to it at the end of the method.
        LayoutSlide lsld;
        // Eleven layouts are created for msld in this order of byte codes. Only the result for
        // code 11 is kept in a local.
        LayoutSlideFactory.create(msld, (byte) 0);
        LayoutSlideFactory.create(msld, (byte) 15);
        LayoutSlideFactory.create(msld, (byte) 31);
        LayoutSlideFactory.create(msld, (byte) 28);
        LayoutSlideFactory.create(msld, (byte) 32);
        LayoutSlideFactory.create(msld, (byte) 10);
        lsld = LayoutSlideFactory.create(msld, (byte) 11);
        LayoutSlideFactory.create(msld, (byte) 33);
        LayoutSlideFactory.create(msld, (byte) 34);
        LayoutSlideFactory.create(msld, (byte) 24);
        LayoutSlideFactory.create(msld, (byte) 26);

        ((MasterSlideCollection) pres.getMasters()).addInternal(msld);

        // Completes the master only after it has been added to the presentation's master
        // collection.
        msld.completeInitialization();

        // One slide is created and added now. Its completion and its layout link wait until the
        // end of the method.
        Slide sld = SlideFactory.create(pres);

        ((SlideCollection) pres.getSlides()).addInternal(sld);

        // The slide size is set through setSize(0, 0), whereas the notes size is given explicitly
        // as 540 by 720.
        pres.getSlideSize().setSize(0, 0);
        ((NotesSize) pres.getNotesSize()).setSizeInternal(new app.drawing3.FloatSize(540.0F, 720.0F));

        // defaultTextStyle start
        pres.getDefaultTextStyle().getDefaultParagraphFormat().getDefaultPortionFormat().setLanguageId("en-US");
        ((TextStyle) pres.getDefaultTextStyle()).ensureLevel(1);
        // Levels 0 to 8 receive identical settings except the left margin, which is 36 times the
        // level index: index 0 gets 0, index 4 gets 144 and index 8 gets 288. Each ensureLevel(n)
        // call comes before getLevel(n - 1) so that the requested index exists.
        IParagraphFormat level = pres.getDefaultTextStyle().getLevel(0);
        level.getDefaultPortionFormat().getFillFormat().setFillType((byte) 1);
        level.getDefaultPortionFormat().getFillFormat().getSolidFillColor().setSchemeColor(1);
        level.getDefaultPortionFormat().setFontHeight(18F);
        level.getDefaultPortionFormat().setKerningMinimalSize(12F);
        // The +mn-lt, +mn-ea and +mn-cs names are theme font references for Latin, East Asian and
        // complex-script text rather than fixed typefaces.
        level.getDefaultPortionFormat().setLatinFont(new FontData("+mn-lt"));
        level.getDefaultPortionFormat().setEastAsianFont(new FontData("+mn-ea"));
        level.getDefaultPortionFormat().setComplexScriptFont(new FontData("+mn-cs"));
        level.setAlignment(0);
        level.setMarginLeft(0F);
        level.setDefaultTabSize(72f);
        level.setRightToLeft((byte) 0);
        level.setEastAsianLineBreak((byte) 1);
        level.setLatinLineBreak((byte) 0);
        // Each level also gets font height 18, minimum kerning size 12 and tab size 72, with the
        // same fill, alignment, direction and line-break flags.
        level.setHangingPunctuation((byte) 1);
        ((TextStyle) pres.getDefaultTextStyle()).ensureLevel(2);
        level = pres.getDefaultTextStyle().getLevel(1);
        level.getDefaultPortionFormat().getFillFormat().setFillType((byte) 1);
        level.getDefaultPortionFormat().getFillFormat().getSolidFillColor().setSchemeColor(1);
        level.getDefaultPortionFormat().setFontHeight(18F);
        level.getDefaultPortionFormat().setKerningMinimalSize(12F);
        level.getDefaultPortionFormat().setLatinFont(new FontData("+mn-lt"));
        level.getDefaultPortionFormat().setEastAsianFont(new FontData("+mn-ea"));
        level.getDefaultPortionFormat().setComplexScriptFont(new FontData("+mn-cs"));
        level.setAlignment(0);
        level.setMarginLeft(36F);
        level.setDefaultTabSize(72f);
        level.setRightToLeft((byte) 0);
        level.setEastAsianLineBreak((byte) 1);
        level.setLatinLineBreak((byte) 0);
        level.setHangingPunctuation((byte) 1);
        ((TextStyle) pres.getDefaultTextStyle()).ensureLevel(3);
        level = pres.getDefaultTextStyle().getLevel(2);
        level.getDefaultPortionFormat().getFillFormat().setFillType((byte) 1);
        level.getDefaultPortionFormat().getFillFormat().getSolidFillColor().setSchemeColor(1);
        level.getDefaultPortionFormat().setFontHeight(18F);
        level.getDefaultPortionFormat().setKerningMinimalSize(12F);
        level.getDefaultPortionFormat().setLatinFont(new FontData("+mn-lt"));
        level.getDefaultPortionFormat().setEastAsianFont(new FontData("+mn-ea"));
        level.getDefaultPortionFormat().setComplexScriptFont(new FontData("+mn-cs"));
        level.setAlignment(0);
        level.setMarginLeft(72F);
        level.setDefaultTabSize(72f);
        level.setRightToLeft((byte) 0);
        level.setEastAsianLineBreak((byte) 1);
        level.setLatinLineBreak((byte) 0);
        level.setHangingPunctuation((byte) 1);
        ((TextStyle) pres.getDefaultTextStyle()).ensureLevel(4);
        level = pres.getDefaultTextStyle().getLevel(3);
        level.getDefaultPortionFormat().getFillFormat().setFillType((byte) 1);
        level.getDefaultPortionFormat().getFillFormat().getSolidFillColor().setSchemeColor(1);
        level.getDefaultPortionFormat().setFontHeight(18F);
        level.getDefaultPortionFormat().setKerningMinimalSize(12F);
        level.getDefaultPortionFormat().setLatinFont(new FontData("+mn-lt"));
        level.getDefaultPortionFormat().setEastAsianFont(new FontData("+mn-ea"));
        level.getDefaultPortionFormat().setComplexScriptFont(new FontData("+mn-cs"));
        level.setAlignment(0);
        level.setMarginLeft(108F);
        level.setDefaultTabSize(72f);
        level.setRightToLeft((byte) 0);
        level.setEastAsianLineBreak((byte) 1);
        level.setLatinLineBreak((byte) 0);
        level.setHangingPunctuation((byte) 1);
        ((TextStyle) pres.getDefaultTextStyle()).ensureLevel(5);
        level = pres.getDefaultTextStyle().getLevel(4);
        level.getDefaultPortionFormat().getFillFormat().setFillType((byte) 1);
        level.getDefaultPortionFormat().getFillFormat().getSolidFillColor().setSchemeColor(1);
        level.getDefaultPortionFormat().setFontHeight(18F);
        level.getDefaultPortionFormat().setKerningMinimalSize(12F);
        level.getDefaultPortionFormat().setLatinFont(new FontData("+mn-lt"));
        level.getDefaultPortionFormat().setEastAsianFont(new FontData("+mn-ea"));
        level.getDefaultPortionFormat().setComplexScriptFont(new FontData("+mn-cs"));
        level.setAlignment(0);
        level.setMarginLeft(144F);
        level.setDefaultTabSize(72f);
        level.setRightToLeft((byte) 0);
        level.setEastAsianLineBreak((byte) 1);
        level.setLatinLineBreak((byte) 0);
        level.setHangingPunctuation((byte) 1);
        ((TextStyle) pres.getDefaultTextStyle()).ensureLevel(6);
        level = pres.getDefaultTextStyle().getLevel(5);
        level.getDefaultPortionFormat().getFillFormat().setFillType((byte) 1);
        level.getDefaultPortionFormat().getFillFormat().getSolidFillColor().setSchemeColor(1);
        level.getDefaultPortionFormat().setFontHeight(18F);
        level.getDefaultPortionFormat().setKerningMinimalSize(12F);
        level.getDefaultPortionFormat().setLatinFont(new FontData("+mn-lt"));
        level.getDefaultPortionFormat().setEastAsianFont(new FontData("+mn-ea"));
        level.getDefaultPortionFormat().setComplexScriptFont(new FontData("+mn-cs"));
        level.setAlignment(0);
        level.setMarginLeft(180F);
        level.setDefaultTabSize(72f);
        level.setRightToLeft((byte) 0);
        level.setEastAsianLineBreak((byte) 1);
        level.setLatinLineBreak((byte) 0);
        level.setHangingPunctuation((byte) 1);
        ((TextStyle) pres.getDefaultTextStyle()).ensureLevel(7);
        level = pres.getDefaultTextStyle().getLevel(6);
        level.getDefaultPortionFormat().getFillFormat().setFillType((byte) 1);
        level.getDefaultPortionFormat().getFillFormat().getSolidFillColor().setSchemeColor(1);
        level.getDefaultPortionFormat().setFontHeight(18F);
        level.getDefaultPortionFormat().setKerningMinimalSize(12F);
        level.getDefaultPortionFormat().setLatinFont(new FontData("+mn-lt"));
        level.getDefaultPortionFormat().setEastAsianFont(new FontData("+mn-ea"));
        level.getDefaultPortionFormat().setComplexScriptFont(new FontData("+mn-cs"));
        level.setAlignment(0);
        level.setMarginLeft(216F);
        level.setDefaultTabSize(72f);
        level.setRightToLeft((byte) 0);
        level.setEastAsianLineBreak((byte) 1);
        level.setLatinLineBreak((byte) 0);
        level.setHangingPunctuation((byte) 1);
        ((TextStyle) pres.getDefaultTextStyle()).ensureLevel(8);
        level = pres.getDefaultTextStyle().getLevel(7);
        level.getDefaultPortionFormat().getFillFormat().setFillType((byte) 1);
        level.getDefaultPortionFormat().getFillFormat().getSolidFillColor().setSchemeColor(1);
        level.getDefaultPortionFormat().setFontHeight(18F);
        level.getDefaultPortionFormat().setKerningMinimalSize(12F);
        level.getDefaultPortionFormat().setLatinFont(new FontData("+mn-lt"));
        level.getDefaultPortionFormat().setEastAsianFont(new FontData("+mn-ea"));
        level.getDefaultPortionFormat().setComplexScriptFont(new FontData("+mn-cs"));
        level.setAlignment(0);
        level.setMarginLeft(252F);
        level.setDefaultTabSize(72f);
        level.setRightToLeft((byte) 0);
        level.setEastAsianLineBreak((byte) 1);
        level.setLatinLineBreak((byte) 0);
        level.setHangingPunctuation((byte) 1);
        ((TextStyle) pres.getDefaultTextStyle()).ensureLevel(9);
        // This is the last level set here, index 8, with margin 8 * 36 = 288. This method ensures
        // no higher index.
        level = pres.getDefaultTextStyle().getLevel(8);
        level.getDefaultPortionFormat().getFillFormat().setFillType((byte) 1);
        level.getDefaultPortionFormat().getFillFormat().getSolidFillColor().setSchemeColor(1);
        level.getDefaultPortionFormat().setFontHeight(18F);
        level.getDefaultPortionFormat().setKerningMinimalSize(12F);
        level.getDefaultPortionFormat().setLatinFont(new FontData("+mn-lt"));
        level.getDefaultPortionFormat().setEastAsianFont(new FontData("+mn-ea"));
        level.getDefaultPortionFormat().setComplexScriptFont(new FontData("+mn-cs"));
        level.setAlignment(0);
        level.setMarginLeft(288F);
        level.setDefaultTabSize(72f);
        level.setRightToLeft((byte) 0);
        level.setEastAsianLineBreak((byte) 1);
        level.setLatinLineBreak((byte) 0);
        level.setHangingPunctuation((byte) 1);
        // defaultTextStyle end

        pres.getPresentationData().setDefaultsApplied(true);

        // Layouts are completed only after setDefaultsApplied(true), by walking every layout that
        // pres.getLayoutSlides() yields once the master has been added.
        Iterator iterator = pres.getLayoutSlides().iterator();
        try
        {
            while (iterator.hasNext())
            {
                ((LayoutSlide) iterator.next()).completeInitialization();
            }
        }
        finally
        {
            // Disposes the iterator even if a layout's completion throws, and only when it
            // implements IDisposable.
            if (ObjectConverter.isInstance(iterator, IDisposable.class))
            {
                ((IDisposable) iterator).dispose();
            }
        }

        // The slide is completed first and then linked to the layout built from code 11.
        sld.completeInitialization();
        sld.setLayoutSlide(lsld);
    }
}
