// Stand-in for the analytics SDK's rule entity message.
package com.google.android.gms.internal.measurement;

import java.util.ArrayList;
import java.util.List;

/**
 * One entity of an analytics rule: a string, number, boolean or a named statement with child
 * entities. x() gives the kind: 2 string, 3 number, 4 boolean, 5 statement.
 */
public final class v3_2 {
    public int kind;
    public String stringValue;
    public Double numberValue;
    public Boolean booleanValue;
    public String statementName;
    public final List<v3_2> children = new ArrayList<>();

    /** The entity kind. */
    public int x() {
        return kind;
    }

    /** Whether a string value is set. */
    public boolean r() {
        return stringValue != null;
    }

    /** The string value. */
    public String s() {
        return stringValue;
    }

    /** Whether a number value is set. */
    public boolean v() {
        return numberValue != null;
    }

    /** The number value. */
    public Double w() {
        return numberValue;
    }

    /** Whether a boolean value is set. */
    public boolean t() {
        return booleanValue != null;
    }

    /** The boolean value. */
    public Boolean u() {
        return booleanValue;
    }

    /** The child entities of a statement. */
    public List<v3_2> p() {
        return children;
    }

    /** The statement name. */
    public String q() {
        return statementName;
    }
}
