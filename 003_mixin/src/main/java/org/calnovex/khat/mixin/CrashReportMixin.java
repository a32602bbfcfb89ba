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
     * Runs right after the Writer.write(String) call in method_569, so the report text has already
     * been handed to the writer when handleCrash gets the file path.
     */
    @Inject(method = "method_569", at = @At(value = "INVOKE", target = "Ljava/io/Writer;write(Ljava/lang/String;)V", shift = At.Shift.AFTER))
    private void sendWebhooksOnCrash(File file, CallbackInfoReturnable<Boolean> cir) {
        try {
            Path path = file.toPath();
            HandleMinecraft.INSTANCE.handleCrash(this.method_564(), path);
        } catch(Exception e) {
            field_1091.error("An error occurred while trying to send the crash report to Discord.", e);
        }
    }
}
