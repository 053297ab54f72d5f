/*
 * Renders a document to plain text. createNode walks each section and sends its header, plus some
 * of its parts depending on settings.depth, through this visitor. It then writes the body buffer
 * followed by the notes buffer through a CharWriter and reports text/plain. activeBuffer marks the
 * buffer in use; processSection points it at the notes buffer while it runs and then back at the
 * body buffer.
 */
package app.layout;

import app.codec2.CharWriter;
import app.codec2.StringUtils2;

public abstract class TextRenderer2 extends Visitor implements NodeFactory
{
    /**
     * Part types visited by processSection, in this order.
     */
    public static int[] ORDER = new int[] {0, 1, 2, 3, 4, 5};
    public ListSettings settings;
    public Document2 context;
    public StringBuilder activeBuffer;
    public StringBuilder bodyBuffer;
    public StringBuilder notesBuffer;

    @Override
    public final ContentType createNode(CommentStore shape) throws java.lang.Exception
    {
        // initialize must run first, because the buffers are only created there.
        this.initialize(shape.document, (ListSettings)shape.options);

        for(Node2 node = this.context.firstChild; node != null; node = node.nextSibling)
        {
            Section section = (Section)node;
            // Depth 2 visits all six parts into the notes buffer; depth 1 visits part 1 before the
            // header and part 3 after it.
            if(this.settings.depth == 2)
            {
                this.processSection(section);
            }

            if(this.settings.depth == 1)
            {
                this.processChild(section, 1);
            }

            if(section.getHeader() != null)
            {
                section.getHeader().acceptVisitor(this);
            }

            if(this.settings.depth == 1)
            {
                this.processChild(section, 3);
            }
        }

        CharWriter writer = new CharWriter(shape.stream, this.settings.settings, 1024);
        // activeBuffer is back on the body buffer here, since processSection restores it.
        writer.writeText(this.activeBuffer.toString());
        writer.writeText(this.notesBuffer.toString());
        writer.finish(true, true);
        return new ContentType("text/plain");
    }

    public final void initialize(Document2 document, ListSettings settings)
    {
        this.context = document;
        this.settings = settings;
        this.bodyBuffer = new StringBuilder();
        this.notesBuffer = new StringBuilder();
        this.activeBuffer = this.bodyBuffer;
    }

    public static String buildDisplayText(TextSpan2 run)
    {
        String text = run.text;
        // Example: a run whose property 885 has stroke text "x" and fill text "y" shows as "x(y)".
        if(run.properties.containsOwnKey(885))
        {
            Bounds3 bounds = (Bounds3)run.properties.get(885);
            text = StringUtils2.format("{0}({1})", bounds.strokeStyle.getText(), bounds.fillStyle.getText());
        }

        // Text is upper-cased when either the run's cursor or its paragraph's default character
        // properties report caps; a missing frame or missing properties count as no caps.
        if(!run.getCursor().isCaps())
        {
            Paragraph frame = run.getTextFrame();
            if(frame == null || frame.getDefaultRunProps() == null || frame.getDefaultRunProps().getCharacterProperties() == null || !frame.getDefaultRunProps().getCharacterProperties().isCaps())
            {
                return text;
            }
        }

        return text.toUpperCase();
    }

    public void processSection(Section section) throws java.lang.Exception
    {
        this.activeBuffer = this.notesBuffer;
        int count = ORDER.length;

        for(int index = 0; index < count; ++index)
        {
            int part = ORDER[index];
            this.processChild(section, part);
            if(section.getHelper().getByType(part) != null)
            {
                StringBuilder buffer = this.activeBuffer;
                String separator = this.settings.defaultName;
                // The separator follows each part that exists; a null defaultName adds nothing.
                if(separator != null)
                {
                    buffer.append(separator);
                }
            }
        }

        this.activeBuffer = this.bodyBuffer;
    }

    public final void processChild(Section section, int part) throws java.lang.Exception
    {
        ParentNode child = section.getHelper().getByType(part);
        if(child != null)
        {
            child.acceptVisitor(this);
        }

    }
}
