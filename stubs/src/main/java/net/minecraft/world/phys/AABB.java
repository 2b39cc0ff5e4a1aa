// Stand-in for Minecraft 1.20.1 (host game): an axis-aligned box, and where a segment enters it.
package net.minecraft.world.phys;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class AABB {
    private static final Direction[][] FACES = {{Direction.WEST, Direction.EAST}, {Direction.DOWN, Direction.UP}, {Direction.NORTH, Direction.SOUTH}};
    public final double minX, minY, minZ, maxX, maxY, maxZ;

    public AABB(double x1, double y1, double z1, double x2, double y2, double z2) {
        minX = Math.min(x1, x2); minY = Math.min(y1, y2); minZ = Math.min(z1, z2);
        maxX = Math.max(x1, x2); maxY = Math.max(y1, y2); maxZ = Math.max(z1, z2);
    }

    public AABB(BlockPos pos) {
        this(pos.getX(), pos.getY(), pos.getZ(), pos.getX() + 1, pos.getY() + 1, pos.getZ() + 1);
    }

    public boolean contains(double x, double y, double z) {
        return x >= minX && x < maxX && y >= minY && y < maxY && z >= minZ && z < maxZ;
    }

    public AABB inflate(double d) { return inflate(d, d, d); }

    public AABB inflate(double x, double y, double z) {
        return new AABB(minX - x, minY - y, minZ - z, maxX + x, maxY + y, maxZ + z);
    }

    public AABB expandTowards(Vec3 v) {
        return new AABB(minX + Math.min(0, v.x), minY + Math.min(0, v.y), minZ + Math.min(0, v.z), maxX + Math.max(0, v.x),
                maxY + Math.max(0, v.y), maxZ + Math.max(0, v.z));
    }

    public boolean intersects(AABB o) {
        return minX < o.maxX && maxX > o.minX && minY < o.maxY && maxY > o.minY && minZ < o.maxZ && maxZ > o.minZ;
    }

    // Vanilla: only faces turned towards the segment count, so a segment starting inside the box does not hit it.
    private double clipT(Vec3 from, Vec3 to, Direction[] face) {
        double[] o = {from.x, from.y, from.z}, d = {to.x - from.x, to.y - from.y, to.z - from.z};
        double[] lo = {minX, minY, minZ}, hi = {maxX, maxY, maxZ};
        double best = 1.0;
        for (int i = 0; i < 3; i++) {
            if (Math.abs(d[i]) < 1.0E-7) continue;
            double t = ((d[i] > 0 ? lo[i] : hi[i]) - o[i]) / d[i];
            // A hit at t equal to 0 counts here, so a segment starting exactly on a facing side
            // hits at its start; the game requires t above 0.
            if (t < 0 || t >= best) continue;
            boolean in = true;
            for (int j = 0; j < 3; j++)
                if (j != i) in &= o[j] + d[j] * t >= lo[j] - 1.0E-7 && o[j] + d[j] * t <= hi[j] + 1.0E-7;
            if (in) {
                best = t;
                face[0] = FACES[i][d[i] > 0 ? 0 : 1];
            }
        }
        return face[0] == null ? -1 : best;
    }

    public Optional<Vec3> clip(Vec3 from, Vec3 to) {
        BlockHitResult hit = clip(from, to, BlockPos.ZERO);
        return hit == null ? Optional.empty() : Optional.of(hit.getLocation());
    }

    // Where the segment enters this box, as a hit on pos; null when it does not.
    public BlockHitResult clip(Vec3 from, Vec3 to, BlockPos pos) {
        Direction[] face = new Direction[1];
        double t = clipT(from, to, face);
        return t < 0 ? null : new BlockHitResult(from.add((to.x - from.x) * t, (to.y - from.y) * t, (to.z - from.z) * t), face[0], pos, false);
    }
}
