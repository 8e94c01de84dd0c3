/*
 * ProtoEncoder writes these explicit numbers, not ordinals; UNKNOWN_EVENT's 0 is always omitted
 * when encoded.
 */
package app.messaging;

import app.proto.ProtoEnum;

/**
 * Describes an event type.
 */
public enum EventType implements ProtoEnum {

  UNKNOWN_EVENT(0),

  MESSAGE_DELIVERED(1),

  MESSAGE_OPEN(2);

  public final int number;

  private EventType(int number) {
    this.number = number;
  }

  @Override
  public final int getNumber() {
    return number;
  }
}
