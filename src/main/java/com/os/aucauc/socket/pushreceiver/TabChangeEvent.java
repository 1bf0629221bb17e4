/*
 * Carries the chosen Tab in a public final field; toString shows it in logs.
 */
package com.os.aucauc.socket.pushreceiver;

import com.os.aucauc.enums.Tab;

/**
 * 用户选中了一个 Tab.
 */
public class TabChangeEvent {
    public final Tab tab;

    public TabChangeEvent(Tab tab) {
        this.tab = tab;
    }

    @Override
    public String toString() {
        return "TabChangeEvent{tab=" + tab + '}';
    }
}
