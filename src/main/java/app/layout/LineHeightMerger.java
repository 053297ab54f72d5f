package app.layout;

// Addition operation.
public final class LineHeightMerger extends NumericBinaryOperation {

  @Override
  public int getPriority() {
    return 4;
  }

  @Override
  public AbstractValueNode combine(CurrencyNumber left, CurrencyNumber right) {
    // The raw values are summed directly and the larger digit count is kept.
    int nd = Math.max(left.fractionDigits, right.fractionDigits);
    double oy = left.value + right.value;

    return CurrencyNumber.ofPair(left, right, oy, nd);
  }
}
