package app.messaging;

import app.proto.ProtoEnum;

/**
 * Describes the OS type the Application runs on.
 */
public enum OsType implements ProtoEnum {

  /**
   * The number is encoded, not the ordinal, and 0 is omitted.
   */
  UNKNOWN_OS(0),

  ANDROID(1),

  IOS(2),

  WEB(3);

  public final int number;

  private OsType(int number) {
    this.number = number;
  }

  @Override
  public final int getNumber() {
    return number;
  }
}
