/*
 * Gives static access by fixed keys to the user data, token, institution and language stored
 * through DataPreference. On first use, each method fetches the DataPreference singleton into a
 * static field, then reads or writes one key. The user model goes through DataPreference's object
 * methods, so it is serialized by Gson and passed through HashHelper. The token, institution and
 * language are stored as plain strings.
 */
package com.soltavex.icbridge.preference;

import android.content.Context;

import com.soltavex.icbridge.model.UserModel;

public class PreferenceHelper {

    /**
     * These are keys inside the shared preferences file; renaming one loses access to the values
     * already stored under the old key.
     */
    private static final String DATA = "userData";
    private static final String LANGUAGE = "language";
    private static final String TOKEN = "userToken";
    private static final String INSTITUTION = "institutions";
    private static DataPreference dataPreference;

    public static UserModel getUserPreference(Context context) {
        if (dataPreference == null) {
            dataPreference = DataPreference.getInstance(context);
        }

        return dataPreference.getData(DATA, UserModel.class);
    }

    public static void setUserPreference(Context context, UserModel model) {
        if (dataPreference == null) {
            dataPreference = DataPreference.getInstance(context);
        }

        dataPreference.setData(DATA, model);
    }

    /**
     * Returns null if no token has been set.
     */
    public static String getToken(Context context) {
        if (dataPreference == null) {
            dataPreference = DataPreference.getInstance(context);
        }

        return dataPreference.getData(TOKEN);
    }

    public static void setToken(Context context, String token) {
        if (dataPreference == null) {
            dataPreference = DataPreference.getInstance(context);
        }

        dataPreference.setData(TOKEN, token);
    }

    /**
     * Clears the user data by writing null under the user key, after which getUserPreference
     * returns null.
     */
    public static void setEmptyUserPreference(Context context) {
        if (dataPreference == null) {
            dataPreference = DataPreference.getInstance(context);
        }

        dataPreference.setData(DATA, null);
    }

    public static String getInstitution(Context context) {
        if (dataPreference == null) {
            dataPreference = DataPreference.getInstance(context);
        }

        return dataPreference.getData(INSTITUTION);
    }

    public static void setInstitution(Context context, String institution) {
        if (dataPreference == null) {
            dataPreference = DataPreference.getInstance(context);
        }

        dataPreference.setData(INSTITUTION, institution);
    }

    /**
     * Returns "en" when no language has been saved; the only values this class writes are "en" and
     * "in".
     */
    public static String getLanguage(Context context) {
        if (dataPreference == null) {
            dataPreference = DataPreference.getInstance(context);
        }

        return dataPreference.getData(LANGUAGE, "en");
    }

    public static void setLanguageIndonesia(Context context) {
        if (dataPreference == null) {
            dataPreference = DataPreference.getInstance(context);
        }

        dataPreference.setData(LANGUAGE, "in");
    }

    public static void setLanguageEnglish(Context context) {
        if (dataPreference == null) {
            dataPreference = DataPreference.getInstance(context);
        }

        dataPreference.setData(LANGUAGE, "en");
    }
}
