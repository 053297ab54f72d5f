package com.aspose.slides;

abstract class ActionDelegate extends com.aspose.slides.ms.System.Delegate {
   public abstract void invoke();
}
