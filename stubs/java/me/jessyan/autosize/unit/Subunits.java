package me.jessyan.autosize.unit;

/**
 * Stand-in for Subunits (AndroidAutoSize): which less common layout unit is adapted as well (the
 * app uses MM: millimetres then scale like the design width).
 */
public enum Subunits {
    NONE, MM
}
