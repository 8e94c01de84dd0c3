/*
 * Button that loads the bold Sans font from the application context and sets it as its typeface.
 * Only the two-argument constructor does this. The three-argument constructor passes just the
 * context and attributes to the parent and sets no typeface.
 */
package de.tordevo.android.app.spon.layout;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import de.tordevo.android.app.spon.application.MainApplication;

import app.container.AppContainer;

import androidx.appcompat.widget.AppCompatButton;

import app.fonts.FontLoader;

public final class CustomFontButton extends AppCompatButton {
    public CustomFontButton(Context context, AttributeSet attrs, int i) {
        super(context, attrs);
    }

    public CustomFontButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        MainApplication mainApplication = MainApplication.instance;
        // The font is loaded through the application context from AppContainer rather than the
        // view's own context.
        Context applicationContext = AppContainer.getContext().getApplicationContext();
        applicationContext.getClass();
        Typeface font = FontLoader.load(applicationContext, "fonts/SpiegelSans4UI-Bold.otf");
        setTypeface(font);
    }
}
