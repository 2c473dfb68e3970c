/*
 * Connects the mod's client side to Fabric. It gives NetworkHelper a way to send payloads, opens
 * the admin screen when the server sends an admin_menu payload or when other code calls
 * ClientAccess.OPEN_ADMIN_GUI, and adds food details to item tooltips. Both screen-opening paths
 * hand the work to Minecraft's client thread before creating AdminScreen.
 */
package com.dornelor.myutilitiesplus.fabric.client;

import com.dornelor.myutilitiesplus.client.ClientAccess;
import com.dornelor.myutilitiesplus.client.FoodHelper;
import com.dornelor.myutilitiesplus.client.FoodTooltip;
import com.dornelor.myutilitiesplus.client.gui.AdminScreen;
import com.dornelor.myutilitiesplus.network.NetworkHelper;
import com.dornelor.myutilitiesplus.network.PacketMUPData;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.TooltipComponentCallback;
import net.minecraft.client.Minecraft;

public class MyUtilitiesPlusFabricClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        // 1. Set client network sender
        NetworkHelper.CLIENT_SENDER = pkt -> ClientPlayNetworking.send(pkt);

        // 2. Register client to receive open-admin-menu packet
        ClientPlayNetworking.registerGlobalReceiver(PacketMUPData.TYPE, (payload, context) -> {
            // Payloads on any other channel are ignored by this receiver.
            if ("admin_menu".equals(payload.channel())) {
                // Schedule UI opening on render thread
                Minecraft.getInstance().execute(() -> {
                    Minecraft.getInstance().setScreen(new AdminScreen(payload.data()));
                });
            }
        });

        // 3. Hook into ClientAccess
        ClientAccess.OPEN_ADMIN_GUI = (data) -> {
            Minecraft.getInstance().execute(() -> {
                Minecraft.getInstance().setScreen(new AdminScreen(data));
            });
        };

        // 4. Register tooltip callback appending food info
        ItemTooltipCallback.EVENT.register((stack, context, type, lines) ->
            FoodHelper.appendFoodTooltip(stack, lines)
        );

        // 5. Draw the food tooltip data that ItemStackMixin adds to food stacks
        TooltipComponentCallback.EVENT.register(data ->
            data instanceof FoodTooltip food ? new ClientFoodTooltipComponent(food) : null
        );
    }
}
