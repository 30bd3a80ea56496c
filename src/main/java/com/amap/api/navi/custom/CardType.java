package com.amap.api.navi.custom;

/**
 * The guidance cards of the navigation screen: across the top in portrait, at the side in
 * landscape.
 */
public enum CardType {
    PortraitBlackCard,
    LandscapeBlackCard
}
