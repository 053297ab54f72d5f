/*
 * Holds the settings object passed to the constructor and options loaded from FallbackSettings
 * when the object is constructed.
 */
package app.layout;

import app.codec2.FallbackSettings;

public class ValueHolder3 {
    public Object value;
    public FallbackSettings options = FallbackSettings.load();

    public ValueHolder3(Object settings, SharedCacheHolder optionsSetter) {
        this.value = settings;
    }
}
