package drawer;

/**
 * One entry of the launcher's navigation drawer: an icon and its name.
 */
public class DrawerItem {
    public final int icon;
    public final String name;

    public DrawerItem(int icon, String name) {
        this.icon = icon;
        this.name = name;
    }
}
