package storage;

/** Base of the app's database: a Room database ({@link e2.t_2}) whose DAOs run queries on it. */
public abstract class Session extends e2.t_2 {
}
