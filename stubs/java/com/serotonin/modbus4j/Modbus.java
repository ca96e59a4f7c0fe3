// Stand-in for modbus4j's Modbus: the common base of masters; written from the app's callers.
package com.serotonin.modbus4j;

public class Modbus {
}
