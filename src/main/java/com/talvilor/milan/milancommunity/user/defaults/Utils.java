/*
 * Loads Typeface objects from two font files in the app assets and either returns them or applies
 * them to a widget. Each call reads the asset again and overwrites a shared static field,
 * fontsStyle or bold, so those fields hold only the most recent result.
 */
package com.talvilor.milan.milancommunity.user.defaults;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.widget.Button;
import android.widget.EditText;

public class Utils {
   public static Typeface fontsStyle ;

    static public Typeface TypeFace(AssetManager asm)
    {
        fontsStyle = Typeface.createFromAsset(asm,"HelveticaNeueLTPro-Th.otf");
        return fontsStyle;
    }

    static public void TypeFace(EditText et , AssetManager asm)
    {
        fontsStyle = Typeface.createFromAsset(asm,"HelveticaNeueLTPro-Th.otf");
        et.setTypeface(fontsStyle);
    }
    static public void TypeFace(Button b , AssetManager asm)
    {
        fontsStyle = Typeface.createFromAsset(asm,"HelveticaNeueLTPro-Th.otf");
        b.setTypeface(fontsStyle);
    }

    public static    Typeface bold ;

    static public Typeface TypeFaceBold(AssetManager asm)
    {
        bold = Typeface.createFromAsset(asm,"HelveticaNeueLTPro-Cn.otf");
        return bold;
    }
    /**
     * Writes to bold but loads the same thin font file that the TypeFace overloads use.
     */
    static public void TypeFaceLight(Button b , AssetManager asm)
    {
        bold = Typeface.createFromAsset(asm,"HelveticaNeueLTPro-Th.otf");
        b.setTypeface(bold);
    }
}
