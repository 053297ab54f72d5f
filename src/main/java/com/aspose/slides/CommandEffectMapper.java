/*
 * Copies a command animation effect between the timing element tree and the effect object. Loading
 * sets the command text, the type, the behaviour mode and value, and the target shape. Saving
 * writes only the type and the text back to the element named "cmd", and hands its behaviour
 * element out through the one-slot target array.
 */
package com.aspose.slides;

import com.aspose.slides.internal.timing.BehaviorElement;
import com.aspose.slides.internal.timing.CommandElement;

class CommandEffectMapper {
    public static void loadCommandEffect(ICommandEffect commandEffect, CommandElement command, SlideComponents components) {
        EffectBehaviorData av = ((CommandEffect) commandEffect).getBehaviorData();
        commandEffect.setCommandString(command.getCommand());
        commandEffect.setType(command.getCommandType());
        av.setMode(AnimationValueHelper.toMode(command.getBehavior().getTimeNode().getMode()));
        av.setValue(command.getBehavior().getTimeNode().getValue());
        commandEffect.setShapeTarget(ShapeTargetResolver.resolveShape(components, command.getBehavior().getTargetElement()));
    }

    public static void saveCommandEffect(ICommandEffect commandEffect, com.aspose.slides.internal.timing.EffectNode.ChildNodeList childNodeManager, BehaviorElement[] target) {
        CommandElement command = (CommandElement) childNodeManager.getByName("cmd").getValue();
        // The caller receives the command's behaviour element through target[0].
        target[0] = command.getBehavior();
        ((CommandEffect) commandEffect).getBehaviorData();
        command.setCommandType(commandEffect.getType());
        command.setCommand(commandEffect.getCommandString());
    }
}
