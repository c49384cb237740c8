/*
 * Declares the game server's HTTP GET calls as a Retrofit interface, each returning an RxJava 1
 * Observable of the raw response body. Every method except lineTest requests the relative path
 * httpapi.aspx, resolved against the Retrofit base URL, and the act query value picks the server
 * operation. Most calls also send skey and the jm flag. Nothing is parsed here: callers get the
 * undecoded bytes, and the polling services in this document pass them through GZIP.unCompress
 * before broadcasting them.
 */
package com.example.huanqiu.services;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

public interface ApiService {
    @GET
    Observable<ResponseBody> lineTest(@Url String line,@Query("skey") String skey, @Query("act") int act);

    /**
     * Retrofit writes int arguments as decimal text and leaves out any query parameter whose
     * argument is null.
     */
    @GET("httpapi.aspx")
    //登录接口    skey:token     act:act    jm:是否密文    username:用户名  pwd:密码
    Observable<ResponseBody> getLogin(
            @Query("skey") String skey, @Query("act") int act,
            @Query("jm") int jm, @Query("username") String username,
            @Query("pwd") String pwd);

    /**
     * All fourteen arguments become query parameters. The side amounts are plain ints, so a side
     * the caller passes as 0 is still sent, for example as y_h=0.
     */
    @GET("httpapi.aspx")
    //下注接口
    //skey:token     act:act    jm:是否密文    sessionID:sID    username:用户名
    //y_sz:0无额度限制，1有额度限制
    //y_z：闲      y_：和         y_x：庄          y_zd：闲对       y_xd:庄对
    //y_h:幸运一击         y_ss：超级六    desk：桌号    xian：线号 3百家乐，4龙虎
    Observable<ResponseBody> Bet(
            @Query("skey") String skey, @Query("act") int act,
            @Query("jm") int jm, @Query("sessionID") String sessionID,
            @Query("username") String username, @Query("y_sz") int y_sz,
            @Query("y_z") int y_z, @Query("y_x") int y_x, @Query("y_zd") int y_zd,
            @Query("y_xd") int y_xd, @Query("y_h") int y_h,
            @Query("y_ss") int y_ss,@Query("desk") int desk,
            @Query("xian") int xian);

    @GET("httpapi.aspx")
    //龙虎下注接口
    //skey:token     act:act    jm:是否密文    sessionID:sID    username:用户名
    Observable<ResponseBody> LhBet(
            @Query("skey") String skey, @Query("act") int act,
            @Query("jm") int jm, @Query("sessionID") String sessionID,
            @Query("username") String username, @Query("long") int y_long,
            @Query("hu") int hu, @Query("he") int he,
            @Query("desk") int desk,@Query("xian") int xian);

    /**
     * This request carries only skey, act, jm, desk and xianId, with no sessionID or username.
     */
    @GET("httpapi.aspx")
    //获取登录用户的投注额度
    //skey:token     act:act    jm:是否密文    desk:桌号  xianId:线ID
    Observable<ResponseBody> getLimit(
            @Query("skey") String skey, @Query("act") int act,
            @Query("jm") int jm, @Query("desk") int desk, @Query("xianId") int xianId);

    /**
     * DeskService calls this every three seconds with gameType "3" and broadcasts the decompressed
     * body.
     */
    @GET("httpapi.aspx")
    //获取所有内容 （列表模式）
    //skey:token     act:act    jm:是否密文    sessionID:sID  username:用户名  gameType:饭台编号
    Observable<ResponseBody> getAllDesk(
            @Query("skey") String skey, @Query("act") int act,
            @Query("jm") int jm, @Query("sessionID") String sessionID,
            @Query("username") String username,
            @Query("gameType") String gameType);
    /**
     * PlayService polls this with Constants.currentDesk.id as desk, so each request asks for
     * whatever desk that field holds at that moment.
     */
    @GET("httpapi.aspx")
    //获取单个桌台内容
    //skey:token     act:act    jm:是否密文    desk:桌号       sessionID:sId    username:用户名
    Observable<ResponseBody> getSingleDesk(
            @Query("skey") String skey, @Query("act") int act,
            @Query("jm") int jm, @Query("desk") int desk,
            @Query("sessionID") String sessionID,
            @Query("username") String username);
    /**
     * The request carries only the three common parameters, with no session or user fields.
     */
    @GET("httpapi.aspx")
    //获取主播等信息等
    //skey:token     act:act    jm:是否密文
    Observable<ResponseBody> getCall(
            @Query("skey") String skey, @Query("act") int act,
            @Query("jm") int jm);

    /**
     * The account is given by username only; no sessionID is sent.
     */
    @GET("httpapi.aspx")
    //退出登录
    //skey:token     act:act    jm:是否密文    username:用户名
    Observable<ResponseBody> Logout(
            @Query("skey") String skey, @Query("act") int act,
            @Query("jm") int jm,@Query("username") String username);

    /**
     * GameID is a String, so the round number is sent exactly as the caller formats it.
     */
    @GET("httpapi.aspx")
    //牌路
    //GameID:局号  username:用户名
    Observable<ResponseBody> Card(
            @Query("skey") String skey, @Query("act") int act,
            @Query("jm") int jm, @Query("GameID") String GameID,
            @Query("username") String username);

    /**
     * opwd and npwd are sent as given; this interface applies no hashing to them.
     */
    @GET("httpapi.aspx")
    //改变密码
    Observable<ResponseBody> Changepwd(
            @Query("skey") String skey, @Query("act") int act,
            @Query("jm") int jm, @Query("opwd") String opwd,
            @Query("npwd") String npwd, @Query("username") String username);

    /**
     * This is the only call to httpapi.aspx without the jm flag; lang is passed through as a
     * String.
     */
    @GET("httpapi.aspx")
    //进入视频
    //skey:token     act:act   desk:饭台桌号       sessionID:sId    username:用户名  lang:语言
    Observable<ResponseBody> Video(
            @Query("skey") String skey, @Query("act") int act,
            @Query("desk") int desk,
            @Query("sessionID") String sessionID,
            @Query("username") String username,
            @Query("lang") String lang);
    /**
     * sday and eday are plain Strings, so their format is whatever the caller builds, and nothing
     * here checks the range.
     */
    @GET("httpapi.aspx")
    //查询历史
    //skey:token     act:act   jm:是否密文    username:用户名  sday:开始日期  eday:结束日期
    Observable<ResponseBody> History(
            @Query("skey") String skey, @Query("act") int act,
            @Query("jm") int jm,
            @Query("username") String username,
            @Query("sday") String sday,
            @Query("eday") String eday);
    /**
     * Takes a single sday instead of a start and end pair.
     */
    @GET("httpapi.aspx")
    //二次结算
    //skey:token     act:act   jm:是否密文    username:用户名  sday:日期
    Observable<ResponseBody> HistorySecond(
            @Query("skey") String skey, @Query("act") int act,
            @Query("jm") int jm,
            @Query("username") String username,
            @Query("sday") String sday);
}
