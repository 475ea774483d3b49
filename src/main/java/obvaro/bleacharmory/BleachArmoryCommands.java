/*
 * Registers a "bleacharmory" command that sets or flips the executing player's model flag on the
 * Bleach capability, then reports the new value. With a boolean argument the flag takes that
 * value; without one it is inverted. The flag written here is the same getIsModel value that the
 * item-override mixin in this document reads.
 */
package obvaro.bleacharmory;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import littlebreadloaf.bleachreborn.bleach.ExtendedPlayer;
import littlebreadloaf.bleachreborn.bleach.ExtendedPlayerProvider;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.fml.ModList;

public class BleachArmoryCommands {
    /**
     * Two branches are registered: one with a "toggle" bool argument, and the bare literal, which
     * passes null so toggle() inverts the current value.
     */
    public BleachArmoryCommands(CommandDispatcher<CommandSourceStack> pDispatcher) {
        pDispatcher.register(Commands.literal("bleacharmory")
                .then(Commands.argument("toggle", BoolArgumentType.bool())
                        .executes(command -> toggle(command.getSource(), BoolArgumentType.getBool(command, "toggle")))
                ).executes(command -> toggle(command.getSource(), null))
        );
    }

    private int toggle(CommandSourceStack pSource, Boolean toggle) throws CommandSyntaxException {
        // A non-player source such as the console throws here, so the command fails before any
        // capability is touched.
        ServerPlayer player = pSource.getPlayerOrException();
        LazyOptional<ExtendedPlayer> cap = player.getCapability(ExtendedPlayerProvider.BLEACH_PLAYER);
        // If the player lacks the Bleach capability, nothing changes and no message is sent,
        // though 1 is still returned.
        if (cap.resolve().isPresent()) {
            ExtendedPlayer props = cap.resolve().get();
            ModList.get().isLoaded("armourers_workshop");
            boolean set;
            if (toggle != null) {
                set = toggle;
            } else {
                // Example: flag currently true and no argument gives set = false.
                set = !props.getIsModel();
            }
            props.setIsModel(set);
            doToggle(set);
            // The true flag also broadcasts the feedback to operators; the translation key
            // receives the new boolean as its argument.
            pSource.sendSuccess(() -> Component.translatable("commands.bleacharmory.toggle.model.success", set), true);
        }
        return 1;
    }

    private void doToggle(boolean toggle) {
    }
}
