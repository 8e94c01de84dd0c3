// Stand-in for the data transport's payload encoding name.
package u4;

/**
 * The encoding of transported payloads, such as "proto".
 */
public class c_2 {
    public final String name;

    public c_2(String name) {
        if (name == null) {
            throw new NullPointerException("name is null");
        }
        this.name = name;
    }

    @Override
    public String toString() {
        return "Encoding{name=\"" + name + "\"}";
    }
}
