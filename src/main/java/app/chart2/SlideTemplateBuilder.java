/*
 * Builds the default content of a notes master slide. createSlide makes the NotesMasterSlide and
 * stores it. populateTemplate then gives it a theme, six placeholder frames (header, date, slide
 * image, notes body with five sample levels, footer and slide number), nine default paragraph
 * levels in headerFooter, and header and footer flags. populateTemplate uses slide without a null
 * check, so createSlide must run first. getParent links this builder to the owning presentation.
 */
package app.chart2;

import app.drawing3.RectangleF;
import app.registry.ObjectConverter;
import app.text.DateTimeValue;
import app.text.Nullable2;
import com.aspose.slides.exceptions.InvalidOperationException;
import odf.elements.HeaderFooterElement;

public final class SlideTemplateBuilder implements ParentProvider {
    /**
     * Stays null until createSlide assigns it.
     */
    public NotesMasterSlide slide;
    public final Presentation context;

    /**
     * Initializes a {@link SlideTemplateBuilder} instance.
     *
     * @param context - the owning presentation.
     */
    public SlideTemplateBuilder(Presentation context) {
        // Only stores the presentation; no slide exists until createSlide runs.
        this.context = context;
    }

    /**
     * Configures the master slide content, formatting, and shape properties.
     */
    public final void populateTemplate() {
        // The theme is attached first, before any style or shape is set. The group's bounds and
        // rectangle are then zeroed.
        slide.shapes.setTheme(new MasterTheme(slide));
        CellStyleModel localCellStyleModel = slide.styleModel;
        localCellStyleModel.setType((byte) 0);
        localCellStyleModel.getAlignment().shapeId = 1001L;
        ((ColorFormat3) localCellStyleModel.getFillFormat()).setColorType(0);
        slide.childGroup.getGroupState().setBounds(0.0, 0.0, 0.0, 0.0);
        slide.childGroup.getGroupState().setRectFrom(new RectangleF(0.0F, 0.0F, 0.0F, 0.0F));

        // Each frame follows the same sequence: add, initialize, set bounds, set data type 5,
        // clear alt text, name it, mark it as a placeholder, lock grouping, empty its text and
        // apply the notes defaults.
        ShapeFrame shape = slide.childGroup.shapes.addGroupShape();
        shape.initialize();
        shape.getStyleSource().setBounds(0.0, 0.0, 234.0, 36.12503937007874);
        shape.dataSource.setType(5);
        shape.altText = "";
        shape.setName("Header 1");
        shape.setPlaceholder((byte) 0, (byte) 2, (byte) 7, 0L, false);
        ((ShapeFlags) shape.flags).setGroupLocked(true);
        // After the text is set to empty the paragraph list is cleared, so the frame starts with
        // no paragraphs before any text is added.
        shape.setText("");
        shape.textBody.paragraphs.clear();
        ParagraphFormat2 paragraph = shape.textBody.frame;
        applyNotesDefaults(paragraph);
        LayoutNode3 level = (LayoutNode3) paragraph.getTextProperties().getOrCreateLevel(0);
        level.setAlignment(0);
        ((ShapeProxy) level.getColorModel()).setFontHeight(12.0F);

        shape = slide.childGroup.shapes.addGroupShape();
        shape.initialize();
        shape.getStyleSource().setBounds(305.87503937007875, 0.0, 234.0, 36.12503937007874);
        shape.dataSource.setType(5);
        shape.altText = "";
        shape.setName("DateTime 2");
        shape.setPlaceholder((byte) 0, (byte) 0, (byte) 4, 1L, false);
        ((ShapeFlags) shape.flags).setGroupLocked(true);
        shape.setText("");
        shape.textBody.paragraphs.clear();
        paragraph = shape.textBody.frame;
        applyNotesDefaults(paragraph);
        level = (LayoutNode3) paragraph.getTextProperties().getOrCreateLevel(0);
        // This boxed 2 is also reused for the notes body's default level and bullet alignment
        // further down.
        Integer alignment = 2;
        level.setAlignment(2);
        ((ShapeProxy) level.getColorModel()).setFontHeight(12.0F);
        TextBody dateBody = shape.textBody;
        // The current date seeds a paragraph, then the first portion's text is overwritten with
        // "datetimeFigureOut", so the date itself does not stay.
        String dateText = DateTimeValue.getNow().format("d", null);
        dateBody.paragraphs.addText(dateText);
        ((PortionCollection) shape.textBody.paragraphs.get(0).getPortions()).get(0).setText("datetimeFigureOut");

        shape = slide.childGroup.shapes.addGroupShape();
        shape.initialize();
        shape.getStyleSource().setBounds(108.0, 90.0, 324.0, 243.0);
        shape.dataSource.setType(5);
        shape.altText = "";
        shape.setName("SlideImage 3");
        // The slide image frame also locks aspect ratio and rotation, and it gets a 1.0 line width
        // with a scheme line color.
        shape.setPlaceholder((byte) 0, (byte) 0, (byte) 14, 2L, false);
        ((ShapeFlags) shape.flags).setGroupLocked(true);
        ((ShapeFlags) shape.flags).setAspectLocked(true);
        ((ShapeFlags) shape.flags).setRotationLocked(true);
        shape.fillFormat.setFillType((byte) 0);
        shape.getLineFormat().setWidth(1.0);
        shape.getLineFormat().getFill().setFillType((byte) 1);
        ((ColorFormat3) ((LineFillFormat) shape.getLineFormat().getFillFormat()).getColor()).setSchemeColor(7);
        shape.setText("");
        shape.textBody.paragraphs.clear();
        paragraph = shape.textBody.frame;
        applyNotesDefaults(paragraph);
        // The image frame uses anchor 1, while the footer and slide number frames use anchor 2.
        paragraph.setAnchor((byte) 1);

        shape = slide.childGroup.shapes.addGroupShape();
        shape.initialize();
        shape.getStyleSource().setBounds(54.0, 346.5, 432.0, 283.5);
        shape.dataSource.setType(5);
        shape.altText = "";
        shape.setName("Notes 4");
        shape.setPlaceholder((byte) 0, (byte) 2, (byte) 1, 3L, false);
        ((ShapeFlags) shape.flags).setGroupLocked(true);
        shape.setText("");
        shape.textBody.paragraphs.clear();
        paragraph = shape.textBody.frame;
        ((ShapeProxy) ((LayoutNode3) paragraph.getTextProperties().getDefaultItem()).getColorModel()).setFontHeight(12.0F);
        applyNotesDefaults(paragraph);

        // The five sample paragraphs take depths 0 to 4, and each first run's format is marked not
        // dirty.
        Paragraph firstLevel = new Paragraph();
        firstLevel.setText("First Level");
        shape.textBody.paragraphs.add(firstLevel);
        firstLevel.textSync.setDepth((short) 0);
        firstLevel.runList.get(0).getFormat().setDirty(false);

        Paragraph secondLevel = new Paragraph();
        secondLevel.setText("Second Level");
        shape.textBody.paragraphs.add(secondLevel);
        secondLevel.textSync.setDepth((short) 1);
        secondLevel.runList.get(0).getFormat().setDirty(false);

        Paragraph thirdLevel = new Paragraph();
        thirdLevel.setText("Third level");
        shape.textBody.paragraphs.add(thirdLevel);
        thirdLevel.textSync.setDepth((short) 2);
        thirdLevel.runList.get(0).getFormat().setDirty(false);

        Paragraph fourthLevel = new Paragraph();
        fourthLevel.setText("Fourth level");
        shape.textBody.paragraphs.add(fourthLevel);
        fourthLevel.textSync.setDepth((short) 3);
        fourthLevel.runList.get(0).getFormat().setDirty(false);

        Paragraph fifthLevel = new Paragraph();
        fifthLevel.setText("Fifth level");
        shape.textBody.paragraphs.add(fifthLevel);
        fifthLevel.textSync.setDepth((short) 4);
        fifthLevel.runList.get(0).getFormat().setDirty(false);

        IndentLevels textProperties = paragraph.getTextProperties();
        // alignment was assigned 2 above and never changed, so neither null check throws here.
        if (alignment == null) {
            throw new InvalidOperationException("Nullable object must have a value.");
        }
        // The lazy reference is invalidated before the default level's alignment is changed.
        textProperties.lazyRef.invalidate();
        textProperties.defaultLevel.setAlignment(alignment);
        SeriesCollection2 bulletFormat = paragraph.getBulletFormat();
        if (alignment == null) {
            throw new InvalidOperationException("Nullable object must have a value.");
        }
        // The bullet alignment is set by writing hasValue and value directly; its owner is
        // invalidated only when it is an AbstractElement.
        Nullable2 bulletAlignment = bulletFormat.alignment;
        bulletAlignment.hasValue = true;
        bulletAlignment.value = alignment;
        if (ObjectConverter.isInstanceOfType(bulletFormat.owner, AbstractElement.class)) {
            ((AbstractElement) bulletFormat.owner).lazyRef.invalidate();
        }

        shape = slide.childGroup.shapes.addGroupShape();
        shape.initialize();
        shape.getStyleSource().setBounds(0.0, 683.8750393700788, 234.0, 36.12496062992126);
        shape.dataSource.setType(5);
        shape.altText = "";
        shape.setName("Footer 5");
        shape.setPlaceholder((byte) 0, (byte) 2, (byte) 6, 4L, false);
        ((ShapeFlags) shape.flags).setGroupLocked(true);
        shape.setText("");
        shape.textBody.paragraphs.clear();
        paragraph = shape.textBody.frame;
        applyNotesDefaults(paragraph);
        paragraph.setAnchor((byte) 2);
        level = (LayoutNode3) paragraph.getTextProperties().getOrCreateLevel(0);
        level.setAlignment(0);
        ((ShapeProxy) level.getColorModel()).setFontHeight(12.0F);

        shape = slide.childGroup.shapes.addGroupShape();
        shape.initialize();
        shape.getStyleSource().setBounds(305.87503937007875, 683.8750393700788, 234.0, 36.12496062992126);
        shape.dataSource.setType(5);
        shape.altText = "";
        shape.setName("SlideNumber 6");
        shape.setPlaceholder((byte) 0, (byte) 2, (byte) 5, 5L, false);
        ((ShapeFlags) shape.flags).setGroupLocked(true);
        shape.setText("");
        shape.textBody.paragraphs.clear();
        paragraph = shape.textBody.frame;
        applyNotesDefaults(paragraph);
        paragraph.setAnchor((byte) 2);
        level = (LayoutNode3) paragraph.getTextProperties().getOrCreateLevel(0);
        level.setAlignment(2);
        ((ShapeProxy) level.getColorModel()).setFontHeight(12.0F);
        // The slide number text is added, then its first portion is marked clean and its text is
        // set to "slidenum".
        shape.textBody.paragraphs.addText("‹#›");
        ((PortionCollection) shape.textBody.paragraphs.get(0).getPortions()).get(0).getFormat().setDirty(false);
        ((PortionCollection) shape.textBody.paragraphs.get(0).getPortions()).get(0).setText("slidenum");

        // The headerFooter levels are cleared and rebuilt from scratch: level 0 is configured here
        // and then copied to each deeper level.
        IndentLevels levels = slide.headerFooter;
        levels.clearLevels();
        level = (LayoutNode3) levels.getOrCreateLevel(0);
        level.setMarginLeft(0.0F);
        level.setAlignment(0);
        level.setDefaultTabSize(72.0F);
        level.setRightToLeft((byte) 0);
        level.setEastAsianLineBreak((byte) 1);
        level.setLatinLineBreak((byte) 0);
        level.setHangingPunctuation((byte) 1);
        ShapeProxy runFormat = level.getRunFormat();
        runFormat.setFontHeight(12.0F);
        runFormat.setWidth(12.0F);
        ((FillFormat) runFormat.getBorder()).setType((byte) 1);
        ((ColorFormat3) ((FillFormat) runFormat.getBorder()).getColor()).setColorType(1);
        // The Latin, East Asian and complex script fonts use theme font references rather than
        // fixed font names.
        runFormat.setLatinFont(new LanguageTag("+mn-lt"));
        runFormat.setEastAsianFont(new LanguageTag("+mn-ea"));
        runFormat.setComplexScriptFont(new LanguageTag("+mn-cs"));

        // Each deeper level inherits the previous one and is indented by a further 457200 EMU (36 pt).
        int indent = 0;
        // Each level copies the previous one, so all level 0 settings carry through levels 1 to 8.
        // Example: level 1 gets 457200 / 12700 = 36.0 and level 8 gets 3657600 / 12700 = 288.0.
        for (int i = 1; i < 9; i++) {
            indent += 457200;
            LayoutNode3 nextLevel = (LayoutNode3) levels.getOrCreateLevel(i);
            nextLevel.copyStyleFrom(level);
            nextLevel.setMarginLeft((float) (indent / 12700.0));
            level = nextLevel;
        }

        // The presentation is flagged as changed once the template is complete.
        slide.getPresentation().changed = true;
        // A fresh header and footer element is attached, with only the slide number shown.
        slide.getBackgroundFill().info = new HeaderFooterElement();
        slide.getBackgroundFill().info.hdr = false;
        slide.getBackgroundFill().info.ftr = false;
        slide.getBackgroundFill().info.dt = false;
        slide.getBackgroundFill().info.sldNum = true;
    }

    /**
     * Applies shared notes paragraph defaults.
     */
    public static void applyNotesDefaults(ParagraphFormat2 paragraph) {
        // Applied to all six placeholder frames in populateTemplate, fixing their insets, margins
        // and line spacing rule.
        paragraph.setHangingIndent((byte) 0);
        paragraph.setLeftInset(7.2);
        paragraph.setMarginTop(3.6);
        paragraph.setMarginRight(7.2);
        paragraph.setMarginBottom(3.6);
        paragraph.setLineSpacingRule((byte) 0);
    }

    /**
     * Creates a notes master slide target.
     *
     * @return the created {@link RenderTarget}.
     */
    public final RenderTarget createSlide() {
        // Stores the new slide in slide and returns it; calling again replaces the previous slide.
        return slide = new NotesMasterSlide(this);
    }

    /**
     * Gets the parent.
     *
     * @return {@link ParentProvider}.
     */
    @Override
    public final ParentProvider getParent() {
        // Returns the presentation passed to the constructor.
        return context;
    }
}
