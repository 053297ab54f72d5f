package app.chart2;

/**
 * Hands out a count, such as the number of slides a part writer has to number.
 */
public interface IntProvider {
    int getCount();

    /** The settings a package is saved with (PresentationPackage.saveSettings): the provider's value. */
    default int getPackageSettings() {
        return getCount();
    }
}
