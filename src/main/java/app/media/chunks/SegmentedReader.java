/*
 * Reads characters from a byte stream decoded by CharsetReader but exposes only the ranges listed
 * in an array of CharBuffer2 segments, taken in order. A segment without a chars array is served
 * from the source between its start and end, after skipping any source characters before it. A
 * segment with its own array is served from that array's start-to-end slice and does not move the
 * source. read, read() and peek use a window (buffer, bufferPos, bufferLimit); fillBufferIfEmpty
 * refills it and advanceSegment empties it when a segment ends. Source-backed segments must come
 * in ascending start order, because skipped source characters cannot be read again.
 */
package app.media.chunks;

import app.io2.ByteStream;
import app.io2.CharsetReader;
import app.io2.TextReader2;
import app.wmf.math.ValueConverter;

public class SegmentedReader extends TextReader2
{
    public TextReader2 source;

    /**
     * Read in array order; each has a start, an end and an optional chars array.
     */
    public CharBuffer2[] segments;

    /**
     * Counts characters handed out by the read methods; peek does not change it.
     */
    public int bytesRead;

    public char[] buffer;

    public int bufferPos;

    public int bufferLimit;

    public int segmentIndex;

    /**
     * Position within the current segment: a source position for a source-backed segment, or an
     * array index otherwise.
     */
    public int segmentOffset;

    /**
     * Number of source characters consumed so far; used to work out how many to skip before the
     * next source-backed segment.
     */
    public int segmentFill;

    /**
     * Scratch window for source-backed reads and for discarding skipped characters, at most 1024
     * at a time.
     */
    public char[] fillBuffer = new char[1024];

    public SegmentedReader(ByteStream stream)
    {
        TextReader2 reader = new CharsetReader(stream, true);
        // A single source-backed segment from 0 to Integer.MAX_VALUE passes the whole source
        // through unchanged.
        initSegments(reader, new CharBuffer2[]{ new CharBuffer2(0, Integer.MAX_VALUE, null) });
    }

    public SegmentedReader(ByteStream stream, RunTable runTable)
    {
        TextReader2 reader = new CharsetReader(stream, true);
        // Segments follow the order of runTable.runs.
        int count = runTable.runs.size;
        CharBuffer2[] chars = new CharBuffer2[count];
        for (int i = 0; i < count; ++i)
        {
            chars[i] = runTable.runs.getAt(i).value;
        }

        initSegments(reader, chars);
    }

    /**
     * Copies what is left in the window first, then reads the rest straight from the following
     * segments without buffering. With 10 characters in the window and count 25, 10 are copied and
     * 15 come from the segments. Returns 0, not -1, at end of input, and can return fewer than
     * count when a source read comes up short.
     */
    @Override
    public int read(char[] buffer, int index, int count)
    {
        if (bufferPos >= bufferLimit && !fillBufferIfEmpty())
        {
            return 0;
        }

        int bufferCount = ValueConverter.minInt(count, bufferLimit - bufferPos);
        int bufferEnd = bufferPos + bufferCount;
        for (int i = bufferPos; i < bufferEnd; ++i)
        {
            buffer[index++] = this.buffer[i];
        }

        bufferPos = bufferEnd;

        int result = bufferCount;

        int leftCount = count - bufferCount;
        bytesRead += bufferCount;
        while (leftCount > 0 && advanceSegment())
        {
            CharBuffer2 segment = segments[segmentIndex];
            // Bounded by the segment end, so one copy never crosses into the next segment.
            int segmentCount = ValueConverter.minInt(segment.end - segmentOffset, leftCount);
            if (segment.chars == null)
            {
                int segmentRead = source.read(buffer, index, segmentCount);
                segmentFill += segmentRead;
                bytesRead += segmentRead;
                result += segmentRead;
                leftCount -= segmentRead;
                segmentOffset += segmentRead;
                index += segmentRead;
                // A short read means the source is exhausted, so the loop stops instead of moving
                // on to later segments.
                if (segmentRead < segmentCount)
                {
                    break;
                }
            }
            else
            {
                for (int j = 0; j < segmentCount; ++j)
                {
                    buffer[index + j] = segment.chars[segmentOffset + j];
                }

                bytesRead += segmentCount;
                result += segmentCount;
                leftCount -= segmentCount;
                segmentOffset += segmentCount;
                index += segmentCount;
            }
        }

        return result;
    }

    /**
     * Returns -1 once all segments are used up; otherwise returns the next character widened to
     * int.
     */
    @Override
    public int read()
    {
        if (bufferPos >= bufferLimit && !fillBufferIfEmpty())
        {
            return -1;
        }

        ++bytesRead;
        return buffer[bufferPos++];
    }

