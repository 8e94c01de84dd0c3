/*
 * Holds one immutable int, kind, fixed by the constructor; the class itself performs no mapping.
 */
package mappers;

/**
 * Maps a content response to the result the requester wants; kind picks the mapping (the audio
 * service's media browser uses kind 4).
 */
public final class ResultMapper {
    public final int kind;

    public ResultMapper(int kind) {
        this.kind = kind;
    }
}
