/*
 * Holds fixed drawable ids and matching colours for eight digit-shape categories, as one public
 * shapes array and one colours array per category.
 */
package com.bribetix.scene.frame.pattern.util;

import com.bribetix.scene.frame.table.R;

/**
 * Digit shapes of the style chooser, by category 0 to 7: drawable ids and the colour of each.
 */
public class ShapeResources {
    /**
     * Index i of a category's shapes array pairs with index i of its colours array, so the two
     * arrays must stay the same length.
     */
    public static final int[] category0Shapes = {R.drawable.digit_shape_0a, R.drawable.digit_shape_0b};
    /**
     * These are ARGB ints with alpha 0xFF, so every colour is fully opaque.
     */
    public static final int[] category0Colors = {0xFFE53935, 0xFFD81B60};
    public static final int[] category1Shapes = {R.drawable.digit_shape_1a, R.drawable.digit_shape_1b};
    public static final int[] category1Colors = {0xFF8E24AA, 0xFF5E35B1};
    public static final int[] category2Shapes = {R.drawable.digit_shape_2a, R.drawable.digit_shape_2b};
    public static final int[] category2Colors = {0xFF3949AB, 0xFF1E88E5};
    public static final int[] category3Shapes = {R.drawable.digit_shape_3a, R.drawable.digit_shape_3b};
    public static final int[] category3Colors = {0xFF039BE5, 0xFF00ACC1};
    public static final int[] category4Shapes = {R.drawable.digit_shape_4a, R.drawable.digit_shape_4b};
    public static final int[] category4Colors = {0xFF00897B, 0xFF43A047};
    public static final int[] category5Shapes = {R.drawable.digit_shape_5a, R.drawable.digit_shape_5b};
    public static final int[] category5Colors = {0xFF7CB342, 0xFFC0CA33};
    public static final int[] category6Shapes = {R.drawable.digit_shape_6a, R.drawable.digit_shape_6b};
    public static final int[] category6Colors = {0xFFFDD835, 0xFFFFB300};
    /**
     * Each category is its own pair of fields rather than a row in a table, so adding a category
     * means adding a new shapes and colours pair here.
     */
    public static final int[] category7Shapes = {R.drawable.digit_shape_7a, R.drawable.digit_shape_7b};
    public static final int[] category7Colors = {0xFFFB8C00, 0xFFF4511E};
}
