// Stand-in for Minecraft's PartPose; only the zero pose is used.
package net.minecraft.client.model.geom;

public class PartPose {
    public static final PartPose ZERO = new PartPose();
}
