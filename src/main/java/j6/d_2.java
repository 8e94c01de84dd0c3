package j6;

/** Element type of the callback array a sheet settle runnable can carry; it has no members of its own. */
public class d_2 {
}
