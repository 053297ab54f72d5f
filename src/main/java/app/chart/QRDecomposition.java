package app.chart;

import java.util.Arrays;

/**
 * Householder QR factorization; only the diagonal of R is kept, in rDiagonal.
 */
public class QRDecomposition
{
    /** QR decomposition storage. */
    public double[][] qrData;

    /** Diagonal elements of R. */
    public double[] rDiagonal;

    public int rows;

    public int cols;

    /**
     * Creates a new QRDecomposition based on a
     * supplied set of observations.
     * @param data a set of closely correlated observations.
     * @param index indicates whether or not the elements of
     * data are arranged by column.
     */
    public QRDecomposition(double[][] data, boolean index)
    {
        int i, k;

        // With index true, data is transposed: data[k] supplies element k of every qrData array.
        // Otherwise each data[i] is copied as qrData[i]. In both cases data must be non-empty, and
        // data[0] sets the other dimension.
        if ( index == true )
        {
            rows = data.length;
            cols = data[0].length;

            qrData = new double[cols][];

            for(i=0; i<cols; i++)
            {
                qrData[i] = new double[rows];
                for(k=0; k<rows; k++)    qrData[i][k] = data[k][i];
            } // for i
        }
        else
        {
            cols = data.length;
            rows = data[0].length;

            qrData = new double[cols][];

            for(i=0; i<cols; i++)
            {
                qrData[i] = new double[rows];
                System.arraycopy(data[i], 0, qrData[i], 0, rows);
            } // for i
        } // if

       rDiagonal = new double[rows];

        // apply Householder transformations

        double nrm;

        // qrData[k][i] is addressed with k below cols and i below rows. Each step works on
        // position i of the qrData arrays from index i onward.
        for (i=0; i < rows; i++)
        {

            // compute 2-norm of i-th column
            nrm = 0.0;
            for(k=i; k<cols; k++)
            {
                // The norm is accumulated as sqrt(nrm^2 + x^2), written as |a| * sqrt(1 + (b/a)^2)
                // with a the larger magnitude so the squares neither overflow nor underflow. For
                // example, nrm 3 and x 4 give 4 * sqrt(1 + 0.5625) = 5.
                if (Math.abs(nrm) > Math.abs(qrData[k][i]))            nrm = Math.abs(nrm) * Math.sqrt(1.0 + (qrData[k][i]/nrm) * (qrData[k][i]/nrm));
                else if ( qrData[k][i] != 0.0 )            nrm = Math.abs(qrData[k][i]) * Math.sqrt(1.0 + (nrm/qrData[k][i]) * (nrm/qrData[k][i]));
                else  nrm = 0.0;
            } // for k

            // form i-th Householder vector
            if (nrm != 0.0)
            {
                // Taking the sign of the diagonal keeps the added 1.0 from cancelling.
                if (qrData[i][i] < 0.0)    nrm = -nrm;
                for (k=i; k<cols; k++)    qrData[k][i] /= nrm;
                qrData[i][i] += 1.0;

                // apply transformation to remaining columns
                for(int j=i+1; j<rows; j++)
                {
                    double s = 0.0;
                    for(k=i; k<cols; k++)    s += qrData[k][i] * qrData[k][j];
                    s = -s / qrData[i][i];
                    for(k=i; k<cols; k++)    qrData[k][j] += s * qrData[k][i];
                }
            }
            // This is zero when that column part is all zeros; the search treats magnitudes below
            // 1e-13 as zero.
            rDiagonal[i] = -nrm;
        }
    }

    /**
     * Used to find the "most orthogonal" subset of columns.
     */
    public static class CombinationSearch
    {
        /** Candidate columns. */
        public double[][] values;

        /** Matrix containing a subset of columns. */
        public double[][] matrix;

        /** Start index. */
        public int startIndex;

        /** Current combination of columns. */
        public int[] chosen;

        /** Sorted R diagonal magnitudes of the best combination. */
        public double[] ranges;

        /** Best combination of columns. **/
        public int[] bestChosen;


        /**
         * Creates a new instance of the class.
         * @param data0 candidate columns.
         * @param skip whether the first column is always kept.
         */
        public CombinationSearch(double[][] data0, boolean skip)
        {
            values = data0;

            // One slot per element of values[0], so the sub matrix given to the decomposition is
            // square.
            matrix = new double[values[0].length][];

            // With skip, column 0 is fixed in slot 0, and chosen[0] stays 0 to match it.
            if ( skip )
            {
                matrix[0] = values[0];
                startIndex = 1;
            }
            else  startIndex = 0;

            chosen = new int[matrix.length];
            bestChosen = new int[chosen.length];
            // ranges starts all zero, so the first combination whose smallest magnitude exceeds
            // 1e-13 is taken.
            ranges = new double[chosen.length];
        }

        /**
         * Helper method for computing the results.
         * @param index the first candidate column.
         * @param k the position in the combination being filled.
         */
        public final void search(int index, int k)
        {
            int i;

            // All slots are filled. The arrays in matrix are shared with values, but the
            // decomposition copies them, so values is unchanged.
            if (k >= matrix.length)
            {
                // done with this combination
                // calc R diagonal of the sub matrix
                QRDecomposition vd = new QRDecomposition(matrix, true);

                // sum up the ratios of values/ranges
                double d;
                double range;
                double ratio = 0.0;
                // tmp is the decomposition's own array, sorted ascending by magnitude. ranges gets
                // a copy of it when this combination wins.
                double[] tmp = vd.rDiagonal;
                for(i=0; i<tmp.length; i++)   tmp[i] = Math.abs(tmp[i]);
                Arrays.sort(tmp);

                for (i=0; i<tmp.length; i++)
                {
                    range = ranges[i];
                    d = tmp[i];

                    // Smallest magnitudes are compared first. If the best so far is near zero at a
                    // position where this combination is not, this one wins at once. If this one
                    // is near zero against a nonzero best, it loses at once. If both are near
                    // zero, comparison stops and the ratio so far decides.
                    if (range < 1e-13)
                    {
                        if (d > 1e-13)
                        {
                            System.arraycopy(chosen, 0, bestChosen, 0, chosen.length);
                            System.arraycopy(tmp, 0, ranges, 0, tmp.length);
                            return;
                        }
                        break;
                    }
                    else if (d < 1e-13)
                    {
                        return;
                    }
                    else
                    {
                        // A larger value adds d/range and a smaller one subtracts range/d. tmp 2,
                        // 6 against ranges 1, 4 scores 2 + 1.5 = 3.5 and wins; against ranges 1,
                        // 12 it scores 2 - 2 = 0 and does not.
                        if (d > range)  ratio += (d/range);
                        else if (d < range)  ratio -= (range/d);
                    }
                }

                // any score > 0 is good
                if (ratio > 0)
                {
                    System.arraycopy(chosen, 0, bestChosen, 0, chosen.length);
                    System.arraycopy(tmp, 0, ranges, 0, tmp.length);
                }
            }
            else
            {
                // KL is the last start index that still leaves enough candidates for the remaining
                // slots. For example, 5 candidates, 3 slots and k 0 give KL 3, so i runs from 0 to
                // 2; combinations are visited in increasing index order.
                int KL = values.length - (matrix.length - k) + 1;
                for(i=index; i<KL; i++)
                {
                    chosen[k] = i;
                    matrix[k] = values[i];
                    search(i+1, k+1);
                }
            }
        }
    }
}
