package g2;

/** A coroutine scope that a block is run in (the receiver of the block). */
public interface c0_2 extends kg.u_2 {
}
