/*
 * Holds the paints, path and colors for drawing a shadow. There are three shades of one base color
 * with alpha 68, 20 and 0 out of 255, and a shadow paint set to the strongest shade. A clear paint
 * has color 0, and an edge paint is paired with an inner copy of it. The static arrays give color
 * slots and stop positions for three- and four-stop gradients.
 */
package shadow;

import android.graphics.Paint;
import android.graphics.Path;
import androidx.core.graphics.ColorUtils;

public final class ShadowPaints {

    /**
     * Zero-filled until written and shared by all instances, so a write is seen everywhere.
     */
    public static final int[] threeStopColors = new int[3];
    public static final float[] threeStopPositions = {0.0F, 0.5F, 1.0F};
    public static final int[] fourStopColors = new int[4];
    /**
     * The first two positions are both 0.0, so the first two colors meet at the start with no
     * blend between them.
     */
    public static final float[] fourStopPositions = {0.0F, 0.0F, 0.5F, 1.0F};

    public final int clearFillColor;
    public final Paint clearPaint;
    public final int edgeFillColor;
    public final Paint edgePaint;
    public final int innerFillColor;
    public final Paint innerPaint;
    public final Path shadowPath;
    public final Paint shadowPaint;

    public ShadowPaints() {
        this.shadowPath = new Path();
        this.clearPaint = new Paint();
        this.shadowPaint = new Paint();
        this.innerFillColor = ColorUtils.setAlphaComponent(-16777216, 68);
        this.edgeFillColor = ColorUtils.setAlphaComponent(-16777216, 20);
        this.clearFillColor = ColorUtils.setAlphaComponent(-16777216, 0);
        this.shadowPaint.setColor(this.innerFillColor);
        this.clearPaint.setColor(0);
        Paint paint = new Paint(4);
        this.edgePaint = paint;
        paint.setStyle(Paint.Style.FILL);
        // The copy is made after edgePaint gets its flags and FILL style, so innerPaint starts
        // with the same settings; later changes to one paint do not reach the other.
        this.innerPaint = new Paint(this.edgePaint);
    }
}
