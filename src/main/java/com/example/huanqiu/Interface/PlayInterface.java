package com.example.huanqiu.Interface;

/**
 * What the table's parts report to Play.
 */
public interface PlayInterface {
    void videoControl(boolean on);

    void OnResult(int result);

    void OnTimerover();

    void OnTimeStart();

    void OnBetinfo(String info);

    void OnsetChip();

    void HideSuper6();
}
