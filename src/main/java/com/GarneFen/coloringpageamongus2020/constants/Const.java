/*
 * Holds a shared fixed image size of 512 by 512.
 */
package com.GarneFen.coloringpageamongus2020.constants;

public class Const {
    
    public static final int IMAGE_WIDTH = 512;
    public static final int IMAGE_HEIGHT = 512;
}
