/*
 * Lists the collection categories, each tied to an explicit integer code running 0 to 15 in
 * declaration order.
 */
package com.GarneFen.coloringpageamongus2020.data;

public enum CollectionCategory {
    FLORAS(0),
    ANIMALS(1),
    MANDALAS(2),
    SEAWORLD(3),
    BIRDS(4),
    OWLS(5),
    ZODIAC(6),
    LOVE(7),
    BUTTERFLIES(8),
    FOOD(9),
    ORIENTAL(10),
    PATTERN(11),
    CHRISTMASS(12),
    FACES(13),
    OUR_GAMES(14),
    DOT2DOT(15);

    private final int value;

    CollectionCategory(int value) {
        this.value = value;
    }

    /**
     * The code is stored apart from ordinal(), so it stays fixed if constants are reordered.
     */
    public int getValue() {
        return value;
    }
}
