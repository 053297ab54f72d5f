/*
 * Reads and evaluates an ICC 'curv' tone curve stored as a count followed by that many 16-bit
 * samples. An empty list means identity, a single entry is a gamma exponent, and a longer list is
 * a sampled table read by linear interpolation.
 */
package color.icc;

public class TableCurve
    extends TransferCurve {
    @Override
    public void read(TagReader r) {
        signature = (int) r.readUInt32();

        // 'curv' type signature
        if (signature != 1668641398) {
            throw new com.aspose.slides.exceptions.ArgumentException();
        }

        r.readUInt32();

        table = r.readUInt16Floats(
            app.registry.ObjectConverter.toInt32(r.readUInt32(), 10));
    }

    @Override
    public boolean isIdentity() {
        if (table.length == 0) {
            return true;
        }
        else {
            if (table.length == 1) {
                float x = (table[0] * 65535 / 256);

                return (x < 1.0000001f && x > 0.9999999f);
            }
            else {
                int k = table.length - 1;

                for (int i = 0; i < table.length; i++) {
                    // Identity requires each sample to lie within 1e-7 of i/k, its evenly spaced
                    // position.
                    if (app.wmf.math.ValueConverter.absFloat(table[i] - (float)i / k) > 0.0000001f) {
                        return false;
                    }
                }

                return true;
            }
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

        if (table.length == 0) {
            return a;
        }
        else {
            if (table.length == 1) {
                // The single entry times 65535/256 is the exponent, so an entry of 512/65535 gives
                // gamma 2.
                return (float)app.wmf.math.ValueConverter.powerOrNaN(a,
                    (float)(table[0] * 65535.0 / 256.0));
            }
            else {
                int k = table.length - 1;
                float g = a * k;
                int j = app.registry.ObjectConverter.toInt32(g,
                    13);

                // At a = 1, j equals k and the last sample is returned directly, since table[j +
                // 1] would lie past the end. Otherwise samples j and j + 1 are blended by g - j
                // and the result is capped at 1; for example, five samples and a = 0.5 give g = 2,
                // which blends table[2] and table[3] with fraction 0.
                if (j != k) {
                    float v = app.helpers.Calculations.affineProduct(
                        table[j + 1], table[j], g - j, table[j]);

                    return v > 1 ? 1 : v;
                }
                else {
                    return table[j];
                }
            }
        }
    }
}
