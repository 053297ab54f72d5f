/*
 * Builds a 16-byte record of type 2057 from fixed template bytes, then sets bytes 2, 3 and 13 by
 * the kind passed in, or sets byte 2 to 5 when no kind is given.
 */
package app.chart;

public class HeaderRecord4 extends RecordHeader4
{

    public final void initDefaults()
    {
        recordType = 2057;
        dataLength = 16;
        data = new byte[16];
        data[1] = 6;
        data[4] = 124;
        data[5] = 32;
        data[6] = -51;
        data[7] = 7;
        data[8] = -55;
        data[9] = -64;
        data[12] = 6;
        data[13] = 4;
    }

    public HeaderRecord4(int i)
    {
        super();
        // initDefaults allocates data, so it has to run before any byte is set.
        initDefaults();
        // Kinds 2 and 3 set byte 2 to 32 and 64; every other kind, listed or not, sets 16.
        switch(i)
        {
        case 2:
            data[2] = 32;
            data[3] = 0;
            break;

        case 3:
            data[2] = 64;
            data[3] = 0;
            break;

        case 4:
        default:
            data[2] = 16;
            data[3] = 0;
            break;

        case 1:
        case 5:
            data[2] = 16;
            data[3] = 0;
            break;
        }
        if(i == 2)
            data[13] = 3;
        else
            data[13] = 4;
    }

    public HeaderRecord4()
    {
        super();
        initDefaults();
        data[2] = 5;
        data[3] = 0;
    }
}
