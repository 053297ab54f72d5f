/*
 * Decides whether a 3D backdrop scene needs a serialization warning. A scene whose normal and up
 * vectors are all zero counts as default and is skipped. Any other scene adds a level-2 warning to
 * the given store. The no-op variant takes the same arguments and does nothing.
 */
package com.aspose.slides;

import com.aspose.slides.EffectiveCellFormat;
import com.aspose.slides.SuspendedAction;

class Backdrop3DSceneUtil {
    static void noOp(IBackdrop3DScene skyBox3DScene, EffectiveCellFormat cellFormat, SuspendedAction suspendedAction) {  }

    static void reportUnsupportedSerialization(IBackdrop3DScene skyBox3DScene, EffectiveCellFormat cellFormat, SuspendedAction suspendedAction, AudioStore storage) {
        if (isDefaultBackdropScene(skyBox3DScene)){
            return;
        }
        storage.addWarning("Serialization of the Backdrop3DScene is not imlemented yet.", 2);
    }

    /**
     * Reads three components from each vector, so both arrays must hold at least three entries.
     */
    private static boolean isDefaultBackdropScene(IBackdrop3DScene skyBox3DScene) {
        skyBox3DScene.getAnchorPoint();
        float[] normalVector = skyBox3DScene.getNormalVector();
        float[] upVector = skyBox3DScene.getUpVector();
        if (   normalVector[0] == 0
                && normalVector[1] == 0
                && normalVector[2] == 0
                && upVector[0] == 0
                && upVector[1] == 0
                && upVector[2] == 0) {
            return true;
        }

        return false;
    }
}
