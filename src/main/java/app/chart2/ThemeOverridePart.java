/*
 * Writes and reads a themeOverride XML part. Writing copies the theme's colour, font and format
 * schemes into a new ThemeOverrideElement and serializes it between beginWrite and endWrite.
 * Reading first consults a shared map from parts to themes, so a part read before reuses its
 * stored theme and is marked ready. Otherwise the tree is parsed, the target's theme is recorded
 * for this part, and each scheme present in the element is read into the theme. The font and
 * format schemes are created new, and creation throws if the theme already has that scheme.
 */
package app.chart2;

import app.contenttype.ContentPart;
import com.aspose.slides.exceptions.InvalidOperationException;

import odf.elements.ThemeOverrideElement;
import odf.elements.ColorSchemeElement;
import odf.elements.FontSchemeParser;
import odf.elements.ThemeFormatScheme;

public class ThemeOverridePart extends SlideShapeBase {
  public ThemeOverridePart(ContentPart part, MediaCache2 cache) {
    super(part, cache);
  }

  public ThemeOverridePart(ContentPart part, MediaCache context) {
    super(part, context);
  }

  public void writeThemeOverride(ItemContainer2 theme) {
    // beginWrite and endWrite bracket all the output, and element content goes to xmlStream in
    // between.
    beginWrite();
    ThemeOverrideElement element = new ThemeOverrideElement();

    ValueMarker colors = ((ArcPath) theme).getNumberFormat();
    if (colors != null) {
      if (element.colorScheme != null) {
        throw new com.aspose.slides.exceptions.Exception("Only one <clrScheme> element can be added.");
      }
      // The new scheme element is assigned to the override element and filled in the same step.
      TimeNodeLinker.writeColorScheme(colors, element.colorScheme = new ColorSchemeElement());
    }

    Marker16 fonts = ((ArcPath) theme).getFillStyle();
    if (fonts != null) {
      if (element.fontScheme != null) {
        throw new com.aspose.slides.exceptions.Exception("Only one <fontScheme> element can be added.");
      }
      TimeNodeLinker.writeFontScheme(fonts, element.fontScheme = new FontSchemeParser());
    }

    ByteStream formats = ((ArcPath) theme).getBorderStyle();
    // The context is fetched even when there is no format scheme to write.
    MediaCache2 context = getTextShape();
    if (formats != null) {
      if (element.formatScheme != null) {
        throw new com.aspose.slides.exceptions.Exception("Only one <fmtScheme> element can be added.");
      }
      TimeNodeLinker.writeFormatScheme(formats, element.formatScheme = new ThemeFormatScheme(), context);
    }

    // The element is written under the root name themeOverride.
    element.writeContent(null, xmlStream, "themeOverride");
    endWrite();
  }

  public void readThemeOverride(FormatSource target) {
    // The map is keyed by part, so a part read twice gets the same theme object.
    if (!getAutoShape().pictures.containsKey((ContentPart) part)) {
      loadVmlDrawing();

      while (parsedTree.hasNext()) {
        switch (parsedTree.getNodeType()) {
          // Only element nodes named themeOverride are handled, and other nodes are passed over.
          case 1:
            String name = parsedTree.getName();
            if ("themeOverride".equals(name)) {
              ThemeOverrideElement element = new ThemeOverrideElement(parsedTree);
              StyledOwner theme = (StyledOwner) target.getColor();
              // The mapping is stored before any scheme is read. If a later step throws, the entry
              // remains.
              getAutoShape().pictures.put((ContentPart) part, theme);
              if (element.colorScheme != null) {
                ((ArcPath) theme).initSchemes();
                TimeNodeLinker.readColorScheme(theme.getNumberFormat(), element.colorScheme);
              }

              if (element.fontScheme != null) {
                ArcPath override = (ArcPath) theme;
                // The version before the increment is saved as baseVersion.
                override.baseVersion = override.getVersion();
                override.incrementVersion();
                if (override.fontScheme != null) {
                  // A theme that already has a font scheme cannot take one from this part.
                  throw new InvalidOperationException();
                } else {
                  override.fontScheme = new FontScheme(override);
                  // The override's font listener is attached once, before the scheme's content is
                  // read.
                  override.fontScheme.listeners.addIfAbsent(override.fontListener);
                  TimeNodeLinker.readFontScheme(theme.getFillStyle(), element.fontScheme);
                }
              }

              if (element.formatScheme != null) {
                ArcPath override = (ArcPath) theme;
                override.baseVersion = override.getVersion();
                override.incrementVersion();
                if (override.formatScheme != null) {
                  throw new InvalidOperationException();
                } else {
                  override.formatScheme = new AnimationBuilder(override);
                  override.formatScheme.handlerHolder.addIfAbsent(override.formatListener);
                  // The format scheme reader also receives the shared auto-shape context.
                  TimeNodeLinker.readFormatScheme(theme.getBorderStyle(), element.formatScheme, getAutoShape());
                }
              }
            }
        }
      }

      // Runs after the whole tree has been walked, whether or not a themeOverride element was
      // found.
      markIgnored();
    } else {
      // The cached theme goes to the target and the part is flagged ready without being parsed
      // again.
      target.setColor((ItemContainer2) getAutoShape().pictures.get((ContentPart) part));
      ((ContentPart) part).ready = true;
    }
  }
}
