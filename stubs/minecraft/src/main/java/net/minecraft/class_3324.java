package net.minecraft;

import com.mojang.authlib.GameProfile;
import java.net.SocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Stand-in for Minecraft's PlayerManager (class_3324): the online players and broadcasts. */
public class class_3324 {
    private final List<class_3222> players = new CopyOnWriteArrayList<>();

    /** getPlayerList (the live list) */
    public List<class_3222> method_14571() { return players; }

    /** broadcast: prints "[Broadcast] text". */
    public void method_43514(class_2561 message, boolean overlay) {
        System.out.println("[Broadcast] " + message.getString());
        System.out.flush();
    }

    /** checkCanJoin: why the login is refused, or null to allow (this stand-in refuses nobody). */
    public class_2561 method_14586(SocketAddress address, GameProfile profile) { return null; }

    /** Stand-in only: the most players allowed online. */
    public int maxPlayers() { return 20; }
}
