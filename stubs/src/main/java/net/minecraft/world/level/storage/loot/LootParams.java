// Stand-in for Minecraft's LootParams: the level a roll happens in.
package net.minecraft.world.level.storage.loot;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

public record LootParams(ServerLevel level) {

    public record Builder(ServerLevel level) {

        /**
         * Drops the value; the game keeps it for the table.
         */
        public <T> Builder withParameter(LootContextParams.Param<T> param, T value) {
            return this;
        }

        public LootParams create(LootContextParamSets.ParamSet paramSet) {
            return new LootParams(level);
        }
    }
}
