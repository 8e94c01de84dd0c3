/*
 * The four publications, each carrying the lowercase code the web pages use. entries wraps
 * values() once in declaration order, the order the account login depends on.
 */
package vb;

/**
 * The publications a customer account can belong to; {@link #code} is how the web pages name
 * them. The declaration order is relied on by the account login (see JalneTorController).
 */
public enum Publication {
    SPIEGEL("spiegel"),
    MANAGER("manager"),
    ELF_FREUNDE("elf_freunde"),
    EFFILEE("effilee");

    /** All publications in declaration order. */
    public static final app.enums.EnumList entries = new app.enums.EnumList(values());

    public final String code;

    Publication(String code) {
        this.code = code;
    }
}
