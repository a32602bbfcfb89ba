package ua.zenrilor.minekord.mixin;

import net.minecraft.class_2985;
import net.minecraft.class_3222;
import net.minecraft.class_8779;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;
import ua.zenrilor.minekord.event.AdvancementGrantEvent;

/**
 * Fires AdvancementGrantEvent when a granted criterion completes an advancement that has a display: where the tracker
 * applies the advancement's rewards, which it does once.
 */
@Mixin(class_2985.class)
public abstract class PlayerAdvancementTrackerMixin {

    @Shadow private class_3222 field_13391;

    @Inject(method = "method_12878", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_170;method_748(Lnet/minecraft/class_3222;)V"))
    private void onGrant(class_8779 advancement, String criterion, CallbackInfoReturnable<Boolean> cir) {
        if (advancement.comp_1920().comp_1913().isPresent()) {
            AdvancementGrantEvent.Companion.getEVENT().invoker().grant(field_13391, advancement.comp_1920());
        }
    }
}
