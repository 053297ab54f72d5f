package com.aspose.slides;

/**
 * Callback with no arguments and no result. Subclasses implement invoke.
 */
abstract class ActionDelegate extends com.aspose.slides.ms.System.Delegate {
    public abstract void invoke();
}
