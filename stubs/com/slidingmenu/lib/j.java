package com.slidingmenu.lib;

/**
 * Stand-in for the SlidingMenu library's listener (obfuscated name j) that is told when a tap on
 * the content closes an open menu. Called before the menu starts closing.
 */
public interface j {
    void a();
}
