/*
 * Callbacks giving a channel's start and end positions when reordered or moved between lists.
 */
package com.cn.weltero.jpsp.listener;

public interface OnChannelListener {
    void onItemMove(int startPos, int endPos);

    void onMoveToMyChannel(int startPos, int endPos);

    void onMoveToOtherChannel(int startPos, int endPos);
}
