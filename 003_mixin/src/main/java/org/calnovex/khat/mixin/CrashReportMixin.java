package org.calnovex.khat.mixin;

import java.io.File;
import java.nio.file.Path;

import net.minecraft.class_128;

import org.slf4j.Logger;
import org.spongepowered.asm.mixin.Debug;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;
import org.calnovex.khat.logic.HandleMinecraft;

@Debug(export = true)
@Mixin(class_128.class)
public abstract class CrashReportMixin {

    @Shadow @Final private static Logger field_1091;

    @Shadow public abstract Throwable method_564();

    /**
     * Runs when method_569 returns, after its writer is closed, so the whole report is on disk when
     * handleCrash gets the file path; only when the report was saved.
     */
    @Inject(method = "method_569", at = @At("RETURN"))
    private void sendWebhooksOnCrash(File file, CallbackInfoReturnable<Boolean> cir) {
        if (!cir.getReturnValueZ()) return;
        try {
            Path path = file.toPath();
            HandleMinecraft.INSTANCE.handleCrash(this.method_564(), path);
        } catch(Exception e) {
            field_1091.error("An error occurred while trying to send the crash report to Discord.", e);
        }
    }
}
