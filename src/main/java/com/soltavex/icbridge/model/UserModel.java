package com.soltavex.icbridge.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The signed-in user, read from the "data" object of GET me and stored in preferences as Gson
 * JSON (so the field names are the storage format too).
 */
public class UserModel implements Serializable {

    private String name;
    private String email;
    private String avatar;
    private String birthdate;
    private String phone;
    @SerializedName("origin_university")
    private String originUniversity;
    private float balance;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getBirthdate() {
        return birthdate;
    }

    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getOriginUniversity() {
        return originUniversity;
    }

    public void setOriginUniversity(String originUniversity) {
        this.originUniversity = originUniversity;
    }

    public float getBalance() {
        return balance;
    }
}
