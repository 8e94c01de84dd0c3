/*
 * Three delivery choices: never, always, or only on failure.
 */
package push;

public enum DeliveryMode {
	NEVER,
	ALWAYS,
	FAILURE_ONLY
}
