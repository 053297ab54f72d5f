/*
 * Abstract tag base that holds the channel counts, direction flag, CLUT and curve sets of a
 * lookup-table transform, all empty until filled. The CLUT and the input and reverse curve arrays
 * are created on first request and reused after that. Because their sizes are fixed at that
 * moment, the channel counts and forward flag must be set before those first calls.
 */
package color.icc;

import com.aspose.slides.exceptions.NotSupportedException;

public abstract class ClutTransform extends TagType {

    // Tag parameters
    public boolean forward;
    public byte inputChannels;
    public byte outputChannels;

    public TransferCurve[] inputCurves;
    public Clut clut;
    public TransferCurve[] outputCurves;
    public ColorMatrix profile;
    public TransferCurve[] reverseCurves;

    public ClutTransform() {
        super();

        forward = true;
        inputChannels = 0;
        outputChannels = 0;

        inputCurves = null;
        clut = null;
        outputCurves = null;
        profile = null;
        reverseCurves = null;
    }

    /**
     * Only the first call builds the table, using the 4-input interpolator for four inputs. Later
     * calls return that table and ignore their arguments. Input counts other than 3 or 4 throw
     * NotSupportedException.
     */
    public Clut createClut(byte gridPoints, byte precision) {
        if (clut == null) {
            if (inputChannels == 3) {
                clut = new Clut(inputChannels, outputChannels, gridPoints, precision);
            } else if (inputChannels == 4) {
                clut = new Clut4Interpolator(inputChannels, outputChannels, gridPoints, precision);
            } else {
                throw new NotSupportedException("Only 3D and 4D CLUT are supported");
            }
        }
        return clut;
    }

    public TransferCurve[] getInputCurves() {
        if (inputCurves == null) {
            inputCurves = new TransferCurve[forward ? outputChannels : inputChannels];
        }
        return inputCurves;
    }

    public void onSize(int size, int cbCurvs) {
    }

    public TransferCurve[] getReverseCurves() {
        if (reverseCurves == null) {
            reverseCurves = new TransferCurve[forward ? inputChannels : outputChannels];
        }
        return reverseCurves;
    }

    public boolean supportsFastPath() {
        return false;
    }
}
