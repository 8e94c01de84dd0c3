/*
 * The four results of ConsentParser; UNINITIALIZED also covers unknown codes.
 */
package app.core;

/**
 * Consent state of one consent type, parsed from its one-character code.
 */
public enum ConsentStatus {
    UNINITIALIZED,
    POLICY,
    DENIED,
    GRANTED
}
