/*
 * Wraps one app-wide SharedPreferences file for reading and writing strings, booleans and whole
 * objects. Objects are turned into JSON by Gson, with null fields included, then passed through
 * HashHelper.encrypt and stored as a string. Reading runs HashHelper.decrypt and then Gson. Every
 * write uses an editor with apply, so it is saved in the background.
 */
package com.soltavex.icbridge.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.GsonBuilder;
import com.soltavex.icbridge.security.HashHelper;

public class DataPreference {

    private SharedPreferences prefs;
    /**
     * Created lazily by getInstance and then shared by all callers; the context from the first
     * call decides which preferences are opened.
     */
    private static DataPreference dataPreference;

    public static DataPreference getInstance(Context context) {
        if (dataPreference == null) {
            dataPreference = new DataPreference(context);
        }
        return dataPreference;
    }

    private DataPreference(Context context) {
        prefs = context.getSharedPreferences("com.soltavex.icbridge", Context.MODE_PRIVATE);
    }

    public void setData(String key, String value) {
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(key, value);
            editor.apply();
        }
    }

    public void setData(String key, boolean value) {
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(key, value);
            editor.apply();
        }
    }

    /**
     * A null object writes a null string, which SharedPreferences treats as removing the key, so a
     * later getData(key, Class) returns null.
     */
    public void setData(String key, Object object) {
        if (prefs != null) {
            if (object != null) {
                String encrypted = HashHelper.encrypt(
                        new GsonBuilder().serializeNulls().create().toJson(object)
                );

                SharedPreferences.Editor editor = prefs.edit();
                editor.putString(key, encrypted);
                editor.apply();
            } else {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString(key, null);
                editor.apply();
            }
        }
    }

    public String getData(String key) {
        if (prefs != null) {
            return prefs.getString(key, null);
        } else {
            return null;
        }
    }

    public String getData(String key, String defaultValue) {
        if (prefs != null) {
            return prefs.getString(key, defaultValue);
        } else {
            return null;
        }

    }

    /**
     * Returns false when the key is absent.
     */
    public boolean getDataBoolean(String key) {
        return prefs != null
                && prefs.getBoolean(key, false);
    }

    /**
     * Returns null when the key is absent. Otherwise the stored text is decrypted and parsed as
     * JSON of classType, so it must have been written by setData(String, Object).
     */
    public <T> T getData(String key, Class<T> classType) {
        if (prefs != null && prefs.getString(key, null) != null) {
            String jsonString = HashHelper.decrypt(prefs.getString(key, null));
            return new GsonBuilder().serializeNulls().create()
                    .fromJson(jsonString, classType);
        } else {
            return null;
        }
    }
}
