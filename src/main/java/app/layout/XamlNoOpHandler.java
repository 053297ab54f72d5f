/*
 * A StepwiseProcessor whose process step does nothing on any call.
 */
package app.layout;

public final class XamlNoOpHandler extends StepwiseProcessor {
    @Override
    public void process(DocumentLoader2 loader, int iteration) throws Exception {
    }
}
