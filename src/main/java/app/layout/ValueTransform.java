package app.layout;

/** A one-argument numeric function used by a formula, such as the absolute value. */
public interface ValueTransform {
    double apply(double number);
}
