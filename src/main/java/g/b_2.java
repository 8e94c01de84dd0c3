package g;

/** Marks an object that handles activity results for the app's toolbar controller; it declares no members. */
public interface b_2 {
}
