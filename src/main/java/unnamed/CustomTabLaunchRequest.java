package unnamed;

import org.threeten.bp.ZoneId;

/** Where a prayer calculation stands (LocationResolver.resolveLocation): the place names, country code and time zone. */
public final class CustomTabLaunchRequest {
    public final String delegation;
    public final String country;
    public final String countryCode;
    public final ZoneId zone;

    public CustomTabLaunchRequest(String delegation, String country, String countryCode, ZoneId zone) {
        this.delegation = delegation;
        this.country = country;
        this.countryCode = countryCode;
        this.zone = zone;
    }
}
