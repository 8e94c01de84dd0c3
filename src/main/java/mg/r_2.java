package mg;

/** The scope of a producer coroutine (ProducerScope): a coroutine scope that can send. */
public interface r_2 extends channels.PlaylistAdapter, kg.u_2, t_2 {
}
