/*
 * Declares no members, so it behaves exactly as NoOpRecordPlayer.
 */
package graphics.stubs;

import app.render.blend.NoOpRecordPlayer;

public class ClipStubC extends NoOpRecordPlayer {
}
