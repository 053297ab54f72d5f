package app.text;

/**
 * Converts one value into a value of another type.
 */
public interface Converter<TInput, TOutput> {
    TOutput convert(TInput input);
}
