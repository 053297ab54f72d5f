/*
 * Run-length encodes bytes into the inner stream. A literal block is a header count - 1 (0 to 127)
 * followed by the bytes. A run is a header 257 - count followed by the repeated byte, and 128 ends
 * the data. write passes each adjacent pair of bytes through a state machine: Start chooses
 * Literal or Repeat, Literal gathers distinct bytes, Repeat counts equal ones, and the final
 * switch flushes whatever is pending.
 */
package f.g.a.mc.draw;

import app.io2.ByteStream;

public class RunLengthEncoder extends FilterStream
{
    public RunLengthEncoder(ByteStream stream)
    {
        super(stream);
    }

    @Override
    public void close()
    {
        super.close();
    }

    public final void writeRepeat(byte value, int count)
    {
        assert count >= 2 && count <= 128;
        // For example count 3 gives header 254 and count 128 gives header 129.
        this.inner.writeByte((byte)(257 - count));
        this.inner.writeByte(value);
    }

    public final void writeLiteral(byte[] values, int count)
    {
        assert count >= 1 && count <= 128;
        // Count 1 gives header 0 and count 128 gives header 127.
        this.inner.writeByte((byte)(count - 1));
        this.inner.write(values, 0, count);
    }

    /**
     * Each call encodes its bytes as one complete block with its own end marker. Empty input
     * ends in NoData, which the final switch rejects.
     */
    @Override
    public void write(byte[] data, int offset, int length)
    {
        byte current = 0;
        byte previous = 0;
        int count = 0;
        // Holds pending literal bytes; a block is flushed as soon as it reaches 128, so it never
        // overflows.
        byte[] literal = new byte[128];
        EncoderState state = EncoderState.NoData;
        // For example A A A B C writes the run 254 A, then the literal 1 B C, then 128.
        for (int i = 0; i < length; ++i)
        {
            int pos = offset + i;
            // The first byte has no predecessor, so its step only moves to Start; each later step
            // compares data[pos] with data[pos - 1].
            if (state != EncoderState.NoData)
            {
                current = data[pos];
                previous = data[pos - 1];
            }

            switch (state)
            {
                case NoData:
                {
                    state = EncoderState.Start;
                    continue;
                }

                case Literal:
                {
                    // literal holds the bytes before previous. A repeat flushes them and makes
                    // previous and current a run of 2.
                    if (current == previous)
                    {
                        this.writeLiteral(literal, count);
                        state = EncoderState.Repeat;
                        count = 2;
                    }
                    else
                    {
                        // previous joins the literal; a full block of 128 is flushed, and Start
                        // then compares current with the next byte.
                        literal[count++] = previous;
                        if (count == 128)
                        {
                            this.writeLiteral(literal, count);
                            state = EncoderState.Start;
                        }
                    }
                    break;
                }

                case Repeat:
                {
                    if (current != previous)
                    {
                        this.writeRepeat(previous, count);
                    }
                    else
                    {
                        if (count != 128)
                        {
                            ++count;
                            continue;
                        }

                        // The run is full; the current byte is left for the next Start comparison.
                        this.writeRepeat(previous, count);
                    }

                    state = EncoderState.Start;
                    break;
                }

                case Start:
                {
                    if (current != previous)
                    {
                        literal[0] = previous;
                        state = EncoderState.Literal;
                        count = 1;
                    }
                    else
                    {
                        state = EncoderState.Repeat;
                        count = 2;
                    }
                    break;
                }

                default:
                {
                    throw new IllegalStateException("Unknown RLE state.");
                }
            }
        }

        switch (state)
        {
            case Literal:
            {
                // count is below 128 here because a full literal always moves to Start, so the
                // last input byte still fits.
                literal[count] = current;
                this.writeLiteral(literal, count + 1);
                break;
            }

            case Repeat:
            {
                // The run already includes current, the last input byte.
                this.writeRepeat(current, count);
                break;
            }

            case Start:
            {
                // A single byte is left after the last run or literal.
                literal[0] = data[offset + length - 1];
                this.writeLiteral(literal, 1);
                break;
            }

            default:
            {
                throw new IllegalStateException("Unknown RLE state.");
            }
        }

        // End-of-data marker
        this.inner.writeByte((byte)(-128));
    }

    private enum EncoderState
    {
        NoData,
        Start,
        Literal,
        Repeat
    }
}
