package ua.zenrilor.minekord.mixin;

import java.net.SocketAddress;

import com.mojang.authlib.GameProfile;
import net.minecraft.class_2561;
import net.minecraft.class_3324;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;
import ua.zenrilor.minekord.cache.IPCache;
import ua.zenrilor.minekord.event.IPCheckEvent;

/**
 * Refuses a login from an address that the IP cache does not hold for that player, and asks Discord about it.
 */
@Mixin(class_3324.class)
public abstract class PlayerManagerMixin {

    @Inject(method = "method_14586", at = @At("HEAD"), cancellable = true)
    private void checkAddress(SocketAddress address, GameProfile profile, CallbackInfoReturnable<class_2561> cir) {
        if (!IPCache.INSTANCE.isCached(profile.getName(), address)) {
            IPCheckEvent.Companion.getEVENT().invoker().request(address, profile);
            cir.setReturnValue(class_2561.method_43470("Login from a new address: confirm it in Discord, then join again."));
        }
    }
}
