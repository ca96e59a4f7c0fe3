/*
 * Stand-in for AwesomeValidation's ValidationStyle (no registry serves the library): only BASIC,
 * which shows each failure as the field's error.
 */
package com.basgeekball.awesomevalidation;

public enum ValidationStyle {
    BASIC
}
