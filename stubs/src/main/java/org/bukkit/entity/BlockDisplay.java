// Stand-in for the Minecraft server API (Paper 1.21), only to build and try NucleCore here: not Minecraft.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.block.data.BlockData;
import org.bukkit.util.Transformation;

public class BlockDisplay extends Entity {
    private BlockData block;
    private boolean glowing;
    private Transformation transformation = new Transformation();

    public BlockDisplay(Location location) { super(location); }

    public void setBlock(BlockData block) { this.block = block; }
    public void setGlowing(boolean glowing) { this.glowing = glowing; }
    public Transformation getTransformation() { return transformation; }

    // Ce que voit un joueur quand l'affichage change.
    public void setTransformation(Transformation transformation) {
        this.transformation = transformation;
        Bukkit.getServer().show("BlockDisplay " + block + (glowing ? " lumineux " : " ") + getScoreboardTags() + " échelle " + transformation);
    }
}
