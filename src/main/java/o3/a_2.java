/*
 * Abstract class with one abstract binder method, F, and two unrelated static helpers. x merges
 * two contexts with CoroutineContext.plus and passes the sum to of.g_2.of. m forwards to
 * ContextCompat.getDrawable, which themes the drawable from the context.
 */
package o3;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.sqlite.SQLiteStatement;

import kotlin.coroutines.CoroutineContext;

/**
 * Base of the app's Room entity binders, which bind one entity to the parameters of a prepared
 * update or delete statement ({@link #F}). Also holds two shared helpers: joining coroutine
 * contexts ({@link #x}) and loading a drawable ({@link #m}).
 */
public abstract class a_2 {

    /** Binds the entity's values to the statement's parameters. */
    public abstract void F(SQLiteStatement statement, Object entity);

    /** The context made of both contexts; elements of the second replace equal keys of the first. */
    public static of.g_2 x(CoroutineContext first, CoroutineContext second) {
        return of.g_2.of(first.plus(second));
    }

    /** Loads the drawable resource with the context's theme (ContextCompat.getDrawable). */
    public static Drawable m(Context context, int drawableRes) {
        // An unknown resource id makes this throw Resources.NotFoundException.
        return ContextCompat.getDrawable(context, drawableRes);
    }
}
