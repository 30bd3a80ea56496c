package com.amap.api.navi.enums;

/**
 * How many routes a walk, ride or e-bike calculation asks for.
 */
public enum TravelStrategy {
    SINGLE(0),
    MULTIPLE(1);

    private final int value;

    TravelStrategy(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
