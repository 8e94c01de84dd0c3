/*
 * Maps one consent character to a ConsentStatus.
 */
package app.core;

/**
 * Parses one-character consent codes.
 */
public final class ConsentParser {
    private ConsentParser() {
    }

    /**
     * '+' is granted, '0' denied and '1' the policy default; any other character is uninitialized.
     */
    public static ConsentStatus fromCode(char code) {
        // Matching is exact, so any other character, such as a letter or a space, becomes
        // UNINITIALIZED rather than an error. '+' gives GRANTED, 'x' gives UNINITIALIZED.
        switch (code) {
            case '+':
                return ConsentStatus.GRANTED;
            case '0':
                return ConsentStatus.DENIED;
            case '1':
                return ConsentStatus.POLICY;
            default:
                return ConsentStatus.UNINITIALIZED;
        }
    }
}
