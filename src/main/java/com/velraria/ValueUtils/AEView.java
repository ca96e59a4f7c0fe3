/*
 * Enumerates two choices, Low_Light and HighLight, with ordinals 0 and 1.
 */
package com.velraria.ValueUtils;

public enum AEView {
    Low_Light, HighLight
}