    /**
     * Like read(), but does not move bufferPos or count the character.
     */
    @Override
    public int peek()
    {
        if (bufferPos >= bufferLimit && !fillBufferIfEmpty())
        {
            return -1;
        }

        return buffer[bufferPos];
    }

    @Override
    public void close2()
    {
        source.close2();
    }

    /**
     * Setting bufferPos equal to bufferLimit makes the first read call fillBufferIfEmpty. If the
     * first segment is source-backed, the source characters before its start are discarded.
     */
    public final void initSegments(TextReader2 source, CharBuffer2[] segments)
    {
        this.source = source;
        this.segments = segments;

        bufferPos = bufferLimit;
        segmentFill = 0;

        if (segments[0].chars == null)
        {
            int start = segments[0].start;
            if (start > 0)
            {
                int fill = segmentFill;
                int skip = start - fill;
                // Skips in chunks of at most 1024. If the source ends first, segmentIndex moves
                // past the last segment, so every later read reports end of input.
                while (skip > 0)
                {
                    int skipRead = source.read(fillBuffer, 0, ValueConverter.minInt(1024, skip));
                    if (skipRead == 0)
                    {
                        segmentIndex = this.segments.length;
                        break;
                    }

                    skip -= skipRead;
                }

                // Only a source-backed first segment gets an offset here. An array-backed first
                // segment keeps offset 0, and fillBufferIfEmpty lifts bufferPos to the segment
                // start with Math.max.
                segmentOffset = segments[0].start;
                segmentFill = segmentOffset;
            }
        }
    }

    /**
     * Refills only when the window is used up; returns false once no segment remains.
     */
    public final boolean fillBufferIfEmpty()
    {
        if (bufferPos == bufferLimit)
        {
            if (!advanceSegment())
            {
                return false;
            }

            CharBuffer2 segment = segments[segmentIndex];
            char[] segmentChars = segment.chars;
            if (segmentChars != null)
            {
                // The segment's own array becomes the window, and segmentOffset jumps to its end
                // so advanceSegment moves on once the window is drained.
                buffer = segmentChars;
                bufferPos = Math.max(segment.start, segmentOffset);
                bufferLimit = segment.end;
                segmentOffset = bufferLimit;
            }
            else
            {
                buffer = fillBuffer;
                bufferPos = 0;
                // Requests at most 1024 characters and never past the segment end: with end 5000
                // and segmentOffset 4500, at most 500 are requested.
                int count = source.read(fillBuffer, 0, ValueConverter.minInt(1024, segment.end - segmentOffset));
                if (count == 0)
                {
                    // A zero read ends every segment at once and leaves the window empty.
                    segmentIndex = this.segments.length;
                    bufferLimit = bufferPos;
                    return false;
                }

                bufferLimit = count;
                segmentOffset += count;
                segmentFill += count;
            }
        }

        return true;
    }

    /**
     * Returns true while the current segment has characters left. Otherwise it steps to the next
     * segment, sets segmentOffset to that segment's start and empties the window.
     */
    public final boolean advanceSegment()
    {
        if (segmentIndex >= segments.length)
        {
            return false;
        }

        CharBuffer2 segment = segments[segmentIndex];
        if (segmentOffset < segment.end)
        {
            return true;
        }

        ++segmentIndex;
        if (segmentIndex >= segments.length)
        {
            return false;
        }

        segment = segments[segmentIndex];
        segmentOffset = segment.start;
        if (segment.chars == null)
        {
            // With segmentFill at 100 and the next start at 130, 30 source characters are read and
            // discarded.
            if (segmentOffset > segmentFill)
            {
                int gap = segmentOffset - segmentFill;
                while (gap > 0)
                {
                    int count = source.read(fillBuffer, 0, ValueConverter.minInt(1024, gap));
                    if (count == 0)
                    {
                        segmentIndex = segments.length;
                        return false;
                    }

                    gap -= count;
                }

                segmentFill = segments[segmentIndex].start;
            }
            else if (segmentOffset < segmentFill)
            {
                // A start behind the source position would need characters already consumed, which
                // the source cannot give back.
                throw new com.aspose.slides.exceptions.Exception("Inner error: wrong segment.");
            }
        }

        segmentOffset = segments[segmentIndex].start;
        // Empties the window so the next fillBufferIfEmpty loads from the new segment.
        bufferLimit = 0;
        bufferPos = 0;
        return true;
    }
}
