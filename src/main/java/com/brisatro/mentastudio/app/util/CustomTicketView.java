/*
 * Image view that cuts a repeating edge pattern into a bitmap. A drawable mask is tiled along the
 * top, and a 180-degree rotated copy along the bottom. Within those strips, original pixels are
 * kept only where the mask is opaque; the rest of the image is untouched. The isFirst flag skips
 * the top edge and isLast skips the bottom edge. Every constructor sets both flags before calling
 * setMask, because setMask reads them.
 */
package com.brisatro.mentastudio.app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.brisatro.mentastudio.app.R;

public class CustomTicketView extends AppCompatImageView{
    private boolean isFirst;
    private boolean isLast;

    public CustomTicketView(Context context,Bitmap original, boolean isFirst, boolean isLast) {
        super(context);
        this.isFirst = isFirst;
        this.isLast = isLast;
        setMask(original);
    }

    public CustomTicketView(Context context, AttributeSet attrs, Bitmap original, boolean isFirst, boolean isLast) {
        super(context, attrs);
        this.isFirst = isFirst;
        this.isLast = isLast;
        setMask(original);
    }

    public CustomTicketView(Context context, AttributeSet attrs, int defStyleAttr,Bitmap original, boolean isFirst, boolean isLast) {
        super(context, attrs, defStyleAttr);
        this.isFirst = isFirst;
        this.isLast = isLast;
        setMask(original);
    }

    public void setMask(Bitmap original) {
        Bitmap mask = BitmapFactory.decodeResource(getResources(),R.drawable.shape_white_16);
        Matrix matrix = new Matrix();
        matrix.postRotate(180);

        // The rotated copy is used only for the bottom strip.
        Bitmap maskDown = Bitmap.createBitmap(mask, 0, 0, mask.getWidth(), mask.getHeight(), matrix, true);
        final Bitmap result = Bitmap.createBitmap(original.getWidth(), original.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas tempCanvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        // The original is drawn first with no paint, so it is the destination that the DST_IN mask
        // tiles later cut.
        tempCanvas.drawBitmap(original, 0, 0, null);
        int count=0;
        if (!isFirst)
        while ((mask.getWidth() * count)<original.getWidth()){
            tempCanvas.drawBitmap(mask, mask.getWidth()*count, 0, paint);
            count++;
        }
        count=0;
        if (!isLast)
        while ((maskDown.getWidth() * count)<original.getWidth()) {
            // y = image height minus mask height aligns each tile with the bottom row.
            tempCanvas.drawBitmap(maskDown, maskDown.getWidth() * count, original.getHeight() - maskDown.getHeight(), paint);
            count++;
        }
        paint.setXfermode(null);
        // The finished bitmap is set through the view's message queue instead of directly inside
        // setMask.
        post(new Runnable() {
            @Override
            public void run() {
                setImageBitmap(result);

            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
