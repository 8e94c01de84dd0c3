/*
 * Holds one foreign key column pair as final fields and orders instances for sorting.
 */
package schema;

/**
 * One row of PRAGMA foreign_key_list: the foreign key's id, the column's position in it and the
 * column names it maps (from -> to). Rows sort by id, then by position, which puts the columns of
 * each key together in order (Room's ForeignKeyWithSequence, which is not public).
 */
public final class ColumnMapping implements Comparable<ColumnMapping> {
    public final int id;
    public final int sequence;
    public final String from;
    public final String to;

    public ColumnMapping(int id, int sequence, String from, String to) {
        this.id = id;
        this.sequence = sequence;
        this.from = from;
        this.to = to;
    }

    @Override
    public int compareTo(ColumnMapping other) {
        // Integer.compare avoids the overflow that subtracting two ints could cause.
        int byId = Integer.compare(id, other.id);
        // For example, (id 0, seq 1) sorts after (0, 0) and before (1, 0): the id decides first,
        // and the sequence only breaks ties.
        return byId != 0 ? byId : Integer.compare(sequence, other.sequence);
    }
}
