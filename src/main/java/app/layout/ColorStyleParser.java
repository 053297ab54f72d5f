/*
 * Reads one colorStyle element from the reader held by DocxContext into a new SectionCopy, and
 * returns null when the reader is on any other element. A first pass walks the element's
 * attributes and keeps the meth and id values. A second pass walks its child elements: variation
 * children become PropertyList2 entries, extLst becomes drawing items, and any other child becomes
 * a fill through FillReader2. At the end the collected fills and variations are copied into arrays
 * on the SectionCopy.
 */
package app.layout;

import app.codec2.NameTable;
import java.util.ArrayList;

public final class ColorStyleParser extends XmlReaderBase
{
    public static final NameTable attributeNames;
    
    static {
        attributeNames = new NameTable("meth", "id", "variation", "extLst");
    }
    
    public static SectionCopy parseColorStyle(final DocxContext docxContext) throws Exception {
        // Returns before any call on the reader, so the reader's position is unchanged when the
        // element does not match.
        if (!"colorStyle".equals(docxContext.currentReader.getLocalName())) {
            return null;
        }
        final SectionCopy sectionCopy = new SectionCopy();
        FontDescriptor2 currentReader = docxContext.currentReader;
        while (currentReader.hasNext()) {
            // The lookup index follows the NameTable order, so 0 is meth and 1 is id. The other
            // two names and any unknown attribute go to reportUnexpectedTag.
            switch (ColorStyleParser.attributeNames.lookup(currentReader.getLocalName())) {
                case 0: {
                    sectionCopy.titleValue = currentReader.getValue();
                    break;
                }
                case 1: {
                    sectionCopy.labelValue = currentReader.getValue();
                    break;
                }
                default: {
                    XmlReaderBase.reportUnexpectedTag(currentReader);
                    break;
                }
            }
        }
        // Back from the attributes to the element; the second pass takes its reader from the context again.
        currentReader.moveToElement();
        currentReader = docxContext.currentReader;
        final ArrayList<FillTransform> list = new ArrayList<FillTransform>();
        final ArrayList<PropertyList2> list2 = new ArrayList<PropertyList2>();
        // The same name table dispatches each child element. The loop ends when moveToNextChild
        // returns false.
        while (currentReader.moveToNextChild("colorStyle", 0)) {
            switch (ColorStyleParser.attributeNames.lookup(currentReader.getLocalName())) {
                case 2: {
                    final PropertyList2 propertyList2 = new PropertyList2();
                    propertyList2.children = new FillReader2(currentReader, docxContext.parseState).parseTransforms();
                    list2.add(propertyList2);
                    list2.size();
                    continue;
                }
                case 3: {
                    // Each extLst child replaces items instead of adding to it, so only the last
                    // one is kept.
                    sectionCopy.items = DrawingReader2.readDrawings(docxContext);
                    continue;
                }
                default: {
                    // A child that readFill turns into null is skipped with no report.
                    final FillTransform fill = FillReader2.readFill(currentReader, docxContext.parseState);
                    if (fill != null) {
                        list.add(fill);
                        list.size();
                        continue;
                    }
                    continue;
                }
            }
        }
        // The arrays are created only when something was collected. With no fills or no
        // variations, columnsArray and tabsArray keep whatever value SectionCopy starts with.
        if (list.size() > 0) {
            sectionCopy.columnsArray = new FillTransform[list.size()];
            for (int i = 0; i < list.size(); ++i) {
                sectionCopy.columnsArray[i] = list.get(i);
            }
        }
        if (list2.size() > 0) {
            sectionCopy.tabsArray = new PropertyList2[list2.size()];
            for (int j = 0; j < list2.size(); ++j) {
                sectionCopy.tabsArray[j] = list2.get(j);
            }
        }
        return sectionCopy;
    }
}
