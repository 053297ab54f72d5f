/*
 * Base for a font program driven by a cursor: setSink builds a cursor over the input through
 * createCursor and hands each position to process until advance returns false. Subclasses supply
 * both steps. They share the state the getters expose: settings, tables, options and a factory
 * taken from Type1Context.instance at construction.
 */
package font.opentype.layout;

import app.collections.ObjectHashtable;
import com.aspose.slides.internal.fonts.FontFormatException;

public abstract class FontProgramBase implements TableContext
{
    public DelegatingFont state;

    public FontProgramBase(SegmentList e1)
    {
        this.options = e1;
        // Type1Context.instance and its dictionary must exist before construction; the factory is
        // read only once, here.
        factory = Type1Context.instance.dictionary.factory;
    }

    public FontProgramBase()
    {
        this(new SegmentList());
    }

    public abstract void process(SequenceCursor cursor);

    @Override
    public final GlyphTableHolder getReader()
    {
        return settings;
    }

    @Override
    public final DoubleStack getWriter()
    {
        return tables;
    }

    @Override
    public final SegmentList getCoverage()
    {
        return options;
    }

    @Override
    public final ObjectFactory getClassDef()
    {
        return factory;
    }

    public GlyphTableHolder settings = new GlyphTableHolder();

    public SegmentList options;

    public DoubleStack tables = new DoubleStack();

    public ObjectFactory factory;

    @Override
    public final void setSink(ByteReader2 cff)
    {
        try
        {
            SequenceCursor cursor = createCursor(cff);
            while (cursor.advance())
            {
                process(cursor);
            }
        }
        catch (RuntimeException ex)
        {
            // A runtime failure in the cursor or in process is rethrown as FontFormatException
            // with the cause kept.
            throw new FontFormatException("Could not run font program", ex);
        }
    }

    public abstract SequenceCursor createCursor(ByteReader2 cff);

    /**
     * Static, so one cache is shared by every instance and subclass; monitor is per instance.
     */
    public static ObjectHashtable sharedCache = new ObjectHashtable();

    public Object monitor = new Object();
}
