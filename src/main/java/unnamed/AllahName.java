package unnamed;

/** One of the 99 names: its text and the raw image it shows (ContentAdapter kind 0). */
public class AllahName {
    public final String title;
    public final String imageName;

    public AllahName(String title, String imageName) {
        this.title = title;
        this.imageName = imageName;
    }
}
