/*
 * Point helpers for the drag badge: distance, midpoint, and the two tangent points perpendicular
 * to the line between the circle centers.
 */
package app.ui.library.widget.dot;

import android.graphics.PointF;

/**
 * 拖拽角标的几何计算。
 */
public class GeometryUtils {

    public static float distance(PointF p0, PointF p1) {
        return (float) Math.hypot(p1.x - p0.x, p1.y - p0.y);
    }

    public static PointF midPoint(PointF p0, PointF p1) {
        return new PointF((p0.x + p1.x) / 2f, (p0.y + p1.y) / 2f);
    }

    /**
     * 圆上与连心线垂直方向的两个切点；angle 为连心线的 atan(dy/dx)。
     */
    public static PointF[] tangentPoints(PointF center, float radius, double angle) {
        // The offsets along (sin, −cos) are perpendicular to the direction (cos, sin). For
        // example, angle 0 and radius 10 at (0,0) give (0,-10) and (0,10).
        float xOffset = (float) (radius * Math.sin(angle));
        float yOffset = (float) (radius * Math.cos(angle));
        return new PointF[]{
                new PointF(center.x + xOffset, center.y - yOffset),
                new PointF(center.x - xOffset, center.y + yOffset)};
    }
}
