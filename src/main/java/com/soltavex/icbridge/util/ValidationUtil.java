package com.soltavex.icbridge.util;

import android.util.Patterns;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class ValidationUtil {

    public static boolean isValidEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Groups thousands with ",": "15000" gives "15,000", "1500.5" gives "1,500.5" (at most two
     * decimals). Text that is not a number comes back unchanged.
     */
    public static String getFormattedNumber(String number) {
        try {
            BigDecimal value = new BigDecimal(number.trim());
            return new DecimalFormat("#,##0.##", DecimalFormatSymbols.getInstance(Locale.US)).format(value);
        } catch (NumberFormatException | NullPointerException e) {
            return number;
        }
    }
}
