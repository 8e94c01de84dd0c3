package app.ui;

/**
 * Helper the bottom tool bar creates lazily (kind 9 of {@link app.jalnetor.InitializerLambda})
 * before it reads the window insets; the callers only check that it exists, so it holds nothing.
 */
public final class AccountSource {
}
