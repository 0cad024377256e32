package com.slidingmenu.lib;

/**
 * Stand-in for the SlidingMenu library's opened listener (obfuscated name n): told once a menu is
 * fully shown.
 */
public interface n {
    void a();
}
