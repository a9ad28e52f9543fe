package unnamed;

import java.util.Map;

/** Fills the icon map of AthkarActivity two entries at a time. */
public final class IconMapper {
    public static void putIcons(int firstIcon, Map<String, Integer> map, String firstName, int secondIcon, String secondName) {
        map.put(firstName, firstIcon);
        map.put(secondName, secondIcon);
    }
}
