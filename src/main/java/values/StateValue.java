package values;

/** A state value a {@link state.StateHolder} can hold. */
public class StateValue {
}
