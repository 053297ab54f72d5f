/*
 * Declares a subclass of NoOpStep that adds no members or overrides.
 */
package font.extras;

import app.render.blend.NoOpStep;

public class ExtensionBeta extends NoOpStep {
}
