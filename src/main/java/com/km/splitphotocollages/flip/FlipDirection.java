package com.km.splitphotocollages.flip;

/**
 * How FlipTask turns the source bitmap: LEFT_RIGHT and TOP_BOTTOM turn it over, the other
 * four keep the named half and mirror it onto the opposite half.
 */
public enum FlipDirection {
    LEFT_RIGHT, TOP_BOTTOM, RIGHT, LEFT, TOP, BOTTOM
}
