/*
 * Driver contract: a opens a connection for a file name, and l reports pooling.
 */
package m2;

/**
 * Opens connections to one SQLite database by file name.
 */
public interface b_2 {
    a_2 a(String fileName);

    /** Whether the driver keeps its own connection pool. */
    boolean l();
}
