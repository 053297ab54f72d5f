/*
 * Adapts an EncodingParams to EncoderSource: predictors come from params for each component, and
 * encoders wrap the given stream.
 */
package app.codec2;

import java.io.OutputStream;

/// <summary>
/// Creates stream encoders from the encoding parameters.
/// </summary>
public final class StreamEncoderFactory implements EncoderSource {

   public final EncodingParams params;

   public StreamEncoderFactory(CipherFactory securityHandler, EncodingParams filterFactory, MarkerInterface objectRef) {
      params = filterFactory;
   }

   @Override
   public final int getPredictor(int componentNumber) {
      return params.predictorFor(componentNumber);
   }

   @Override
   public final EncodingOutput createEncoder(OutputStream output) {
      // A Cipher2 cipher selects the cipher constructor; any other value, null included, falls
      // back to the params constructor.
      return params.cipher instanceof Cipher2?new EncodingOutput(output, (Cipher2)params.cipher):new EncodingOutput(output, params);
   }
}
