// Plain stand-in of Minecraft 1.21.1 for building and testing this mod; not the game's code.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

/** One pose: the matrix that the translations and rotations pushed so far make. */
public class PoseStack {
    private final Matrix4f pose = new Matrix4f();

    public void translate(double x, double y, double z) {
        pose.translate((float) x, (float) y, (float) z);
    }

    public void mulPose(Quaternionf rotation) {
        pose.rotate(rotation);
    }

    public Matrix4f pose() {
        return pose;
    }
}
