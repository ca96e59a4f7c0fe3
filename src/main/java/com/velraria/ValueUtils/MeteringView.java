/*
 * Five metering patterns in AEValue's 0–4 order, followed by Lock and UnLock.
 */
package com.velraria.ValueUtils;

public enum MeteringView {

    CenterWeighted, CenterSpot, MultiSpot, TopWeighted, BottomWeighted, Lock, UnLock
}
