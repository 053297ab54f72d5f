/*
 * Maps pixel positions along a row or column axis to segment indexes and offsets. Stored sizes are
 * kept as running totals, so any prefix sum is one array read. Indexes past the array, or all
 * indexes when the array is null, use defaultSize. sizeAt recovers one size by subtracting
 * neighbouring totals. spanLength sums an inclusive index range. locate moves a position forwards
 * or backwards by a pixel amount.
 */
package app.chart;

import app.helpers.Calculations;

/**
 * Represents the row/column sizes of a Worksheet.
 *
 */

public class SegmentSizes implements SegmentLookup
{
    /**
     * The default row/column size used past the stored sizes.
     */
    public int defaultSize;

    /**
     * The running totals of the sizes stored in this object.
     */
    public int[] cumulativeSizes;

    /**
     * The given sizes are turned into running totals in place.
     */
    public SegmentSizes(int defaultSize, int[] sizes)
    {
        this.defaultSize = defaultSize;
        this.cumulativeSizes = sizes;
        
        // For example {10,20,30} becomes {10,30,60}. sizes must be non-null here, even though the
        // other methods accept a null array.
        for(int i = 1; i < sizes.length; i++)
        {
            this.cumulativeSizes[i] += this.cumulativeSizes[i-1];
        }
    }
    
    /**
     * Moves the position {index, offset, remaining} by the given amount;
     * a negative remaining value moves backwards.
     */
    @Override
    public void locate(int[] cell)
    {
        // cell[0] is a segment index, cell[1] an offset from that segment's start, and cell[2] the
        // amount to move. On return, cell[2] holds the pixels left to the segment's end.
        int n = cell[0];
        int offset;
        
        if(cell[2] < 0) //From end to begin.
        {
            // This is the distance to go back past the start of segment n. If it is zero or less,
            // the target stays inside segment n. For example, with totals {10,30,60}, {1,7,-3}
            // becomes {1,0,4} and the forward pass gives {1,4,16}.
            offset = -cell[2] - cell[1];
            if(offset <= 0)
            {
                cell[2] = -offset;
                cell[1] = 0;
                locate(cell);
                return;
            }

            int idx = n - 1;
            // Moving back from segment 0 clamps to its start and reports that segment's full size.
            if(idx < 0)
            {
                cell[1] = 0;
                cell[2] = cumulativeSizes == null ? defaultSize : cumulativeSizes[0];
                return;
            }

            if(cumulativeSizes == null) //Use the default size.
            {
                if(defaultSize == 0) return;
                // This counts how many whole default segments lie before idx. With default 20,
                // {5,5,-30} gives offset 25, n 1 and the result {3,15,5}.
                n = (offset - 1) / defaultSize;
                if(idx < n)
                {
                    cell[0] = 0;
                    cell[1] = 0;
                    cell[2] = defaultSize;
                }else
                {
                    offset -= n * defaultSize;
                    cell[0] = idx - n;
                    cell[1] = defaultSize - offset;
                    cell[2] = offset;
                }

                return;
            }

            if(idx >= cumulativeSizes.length)
            {
                if(defaultSize != 0)
                {
                    // When the target lands back inside the stored sizes, only the default
                    // segments past the array are subtracted, and the search continues from the
                    // last stored index. With defaultSize 0, none are subtracted.
                    n = (offset - 1) / defaultSize;
                    int idx2 = idx - n;
                    if(idx2 < cumulativeSizes.length)
                    {
                        offset -= (idx - cumulativeSizes.length + 1) * defaultSize;
                    }else
                    {
                        offset -= n * defaultSize;
                        cell[0] = idx2;
                        cell[1] = defaultSize - offset;
                        cell[2] = offset;
                        return;
                    }
                }

                idx = cumulativeSizes.length - 1;
            }

            // This turns the distance into an absolute position measured from the start of the
            // axis.
            offset = cumulativeSizes[idx] - offset;
            if(offset <= 0)
            {
                cell[0] = 0;
                cell[1] = 0;
                cell[2] = cumulativeSizes[0];
                return;
            }

            // The scan finds the first total that does not exceed the position, and the position
            // lies in the next segment. With totals {10,30,60}, {2,5,-12} gives position 23 and
            // the result {1,13,7}.
            for(int i = idx - 1; i > -1; i--)
            {
                if(offset >= cumulativeSizes[i])
                {
                    cell[0] = i + 1;
                    cell[1] = offset - cumulativeSizes[i];
                    cell[2] = cumulativeSizes[cell[0]] - offset;
                    return;
                }
            }

            cell[0] = 0;
            cell[1] = offset;
            cell[2] = cumulativeSizes[0] - offset;
            return;
        }

        // This is the target's offset from the start of segment n. Adding the previous total makes
        // it absolute.
        offset = cell[1] + cell[2];
        if(cumulativeSizes != null && n < cumulativeSizes.length)
        {
            if(n > 0)
                offset += cumulativeSizes[n - 1];
            for(; n < cumulativeSizes.length; n++)
            {
                // The test uses <=, so a position exactly on a boundary stays in the earlier
                // segment with cell[2] 0. With totals {10,30,60}, {0,5,12} gives position 17 and
                // the result {1,7,13}.
                if(offset <= cumulativeSizes[n])
                {
                    cell[0] = n;
                    cell[1] = n > 0 ? offset - cumulativeSizes[n - 1] : offset;
                    cell[2] = cumulativeSizes[n] - offset;
                    return;
                }
            }

            offset -= cumulativeSizes[cumulativeSizes.length - 1];
        }

        if(defaultSize == 0)
        {
            // With no default size, the index stays put and cell[2] is the negated offset.
            cell[0] = n;
            cell[1] = offset;
            cell[2] = -cell[1];
            return;
        }

        // This splits the remaining pixels into whole default segments. With default 25, an offset
        // of 10 past the array's end stays in the first default segment, giving {3,10,15}.
        int count = (offset - 1) / defaultSize;
        offset -= count * defaultSize;
        cell[0] = n + count;
        cell[1] = offset;
        cell[2] = defaultSize - offset;
    }

