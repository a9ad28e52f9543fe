package unnamed;

/** One row of the reciter sheet: icon, preview sound, stored value ("1".."8"), reciter name, country. */
public final class SelectionItem {
    public final int icon;
    public final int sound;
    public final String id;
    public final String title;
    public final String subtitle;
    public boolean selected;

    public SelectionItem(int icon, int sound, String id, String title, String subtitle) {
        this.icon = icon;
        this.sound = sound;
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
    }
}
