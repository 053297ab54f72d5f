/*
 * Parser rule for the section between StartComposites and EndComposites, the end marker followed
 * by CR LF, CR or LF. Its only child splits the section into lines, and each finished line is
 * stored as a TypedValue of type 0 in the holder's list.
 */
package font.opentype.layout;

import app.encoding.CodePageEncoding;
import app.registry.ObjectConverter;

public class CompositeHandler extends ParserBase
{
    public CompositeHandler(ParserConfig version, ParserBase parent)
    {
        super(version, parent);

        startMarkers = new byte[][] { CodePageEncoding.getAscii().encodeString("StartComposites") };

        endMarkers = new byte[][] { CodePageEncoding.getAscii().encodeString("EndComposites\r\n"),
                CodePageEncoding.getAscii().encodeString("EndComposites\r"), CodePageEncoding.getAscii().encodeString("EndComposites\n") };

        super.setChildren(new Rule[] { new NewlineSplitter(version, this) });
    }

    @Override
    public void visit(Object obj)
    {
        // Other yielded objects are ignored; holder is null until reset runs, so reset must come
        // before any line is visited.
        NewlineSplitter yield = ObjectConverter.castOrNull(obj, NewlineSplitter.class);
        if (yield != null)
        {
            TypedValue gm = new TypedValue();
            gm.value = yield.text;
            gm.valueType = 0;
            holder.state.getInnerList().add(gm);
        }
    }

    @Override
    public void onByte(int time)
    {

        super.onByte(time);
    }

    public StateHolder2 holder;

    @Override
    public void reset()
    {
        // A new holder on each reset keeps lines from an earlier pass out of the new list.
        holder = new StateHolder2();
        super.reset();
    }
}
