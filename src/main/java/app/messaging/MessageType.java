/*
 * Encoded by its explicit number through ProtoEnum, so UNKNOWN's 0 never appears in output.
 */
package app.messaging;

import app.proto.ProtoEnum;

/**
 * Describes the message type.
 */
public enum MessageType implements ProtoEnum {

  UNKNOWN(0),

  DATA_MESSAGE(1),

  TOPIC(2),

  DISPLAY_NOTIFICATION(3);

  public final int number;

  private MessageType(int number) {
    this.number = number;
  }

  @Override
  public final int getNumber() {
    return number;
  }
}
