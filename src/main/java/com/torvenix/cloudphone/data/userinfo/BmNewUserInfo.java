/*
 * Holds a user's profile as plain fields: ids, names, phone, avatar, several int status flags,
 * time strings and counters, with one getter and one setter per field and no logic between them.
 * It implements Serializable so a whole instance can be written out and read back, and keyName and
 * fileName are two constants holding one shared name.
 */
package com.torvenix.cloudphone.data.userinfo;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * retyping a field changes it, and instances serialized before the change then fail to deserialize
 * with InvalidClassException.
 */
public class  BmNewUserInfo implements Serializable {

    public static final String keyName = "user_info";
    /**
     * fileName is assigned from keyName, so both hold the same string and changing keyName changes
     * both.
     */
    public static final String fileName = keyName;

    private int id;
    private int userId;
    private String nickname;
    private String username;
    /**
     * The int fields are stored exactly as given; their numeric meanings are not defined or
     * checked in this class, and any field never set reads as 0.
     */
    private int availableness;
    private int passwordStatus;
    private int phoneStatus;
    private int qqStatus;
    private int weiboStatus;
    private int wechatStatus;
    /**
     * phone alone among the strings starts empty, so getPhone returns "" rather than null until
     * setPhone is called; every other String field starts null.
     */
    private String phone = "";
    private String avatar;
    /**
     * createTime and createTimeStr, like registerTime and registerTimeStr, are independent
     * strings; setting one does not update its partner, so both must be set if both are read.
     */
    private String createTime;
    private String createTimeStr;
    private int statisticsNo;
    private int reformStatus;
    private int platformId;
    private String registerTime;
    private String registerTimeStr;
    private String birthday;
    private int realNameAuthentication;

    public int getId() {
        return id;
    }

    public int getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUsername() {
        return username;
    }

    public int getAvailableness() {
        return availableness;
    }

    public int getPasswordStatus() {
        return passwordStatus;
    }

    public int getPhoneStatus() {
        return phoneStatus;
    }

    public int getQqStatus() {
        return qqStatus;
    }

    public int getWeiboStatus() {
        return weiboStatus;
    }

    public int getWechatStatus() {
        return wechatStatus;
    }

    public String getPhone() {
        return phone;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public int getStatisticsNo() {
        return statisticsNo;
    }

    public int getReformStatus() {
        return reformStatus;
    }

    public int getPlatformId() {
        return platformId;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public String getRegisterTimeStr() {
        return registerTimeStr;
    }

    public String getBirthday() {
        return birthday;
    }

    public int getRealNameAuthentication() {
        return realNameAuthentication;
    }

    /**
     * sex and usernameStatus are declared after the getters but are serialized like every other
     * non-static field; their position in the file has no effect.
     */
    private int sex;
    private int usernameStatus;

    public int getSex() {
        return sex;
    }

    public int getUsernameStatus() {
        return usernameStatus;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setAvailableness(int availableness) {
        this.availableness = availableness;
    }

    public void setPasswordStatus(int passwordStatus) {
        this.passwordStatus = passwordStatus;
    }

    public void setPhoneStatus(int phoneStatus) {
        this.phoneStatus = phoneStatus;
    }

    public void setQqStatus(int qqStatus) {
        this.qqStatus = qqStatus;
    }

    public void setWeiboStatus(int weiboStatus) {
        this.weiboStatus = weiboStatus;
    }

    public void setWechatStatus(int wechatStatus) {
        this.wechatStatus = wechatStatus;
    }

    /**
     * Passing null here replaces the empty-string default, so getPhone can then return null.
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }

    public void setStatisticsNo(int statisticsNo) {
        this.statisticsNo = statisticsNo;
    }

    public void setReformStatus(int reformStatus) {
        this.reformStatus = reformStatus;
    }

    public void setPlatformId(int platformId) {
        this.platformId = platformId;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    public void setRegisterTimeStr(String registerTimeStr) {
        this.registerTimeStr = registerTimeStr;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setRealNameAuthentication(int realNameAuthentication) {
        this.realNameAuthentication = realNameAuthentication;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setUsernameStatus(int usernameStatus) {
        this.usernameStatus = usernameStatus;
    }
}
