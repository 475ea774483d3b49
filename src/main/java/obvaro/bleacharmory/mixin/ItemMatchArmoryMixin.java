/*
 * Runs at the start of Armourer's Workshop's ItemOverrideType.isOverrideItem and, on the client,
 * refuses every override while the local player's Bleach capability has model mode off. When model
 * mode is on, or the capability is absent, the shadowed name of the override type decides which
 * Bleach items are forced to match: sword items, bow items, or the DIABLO item as a trident. Where
 * no case sets a return value, the original method runs unchanged.
 */
package obvaro.bleacharmory.mixin;

import littlebreadloaf.bleachreborn.bleach.ExtendedPlayer;
import littlebreadloaf.bleachreborn.bleach.ExtendedPlayerProvider;
import littlebreadloaf.bleachreborn.init.ModItems;
import littlebreadloaf.bleachreborn.items.BleachBowItem;
import littlebreadloaf.bleachreborn.items.BleachSwordItem;

import moe.plushie.armourers_workshop.core.data.slot.ItemOverrideType;
import moe.plushie.armourers_workshop.core.utils.TypedRegistry;

import net.minecraft.client.Minecraft;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.util.LazyOptional;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ItemOverrideType.class)
public class ItemMatchArmoryMixin {
    /**
     * Identifies which override type this instance is, and drives the switch below.
     */
    @Shadow @Final private String name;
    @Shadow @Final public static ItemOverrideType ITEM;

    // Disables overrides while model mode is off, otherwise maps Bleach items onto the matching override types.
    @Inject(
            method = "isOverrideItem", at = @At("HEAD"), cancellable = true
    )
    private void injected(ItemStack itemStack, CallbackInfoReturnable<Boolean> cir) {
        // Uses the client's local player, so the check follows that player's capability whatever
        // entity holds the stack.
        Minecraft mc = Minecraft.getInstance();
        // Before a client player exists, no value is set and the original logic decides.
        if (mc.player == null) return;
        LazyOptional<ExtendedPlayer> cap = mc.player.getCapability(ExtendedPlayerProvider.BLEACH_PLAYER);
        if (cap.resolve().isPresent()) {
            ExtendedPlayer props = cap.resolve().get();
            if (!props.getIsModel())  {
                // Setting a value on this cancellable injection cancels the method, so the
                // original check is skipped.
                cir.setReturnValue(false);
                return;
            }
        }
        TypedRegistry.findKey(itemStack.getItem());
        // The "item" case and any unlisted name leave cir untouched, so the original method's
        // result stands.
        switch (name) {
            case "sword":
                if (itemStack.getItem() instanceof BleachSwordItem) {
                    // A DIABLO stack is kept out of "sword" here and is matched only under
                    // "trident" below.
                    if (itemStack.is(ModItems.DIABLO.get())) break;
                    cir.setReturnValue(true);
                }
                break;
            case "bow":
                if (itemStack.getItem() instanceof BleachBowItem) {
                    cir.setReturnValue(true);
                }
                break;
            case "item":
                break;
            case "trident":
                if (itemStack.is(ModItems.DIABLO.get())) {
                    cir.setReturnValue(true);
                }
                break;
        }
    }
}
