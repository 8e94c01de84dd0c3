/*
 * A single-method contract: getNumber gives the value that is written for each constant.
 */
package app.proto;

/** An enum whose constants are written by their proto number, not by their ordinal. */
public interface ProtoEnum {
  int getNumber();
}
