package app.text;

/** {@link Disposable}, under the name some callers test for; every Disposable is one. */
public interface IDisposable {
    void dispose();
}
