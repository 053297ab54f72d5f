/*
 * Reads and evaluates an ICC 'para' parametric tone curve. read checks the type signature, skips
 * the reserved fields, reads the function type and loads as many fixed-point parameters as that
 * type needs into table. evaluate clamps its input to 0..1 and applies the piecewise power
 * function for that type, and isIdentity can only report true for the plain gamma form or an
 * unknown type.
 */
package color.icc;

public class ParametricCurve
    extends TransferCurve {
    // Instance fields
    public int functionType;

    @Override
    public void read(TagReader r) {
        signature = (int) r.readUInt32();

        // 'para' type signature
        if (signature != 1885434465) {
            throw new com.aspose.slides.exceptions.ArgumentException();
        }

        r.readUInt32();

        functionType = r.readUInt16();

        r.readUInt16();

        int numParams;

        // Types 0 to 4 take 1, 3, 4, 5 and 7 parameters. Any other type reads none, so evaluate
        // passes its input through and isIdentity reports true.
        switch (functionType) {
            case 0:
                numParams = 1;

                break;
            case 1:
                numParams = 3;

                break;
            case 2:
                numParams = 4;

                break;
            case 3:
                numParams = 5;

                break;
            case 4:
                numParams = 7;

                break;
            default:
                numParams = 0;

                break;
        }

        if (app.registry.ObjectConverter.toUInt16(numParams, 8) != 0) {
            table = r.readFixed16Array(app.registry.ObjectConverter.toInt32(numParams, 8));
        }
    }

    @Override
    public float evaluate(float a) {
        if (a < 0) {
            a = 0;
        }

        if (a > 1) {
            a = 1;
        }

        switch (functionType) {
            case 0:
                float y = (float)app.wmf.math.ValueConverter.powerOrNaN(a,
                    table[0]);

                return y;

            case 1:
                // -table[2] / table[1] is the break point below which the curve is 0. For example,
                // table {2, 1, -0.5} maps 0.75 to 0.25 squared, which is 0.0625, and maps 0.25 to
                // 0.
                if (a >= -table[2] / table[1]) {
                    return (float)app.wmf.math.ValueConverter.powerOrNaN(table[1] * a + table[2],
                        table[0]);
                }
                else {
                    return 0;
                }

            case 2:
                if (a >= -table[2] / table[1]) {
                    return (float)app.wmf.math.ValueConverter.powerOrNaN((double)table[1] * a + table[2],
                        table[0]) + table[3];
                }
                else {
                    return table[3];
                }

            case 3:
                // table[4] is the break point: at or above it the power segment applies, and below
                // it the linear segment table[3] * a applies.
                if (a >= table[4]) {
                    return (float)app.wmf.math.ValueConverter.powerOrNaN((double)table[1] * a + table[2],
                        table[0]);
                }
                else {
                    return table[3] * a;
                }

            case 4:
                if (a >= table[4]) {
                    return (float)app.wmf.math.ValueConverter.powerOrNaN((double)table[1] * a + table[2],
                        table[0]) + table[5];
                }
                else {
                    return table[3] * a + table[6];
                }

            default:
                return a;
        }
    }

    @Override
    public boolean isIdentity() {
        switch (functionType) {
            case 0:
                // Only a gamma within 1e-7 of one counts as identity. Types 1 to 4 always report
                // false, even when their parameters describe a straight line.
                return (table[0] > 0.9999999f && table[0] < 1.0000001f);
            case 1:
            case 2:
            case 3:
            case 4:
                return false;
            default:
                return true;
        }
    }
}
