package backnav;

/**
 * Back callback registration for API 34 and later, where predictive back animations are
 * available; registration itself is the same as on API 33.
 */
public class Api34BackHandler extends Api33BackHandler {
}
