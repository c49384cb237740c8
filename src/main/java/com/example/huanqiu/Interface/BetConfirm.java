package com.example.huanqiu.Interface;

import com.example.huanqiu.bet.BetType;

/**
 * A tap on a bet tile, with its type and the chip value.
 */
public interface BetConfirm {
    void OnBet(BetType betType, int value);
}
