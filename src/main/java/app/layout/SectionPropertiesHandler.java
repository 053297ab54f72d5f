/*
 * Handles the section-property children that the base reader passes on, routing each by its
 * position in CHILD_NAMES. Indexes 0 and 1 are header and footer references, 2 and 3 are note
 * properties, and 4 is the section change record. A section change is read into a separate
 * settings copy and attached to the live settings as a revision, so the current properties keep
 * their own values.
 */
package app.layout;

import app.codec2.NameTable;

/// <summary>
/// Reads the child elements of section properties.
/// </summary>
public final class SectionPropertiesHandler extends SectPrReader {
   public static final NameTable CHILD_NAMES = new NameTable("headerReference", "footerReference", "footnotePr", "endnotePr", "sectPrChange");
   public RevisionRunWriter revisionHandler;

   public SectionPropertiesHandler() {
   }

   @Override
   public final void parseUnknownSectPrElement(String name, AbstractDocumentBuilder builder, LayoutSettings2 settings, boolean skipReferences, boolean readingRevision) throws Exception {
      int index = CHILD_NAMES.indexOf(name);
      // Indexes 0 and 1 reach the reference branch below; any index outside 0 to 4 does nothing.
      if (index != 0 && index != 1) {
         if (index == 2 || index == 3) {
            SettingsReader.readNotePr((DocxContext)builder, name, settings);
            return;
         }

         if (index == 4) {
            RevisionRunWriter handler = this.revisionHandler;
            if (handler == null) {
               throw null;
            }

            AttributeReader reader = builder.getReader();
            AnnotationMarker marker = new AnnotationMarker(reader);

            // Loops over the children inside sectPrChange. Only a name at index 1 of
            // tableElementNames is parsed; the rest are reported as unsupported.
            while (reader.matchesTag("sectPrChange", 0)) {
               if (RevisionRunWriter.tableElementNames.indexOf(reader.getName()) != 1) {
                  reader.reportUnsupported();
                  continue;
               }

               // The change's properties are read into a cleared copy, so the settings keep their
               // own. The merged snapshot is stored as attribute 10010 with author and date.
               LayoutSettings2 original = (LayoutSettings2)settings.copy();
               LayoutSettings2 prior = (LayoutSettings2)settings.copy();
               prior.clear();
               handler.fieldWriter.parseSectionProperties(builder, prior);
               original.applyFrom(prior, -1);
               settings.setAttribute(10010, new Revision(original, marker.author, marker.date));
            }
         }
      } else if (!skipReferences && !readingRevision) {
         // References are skipped while a revision is being read or when the caller asks, so only
         // the live section records them.
         HeaderReferenceParser.readHeaderReference(builder);
      }
   }
}
