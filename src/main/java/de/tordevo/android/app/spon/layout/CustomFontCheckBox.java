/*
 * Check box whose constructor loads the regular Sans font through the application context from
 * AppContainer and sets it as its typeface right after the parent constructor has run.
 */
package de.tordevo.android.app.spon.layout;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import de.tordevo.android.app.spon.application.MainApplication;

import app.container.AppContainer;

import androidx.appcompat.widget.AppCompatCheckBox;

import app.fonts.FontLoader;

public final class CustomFontCheckBox extends AppCompatCheckBox {
    public CustomFontCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        MainApplication mainApplication = MainApplication.instance;
        Context applicationContext = AppContainer.getContext().getApplicationContext();
        applicationContext.getClass();
        Typeface font = FontLoader.load(applicationContext, "fonts/SpiegelSans4UI-Regular.otf");
        setTypeface(font);
    }
}
