package net.minecraft;

/** Stand-in for Minecraft's DamageSource (class_1282): what killed an entity, e.g. "was slain by Zombie". */
public class class_1282 {
    private final String cause;

    public class_1282(String cause) {
        this.cause = cause;
    }

    /** getDeathMessage, e.g. "Steve was slain by Zombie". */
    public class_2561 method_5506(class_1309 killed) {
        String name = killed instanceof class_3222 p ? p.method_7334().getName() : killed.getClass().getSimpleName();
        return class_2561.method_43470(name + " " + cause);
    }
}
