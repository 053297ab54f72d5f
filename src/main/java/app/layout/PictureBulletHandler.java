/*
 * Handles one name entry of the loaded style sheet. Entries without a name are ignored.
 * _PictureBullets clears loader.loaded and is not added. Every other named entry becomes a
 * NamedField on the layout builder, which must be a SectionBuilder.
 */
package app.layout;

public final class PictureBulletHandler extends StepwiseProcessor {

    @Override
    public final void process(DocumentLoader2 loader, int index) {
        NamedItem item = loader.styleSheet.nameEntries.getAt(index);
        if (item.name != null) {
            if ("_PictureBullets".equals(item.name)) {
                loader.loaded = false;
            }

            Marker9 builder = loader.layoutBuilder;
            String itemId = item.name;
            SectionBuilder sectionBuilder = (SectionBuilder) builder;
            if (!"_PictureBullets".equals(itemId)) {
                sectionBuilder.addElement(new NamedField(sectionBuilder.context, itemId));
            }
        }
    }
}
