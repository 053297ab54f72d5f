/*
 * Renders one node to text. It exports the node with fixed HTML save options into an in-memory
 * buffer, then reads the buffer back using the encoding from the options. Glossary documents and
 * their children are rejected. A DocumentSaver is set up first so the node can be swapped for its
 * converted counterpart, and the document is restored after export even when export throws.
 */
package app.layout;

import app.codec2.ByteBuffer2;
import app.codec2.TextCodec;
import app.codec2.XpsPartWriter;

public final class HtmlWriter implements app.layout.NameProvider2 {

    public app.layout.SaveOptions3 options;

    public HtmlWriter() {
        // These settings are set once and reused by every describe call on this writer.
        options = new app.layout.SaveOptions3(50);
        options.layoutOptions.fixed = true;
        options.imageQuality = 0;
        options.exportMetadata = false;
        options.exportRoundtripInfo = false;
    }

    // Exports the node with the configured save options and returns the written text.
    @Override
    public final String describe(app.layout.Node2 p) throws Exception {
        p.getDocument();
        // The same node type is rejected both for the node and for the document it belongs to.
        if (p.getNodeType() == 29) throw new IllegalStateException("GlossaryDocument isn't supported!");
        if (p.getDocument().getNodeType() == 29) throw new IllegalStateException("Children nodes of GlossaryDocument aren't supported!");
        // The buffer is closed in the outer finally whatever happens afterward.
        ByteBuffer2 stream = new ByteBuffer2(0);
        try {
            p.getDocument();
            app.layout.Document b = (app.layout.Document)p.getDocument();
            // The document settings are saved here so they can be put back after the saver and
            // exporter have run.
            app.layout.Visitor3 visitorState = b.settings;
            app.layout.CommentStore hu = new app.layout.CommentStore(b, stream, null, options);
            app.layout.DocumentSaver saver = new app.layout.DocumentSaver();
            saver.initialize(hu);
            // If the saver converted this node, its replacement is exported instead: a mapped
            // shape first, otherwise, for a FormattedNode, the shape made from its math.
            if (saver.shapeConverter.shapeMap.containsKey(p)) {
                p = saver.shapeConverter.shapeMap.get(p);
            } else if (app.layout.FormattedNode.class.isInstance(p) && saver.mathConverter.shapesByMath.containsKey((app.layout.FormattedNode)p)) {
                app.layout.Node2 t = saver.mathConverter.shapesByMath.get((app.layout.FormattedNode)p);
                p = t;
            }
            try {
                new app.layout.HtmlExporter(b, stream, null, options, hu, null, null).exportNode(p);
            } finally {
                // Restores the document even when export fails.
                saver.restoreDocument();
            }
            b.settings = visitorState;
            // Rewinds the buffer so reading starts at the first written byte.
            stream.setPosition(0L);
            // Uses the options' encryption field as the text encoding, and falls back to UTF-8
            // only when options is null.
            TextCodec encoding = options != null ? options.encryption : TextCodec.getUtf8();
            XpsPartWriter su = new XpsPartWriter(stream, encoding, true);
            try {
                String text = su.readToEnd();
                return text;
            } finally {
                su.close();
            }
        } finally {
            stream.close();
        }
    }
}
