package com.os.aucauc.pojo;

/**
 * Posted when the server says the login has expired; screens that need a login close on it.
 */
public class TipsReLoginEvent {
}
