/*
 * Looks up the section table entry at index cache, wraps it in a FileNameNode with the builder's
 * context and appends that node to the layout builder.
 */
package app.layout;

public final class ReferenceHandler extends StepwiseProcessor {
    @Override
    public void process(DocumentLoader2 dr, int cache) {
        String vid = dr.sectionTable.entryAt(cache);
        SectionBuilder builder = dr.layoutBuilder;
        FileNameNode file = new FileNameNode(builder.context, vid);
        builder.addElement(file);
    }
}
