/*
 * Bet sides; BetView picks one by ordinal, so order matters.
 */
package com.example.huanqiu.bet;

public enum BetType {
    Banker,
    Player,
    Tie,
    PlayerPair,
    BankerPair,
    SuperSix,
    SuperSixBanker
}
