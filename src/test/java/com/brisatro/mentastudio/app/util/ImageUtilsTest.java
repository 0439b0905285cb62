/*
 * Checks ImageUtils on real pixels: two solid pieces are combined into one bitmap, saved to a file
 * and read back at the same size.
 */
package com.brisatro.mentastudio.app.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The pieces of a ticket photographed in several shots become one picture, as the preview sends it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageUtilsTest {

    @Test
    public void twoPiecesAreCombinedIntoOneImage() {
        Bitmap top = piece(200, 100, Color.RED);
        Bitmap bottom = piece(100, 50, Color.BLUE);

        Bitmap ticket = ImageUtils.combineBitmaps(null, Arrays.asList(top, bottom));
        assertEquals(200, ticket.getWidth());
        // The 200×200 result fits pieces scaled to the widest width and stacked: the 100×50 bottom
        // doubles to 200×100 under the 200×100 top, so (100, 50) is red and (100, 150) blue.
        assertEquals(200, ticket.getHeight());
        assertEquals(Color.RED, ticket.getPixel(100, 50));
        assertEquals(Color.BLUE, ticket.getPixel(100, 150));

        File file = ImageUtils.saveToFile(ticket);
        // The saved file must sit in a folder named pic.
        assertTrue(file.getParentFile().getName().equals("pic"));
        Bitmap stored = ImageUtils.getBitmapFromFile(file);
        assertEquals(200, stored.getWidth());
        assertEquals(200, stored.getHeight());
    }

    private static Bitmap piece(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }
}
