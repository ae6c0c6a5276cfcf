/*
 * Holds the display state of one list tile. The name, two icon resource ids and the product key
 * are set at construction, and only the name, the menu flag and the connection flag have setters.
 * The remaining flags are read-only here and stay false as constructed.
 */
package app.main.core.model;

/**
 * A tile of the product list: name, plain and selected icons, product key, and its state flags.
 */
public class Product {
   private String name;
   private final int icon;
   private final int selectedIcon;
   private final String id;
   private boolean menuEnabled;
   private boolean connected;
   private boolean registered;
   private boolean isNew;
   private boolean selected;

   public Product(String name, int icon, int selectedIcon, String id) {
      this.name = name;
      this.icon = icon;
      this.selectedIcon = selectedIcon;
      this.id = id;
   }

   public String getName() { return name; }
   public void setName(String name) { this.name = name; }
   public int getIcon() { return icon; }
   public int getSelectedIcon() { return selectedIcon; }
   /**
    * Returns the same resource id as getSelectedIcon.
    */
   public int getSelectedResId() { return selectedIcon; }
   public String getId() { return id; }
   public boolean isMenuEnabled() { return menuEnabled; }
   public void setMenuEnabled(boolean menuEnabled) { this.menuEnabled = menuEnabled; }
   /**
    * Reads the same flag that setConnected writes.
    */
   public boolean isBluetoothConnected() { return connected; }
   public void setConnected(boolean connected) { this.connected = connected; }
   public boolean isRegistered() { return registered; }
   public boolean isNew() { return isNew; }
   public boolean isSelected() { return selected; }
}
