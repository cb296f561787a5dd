package com.flyco.tablayout.listener;

/**
 * Stand-in for CustomTabEntity (FlycoTabLayout): one tab of a CommonTabLayout, its title and its
 * selected / unselected icon resources (0 for none).
 */
public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
