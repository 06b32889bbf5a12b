/*
 * Holds one user's profile, account details and counters as strings, plus a list of further User
 * objects under babies. Several getters are aliases that read a field under another name, so a
 * value set once appears under every alias; setGoldCoin, for example, feeds getGoldCoin, getPoint,
 * getPoints and getBalance. Fields are package-private with pass-through accessors, and email has
 * a setter but no getter. Unlike Bbs, Market, Order and Story, it does not implement Serializable.
 */
package com.torrovel.hulubao.bean;

import java.util.List;

/**
 * User object class.
 */
public class User {
    String userId;
    String gender;
    String intro;
    String userType;
    /**
     * sign has a setter but no getter.
     */
    String birthday;
    /**
     * sessionKey, code and msg are plain strings with get/set pairs; nothing here checks or clears
     * them.
     */
    String sessionKey;
    String name;
    /**
     * account and name are separate fields; getNickName reads name, not account.
     */
    String account;

    String noteCount;
    String email;
    String followState;

    String sign;
    String avatarUrl;
    String goldCoin;

    String fansCount;
    String msgCount;
    String code;
    String password;

    /**
     * myMsgCount and msgCount are two distinct counters with separate accessors; neither is
     * derived from the other.
     */
    String myMsgCount;
    String msg;
    String vipLevel;
    /**
     * Holds further User objects, so a walk that recurses through babies can loop forever if a
     * list refers back to an earlier user.
     */
    List<User> babies;

    public final String getVipLevel() {
        return vipLevel;
    }

    public final void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    /**
     * Stores the list reference itself, so later edits to the passed list show through getBabies.
     */
    public final void setBabies(List<User> babies) {
        this.babies = babies;
    }

    public final String getSessionKey() {
        return sessionKey;
    }

    public final void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public final String getMsgCount() {
        return msgCount;
    }

    public final void setMsgCount(String msgCount) {
        this.msgCount = msgCount;
    }

    public final String getUserType() {
        return userType;
    }

    public final void setUserType(String userType) {
        this.userType = userType;
    }

    public final void setEmail(String email) {
        this.email = email;
    }

    public final List<User> getBabies() {
        return babies;
    }

    public final void setGender(String gender) {
        this.gender = gender;
    }

    public final String getGender() {
        return gender;
    }

    public final void setAccount(String account) {
        this.account = account;
    }

    public final String getAccount() {
        return account;
    }

    public final void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public final String getPassword() {
        return password;
    }

    public final void setPassword(String password) {
        this.password = password;
    }

    public final String getMsg() {
        return msg;
    }

    public final void setMsg(String msg) {
        this.msg = msg;
    }

    public final String getCode() {
        return code;
    }

    public final void setCode(String code) {
        this.code = code;
    }

    public final String getGoldCoin() {
        return goldCoin;
    }

    public final void setGoldCoin(String goldCoin) {
        this.goldCoin = goldCoin;
    }

    public final String getNoteCount() {
        return noteCount;
    }

    public final void setNoteCount(String noteCount) {
        this.noteCount = noteCount;
    }

    public final String getMyMsgCount() {
        return myMsgCount;
    }

    public final void setMyMsgCount(String myMsgCount) {
        this.myMsgCount = myMsgCount;
    }

    public final String getFansCount() {
        return fansCount;
    }

    public final void setFansCount(String fansCount) {
        this.fansCount = fansCount;
    }

    public final String getIntro() {
        return intro;
    }

    public final void setSign(String sign) {
        this.sign = sign;
    }

    public final void setIntro(String intro) {
        this.intro = intro;
    }

    public final String getFollowState() {
        return followState;
    }

    public final void setFollowState(String followState) {
        this.followState = followState;
    }

    public final String getUserId() {
        return userId;
    }

    public final void setUserId(String userId) {
        this.userId = userId;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getAvatarUrl() {
        return avatarUrl;
    }

    public final void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    /**
     * Alias of getUserId. There is no setId, so the id is written through setUserId.
     */
    public final String getId() {
        return userId;
    }

    /**
     * Alias of getName; setName changes both.
     */
    public final String getNickName() {
        return name;
    }

    /**
     * The picture URL; the parsers store it with setAvatarUrl.
     */
    public final String getAvatar() {
        return avatarUrl;
    }

    /**
     * Returns intro rather than a field of its own, so setIntro changes what this reports.
     */
    public final String getDescription() {
        return intro;
    }

    /**
     * Same field as getVipLevel.
     */
    public final String getVip() {
        return vipLevel;
    }

    /**
     * Same field as getFollowState; setFollowState changes both.
     */
    public final String getFollowStatus() {
        return followState;
    }

    /**
     * The gold coins ("goldcoin"); the parser stores them with setGoldCoin.
     */
    public final String getPoint() {
        return goldCoin;
    }

    public final String getPoints() {
        return goldCoin;
    }

    /**
     * Reads goldCoin like getPoint and getPoints, so the three can never differ.
     */
    public final String getBalance() {
        return goldCoin;
    }

    /**
     * Reads birthday, set through setBirthday; unlike sign and email, this field can be read back.
     */
    public final String getBirthday() {
        return birthday;
    }
}
