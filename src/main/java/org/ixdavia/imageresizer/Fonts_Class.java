/*
 * Loads two typefaces from font files bundled in the app's assets, once, when the object is built,
 * and keeps them in public fields for callers to apply to their text views.
 */
package org.ixdavia.imageresizer;

import android.content.Context;
import android.graphics.Typeface;

public class Fonts_Class {

    //fonts from the app's assets
    public Typeface avenir_black;
    public Typeface avenir_book;

    public Fonts_Class(Context context) {
        avenir_black = Typeface.createFromAsset(context.getAssets(), "fonts/Avenir-Black.ttf");
        avenir_book = Typeface.createFromAsset(context.getAssets(), "fonts/Avenir-Book.ttf");
    }
}
