// Stand-in for the Minecraft server API (Paper 1.21), only to build and try NucleCore here: not Minecraft.
package org.bukkit.util;

import org.joml.Vector3f;

public class Transformation {
    private final Vector3f scale = new Vector3f(1, 1, 1);

    public Vector3f getScale() { return scale; }

    @Override
    public String toString() { return scale.x + "×" + scale.y + "×" + scale.z; }
}
