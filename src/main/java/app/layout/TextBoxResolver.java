/*
 * Serves a text box's document-host calls against a builder's document. Colors come from an
 * AttributeReader built over the text box markup and palette. Named properties come from imageMap,
 * and resource bytes come from the resolver under the document's base file name. Entry lookups
 * return null, and removal, storing and flushing of entries do nothing. canRemove renders a shape
 * into a fresh paragraph, wraps the text box content in html tags, inserts it through the builder,
 * and restores the previous paragraph.
 */
package app.layout;

import app.codec2.StringUtil;
import java.util.Map;

public final class TextBoxResolver implements DocumentHost {

    public ResourceFetcher resolver;
    public AttributeReader textReader;
    public DocumentBuilder context;
    public boolean visible;
    public Map<String, DefaultProperties2> imageMap;

    public TextBoxResolver(DocumentBuilder context, Map<String, String> colorPalette, Map<String, DefaultProperties2> imageMap, ResourceFetcher resolver, String textBox) {
        this.context = context;
        this.imageMap = imageMap;
        this.resolver = resolver;

        this.textReader = new AttributeReader(textBox, colorPalette);
    }

    @Override
    public final ShapeNode getEntry(String resourceId) {
        return null;
    }

    @Override
    public final IndexedName openStream(String name) {
        return null;
    }

    @Override
    public final byte[] readBytes(String resourceId) throws Exception {
        // Resources are always fetched relative to the canvas document's base file name.
        return this.resolver.fetchRequired(this.context.document.baseFileName, resourceId);
    }

    @Override
    public final boolean isReadOnly() {
        // Returns the flag last set through setDirty; it starts false.
        return this.visible;
    }

    @Override
    public final boolean hasResource(String resourceId) throws Exception {
    	return this.resolver.fetchRequired(this.context.document.baseFileName, resourceId) == null;
    }

    @Override
    public final Document2 getCanvas() {
        return this.context.document;
    }

    @Override
    public final void flushResources() {
    }

    @Override
    public final void removeEntry(ShapeNode shape) {
    }

    @Override
    public final void putEntry(String imageData, ShapeNode shape) {
    }

    @Override
    public final DefaultProperties2 getFontFace(String key) {
        // A leading "#" is stripped, so "#img1" and "img1" find the same entry. An empty key
        // returns null, and a null key throws NullPointerException here.
        if(key.startsWith("#"))
            key = key.substring(1);
        if(StringUtil.isNotEmpty(key) && this.imageMap.containsKey(key))
            return this.imageMap.get(key);
        return null;
    }

    @Override
    public final AttributeReader getPalette() {
        return this.textReader;
    }

    @Override
    public final boolean canRemove(ShapeNode j) throws Exception {
        // The shape is rendered into a new paragraph, which is made current so the inserted html
        // lands in it.
        Paragraph paragraph = new Paragraph(this.context.document);
        j.render(paragraph, j.content, true);
        Paragraph previous = this.context.getParagraph();
        this.context.setParagraph(paragraph);

        StringBuilder b = new StringBuilder();
        b.append("<html>");
        // Reads content until the text box element ends or the reader has no next item; null
        // content is skipped.
        while(!this.textReader.isEndOf("textbox") && this.textReader.next("textbox", 0)) {
            String str = this.textReader.readContent();
            if(str != null)
                b.append(str);
        }
        b.append("</html>");

        this.context.insertHtml(b.toString());
        // The previous paragraph is restored only after insertion succeeds. An exception from
        // insertHtml leaves the temporary paragraph current.
        this.context.setParagraph(previous);

        // Always reports false after inserting the text.
        return false;
    }

    @Override
    public final void storeResource(String imageData, DefaultProperties2 ls) {
        // Empty names are not stored.
        if(StringUtil.isNotEmpty(imageData))
            this.imageMap.put(imageData, ls);
    }

    @Override
    public final void setDirty(boolean b) {
        this.visible = b;
    }

    @Override
    public final String resolveName(String s) {
        return s;
    }

}
