package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.batoulapps.adhan.CalculationMethod;
import com.batoulapps.adhan.CalculationParameters;
import com.batoulapps.adhan.HighLatitudeRule;
import com.batoulapps.adhan.Madhab;
import com.batoulapps.adhan.PrayerAdjustments;
import com.talralix.salaty.data.SalatyDBManager;

import org.threeten.bp.ZoneId;

import java.util.TimeZone;

/**
 * Resolves the saved place for the Adhan calculation: its time zone (LocaleSettings, from the
 * cities table) and the calculation parameters the settings pick.
 */
public final class LocationResolver {

    /** The saved city's zone; the device zone while no city zone is known. */
    public static CustomTabLaunchRequest resolveLocation(Context context, String delegation, String country) {
        LocaleSettings settings = LocaleSettings.getInstance(context);
        if (settings.timeZone == null) {
            settings.loadSettings();
        }
        TimeZone timeZone = settings.timeZone != null ? settings.timeZone : TimeZone.getDefault();
        return new CustomTabLaunchRequest(delegation, country, settings.selectedCountryCode, ZoneId.of(timeZone.getID()));
    }

    /**
     * Method from list_preference_calcul_method, or the country's calc_method in the database when
     * none is chosen; Asr from list_preference_juristic_method ("1" Hanafi), the high-latitude rule
     * from list_preference_high_latitude_adjustment ("1" middle of the night, "2" seventh of the
     * night, "3" twilight angle) and the minute offsets adjustment_fajr ... adjustment_isha.
     */
    public static CalculationParameters getCitySettings(Context context, CustomTabLaunchRequest location) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String method = prefs.getString("list_preference_calcul_method", "");
        if (method == null || method.trim().isEmpty()) {
            method = location.countryCode != null ? new SalatyDBManager(context).getCalcMethod(location.countryCode) : "mwl";
        }
        CalculationParameters params = parametersFor(method == null ? "mwl" : method.trim().toLowerCase());
        params.madhab = "1".equals(prefs.getString("list_preference_juristic_method", "0")) ? Madhab.HANAFI : Madhab.SHAFI;
        switch (prefs.getString("list_preference_high_latitude_adjustment", "0")) {
            case "1": params.highLatitudeRule = HighLatitudeRule.MIDDLE_OF_THE_NIGHT; break;
            case "2": params.highLatitudeRule = HighLatitudeRule.SEVENTH_OF_THE_NIGHT; break;
            case "3": params.highLatitudeRule = HighLatitudeRule.TWILIGHT_ANGLE; break;
            default: break;
        }
        params.adjustments = new PrayerAdjustments(prefs.getInt("adjustment_fajr", 0), prefs.getInt("adjustment_sunrise", 0),
                prefs.getInt("adjustment_dhuhr", 0), prefs.getInt("adjustment_asr", 0),
                prefs.getInt("adjustment_maghrib", 0), prefs.getInt("adjustment_isha", 0));
        return params;
    }

    /** The values of calcul_methods_values; anything else is the Muslim World League. */
    static CalculationParameters parametersFor(String method) {
        switch (method) {
            case "isna": return CalculationMethod.NORTH_AMERICA.getParameters();
            case "egypt": return CalculationMethod.EGYPTIAN.getParameters();
            case "makkah": return CalculationMethod.UMM_AL_QURA.getParameters();
            case "karachi": return CalculationMethod.KARACHI.getParameters();
            case "dubai": return CalculationMethod.DUBAI.getParameters();
            case "kuwait": return CalculationMethod.KUWAIT.getParameters();
            case "qatar": return CalculationMethod.QATAR.getParameters();
            case "singapore": return CalculationMethod.SINGAPORE.getParameters();
            case "moonsighting": return CalculationMethod.MOON_SIGHTING_COMMITTEE.getParameters();
            case "turkey": return new CalculationParameters(18.0, 17.0);
            case "tunisia": return new CalculationParameters(18.0, 18.0);
            case "algeria": return new CalculationParameters(18.0, 17.0);
            case "indonesia": return new CalculationParameters(20.0, 18.0);
            case "france": return new CalculationParameters(12.0, 12.0);
            default: return CalculationMethod.MUSLIM_WORLD_LEAGUE.getParameters();
        }
    }
}
