package net.fabricmc.fabric.api.message.v1;

import net.fabricmc.fabric.api.event.*;
import net.minecraft.*;

/** Stand-in for Fabric API's ServerMessageEvents (a player's chat message). */
public final class ServerMessageEvents {
    public static final Event<ChatMessage> CHAT_MESSAGE = EventFactory.createArrayBacked(ChatMessage.class,
            ls -> (message, sender, params) -> { for (ChatMessage l : ls) l.onChatMessage(message, sender, params); });

    public interface ChatMessage { void onChatMessage(class_7471 message, class_3222 sender, class_2556.class_7602 params); }
}
