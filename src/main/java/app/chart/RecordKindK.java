/*
 * A RecordKindF variant with a 10-byte record size. It maps record kinds to single-bit flags and
 * starts its LineFormat's leftOffset at 32767.
 */
package app.chart;

public class RecordKindK extends RecordKindF {

    public RecordKindK(DrawingObject owner) {
        // The superclass constructor must leave props as a LineFormat, or the cast below fails.
        super(owner);
        ((LineFormat) this.props).leftOffset = 32767;
    }

    @Override
    public int toBitFlag(int kind) {
        int shift = 0;
        switch (kind) {
            case 3: {
                shift = 0;
                break;
            }
            case 4: {
                shift = 1;
                break;
            }
            case 5: {
                shift = 4;
                break;
            }
            case 8: {
                shift = 3;
                break;
            }
            case 14: {
                shift = 2;
                break;
            }
            case 15: {
                shift = 16;
                break;
            }
            case 44: {
                shift = 6;
                break;
            }
            case 45: {
                shift = 7;
                break;
            }
            case 46: {
                shift = 9;
                break;
            }
            case 47: {
                shift = 10;
                break;
            }
            case 48: {
                shift = 11;
                break;
            }
            case 49: {
                shift = 12;
                break;
            }
            case 50: {
                shift = 13;
                break;
            }
            case 51: {
                shift = 14;
                break;
            }
            case 52: {
                shift = 15;
                break;
            }
            case 43: {
                shift = 5;
                break;
            }
            default: {
                return 0;
            }
        }

        return 1 << shift;
    }

    @Override
    public int getRecordSize() {
        return 10;
    }
}
