package net.minecraft.server;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;
import java.io.*;
import java.net.*;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.*;
import net.fabricmc.fabric.api.message.v1.ServerMessageEvents;
import net.fabricmc.fabric.api.networking.v1.*;
import net.minecraft.*;

import static java.nio.charset.StandardCharsets.UTF_8;

/** Stand-in for Minecraft's dedicated server: ticks, players, the Fabric events, and a console (stdin) whose commands stand for what players do. */
public class MinecraftServer {
    private static final String HELP = """
            join <name> <address>
            leave <name>
            chat <name> <text...>
            die <name> <cause...>
            advancement <name> <task|goal|challenge|none> <criterion>[,<other criteria>] <title> | <description>
            crash <message...>
            tick [n]
            list
            stop
            help""";
    private final class_3324 players = new class_3324();
    private final class_5455 registries = new class_5455() {};
    private final Map<String, class_3244> online = new ConcurrentHashMap<>();
    private final Map<String, class_8779> advancements = new ConcurrentHashMap<>();
    private volatile int ticks;

    /** getTicks */
    public int method_3780() { return ticks; }
    /** getPlayerManager */
    public class_3324 method_3760() { return players; }
    /** getRegistryManager */
    public class_5455 method_30611() { return registries; }

    /** Starts the server; its console runs until "stop" or the end of stdin. */
    public static void main(String[] args) throws Exception {
        MinecraftServer server = new MinecraftServer();
        say("Starting minecraft server");
        fire(() -> ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(server));
        say("Done! For help, type \"help\"");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, UTF_8));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            if (!line.isBlank()) server.command(line.trim());
        }
        say("Stopping the server");
        fire(() -> ServerLifecycleEvents.SERVER_STOPPED.invoker().onServerStopped(server));
        System.exit(0);
    }

    private void command(String line) throws Exception {
        String cmd = line.split("\\s+")[0];
        try {
            switch (cmd) {
                case "help" -> HELP.lines().forEach(MinecraftServer::say);
                case "list" -> say("There are " + players.method_14571().size() + " of a max of " + players.maxPlayers() + " players online: "
                        + players.method_14571().stream().map(p -> p.method_7334().getName()).collect(Collectors.joining(", ")));
                case "tick" -> {
                    String[] a = line.split("\\s+");
                    int n = a.length > 1 ? Integer.parseInt(a[1]) : 1;
                    if (n < 0) throw new NumberFormatException();
                    for (int i = 0; i < n; i++) {
                        fire(() -> ServerTickEvents.START_SERVER_TICK.invoker().onStartTick(this));
                        ticks++;
                        fire(() -> ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this));
                    }
                    say("Ticked " + n + ", now " + ticks);
                }
                case "crash" -> {
                    String message = args(line, 2)[1];
                    File file = new File("crash-reports/crash-" + new SimpleDateFormat("yyyy-MM-dd_HH.mm.ss").format(new Date()) + ".txt");
                    boolean saved = new class_128(message, new RuntimeException(message)).method_569(file);
                    say((saved ? "Crash report saved to " : "Could not save crash report to ") + file.getPath());
                }
                case "join" -> join(args(line, 3));
                case "leave", "chat", "die", "advancement" -> {
                    String[] a = args(line, cmd.equals("leave") ? 2 : cmd.equals("advancement") ? 5 : 3);
                    class_3244 handler = online.get(a[1]);
                    if (handler == null) say("No player " + a[1]);
                    else act(cmd, handler, a);
                }
                default -> say("Unknown command");
            }
        } catch (NoSuchElementException | NumberFormatException e) {
            say("Usage: " + HELP.lines().filter(l -> l.startsWith(cmd + " ")).findFirst().orElse(cmd));
        }
    }

    private void join(String[] a) throws Exception {
        String name = a[1];
        // IP literals only, so that nothing is looked up on the network.
        if (!a[2].matches("[\\d.]+|[\\da-fA-F]*:[\\da-fA-F:.]*")) throw new NoSuchElementException();
        if (online.containsKey(name)) {
            say(name + " is already online");
            return;
        }
        GameProfile profile = new GameProfile(name);
        String textures = "{\"profileName\":\"" + name + "\",\"textures\":{}}";
        profile.getProperties().put("textures", new Property(Base64.getEncoder().encodeToString(textures.getBytes(UTF_8))));
        class_2561 refusal = players.method_14586(new InetSocketAddress(InetAddress.getByName(a[2]), 25565), profile);
        if (refusal != null) {
            say(name + " was refused: " + refusal.getString());
            return;
        }
        class_3222 player = new class_3222(this, profile);
        class_3244 handler = new class_3244(player);
        online.put(name, handler);
        players.method_14571().add(player);
        say(name + " joined the game");
        fire(() -> ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(handler, new PacketSender() {}, this));
    }

    private void act(String cmd, class_3244 handler, String[] a) {
        class_3222 player = handler.field_14140;
        switch (cmd) {
            case "leave" -> {
                fire(() -> ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(handler, this));
                players.method_14571().remove(player);
                online.remove(a[1]);
                say(a[1] + " left the game");
            }
            case "chat" -> {
                say(a[1] + ": " + a[2]);
                class_7471 message = new class_7471(class_2561.method_43470(a[2]));
                fire(() -> ServerMessageEvents.CHAT_MESSAGE.invoker().onChatMessage(message, player, new class_2556.class_7602()));
            }
            case "die" -> {
                class_1282 source = new class_1282(a[2]);
                say(source.method_5506(player).getString());
                fire(() -> ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(player, source));
            }
            default -> {
                class_189 frame = switch (a[2]) {
                    case "task" -> class_189.field_1254;
                    case "goal" -> class_189.field_1249;
                    case "challenge" -> class_189.field_1250;
                    case "none" -> null;
                    default -> throw new NoSuchElementException();
                };
                List<String> criteria = List.of(a[3].split(","));
                String[] text = a[4].split("\\|", 2);
                String title = text[0].trim();
                class_2561 description = class_2561.method_43470(text.length > 1 ? text[1].trim() : "");
                // An advancement's criteria are those named when it is first granted; the first one named is granted.
                class_8779 entry = advancements.computeIfAbsent(title, t -> new class_8779(t, new class_161(
                        Optional.ofNullable(frame).map(f -> new class_185(class_2561.method_43470(t), description, f)), new class_170(), criteria)));
                boolean granted = player.method_14236().method_12878(entry, criteria.get(0));
                say(a[1] + (granted ? " was granted " : " already has ") + criteria.get(0) + " of " + title);
            }
        }
    }

    /** The line in n words (the last one takes the rest); NoSuchElementException when there are fewer. */
    private static String[] args(String line, int n) {
        String[] a = line.split("\\s+", n);
        if (a.length < n) throw new NoSuchElementException();
        return a;
    }

    /** Calls listeners; an exception is printed to stderr and the server goes on. */
    private static void fire(Runnable call) {
        try {
            call.run();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    private static void say(String line) {
        System.out.println(line);
        System.out.flush();
    }
}
