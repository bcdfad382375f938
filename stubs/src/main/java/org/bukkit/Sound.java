// Stand-in for the Minecraft server API (Paper 1.21), only to build and try NucleCore here: not Minecraft.
package org.bukkit;

public enum Sound {
    ENTITY_WITHER_SPAWN, BLOCK_NOTE_BLOCK_BASS, ENTITY_GENERIC_EXPLODE, ENTITY_WITHER_DEATH, UI_TOAST_CHALLENGE_COMPLETE,
    BLOCK_NOTE_BLOCK_BIT, BLOCK_NOTE_BLOCK_HAT
}
