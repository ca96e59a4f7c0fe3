/*
 * Eight filter choices whose ordinal order differs from FilterValue's numeric codes.
 */
package com.velraria.ValueUtils;

public enum FilterView {
    Custom, Standard, Cool, Cooler, Mono, Vivid, Warm, Warmer
}