    /**
     * Get the pixels of the column or row specified.
     * @param n the index of the column or row.
     */
    @Override
    public int sizeAt(int n)
    {
        // For example, with totals {10,30,60}, sizeAt(1) is 20, and any index from 3 up returns
        // defaultSize.
        if(cumulativeSizes == null || n >= cumulativeSizes.length)
        {
            return defaultSize;
        }else
        {
            return n > 0 ? cumulativeSizes[n] - cumulativeSizes[n - 1]: cumulativeSizes[0];
        }
    }

    /**
     * Get the pixels of given column sequence.
     * @param minIndex The start index of the specified columns.
     * @param maxIndex The end index of the specified columns.
     */
    @Override
    public int spanLength(int minIndex, int maxIndex)
    {
        // The range is inclusive of both ends. Without stored sizes, all segments are
        // default-sized and the sum is delegated.
        if(cumulativeSizes == null)
        {
            if(defaultSize == 0) return 0;
            return Calculations.scaledDiffSum(maxIndex, minIndex, 1, defaultSize);
        }
        
        // A range inside the stored sizes is a difference of two totals. With totals {10,30,60},
        // spanLength(1,2) is 50.
        if(maxIndex < cumulativeSizes.length)
        {
            if(minIndex == 0)
            {
                return cumulativeSizes[maxIndex];
            }else
            {
                return cumulativeSizes[maxIndex] - cumulativeSizes[minIndex - 1];
            }
        }else
        if(minIndex == 0)
        {
            if(defaultSize == 0)
            {
                return cumulativeSizes[cumulativeSizes.length - 1];
            }else
            {
                return cumulativeSizes[cumulativeSizes.length - 1] + (maxIndex - cumulativeSizes.length + 1) * defaultSize;
            }
        }else
        if(minIndex < cumulativeSizes.length)
        {
            if(defaultSize == 0)
            {
                return cumulativeSizes[cumulativeSizes.length - 1] - cumulativeSizes[minIndex - 1];
            }else
            {
                // The stored part up to the array's end, plus one default size for each index past
                // it. With default 25, spanLength(1,4) is 50 plus 2 times 25, which is 100.
                return cumulativeSizes[cumulativeSizes.length - 1] - cumulativeSizes[minIndex - 1] + 
                    (maxIndex - cumulativeSizes.length + 1) * defaultSize;
            }
        }else
        {
            // A range starting past the stored sizes covers only default-sized segments.
            if(defaultSize == 0)
            {
                return 0;
            }
            
            return Calculations.scaledDiffSum(maxIndex, minIndex, 1, defaultSize);
        }
    }
}
