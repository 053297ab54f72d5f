/*
 * Chooses one resampler per component when constructed, keyed by the unsigned component id. The
 * choice comes from comparing the component's sampling factors with the width and height given:
 * equal factors get the identity, half horizontally gets horizontal halving, half in both
 * directions gets 2x2 averaging, and any other combination throws.
 */
package jpeg.sampling;

import app.collections2.LookupMap;
import com.aspose.slides.exceptions.InvalidOperationException;
import com.aspose.slides.exceptions.NotSupportedException;
import imaging.jpeg.ComponentSpec;

public class ResamplerFactory {
    public final int width;
    public final int height;
    public final LookupMap<Integer, ShortPlaneResampler> resamplers;

    public ResamplerFactory(ComponentSpec[] componentSpecs, int width, int height) {
        this.width = width;
        this.height = height;
        this.resamplers = new LookupMap<>();
        for (ComponentSpec componentSpec : componentSpecs) {
            // Sampling factors and ids are bytes, masked to read as 0 to 255.
            boolean sameSampling = (componentSpec.getHorizontalSampling() & 0xFF) == this.width && (componentSpec.getVerticalSampling() & 0xFF) == this.height;
            if (sameSampling) {
                this.resamplers.put(componentSpec.componentId & 0xFF, new IdentityResampler());
                continue;
            }
            if ((componentSpec.getHorizontalSampling() & 0xFF) * 2 == this.width && (componentSpec.getVerticalSampling() & 0xFF) == this.height) {
                this.resamplers.put(componentSpec.componentId & 0xFF, new HorizontalHalver());
                continue;
            }
            if ((componentSpec.getHorizontalSampling() & 0xFF) * 2 == this.width && (componentSpec.getVerticalSampling() & 0xFF) * 2 == this.height) {
                this.resamplers.put(componentSpec.componentId & 0xFF, new HalfDownsampler());
                continue;
            }
            // For example, width 2 and height 2 with sampling 2x1 pass none of the three tests and
            // end here, while sampling 1x2 passes the horizontal test.
            throw new InvalidOperationException("JpegException: Component configuration", new NotSupportedException("Jpeg component configuration not supported."));
        }
    }
}
