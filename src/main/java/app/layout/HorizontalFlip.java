/*
 * A ConditionalStep that negates a CurrencyNumber's value while keeping its fraction digits, and
 * reports itself as flipping with direction 1.
 */
package app.layout;

public final class HorizontalFlip extends ConditionalStep {
    public boolean flipped;

    public HorizontalFlip() {
        this.flipped = false;
    }

    @Override
    public final AbstractValueNode process(CurrencyNumber lh) {
        CurrencyNumber lh2 = CurrencyNumber.ofSingle(lh, -lh.value, lh.fractionDigits);
        // Only the flag set through the boolean constructor makes the currency visible on the
        // result.
        if (this.flipped) {
            lh2.currencyVisible = true;
        }
        return lh2;
    }

    @Override
    public final boolean isFlipping() {
        return true;
    }

    @Override
    public final int getDirection() {
        return 1;
    }

    public HorizontalFlip(boolean hide) {
        this.flipped = hide;
    }
}
