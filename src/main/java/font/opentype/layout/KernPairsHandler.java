/*
 * Parser rule for the section between StartKernPairs and EndKernPairs, the end marker followed by
 * CR LF, CR or LF. Its only child parses kerning pairs, and the text of each is stored as a
 * TypedValue of type 0 in the holder's list.
 */
package font.opentype.layout;

import app.encoding.CodePageEncoding;
import app.registry.ObjectConverter;

public class KernPairsHandler extends ParserBase
{
    public KernPairsHandler(ParserConfig version, ParserBase parent)
    {
        super(version, parent);

        startMarkers = new byte[][] { CodePageEncoding.getAscii().encodeString("StartKernPairs") };

        endMarkers = new byte[][] { CodePageEncoding.getAscii().encodeString("EndKernPairs\r\n"),
                CodePageEncoding.getAscii().encodeString("EndKernPairs\r"), CodePageEncoding.getAscii().encodeString("EndKernPairs\n") };

        super.setChildren(new Rule[] { new KerningPairParser(version, this) });
    }


    @Override
    public void visit(Object obj)
    {
        // Other yielded objects are ignored; holder is null until reset runs, so reset must come
        // before any pair is visited.
        KerningPairParser yield = ObjectConverter.castOrNull(obj, KerningPairParser.class);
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
        // A new holder on each reset keeps pairs from an earlier pass out of the new list.
        holder = new StateHolder2();
        super.reset();
    }
}
