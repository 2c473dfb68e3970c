// Plain stand-in of Minecraft 1.21.1 for building and testing this mod; not the game's code.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

import org.joml.AxisAngle4f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

/** One pose: the matrix that the translations and rotations pushed so far make, and each of them as text. */
public class PoseStack {
    private final Matrix4f pose = new Matrix4f();
    public final List<String> applied = new ArrayList<>();

    public void translate(double x, double y, double z) {
        pose.translate((float) x, (float) y, (float) z);
        applied.add("translate " + (float) x + "," + (float) y + "," + (float) z);
    }

    public void mulPose(Quaternionf rotation) {
        pose.rotate(rotation);
        AxisAngle4f turn = new AxisAngle4f(rotation);
        applied.add("rotate " + Math.round(Math.toDegrees(turn.angle)) + " about " + Math.round(turn.x) + "," + Math.round(turn.y) + "," + Math.round(turn.z));
    }

    public Matrix4f pose() {
        return pose;
    }
}
