package com.selnoren.common.track;

/**
 * Marks the card-recognition screens.
 */
public interface IEvent {
}
