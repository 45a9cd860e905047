/*
 * Reports whether a new treasure box exists, an mp amount and the time left before it opens.
 */
package com.quavovan.app.data.entity.live;

public class TreasureBoxEntity {
    public boolean hasNewTreasureBox;
    public double mp;
    public long openRemainTime;
}
