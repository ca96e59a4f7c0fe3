/*
 * Sex values, with a helper that gives each a Chinese display label.
 */
package com.velraria.meta;

public enum Sex {
	UNKNOWN,
	MALE,
	FEMALE;
	
	public static String toString(Sex sex) {
		switch(sex){
			case FEMALE:
			return "女";
		case MALE:
			return "男";
		default :
			return "保密";	
		}
	}
}
