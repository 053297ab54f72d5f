/*
 * Holds eight settings in which A/B, C/D and F/G each act as mutually exclusive pairs through
 * their setters, plus a signed value that only counts when its matching flag is set. copyFlags
 * transfers one set to another through those setters, and isClear reports whether nothing is in
 * effect.
 */
package app.chart;

public class FlagSet2 {
    public boolean flagA = false;
    public boolean flagB = false;
    public boolean flagC = false;
    public boolean flagD = false;
    public double value = 0.0d;
    public boolean flagF = false;
    public boolean flagG = false;
    public boolean flagH = false;

    /**
     * The pairs go through the setters so that exclusivity holds; if the source has both flags of
     * a pair true, the second setter wins, for example B over A. The target's value receives the
     * gated amount, not the raw one.
     */
    public static void copyFlags(FlagSet2 source, FlagSet2 target) {
        target.setFlagA(source.flagA);
        target.setFlagB(source.flagB);
        target.setFlagC(source.flagC);
        target.setFlagD(source.flagD);
        target.value = source.effectiveValue();
        target.setFlagF(source.flagF);
        target.setFlagG(source.flagG);
        target.flagH = source.flagH;
    }

    /**
     * A negative value counts only under D and a positive one only under C, so value -3 with C set
     * gives 0. A NaN value also gives 0.
     */
    public double effectiveValue() {
        if (this.flagD && this.value < 0.0d) {
            return this.value;
        }
        if (!this.flagC || !(this.value > 0.0d)) {
            return 0.0d;
        }
        return this.value;
    }

    /**
     * Turning a flag on clears its partner; turning it off leaves the partner as it is.
     */
    public void setFlagA(boolean flag) {
        this.flagA = flag;
        if (flag) {
            this.flagB = false;
        }
    }

    public void setFlagB(boolean flag) {
        this.flagB = flag;
        if (flag) {
            this.flagA = false;
        }
    }

    public void setFlagC(boolean flag) {
        this.flagC = flag;
        if (flag) {
            this.flagD = false;
        }
    }

    public void setFlagD(boolean flag) {
        this.flagD = flag;
        if (flag) {
            this.flagC = false;
        }
    }

    public void setFlagF(boolean flag) {
        this.flagF = flag;
        if (flag) {
            this.flagG = false;
        }
    }

    public void setFlagG(boolean flag) {
        this.flagG = flag;
        if (flag) {
            this.flagF = false;
        }
    }

    /**
     * flagA plays no part here. C or D with a nonzero value makes the set not clear even when
     * effectiveValue would return 0, as with C set and value -2.
     */
    public boolean isClear() {
        if (this.flagB) {
            return false;
        }
        if (((!this.flagC && !this.flagD) || this.value == 0.0d) && !this.flagF && !this.flagG && !this.flagH) {
            return true;
        }
        return false;
    }
}
