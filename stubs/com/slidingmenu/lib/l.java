package com.slidingmenu.lib;

/**
 * Stand-in for the SlidingMenu library's closed listener (obfuscated name l): told once the
 * content is fully shown again.
 */
public interface l {
    void a();
}
