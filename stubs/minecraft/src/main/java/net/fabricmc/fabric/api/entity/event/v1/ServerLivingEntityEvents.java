package net.fabricmc.fabric.api.entity.event.v1;

import net.fabricmc.fabric.api.event.*;
import net.minecraft.*;

/** Stand-in for Fabric API's ServerLivingEntityEvents (after an entity died). */
public final class ServerLivingEntityEvents {
    public static final Event<AfterDeath> AFTER_DEATH = EventFactory.createArrayBacked(AfterDeath.class,
            ls -> (entity, source) -> { for (AfterDeath l : ls) l.afterDeath(entity, source); });

    public interface AfterDeath { void afterDeath(class_1309 entity, class_1282 damageSource); }
}
