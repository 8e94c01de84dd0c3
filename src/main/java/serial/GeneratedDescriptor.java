/*
 * Tree of descriptors: each node names its elements and holds one child descriptor per element, at
 * the same index.
 */
package serial;

/** Description of a serializable class: its element names and each element's descriptor. */
public class GeneratedDescriptor {
    public final String serialName;
    public final String[] elementNames;
    public final GeneratedDescriptor[] elementDescriptors;

    public GeneratedDescriptor(String serialName, String[] elementNames, GeneratedDescriptor[] elementDescriptors) {
        this.serialName = serialName;
        this.elementNames = elementNames;
        this.elementDescriptors = elementDescriptors;
    }

    public String serialName() {
        return serialName;
    }

    public GeneratedDescriptor elementDescriptor(int index) {
        // The index must lie within the array; otherwise ArrayIndexOutOfBoundsException is thrown.
        return elementDescriptors[index];
    }
}
