package com.os.aucauc.event;

/**
 * Posted when the register popup closes.
 */
public class RegisterPopupEvent {
}
