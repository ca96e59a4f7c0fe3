/*
 * Ten choices; apart from Auto and Sunny, ordinals differ from WBValue codes, for example Cloudy
 * is 1 versus 3.
 */
package com.velraria.ValueUtils;

public enum  WBView{
    Auto,Cloudy,Sunny,Diving,Fluorescent,Snow,Manual,Tungsten,Lock,UnLock
}
