/*
 * Operand stack for PS programs, built from parallel arrays: types records for each slot whether
 * its value lives in ints (1) or doubles (2), and pop follows that record. push only adds doubles
 * and doubles the storage when full; clear resets all three tops to -1 and keeps the capacity.
 */
package font.opentype.layout;

import com.aspose.slides.internal.fonts.FontApplicationException;

public class DoubleStack
{
    public DoubleStack()
    {
        this.clear();
    }

    public final void push(double value)
    {
        // Grows when the next slot would reach the end: with 100 slots, the push made at doubleTop
        // 99 first grows the array to 200.
        if (this.doubleTop + 1 >= this.doubles.length)
        {
            double[] array = new double[this.doubles.length * 2];
            for (int i = 0; i < this.doubles.length; i++)
            {
                array[i] = this.doubles[i];
            }

            this.doubles = array;
            // types grows along with doubles so that typeTop can follow doubleTop.
            if (this.doubles.length > this.types.length)
            {
                int[] array2 = new int[this.doubles.length];
                for (int j = 0; j < this.types.length; j++)
                {
                    array2[j] = this.types[j];
                }

                this.types = array2;
            }
        }

        this.doubles[++this.doubleTop] = value;
        this.types[++this.typeTop] = 2;
    }

    public final double pop()
    {
        double result;
        // Requires a non-empty stack; the type on top decides which array and which top index are
        // popped.
        switch (this.types[this.typeTop])
        {
        case 1:
            --this.typeTop;
            result = (double)this.ints[this.intTop--];
            break;
        case 2:
            --this.typeTop;
            result = this.doubles[this.doubleTop--];
            break;
        default:
            throw new FontApplicationException("Unexpected PS object type in PS program.");
        }

        return result;
    }

    public final void clear()
    {
        this.doubleTop = -1;
        this.intTop = -1;
        this.typeTop = -1;
    }

    public double[] doubles = new double[100];

    public int[] ints = new int[100];

    public int[] types = new int[100];

    public int doubleTop;

    public int intTop;

    public int typeTop;
}
