/*
 * An ImageView that draws its content description in white, centred over its image, after the
 * image itself.
 */
package ma.all.presse.others;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Bouton image qui ecrit sa description (contentDescription) par-dessus son image.
 */
public class BoutonImage extends ImageView {

    private final Paint texte = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BoutonImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        texte.setColor(Color.WHITE);
        texte.setTextAlign(Paint.Align.CENTER);
        // 11 times the screen density, that is 11dp in pixels; at density 2 it gives 22 px.
        texte.setTextSize(11 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getContentDescription() != null) {
            // The text is anchored at its horizontal centre, with its baseline half the text size
            // below the middle. In a 100 px tall view with 22 px text, that gives (100 + 22) / 2 =
            // 61 px.
            canvas.drawText(getContentDescription().toString(), getWidth() / 2f, (getHeight() + texte.getTextSize()) / 2f, texte);
        }
    }
}
